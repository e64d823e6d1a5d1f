/*
 * Display operations for bubble removals, scores, used props, state banners and bombs;
 * GameRenderer implements them with pooled effects and updates ScoreCounter inside some of them.
 */
package com.game.view;

import com.game.bubble.Bubble;
import com.game.state.BallTrack.GameState;
import com.my.ui.core.tool.FinishListener;

import java.util.LinkedList;

public interface GameView {
	void showRemoval(LinkedList<Bubble> bubbles, int chainLevel, boolean lastChanceBurst, FinishListener finishListener);

	void onComboChanged(int combo);

	void showScore(int score, float x, float y);

	void onPropUsed(Bubble prop);

	void showState(GameState state, Bubble bubble);

	void showBomb(float centerX, float centerY);
}
