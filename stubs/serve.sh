#!/bin/bash
# Stand-in for the promotion server and the audio server, which can't be had here: Python's
# http.server serves stubs/www on 127.0.0.1 port 80 while the given command runs. The hosts file
# beside this script points promo-server.example and api.learning.example at it for the tests.
# Usage: stubs/serve.sh COMMAND...
cd "$(dirname "$0")/.."
python3 -m http.server 80 --bind 127.0.0.1 --directory stubs/www >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
for i in $(seq 50); do
	(echo >/dev/tcp/127.0.0.1/80) 2>/dev/null && break
	sleep 0.1
done
"$@"
