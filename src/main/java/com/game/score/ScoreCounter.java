/*
 * Holds one game's scoring state in static fields shared by every caller. reset must run first,
 * since it sets baseScore to 10; before that every score is 0. Level 0 pays per bubble plus a
 * combo bonus; higher levels multiply by level + 1, so 4 bubbles at level 2 give 10 * 4 * 3 = 120
 * and record 2 as the top multiplier.
 */
package com.game.score;

public class ScoreCounter {
	private static int baseScore;
	private static int hits;
	private static int combo;
	private static int maxMultiplier;
	private static int maxCombo;
	private static int bonusCount;
	private static int totalScore;
	private static int streak;

	public static void reset() {
		baseScore = 10;
		combo = 0;
		maxCombo = 0;
		hits = 0;
		maxMultiplier = 0;
		totalScore = 0;
		bonusCount = 0;
		streak = 0;
	}

	public static int addScore(int count, int level) {
		int score;
		if (level == 0)
			score = baseScore * count + combo * baseScore;
		else {
			score = baseScore * count * (level + 1);
			if (maxMultiplier < level) {
				maxMultiplier = level;
			}
		}

		totalScore += score;
		return score;
	}

	public static void resetCombo() {
		combo = 0;
		hits = 0;
	}

	public static void resetHits() {
		hits = 0;
	}

	public static int getCombo() {
		return combo;
	}

	public static int getTotalScore() {
		return totalScore;
	}

	public static void increaseCombo() {
		combo++;
		if (maxCombo < combo) {
			maxCombo = combo;
		}
	}

	public static void recordMultiplier(int level) {
		if (maxMultiplier < level) {
			maxMultiplier = level;
		}
	}

	public static void countBonus() {
		bonusCount++;
	}

	public static void addBonus(int bonus) {
		totalScore += bonus;
	}
}
