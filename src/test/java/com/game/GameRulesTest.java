/*
 * Checks, without a window, how BallGroup's states time out and end, and how ScoreCounter adds up
 * scores, combos and bonuses.
 */
package com.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.game.score.ScoreCounter;
import com.game.state.BallGroup;
import com.game.state.BallTrack.GameState;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The rules the play rests on, without drawing (Rail needs GL: GamePlayTest.f_). */
public class GameRulesTest {
	@BeforeClass
	public static void gdx() {
		// A headless application fills the Gdx statics, so the game classes load with no window or
		// GL.
		new HeadlessApplication(new ApplicationAdapter() {
		});
	}

	@Test
	public void timedStatesFallBackToNormalAfterTheirTime() {
		BallGroup group = new BallGroup();
		group.startState(GameState.GameBackState);
		assertTrue(group.isActive() && group.isInGame());
		// 14.9 s keeps the back state; 0.2 s more makes 15.1 s, past its time, so it falls back to
		// normal.
		group.update(15f - 0.1f);
		assertEquals(GameState.GameBackState, group.getState());
		group.update(0.2f);
		assertEquals(GameState.NormalState, group.getState());
		group.startState(GameState.SlowState);
		group.startState(GameState.NormalState);
		// Slow was replaced by Normal before it timed out, so ten seconds later the state is
		// unchanged.
		group.update(10);
		assertEquals(GameState.NormalState, group.getState());
		group.startState(GameState.OverState);
		group.update(10);
		assertEquals(GameState.OverState, group.getState());
		assertFalse(group.isActive() || group.isInGame());
		// with no track left to clear or cross, the end states are taken
		group.startState(GameState.SuccessState);
		assertEquals(GameState.SuccessState, group.getState());
		group.clear();
		assertEquals(GameState.TitleState, group.getState());
	}

	@Test
	public void scoreGrowsWithComboAndChainLevel() {
		ScoreCounter.reset();
		assertEquals(30, ScoreCounter.addScore(3, 0));
		ScoreCounter.increaseCombo();
		ScoreCounter.increaseCombo();
		assertEquals(2, ScoreCounter.getCombo());
		assertEquals(50, ScoreCounter.addScore(3, 0));
		assertEquals(90, ScoreCounter.addScore(3, 2));
		ScoreCounter.addBonus(10);
		// 30 + 50 + 90 from the three scores since reset, plus the bonus of 10.
		assertEquals(180, ScoreCounter.getTotalScore());
		ScoreCounter.resetCombo();
		// With the combo back at zero, 4 balls score 40, as 3 scored 30 at the start.
		assertEquals(40, ScoreCounter.addScore(4, 0));
		ScoreCounter.reset();
		assertEquals(0, ScoreCounter.getTotalScore());
	}
}
