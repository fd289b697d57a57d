/*
 * Shows one of three story lists, chosen by the intent's "id" extra and defaulting to all stories,
 * and opens ArticleDetailActivity for a tapped story. The database is opened and closed within
 * each onResume, so a list picks up changes made on the detail screen, such as a new like count,
 * when the user comes back.
 */
package com.belravel.shortlovestories;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.adapter.ListArticlesAdapter;
import com.belravel.model.Article;
import com.belravel.model.Model;

import java.util.ArrayList;

/**
 * Lists the favourite (extra "id" 0), all (1) or read (2) stories; the list is read again on every
 * resume.
 */
public class ListArticlesActivity extends BaseActivity {
	private Model datasource;
	private ListView listView;
	private int kind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_articles);
		kind = getIntent().getIntExtra("id", 1);
		datasource = new Model(this);
		datasource.createDatabase();
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Article art = (Article) parent.getItemAtPosition(position);
				// The placeholder row has no stored article.
				if (art.getId() != 0) {
					Intent intent = new Intent(ListArticlesActivity.this, ArticleDetailActivity.class);
					intent.putExtra("id", art.getId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		datasource.open();
		// arts is null when nothing matches, because Model.getArticles turns an empty result into
		// null.
		ArrayList<Article> arts;
		if (kind == 0) {
			arts = datasource.getVotedArticles();
		} else if (kind == 2) {
			arts = datasource.getReadArticles();
		} else {
			arts = datasource.getAllArticles();
		}
		// Closing here is possible because the rows hold Article objects already filled from the
		// cursor, and the click handler uses only the row's article.
		datasource.close();
		listView.setAdapter(new ListArticlesAdapter(this, arts));
	}
}
