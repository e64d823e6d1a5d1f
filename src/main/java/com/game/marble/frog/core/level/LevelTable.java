package com.game.marble.frog.core.level;

/**
 * One row a level, in play order: the level's data file number, its mode and its level number.
 */
public class LevelTable {
	public static String[][] table = {
			{ "1", "1", "1" },
			{ "2", "1", "2" },
			{ "3", "1", "3" },
			{ "4", "1", "4" },
	};
}
