/*
 * Drives the running game through GameHarness, doing every change on the game thread through run
 * or call and reading private fields through field. startLevel stores the new level's screen, ball
 * group and frog in static fields. The tests run in name order and share those fields: b to d
 * build on the level 1 game that a starts, e replaces it with level 2, and f builds its own Rail
 * objects. touch turns world points into window points so shots can be aimed at ball positions.
 */
package com.obvadex.marblelegend2;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.bubble.Bubble;
import com.game.score.ScoreCounter;
import com.game.state.BallGroup;
import com.game.state.BallTrack;
import com.game.state.BallTrack.GameState;
import com.game.state.Rail;
import com.game.state.Zone;
import com.my.effort.aim.FrogShooter;
import com.my.ui.core.tool.EffectManager;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.NumberLabel;
import com.obvadex.marblelegend2.screen.ZFQGameScreen;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import static com.obvadex.marblelegend2.GameHarness.field;
import static org.junit.Assert.*;

/** Aim, shoot, swap, chains, props and the countdown bar through the running game: level 1, then level 2, started as the map starts them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GamePlayTest {
	/**
	 * The current level's screen; startLevel compares the new screen with it, so starting level 2
	 * never picks up level 1's screen.
	 */
	static ZFQGameScreen screen;
	static BallGroup group;
	static FrogShooter frog;

	/**
	 * Resets the harness and starts level `level` the way the map does, leaving screen, group and
	 * frog pointing at the new game, whose balls are rolling in NormalState.
	 */
	static void startLevel(int level) {
		GameHarness.start();
		GameHarness.run(() -> {
			// Each of the eight prop variables is set to 1 before the scene is built, and test c
			// then finds a button for each prop it clicks.
			for (String prop : new String[] { "aim", "arrow", "back", "bomb", "color", "light1", "light2", "slow" })
				Globals.ManagerHolder.configLayout.setVariable(prop, 1);
			Globals.ManagerHolder.loader.setStageId(level);
			Globals.app.showGameScene();
		});
		// The second condition makes the wait last until a screen other than the stored one is
		// current.
		GameHarness.waitFor(() -> GameHarness.game.getScreen() instanceof ZFQGameScreen
				&& GameHarness.game.getScreen() != screen, 30);
		screen = GameHarness.call(() -> (ZFQGameScreen) GameHarness.game.getScreen());
		group = field(screen, "ballGroup");
		frog = field(screen, "frog");
		// Tests begin only after the group has reached NormalState.
		GameHarness.waitFor(() -> group.getState() == GameState.NormalState, 30);
	}

	/**
	 * The ball list of rail `track`, read from its private field "balls"; index 0 is the front
	 * ball that test c watches.
	 */
	static LinkedList<Bubble> balls(int track) {
		return field(group.getTracks().get(track), "balls");
	}

	/**
	 * Slot 0 holds the ball to be fired and slot 1 the next ball, as test a checks after a swap.
	 */
	static ArrayList<Bubble> slots() {
		return field(frog, "ballSlots");
	}

	/** Touches from one world point to another (the ball camera is the 480x800 window, y up). */
	static void touch(float x1, float y1, float x2, float y2) {
		// World y grows upward and window y downward, so y is flipped: world (240, 150) becomes
		// window (240, 650).
		GameHarness.touch(x1, 800 - y1, x2, 800 - y2);
	}

	@Test
	public void a_dragAimsReleaseFiresAndAPressOnTheFrogSwaps() {
		startLevel(1);
		float fx = frog.getBaseX(), fy = frog.getBaseY();
		// Gives slot 1 a type different from slot 0, the next of four: type 3 gives 0 and type 1
		// gives 2.
		GameHarness.run(() -> slots().set(1, BallTrack.takeFromPool((slots().get(0).getType() + 1) % 4)));
		// half way through a swap, the ball turns half way from its angle to the other slot's
		float[] angles = GameHarness.call(() -> {
			Bubble b = slots().get(0);
			float half = (b.getAngle() + slots().get(1).getAngle()) / 2;
			frog.swapBalls();
			((TweenManager) field(frog, "actions")).update(0.04f);
			return new float[] { half, b.getAngle() };
		});
		assertEquals(angles[0], angles[1], 1);
		Bubble current = slots().get(0), next = slots().get(1);
		// A 5-unit drag that starts on the frog's base counts as a press on the frog and swaps the
		// two slots instead of firing.
		touch(fx, fy, fx + 5, fy);
		assertSame(next, slots().get(0));
		assertSame(current, slots().get(1));

		// A drag that ends 150 units straight above the frog aims there and fires when released.
		touch(fx - 100, fy, fx, fy + 150);
		// angles count from the frog's rest pose, so straight up is 180
		assertEquals(180, (float) field(frog, "aimAngle"), 1);
		// released just after the shot: the fired ball flies upward and the next ball moved up
		Bubble flying = frog.getLeadBall();
		assertSame(next, flying);
		assertSame(current, slots().get(0));
		float y0 = GameHarness.call(flying::getY);
		GameHarness.sleep(100);
		// Passes if the fired ball rose more than 20 units in 100 ms, or if it has already landed
		// and is no longer the lead ball.
		assertTrue(GameHarness.call(flying::getY) > y0 + 20 || frog.getLeadBall() != flying);
	}

	@Test
	public void b_aShotIntoAPairMatchesScoresAndFiresTheCarriedProp() {
		// Track 0's ball list, searched again on the game thread on every try.
		LinkedList<Bubble> chain = balls(0);
		// a ball of the chain may lie in the way, or no pair be in reach yet: try for a while
		long end = System.currentTimeMillis() + 20000;
		// The loop ends once any score has been counted, or after 20 s of tries.
		while (ScoreCounter.getTotalScore() == 0 && System.currentTimeMillis() < end) {
			// Waits for no ball in flight and for NormalState, so each shot meets a chain that has
			// settled.
			GameHarness.waitFor(() -> frog.getLeadBall() == null && group.getState() == GameState.NormalState, 10);
			// the pair nearest to the frog, which no other ball hides
			int[] before = GameHarness.call(() -> {
				int[] best = null;
				float bestDist = Float.MAX_VALUE;
				// Looks at each pair (i-1, i) and keeps the one nearest the frog by squared
				// distance where both balls match in type, touch each other, and ball i lies
				// between x 90 and 400.
				for (int i = chain.size() - 1; i > 0; i--) {
					Bubble b = chain.get(i), a = chain.get(i - 1);
					float d = (b.getX() - frog.getBaseX()) * (b.getX() - frog.getBaseX()) + (b.getY() - frog.getBaseY()) * (b.getY() - frog.getBaseY());
					if (b.getType() == a.getType() && b.isNeighbor(a) && b.getX() > 90 && b.getX() < 400 && d < bestDist) {
						bestDist = d;
						best = new int[] { i, (int) b.getX(), (int) b.getY() };
					}
				}
				if (best != null) {
					// The ball in front of the pair gets BackProp, so bursting the pair fires that
					// prop; this is the BackState asserted below.
					chain.get(best[0] - 1).tryUseProp(Bubble.BubbleKind.BackProp, true, -1);
					// Loads slot 0 with a ball of the pair's type and redraws the frog so it shows
					// the new ball.
					slots().set(0, BallTrack.takeFromPool(chain.get(best[0]).getType()));
					frog.updateSprites(false);
				}
				return best;
			});
			// Pressing and releasing on the pair's own world point aims and fires straight at it;
			// with no pair found, the loop only waits and tries again.
			if (before != null)
				touch(before[1], before[2], before[1], before[2]);
			GameHarness.sleep(1000);
		}
		// 3 balls at combo 0 score 30, and every burst adds a chain bonus of 10
		assertTrue(ScoreCounter.getTotalScore() >= 40);
		// No effect may stay active in slots slotCount through 20.
		for (int i = EffectManager.slotCount; i < 21; i++)
			assertTrue("effects lie in the slots that are drawn", ((List<?>) field(EffectManager.getSlot(i), "active")).isEmpty());
		// The BackProp fired by the burst leaves the group in BackState.
		assertEquals(GameState.BackState, group.getState());
		// The score label catches up to the total over time, so the test waits up to 5 for it to
		// match.
		GameHarness.waitFor(() -> ((NumberLabel) field(screen, "scoreFont")).getValue() == ScoreCounter.getTotalScore(), 5);
		assertEquals(1, ((NumberLabel) field(screen, "levelFont")).getValue());
	}

	@Test
	public void c_eachPropButtonFliesToTheFrogAndTakesEffect() {
		// Waits until b's BackState has ended and no ball is in flight.
		GameHarness.waitFor(() -> group.getState() == GameState.NormalState && frog.getLeadBall() == null, 10);
		// Each row holds the button name suffix, the prop that slot 0's ball must then carry, and
		// the group state it must start, each with a 100 ms delay; null means that part is not
		// checked.
		Object[][] props = { { "Color", Bubble.BubbleKind.UniversalProp, null }, { "Slow", null, GameState.SlowState },
				{ "Back", null, GameState.BackState }, { "Arrow", Bubble.BubbleKind.ArrowBall, null }, { "Light2", null, null },
				{ "Aim", null, null }, { "Light1", null, GameState.PauseState } };
		for (Object[] p : props) {
			Actor button = GameHarness.call(() -> screen.getXml("game").findActor("prop" + p[0]));
			GameHarness.click(button);
			GameHarness.sleep(100);
			if (p[1] != null)
				assertEquals(p[0].toString(), p[1], slots().get(0).getProp());
			if (p[2] != null) {
				assertEquals(p[0].toString(), p[2], group.getState());
				// A prop that starts a state must have just set more than 5.5 of state time.
				assertTrue((float) field(group, "stateTimer") > 5.5f);
			}
			// 1.3 s after a click, the button must have faded to alpha 0 and be centred on the
			// frog's x, where it flew.
			GameHarness.sleep(1300);
			assertEquals(0f, button.getColor().a, 0.01f);
			assertEquals(frog.getBaseX(), button.getX() + button.getWidth() / 2, 1);
		}
		// Once all props have been clicked, the frog must be in fireState with more than 7 of
		// bonusTime left.
		assertEquals("fireState", field(frog, "state").toString());
		assertTrue((float) field(frog, "bonusTime") > 7);
		// Light1, the last row, put the group in PauseState, so the front ball's tick must not
		// change over the next 500 ms.
		int first = GameHarness.call(() -> balls(0).getFirst().getTick());
		GameHarness.sleep(500);
		assertEquals("light1 stops the chain", first, (int) GameHarness.call(() -> balls(0).getFirst().getTick()));
		// Waits up to 8 for the pause to end, so d starts from NormalState.
		GameHarness.waitFor(() -> group.getState() == GameState.NormalState, 8);
	}

	@Test
	public void d_theBarCountsTheBallsToComeAndTimeUpPassesOnScore() {
		// The countdown bar's value must follow how many balls track 0's engine still has to
		// release.
		Object bar = field(screen, "progress");
		GameHarness.waitFor(() -> (int) field(bar, "value") == group.getTracks().get(0).getEngine().getRemaining(), 5);
		// Setting the count to the total leaves no balls to come; with the score from b,
		// TimeUpState leads to the screen's "pass" state.
		GameHarness.run(() -> group.getTracks().get(0).getEngine().setCount(group.getTracks().get(0).getEngine().getTotal()));
		GameHarness.waitFor(() -> group.getState() == GameState.TimeUpState, 5);
		GameHarness.waitFor(() -> "pass".equals(field(screen, "gameState").toString()), 10);
	}

	@Test
	public void e_levelTwoRollsTwoRailsAndTimeUpWithoutScoreIsOver() {
		// Replaces screen, group and frog with those of the new level 2 game.
		startLevel(2);
		assertEquals(2, group.getTracks().size());
		GameHarness.sleep(1000);
		int total = 0;
		for (int t = 0; t < 2; t++) {
			assertTrue(balls(t).size() > 3);
			assertTrue(GameHarness.call(() -> balls(0).getLast().getTick()) > 0);
			total += group.getTracks().get(t).getEngine().getTotal();
		}
		// The bar's maximum is the sum of both rails' ball totals.
		assertEquals(total, (int) field(field(screen, "progress"), "maxValue"));
		// Both engines run out with nothing shot in this level, so the group must end in OverState
		// and not pass.
		GameHarness.run(() -> {
			for (BallTrack track : group.getTracks())
				track.getEngine().setCount(track.getEngine().getTotal());
		});
		GameHarness.waitFor(() -> group.getState() == GameState.OverState, 5);
	}

	/**
	 * Builds a Rail from control points given as {x, y, marker}; in f a marker of 1 opens and
	 * closes a range.
	 */
	static Rail rail(double[]... points) {
		Vector<double[]> v = new Vector<double[]>();
		for (double[] p : points)
			v.add(p);
		return new Rail(v);
	}

	@Test
	public void f_railPathIsEvenlySpacedAlongTheCurvesAndMarkersMakeRanges() {
		// Runs on the game thread, where the sprites and the SpriteBatch made below can be
		// created.
		GameHarness.run(() -> {
			// two straight segments of 200 and 150 units; the second one is marked as a range
			Rail r = rail(new double[] { 0, 0, 0 }, new double[] { 100, 0, 0 }, new double[] { 150, 0, 0 },
					new double[] { 200, 0, 1 }, new double[] { 200, 50, 0 }, new double[] { 200, 100, 0 },
					new double[] { 200, 150, 1 }, new double[] { 200, 150, 0 }, new double[] { 200, 150, 0 },
					new double[] { 200, 150, 0 });
			// Sampled points, each read as {x, y, angle in degrees}.
			ArrayList<float[]> p = r.getPoints();
			// a point every 0.5 units or a little more
			assertEquals(350 / Rail.spacing, p.size(), 10);
			// Checks the gap between every two interior points, except within 3 of index 397,
			// about where the 200-unit horizontal leg meets the vertical one.
			for (int i = 1; i < p.size() - 1; i++)
				if (Math.abs(i - 397) > 3) // but across the corner
					assertEquals(Rail.spacing, Math.hypot(p.get(i)[0] - p.get(i - 1)[0], p.get(i)[1] - p.get(i - 1)[1]), 0.05);
			// Point 10 lies on the x-axis leg, so its angle is 0; point 500 (about 250 units in)
			// lies on the vertical leg, so its angle is 90.
			assertEquals(0, p.get(10)[2], 0.5);
			assertEquals(90, p.get(500)[2], 0.5);
			assertEquals(1, r.getRanges().size());
			int[] gap = r.getRanges().get(0);
			// The range covers about points 400 to 700, the vertical leg between the two points
			// marked 1.
			assertEquals(400, gap[0], 6);
			assertEquals(700, gap[1], 10);
			// isOnTrack holds from 71 points before the range start but not from 72, and not at
			// index 100.
			assertTrue(r.isOnTrack(gap[0] - 71) && !r.isOnTrack(gap[0] - 72) && !r.isOnTrack(100));
			// Indexes outside the sampled points give (-1000, -1000).
			assertArrayEquals(new float[] { -1000, -1000 }, new float[] { r.pointAt(-1)[0], r.pointAt(p.size())[1] }, 0);

			// one rail: the slow start zone up to 20%, the end zone from 86%
			r.setTrackCount(1);
			// Index 650 is about 93% of some 700 points, inside the end zone; 10 lies in the start
			// zone.
			Zone start = r.stateAt(10, 0), normal = r.stateAt(300, 0), slow = r.stateAt(300, 1), end = r.stateAt(650, 0);
			assertTrue(start.getShift() > normal.getShift() && slow.getShift() < normal.getShift());
			// Asking for a state in the end zone marks the rail finished.
			assertTrue(r.isFinished());
			assertSame(end, r.stateAt(650, 3));
			// past the finish, the car is drawn on every frame beside the front hole and the markers
			r.initSprites(new Sprite(), new Sprite());
			r.attachHoles(new Sprite(), new Sprite());
			int[] draws = { 0 };
			// Counts each draw of vertex data without rendering anything, so the test sees one
			// count per sprite drawn.
			SpriteBatch batch = new SpriteBatch(1) {
				@Override
				public void draw(Texture texture, float[] vertices, int offset, int count) {
					draws[0]++;
				}
			};
			r.drawAndUpdate(batch, 0.1f);
			batch.dispose();
			// One frame must draw exactly the sampled points plus two sprites.
			assertEquals(r.getSampledPoints().size() + 2, draws[0]);
			// Asking for a state at index 300, before the end zone, clears the finished flag.
			r.stateAt(300, 0);
			assertFalse(r.isFinished());
		});
	}
}
