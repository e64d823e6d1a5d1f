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

	public String getCurrentLevelName() {
		return ScoreStore.getTotalStars() + "";
	}

	/**
	 * Writes through ScoreStore first, then updates the in-memory entry at index. unlockedCount
	 * becomes the last recorded level plus one.
	 */
	public LevelInfo prepareLevel(int index, int total_stars, int score) {
		ScoreStore.getBestScore(index, score);
		ScoreStore.addScore(index, score);
		int stored_stars = ScoreStore.getStarCount(index,total_stars);
		levels.get(index).setScore(stored_stars);
		levels.get(index).setPassed(true);
			levels.get(index).setProgress(score);
		 unlockedCount = ScoreStore.getLastLevel();
		 unlockedCount++;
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


	private int unlockedCount = 0;

	boolean loaded = false;

	/**
	 * The first call builds total entries. Later calls only refresh the entries already built and
	 * ignore total. Both paths read stars[i] and progress[i], so the stored arrays must hold at
	 * least that many values.
	 */
	public void loadLevels(String key, int total) {
		LevelInfo info;
		if (loaded) {
			unlockedCount = ScoreStore.getLastLevel();
	 		 unlockedCount++;
	 		 int stars[] = ScoreStore.getStarRecords();
			 int progress[] = ScoreStore.getScoreRecords();
			 
			 for (int i = 0; i < levels.size; i++) {
					info = levels.get(i);
					// Levels up to one past the last recorded level are marked passed.
					info.setPassed(i<=unlockedCount);
					info.setScore(stars[i]);
					info.setProgress(progress[i]);
				}
			
		}else{
			loaded = true;
			ScoreStore.addSuffix(key, total+1);
			 unlockedCount = ScoreStore.getLastLevel();
	 		 unlockedCount++;
	 		 int stars[] = ScoreStore.getStarRecords();
			 int progress[] = ScoreStore.getScoreRecords();
		for (int i = 0; i < total; i++) {
					info = new LevelInfo();
					info.setPassed(i<=unlockedCount);
					info.setScore(stars[i]);
					info.setProgress(progress[i]);
					// The star value is set to the level index.
					info.setStars(i);
					levels.add(info);
				}
			currentIndex = GameData.getInstance().getInt("select_level_last",-1);
		}
	}

}
