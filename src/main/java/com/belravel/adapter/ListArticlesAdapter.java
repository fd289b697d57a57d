/*
 * Adapts a list of Article into rows, each showing the capitalized title as HTML, a like image and
 * a vote count. The like image depends on whether the article is voted, and the count text comes
 * from the vote string. Rows are reused when the ListView passes one back, so each call resets
 * every field.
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
import com.belravel.model.Article;
import com.belravel.shortlovestories.R;

import java.util.ArrayList;

public class ListArticlesAdapter extends BaseAdapter {
	
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Article> articles;
	
	public ListArticlesAdapter(Activity activity, ArrayList<Article> arts) {
		this.activity = activity;
		this.articles = arts;
		// A null list is replaced by a list holding one default Article. The ListView then shows a
		// single row instead of failing in getCount.
		if(this.articles ==null){
			this.articles = new ArrayList<Article>();
			articles.add(new Article());
		}
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int location) {
		return articles.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled view keeps the image and count text of its previous article, so both branches
		// below overwrite them.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.article_list_item, null);
		
		TextView tt = (TextView) convertView.findViewById(R.id.lblListHeader);
		tt.setText(Html.fromHtml(BelravelHelper.firstUpperCase(articles.get(position).getTitle())));
		Article art = articles.get(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.liked);
		// Any positive value selects the liked image. Zero or a negative value selects the plain
		// one.
		if(art.getIsVoted() > 0){
			img.setImageResource(R.drawable.img_btn_liked);
		}else{
			img.setImageResource(R.drawable.img_btn_like);
		}
		TextView like = (TextView) convertView.findViewById(R.id.like);
		// A null or empty vote shows no count, also in a recycled row.
		if(art.getVote()!= null && !art.getVote().equals("")){
			like.setText(art.getVote());
		}else{
			like.setText("");
		}
		return convertView;
	}

}
