CREATE TABLE articles (id INTEGER PRIMARY KEY, title TEXT, content TEXT, vote INTEGER DEFAULT 0, isvoted INTEGER DEFAULT 0, isread INTEGER DEFAULT 0);
CREATE TABLE dialogs (id INTEGER PRIMARY KEY, grp INTEGER, title TEXT, filename TEXT, downloaded INTEGER DEFAULT 0, liked INTEGER DEFAULT 0);
INSERT INTO articles (id, title, content, vote) VALUES (1, 'the umbrella', '<p>Every rainy Monday she forgot her umbrella, and every rainy Monday he waited at the bus stop with two.</p><p>In spring she finally remembered hers. She left it at home anyway.</p>', 12);
INSERT INTO articles (id, title, content, vote) VALUES (2, 'letters in the attic', '<p>Sorting his grandmother''s attic, Tom found forty letters tied with a red thread, all signed with one initial.</p><p>The last one said: <i>I will wait at the lighthouse.</i> His grandfather had been the lighthouse keeper.</p>', 7);
INSERT INTO articles (id, title, content, vote) VALUES (3, 'second cup', '<p>The cafe owner always made one cup too many. Nobody asked why until a stranger sat down and drank it.</p><p>Ten years later they still argue over who pays.</p>', 3);
INSERT INTO dialogs (id, grp, title, filename) VALUES (1, 20, 'meeting at the station', 'dialog1.wav');
INSERT INTO dialogs (id, grp, title, filename) VALUES (2, 20, 'a dinner invitation', 'dialog2.wav');
INSERT INTO dialogs (id, grp, title, filename) VALUES (3, 20, 'saying goodbye', 'dialog3.wav');
