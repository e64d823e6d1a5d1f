package com.my.ui.core.level;

public class LevelInfo {

	private int stars;

	private float progress;

	private boolean locked = false;

	private boolean passed = false;

	private int score = 0;

	private boolean hidden = false;

	/**
	 * Ready only when progress is strictly above 10, so exactly 10 is not ready.
	 */
	public boolean isReady() {
		return progress > 10;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getStars() {
		return stars;
	}
	
	/**
	 * Returns one more than getStars, with no upper bound.
	 */
	public int getId() {
		return stars+1;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public boolean isPassed() {
		return passed;
	}

	public void setPassed(boolean passed) {
		this.passed = passed;
	}

}
