/*
 * Static helpers over three GameData records: best scores, scores and stars. addSuffix appends the
 * suffix to every key and creates each record with the given size, so it has to run before the
 * other calls. A second call appends again and creates new records. The summing and last-level
 * methods scan a record from index 0 and stop at the first entry that is not positive.
 */
package com.my.ui.core.tool;

public class ScoreStore {
    private static String bestKey = "best";
    private static String scoreKey = "score";
    private static String starKey = "star";

    public static void addSuffix(String suffix, int size) {
        // Keys are static and changed in place, e.g. suffix "_a" twice gives "best_a_a".
        bestKey += suffix;
        scoreKey += suffix;
        starKey += suffix;
        GameData.getInstance().createRecord(bestKey, size);
        GameData.getInstance().createRecord(scoreKey, size);
        GameData.getInstance().createRecord(starKey, size);
    }

    public static void addScore(int level, int score) {
        GameData.getInstance().setRecord(scoreKey, level, score);
    }

    public static int getBestScore(int index, int score) {

        return GameData.getInstance().updateRecord(bestKey, index, score, true);
    }

    public static int getStarCount(int index, int score) {
        return GameData.getInstance().updateRecord(starKey, index, score, true);
    }

    public static final int[] getStarRecords() {
        return GameData.getInstance().getRecord(starKey);
    }

    public static final int[] getScoreRecords() {
        return GameData.getInstance().getRecord(scoreKey);
    }

    public static int getTotalStars() {
        int[] stars = GameData.getInstance().getRecord(starKey);
        int count = 0;
        for (int i = 0; i < stars.length; i++) {
            // Sums only the leading positive entries: [3, 2, 0, 3] gives 5.
            if (stars[i] > 0)
                count += stars[i];
            else return count;
        }
        return count;
    }

    public static int getLastLevel() {
        int[] scores = GameData.getInstance().getRecord(scoreKey);
        int level = -1;
        for (int i = 0; i < scores.length; i++) {
            // Gives the index of the last positive score before the first gap: [10, 5, 0, 7] gives
            // 1, and an empty record or a leading 0 gives -1.
            if (scores[i] > 0)
                level = i;
            else return level;
        }
        return level;
    }

}
