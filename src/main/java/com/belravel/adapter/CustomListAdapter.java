/*
 * Feeds a ListView with one row per AudioDl in the list passed to the constructor, which the
 * adapter reads directly rather than copying. Each row shows the item's title, with its first
 * letter in upper case and rendered as HTML, plus two icons. The item's downloaded and liked flags
 * show or hide those icons. The inflater is fetched on first use, and rows handed back by the
 * ListView are reused instead of being inflated again.
 */
package com.belravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.helper.BelravelHelper;
import com.belravel.shortlovestories.R;

import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter {
	
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<AudioDl> audios;
	
	public CustomListAdapter(Activity activity, ArrayList<AudioDl> audios) {
		this.activity = activity;
		this.audios = audios;
	}

	@Override
	public int getCount() {
		return audios.size();
	}

	@Override
	public Object getItem(int location) {
		return audios.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The list position doubles as the row id, so ids change whenever items are inserted or
		// removed.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row still carries the title and icon states of its previous item, so every
		// field below is set again on each call.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_group, null);
		
		TextView tt = (TextView) convertView.findViewById(R.id.lblListHeader);
		// firstUpperCase returns an empty string for a null or empty title, so such a row shows
		// blank text instead of throwing.
		tt.setText(Html.fromHtml(BelravelHelper.firstUpperCase(audios.get(position).getTitle())));
		
		ImageView isDownloaded = (ImageView) convertView.findViewById(R.id.ic_downloaded);
		// Only the value 1 shows the icon. Any other value sets GONE explicitly, because a
		// recycled row may still be VISIBLE from an earlier item.
		if(audios.get(position).getDownloaded() ==1){
			isDownloaded.setVisibility(View.VISIBLE);
		}
		else{
			isDownloaded.setVisibility(View.GONE);
		}
		
		ImageView isLiked = (ImageView) convertView.findViewById(R.id.ic_like);
		if(audios.get(position).getLiked() ==1){
			isLiked.setVisibility(View.VISIBLE);
		}
		else{
			isLiked.setVisibility(View.GONE);
		}
		return convertView;
	}

}
