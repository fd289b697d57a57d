/*
 * Shows one dialog's title, a play/pause button and a like button, and plays the dialog's audio
 * file. init must be called with the dialog before the view is created, because onCreateView reads
 * it at once. onCreateView opens the Model that the like button and the download callback write
 * to, and onDestroy releases the player and closes that Model. The play button does nothing until
 * start has made a player. That happens at once for a downloaded dialog, or when an Ion download
 * into the file directory completes.
 */
package com.belravel.fragment;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belravel.adapter.AudioDl;
import com.belravel.helper.BelravelHelper;
import com.belravel.helper.Config;
import com.belravel.model.Model;
import com.belravel.shortlovestories.BaseActivity;
import com.belravel.shortlovestories.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;

/**
 * Plays one dialog: from its file when downloaded, otherwise after downloading it from
 * Config.SERVER; the like is stored at once.
 */
public class PlayAudioFragment extends Fragment {
	private AudioDl audio;
	private Model datasource;
	private BelravelHelper helper;
	/**
	 * Null until start runs, and it stays null when the device is offline or the download fails.
	 */
	private MediaPlayer player;
	private Button play;
	private ImageButton like;

	public PlayAudioFragment(){}

	public void init(AudioDl audio) {
		this.audio = audio;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		helper = new BelravelHelper(getActivity());
		datasource = new Model(getActivity());
		datasource.createDatabase();
		datasource.open();

		View rootView = inflater.inflate(R.layout.fragment_play_audio, container, false);
		((TextView) rootView.findViewById(R.id.title)).setText(audio.getTitle());
		play = (Button) rootView.findViewById(R.id.play);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player == null) {
					return;
				}
				if (player.isPlaying()) {
					player.pause();
					play.setText(R.string.play);
				} else {
					player.start();
					play.setText(R.string.pause);
				}
			}
		});
		like = (ImageButton) rootView.findViewById(R.id.liked);
		showLike();
		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1 - liked toggles the flag, so 0 becomes 1 and 1 becomes 0; the database is
				// written before the icon is redrawn.
				audio.setLiked(1 - audio.getLiked());
				datasource.updateDialogLiked(audio.getId(), audio.getLiked());
				showLike();
			}
		});

		// The same path is both the download target and the play source, so a dialog played once
		// plays offline on later visits.
		File file = new File(((BaseActivity) getActivity()).getFileDir(getActivity()), audio.getFilename());
		if (audio.getDownloaded() == 1) {
			start(file);
		} else if (helper.isInternetConnected()) {
			Ion.with(this).load(Config.SERVER + audio.getFilename()).write(file)
					.setCallback(new FutureCallback<File>() {
						@Override
						public void onCompleted(Exception e, File result) {
							if (e != null) {
								helper.toast(R.string.no_connection);
								return;
							}
							// The row and the object are marked downloaded only on success, so a
							// failed download is tried again on the next visit.
							datasource.updateDialogDownloaded(audio.getId());
							audio.setDownloaded(1);
							start(result);
						}
					});
		} else {
			helper.toast(R.string.no_connection);
		}
		return rootView;
	}

	private void showLike() {
		like.setImageResource(audio.getLiked() == 1 ? R.drawable.img_btn_liked : R.drawable.img_btn_like);
	}

	private void start(File file) {
		try {
			player = new MediaPlayer();
			player.setDataSource(file.getPath());
			// prepare runs synchronously, so playback has begun and the label reads pause before
			// start returns.
			player.prepare();
			player.start();
			play.setText(R.string.pause);
		} catch (IOException e) {
			Log.v("error", e.toString());
		}
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			player.release();
		}
		datasource.close();
		super.onDestroy();
	}
}
