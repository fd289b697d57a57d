/*
 * Holds one audio dialog row as Model.getDialogs reads it. PlayAudioFragment flips liked between 0
 * and 1 and sets downloaded to 1 after a successful download, and writes both back through Model.
 */
package com.belravel.adapter;

/**
 * One audio dialog; downloaded and liked are 1 when set.
 */
public class AudioDl {

	private int id;
	private String title;
	private String filename;
	private int downloaded;
	private int liked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}

	public int getLiked() {
		return liked;
	}

	public void setLiked(int liked) {
		this.liked = liked;
	}
}
