package com.my.ui.core.level;

import com.badlogic.gdx.utils.Array;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.ScoreStore;

public class LevelManager {
	private static LevelManager manager = null;
	private Array<LevelInfo> levels = new Array<LevelInfo>();
	private int currentIndex = 0;
	private int selectedIndex = -1;

	private LevelManager() {
	}

	/**
	 * The first call creates the instance. There is no locking.
	 */
	public static LevelManager getInstance() {
		if (manager == null) {
			manager = new LevelManager();
		}
		return manager;
	}

	/**
	 * An out-of-range index, including the -1 default read in loadLevels, is reset to 0 before
	 * lookup.
	 */
	public LevelInfo getCurrent() {
		if (currentIndex >= levels.size || currentIndex < 0) {
			currentIndex = 0;
		}
		return levels.get(currentIndex);
	}

	public String getTotalStarsText() {
		return ScoreStore.getTotalStars() + "";
	}

	/**
	 * Writes through ScoreStore first, then updates the in-memory entry at index. lastUnlockedIndex
	 * becomes the last recorded level plus one.
	 */
	public LevelInfo prepareLevel(int index, int stars, int score) {
		ScoreStore.getBestScore(index, score);
		ScoreStore.addScore(index, score);
		int storedStars = ScoreStore.getStarCount(index,stars);
		levels.get(index).setStars(storedStars);
		levels.get(index).setUnlocked(true);
			levels.get(index).setScore(score);
		 lastUnlockedIndex = ScoreStore.getLastLevel();
		 lastUnlockedIndex++;
		return levels.get(index);
	}
	/**
	 * The index is persisted under select_level_last so that loadLevels can restore it.
	 */
	public void selectLevel(int index){
		setCurrentIndex(index);
		 GameData.getInstance().saveInt("select_level_last", currentIndex);
	}
	private void setCurrentIndex(int index) {
		this.currentIndex = index;
	}

	public Array<LevelInfo> getLevels() {
		return levels;
	}


	private int lastUnlockedIndex = 0;

	boolean loaded = false;

	/**
	 * The first call builds total entries. Later calls only refresh the entries already built and
	 * ignore total. Both paths read stars[i] and scores[i], so the stored arrays must hold at
	 * least that many values.
	 */
	public void loadLevels(String key, int total) {
		LevelInfo info;
		if (loaded) {
			lastUnlockedIndex = ScoreStore.getLastLevel();
	 		 lastUnlockedIndex++;
	 		 int stars[] = ScoreStore.getStarRecords();
			 int scores[] = ScoreStore.getScoreRecords();
			 
			 for (int i = 0; i < levels.size; i++) {
					info = levels.get(i);
					// Levels up to one past the last recorded level are marked unlocked.
					info.setUnlocked(i<=lastUnlockedIndex);
					info.setStars(stars[i]);
					info.setScore(scores[i]);
				}
			
		}else{
			loaded = true;
			ScoreStore.addSuffix(key, total+1);
			 lastUnlockedIndex = ScoreStore.getLastLevel();
	 		 lastUnlockedIndex++;
	 		 int stars[] = ScoreStore.getStarRecords();
			 int scores[] = ScoreStore.getScoreRecords();
		for (int i = 0; i < total; i++) {
					info = new LevelInfo();
					info.setUnlocked(i<=lastUnlockedIndex);
					info.setStars(stars[i]);
					info.setScore(scores[i]);
					// Each entry keeps its own position in levels.
					info.setIndex(i);
					levels.add(info);
				}
			currentIndex = GameData.getInstance().getInt("select_level_last",-1);
		}
	}

}
