package com.my.ui.core.level;

public class LevelInfo {

	private int index;

	private float score;

	private boolean locked = false;

	private boolean unlocked = false;

	private int stars = 0;

	private boolean hidden = false;

	/**
	 * Ready only when score is strictly above 10, so exactly 10 is not ready.
	 */
	public boolean isReady() {
		return score > 10;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public int getIndex() {
		return index;
	}
	
	/**
	 * Returns one more than getIndex, with no upper bound.
	 */
	public int getId() {
		return index+1;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

}
