/*
 * Wraps a SQLite database named stories.db that holds an articles table and a dialogs table. The
 * first getWritableDatabase call runs onCreate, which executes the statements in the stories.sql
 * asset. createDatabase triggers only that step, while open keeps the handle that every query and
 * update uses, so open must come before them and the caller closes it. Article queries return null
 * when nothing matches, but dialog queries return an empty list.
 */
package com.belravel.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belravel.adapter.AudioDl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The stories and audio dialogs, kept in one SQLite database that assets/stories.sql fills on
 * first use.
 */
public class Model extends SQLiteOpenHelper {

	/**
	 * The order of these columns fixes the cursor indices that the readers use: 0 id, 1 title, 2
	 * content, 3 vote, 4 isvoted; DIALOG works the same way.
	 */
	private static final String[] ARTICLE = { "id", "title", "content", "vote", "isvoted" };
	private static final String[] DIALOG = { "id", "title", "filename", "downloaded", "liked" };
	private Context context;
	private SQLiteDatabase database;

	public Model(Context context) {
		super(context, "stories.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (InputStream in = context.getAssets().open("stories.sql")) {
			// The script is split at a semicolon followed by optional whitespace and a newline, so
			// each statement must end its line with a semicolon.
			Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";\\s*\n");
			while (statements.hasNext()) {
				db.execSQL(statements.next());
			}
		} catch (IOException e) {
			// An unreadable script is rethrown unchecked, so the failure surfaces from
			// getWritableDatabase.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Makes the database from the SQL file when it does not exist yet.
	 */
	public void createDatabase() {
		getWritableDatabase();
	}

	public void open() {
		database = getWritableDatabase();
	}

	public Article getArticleById(int id) {
		ArrayList<Article> found = getArticles("id = ?", String.valueOf(id));
		// getArticles returns null, not an empty list, when no row has this id.
		return found == null ? null : found.get(0);
	}

	public ArrayList<Article> getAllArticles() {
		// A null where with no arguments selects every row, ordered by id.
		return getArticles(null);
	}

	public ArrayList<Article> getVotedArticles() {
		return getArticles("isvoted = ?", "1");
	}

	public ArrayList<Article> getReadArticles() {
		return getArticles("isread = ?", "1");
	}

	/**
	 * Null when no article matches.
	 */
	private ArrayList<Article> getArticles(String where, String... args) {
		ArrayList<Article> articles = new ArrayList<Article>();
		Cursor c = database.query("articles", ARTICLE, where, args, null, null, "id");
		while (c.moveToNext()) {
			Article art = new Article();
			art.setId(c.getInt(0));
			art.setTitle(c.getString(1));
			art.setContent(c.getString(2));
			art.setVote(c.getString(3));
			art.setIsVoted(c.getInt(4));
			articles.add(art);
		}
		c.close();
		// An empty result becomes null, and ListArticlesActivity passes that null on to its
		// adapter.
		return articles.isEmpty() ? null : articles;
	}

	public void updateStoryVote(int id, int votes, int voted) {
		ContentValues values = new ContentValues();
		// The count is stored as an integer, although Article reads it back as a String.
		values.put("vote", votes);
		values.put("isvoted", voted);
		update("articles", id, values);
	}

	public void updateRead(int id) {
		ContentValues values = new ContentValues();
		values.put("isread", 1);
		update("articles", id, values);
	}

	public ArrayList<AudioDl> getDialogs(int group) {
		// group matches the grp column, for example 20 for the list that ListeningActivity opens
		// first.
		return getDialogs("grp = ?", String.valueOf(group));
	}

	public ArrayList<AudioDl> getLikedDialogs() {
		return getDialogs("liked = ?", "1");
	}

	private ArrayList<AudioDl> getDialogs(String where, String arg) {
		ArrayList<AudioDl> dialogs = new ArrayList<AudioDl>();
		Cursor c = database.query("dialogs", DIALOG, where, new String[] { arg }, null, null, "id");
		while (c.moveToNext()) {
			AudioDl dl = new AudioDl();
			dl.setId(c.getInt(0));
			dl.setTitle(c.getString(1));
			dl.setFilename(c.getString(2));
			dl.setDownloaded(c.getInt(3));
			dl.setLiked(c.getInt(4));
			dialogs.add(dl);
		}
		c.close();
		return dialogs;
	}

	public void updateDialogLiked(int id, int liked) {
		ContentValues values = new ContentValues();
		values.put("liked", liked);
		update("dialogs", id, values);
	}

	public void updateDialogDownloaded(int id) {
		ContentValues values = new ContentValues();
		values.put("downloaded", 1);
		update("dialogs", id, values);
	}

	private void update(String table, int id, ContentValues values) {
		database.update(table, values, "id = ?", new String[] { String.valueOf(id) });
	}
}
