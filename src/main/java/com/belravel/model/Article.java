package com.belravel.model;

/**
 * One stored story; vote holds the like count as a String and isVoted is 1 when the user likes it.
 */
public class Article {

	private int id;
	private String title;
	private String content;
	/**
	 * Written as an int by Model.updateStoryVote but read back as text.
	 */
	private String vote;
	/**
	 * 1 when the user likes the story, 0 when not; the favourites list shows only rows with 1.
	 */
	private int isVoted;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVote() {
		return vote;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}

	public int getIsVoted() {
		return isVoted;
	}

	public void setIsVoted(int isVoted) {
		this.isVoted = isVoted;
	}
}
