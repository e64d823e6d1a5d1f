/*
 * Runs one chain of coloured bubbles along a Rail: it spawns bubbles at the start, moves them
 * forward with per-zone timing, turns bubbles fired from the FrogShooter into inserts, matches or
 * power effects, and draws the chain. update drives each frame through scheduled happenings,
 * tweens, spawning, gap closing and then the per-GameState step in updateByState. A gap left by a
 * removal is kept as a Link whose back ball is pulled toward its front ball; once they touch,
 * launchBall checks for a new match, so combos can chain. The balls list runs from the rail start
 * toward its end, with ticks rising along it. Every bubble comes from and goes back to the static
 * per-type pools, which initBallPools must fill before any BallTrack is built.
 */
package com.game.state;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.my.effort.aim.FrogShooter;
import com.game.bubble.Bubble;
import com.game.bubble.Bubble.BubbleKind;
import com.game.bubble.BubbleAccessor;
import com.game.bubble.BubblePool;
import com.game.bubble.BubbleTweenCallback;
import com.game.happen.HappenHandler;
import com.game.happen.HappenScheduler;
import com.game.sound.SoundEffects;
import com.game.view.GameView;
import com.my.ui.core.tool.FinishListener;
import com.my.ui.core.tool.GeometryUtil;
import com.my.ui.core.tool.Globals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class BallTrack implements HappenHandler {
	/**
	 * One pool per bubble type, indexed by Bubble.getType(); shared by every BallTrack.
	 */
	private static BubblePool[] ballPools = new BubblePool[6];
	private static final Random randomSource = new Random();

	private GameListener listener;
	private LinkedList<Bubble> balls;
	/**
	 * Balls being pulled back along the rail after a removal; updateBallsAndLinks steps them and
	 * drops each one once it reports isDead.
	 */
	private LinkedList<Bubble> flyingBalls;
	/**
	 * Pending gaps between two chain balls; inactive links are purged at the end of each
	 * updateBallsAndLinks call.
	 */
	private LinkedList<Link> links;
	private Random random;
	private Sprite[] titleSprites;	
	private float[] tmpPosition;

	/**
	 * Time gathered toward the next forward push in advanceChain; update sets it to -0.2 while the
	 * head is moving, so the next push waits an extra 0.2 s.
	 */
	private float moveAccum = 0.0f;
	/**
	 * Counts down from 0.2 after resetDelay and slows advanceChain while positive.
	 */
	private float slowTimer = 0;
	private int randomIndex = 0;
	/**
	 * Precomputed colour sequence for spawned balls, read in order by nextRandomValue.
	 */
	private int[] randomTable;
	/**
	 * Rail tick of each title sprite, saved so renderFiltered can choose the pass for it.
	 */
	private int[] titleIndexes;
	
	private FrogShooter shooter;
	private Rail track;
	private GameView effects;
	private SoundEffects sound;
	private HappenScheduler happenScheduler;
	private BallGroup stateMachine;
	private Engine engine;
	private TweenManager tweens;
	private Vector2 lineStart;
	private Vector2 lineEnd;
	private Vector2 ballStart;
	private Vector2 ballEnd;
	/**
	 * Tick spacing between title sprites and the distance the title advances per step.
	 */
	private int pushStep = 50;
	private float titleTimer = 0.0f;
	private int titleOffset = 0;
	private float successTimer = 0.0f;
	float titleElapsed = 0;
	/**
	 * Number of update calls OverState waits before the chain starts rolling off the rail.
	 */
	private int overFrames = 60;
	/**
	 * Tick of the last ball while playing; during SuccessState it becomes the moving point where
	 * scores appear.
	 */
	private int distance = 0;
	
	
	public BallTrack(Rail track, FrogShooter shooter,
					SoundEffects sound, GameView effects, BallGroup stateMachine,
					Engine engine, Sprite body) 
	{
		// Runs spawnInitialBalls at the end, which reads the static pools, so initBallPools must
		// already have run.
		balls = new LinkedList<Bubble>();
		flyingBalls = new LinkedList<Bubble>();
		links = new LinkedList<Link>();
		random = new Random();
		tmpPosition = new float[3];
		titleSprites = new Sprite[12];
		titleIndexes = new int[12];
		randomTable = new int[100];		
		lineStart = new Vector2();
		lineEnd = new Vector2();
		ballStart = new Vector2();
		ballEnd = new Vector2();
		
		this.shooter = shooter;
		
		this.track = track;
		this.effects = effects;
		this.sound = sound;
		happenScheduler = new HappenScheduler();
		happenScheduler.setHandler(this);
		this.stateMachine = stateMachine;
		// Builds its own Engine from the one passed in rather than keeping the passed object.
		this.engine = new Engine(engine);
		
		// Cuts twelve 27x27 cells side by side from the body texture.
		for (int i = 0; i < 12; i++) {
			titleSprites[i] = new Sprite(body, i * 27, 0, 27, 27);
			titleSprites[i].setSize(27.0f, 27.0f);
		}
		// Replaces sprites 6 to 11 with copies of sprites 5 down to 0, so the second half mirrors
		// the first in reverse (i = 6 copies 5, i = 11 copies 0).
		for (int i = 6; i < 12; i++) {
			titleSprites[i] = new Sprite(titleSprites[12 - i - 1]);
			titleSprites[i].setSize(27.0f, 27.0f);
		}
		
		tweens = new TweenManager();
		
		// register the tween accessor for bubbles
		Tween.registerAccessor(Bubble.class, new BubbleAccessor());
		
		spawnInitialBalls();
	}
	/**
	 * Fills all 100 slots with colours in [0, colorCount) and rewinds the read index, so spawns
	 * replay this sequence until it is filled again.
	 */
	public void fillRandomTable() {
		for (int i = 0; i < randomTable.length; i++) {
			randomTable[i] = randomSource.nextInt(Bubble.colorCount);
		}
		randomIndex = 0;
	}
	/**
	 * Wraps to the start after the 100th read, so the 101st spawn reuses the colour of the first.
	 */
	public int nextRandomValue() {
		if (randomIndex >= randomTable.length) {
			randomIndex = 0;
		}
		return randomTable[randomIndex++];
	}
	
	/**
	 * Clears any old pools, then for each of the six types obtains and frees 20 bubbles so they
	 * are ready in advance.
	 */
	public static void initBallPools() {
		for (int i = 0; i < ballPools.length; i++) {
			if (ballPools[i] != null) {
				ballPools[i].clear();
			}
			ballPools[i] = new BubblePool(i);
			// preallocate pooled bubbles
			for (int j = 0; j < 20; j++) {
				ballPools[i].free(ballPools[i].obtain());
			}
		}
	}
	public static Bubble takeFromPool(int ballType) {
		return ballPools[ballType].obtain();
	}
	/**
	 * Drains the iterator, returning each bubble to the pool of its own type; the caller still has
	 * to clear the source list.
	 */
	public static void returnToPool(Iterator<Bubble> iterator) {
		while (iterator.hasNext()) {
			Bubble b = iterator.next();
			ballPools[b.getType()].free(b);
		}
	}
	public void setListener(GameListener listener) {
		this.listener = listener;
	}
	/**
	 * Places the target count of balls behind the rail start: for a target of 3 and diameter d the
	 * ticks are -3d, -2d and -d, so InitState rolls them in.
	 */
	private void spawnInitialBalls() {
		fillRandomTable();
		for (int i = 0; i < engine.getTarget(); i++) {

			Bubble ball = ballPools[nextRandomValue()].obtain();
			ball.setTick((int) (i * Bubble.diameter - engine.getTarget() * Bubble.diameter));
			balls.add(ball);
			placeOnTrack(ball);
		}
		engine.setCount(engine.getTarget());
	}
	/**
	 * Returns false at once when the free ball's tick already lies between the two ticks;
	 * otherwise walks one-diameter rail segments from lowerTick and tests each against the ball's
	 * path from its current to its saved position.
	 */
	private boolean checkLineHit(int lowerTick, int upperTick, Bubble freeBall) {
		if (freeBall.getTick() >= lowerTick && freeBall.getTick() <= upperTick) {
			return false;
		}
		
		ArrayList <float[]> trackPoints = track.getPoints();
		int pathLen = trackPoints.size();
		
		for (int tick = lowerTick; tick < upperTick - Bubble.diameter; tick = (int) (tick + Bubble.diameter)) {
			// Any segment reaching outside the rail's point list ends the search with no hit.
			if (tick >= 0 && tick < pathLen && tick + Bubble.diameter < pathLen) {
				lineStart.x = trackPoints.get(tick)[0];
				lineStart.y = trackPoints.get(tick)[1];
				lineEnd.x = trackPoints.get((int) Bubble.diameter + tick)[0];
				lineEnd.y = trackPoints.get((int) Bubble.diameter + tick)[1];
				ballStart.x = freeBall.getX();
				ballStart.y = freeBall.getY();
				ballEnd.x = freeBall.getSavedX();
				ballEnd.y = freeBall.getSavedY();

				if (GeometryUtil.segmentsIntersect(lineStart, lineEnd, ballStart, ballEnd)) {			
					// On the first crossing the ball is completed and the search stops.
					freeBall.complete();
					return true;
				}
			} else {
				return false;
			}
		}
		
		return false;
	}
	/**
	 * Checks only pairs of neighbouring chain balls with a gap between them, testing whether the
	 * free ball crossed the rail inside that gap.
	 */
	private boolean tryPlaceNear(Bubble freeBall) {
		Bubble previous = null;
		boolean prev = false;
		
		for (int i = 0; i < balls.size(); i++) {
			Bubble target = balls.get(i); 
			if (!prev) {
				prev = true;
			} else if (target.isNotNear(previous) && checkLineHit(previous.getTick(), target.getTick(), freeBall)) {
				freeBall.finish();
				return true;
			}
			previous = target;
		}
		return false;
	}
	/**
	 * Order matters: props fire and the scheduler sees the list before the balls leave the chain,
	 * and the removal effect is started before the bubbles go back to their pools and the list is
	 * cleared.
	 */
	private void removeAndScore(LinkedList<Bubble> clusterList, boolean check, int position) {
		applyProps(clusterList);
		happenScheduler.onBubblesRemoved(clusterList);
		
		for (int i = 0; i < clusterList.size(); i++) {
			Bubble b = clusterList.get(i);
			balls.remove(b);
		}
		for (int j = 0; j < clusterList.size(); j++) {
			Bubble b = clusterList.get(j);
			if (b.isBombProp()) {
				sound.playExplode();
				stateMachine.onBubbleRemoved(b);
			}
		}
		
		if (!clusterList.isEmpty()) {
			// When the removal effect finishes, the chain is relinked across the new gaps and the
			// shooter is refilled.
			effects.showRemoval(clusterList, position, check, new FinishListener() {
				@Override
				public void onFinished(int position) {
					linkNeighbors(null, null, position);
					refillShooter();
				}
			});	
		}
		
		for (int i = 0; i < clusterList.size(); i++) {
			Bubble b = clusterList.get(i);
			ballPools[b.getType()].free(b);
		}
		clusterList.clear();
	}
	private void collectSameColor(Bubble hitBall, LinkedList<Bubble> tempList) {
		for (int i = 0; i < balls.size(); i++) {
			Bubble other = balls.get(i);
			if (other.getType() == hitBall.getType() && other.isActive()) {
				tempList.add(other);				
			}
		}
	}
	/**
	 * Resolves the shooter's lead ball against the chain by its kind. A non-null return means the
	 * shot was used; null means it hit nothing that takes it, so hasTarget reports false.
	 */
	private Bubble handleShot(Bubble shot) {
		if (shot != null) {
			if (shot.isArrowBall()) {
				LinkedList<Bubble> tempList = new LinkedList<Bubble>();
				int originalSize = balls.size();
				Bubble lastBall = null;
				for (int i = 0; i < originalSize; i++) {
					Bubble curBall = balls.get(i);
					if (shot.hitsBubble(curBall)) {
						// Marks the balls on both sides of the one hit, and only when both exist,
						// so linkNeighbors later links them across the hole.
						if (i + 1 < originalSize && lastBall != null) {
							lastBall.setMarked(true);
							balls.get(i + 1).setMarked(true);
						}
						tempList.add(curBall);
						removeAndScore(tempList, true, 0);
						enableInput();
						sound.playArrow();
						return shot;
					}
					lastBall = curBall;
				}
			} else if (shot.isBombBall()) {
				// A bomb only shows its effect and reports the hit ball to the state machine; it
				// removes nothing here.
				int originalSize = balls.size();
				for (int i = 0; i < originalSize; i++) {
					Bubble curBall = balls.get(i);
					if (shot.hitsBubble(curBall)) {
						effects.showBomb(curBall.getCenterX(), curBall.getCenterY());
						stateMachine.onBubbleRemoved(curBall);
						enableInput();
						sound.playExplode();
						return shot;
					}
				}
			} else if (shot.isClearAllProp() || shot.isLightBall()) {
				LinkedList<Bubble> tempList = new LinkedList<Bubble>();
				for (int i = 0; i < balls.size(); i++) {
					Bubble curBall = balls.get(i);
					if (shot.hitsBubble(curBall)) {
						// Removes every active ball that shares the hit ball's colour, wherever it
						// sits in the chain.
						collectSameColor(curBall, tempList);
						if (!tempList.isEmpty()) {
							sound.playClearColor();
							removeAndScore(tempList, true, 0);
						}
						enableInput();
						return shot;
					}
				}
			} else if (shot.isStoneProp() || shot.isHideBall()) {
				// Removes every ball touching the shot; this branch always falls through to return
				// null.
				LinkedList<Bubble> tempList = new LinkedList<Bubble>();
				for (int i = 0; i < balls.size(); i++) {
					if (shot.collidesWith(balls.get(i))) {
						tempList.add(balls.get(i));
					}
				}
				if (!tempList.isEmpty()) {
					sound.playExplode();
				}
				removeAndScore(tempList, true, 0);
			} else {
				for (int i = 0; i < balls.size(); i++) {
					Bubble curBall = balls.get(i);
					if (shot.hitsBubble(curBall)) {
						// Normal shot: compares the squared distances from the shot to the rail
						// points one diameter behind and ahead of the hit ball, using 9999999 when
						// that point is off the rail.
						int backTick = curBall.getTick() - (int) Bubble.diameter;
						int frontTick = curBall.getTick() + (int) Bubble.diameter;
						float backDist = backTick >= 0 ? shot.distanceSquaredTo(track.pointAt(backTick)) : 9999999.0f;
						float frontDist = frontTick < track.getPoints().size() ? shot.distanceSquaredTo(track.pointAt(frontTick)) : 9999999.0f;
						
						// Nearer the front point inserts after the hit ball at the front tick;
						// otherwise it takes the hit ball's index and tick. For a hit ball at tick
						// 200 and diameter d, the choice is between tick 200+d at i+1 and tick 200
						// at i. An insert is skipped when the tick falls inside a rail range.
						if (frontDist < backDist) {
							if (isOutsideRanges(frontTick)) {
								return insertBall(i + 1, shot, frontTick, curBall, false, track.pointAt(frontTick));
							}
						} else if (isOutsideRanges(curBall.getTick())) {
								return insertBall(i, shot, curBall.getTick(), curBall, true, track.pointAt(curBall.getTick()));
						}
							
					}
				}
			}
		}
		return null;
	}
	/**
	 * Ranges are inclusive at both ends: tick 60 with range {40, 60} counts as inside.
	 */
	public boolean isOutsideRanges(int tick) {
		ArrayList<int[]> ranges = track.getRanges();
		for (int i = 0; i < ranges.size(); i++) {
			if (tick >= ranges.get(i)[0] && tick <= ranges.get(i)[1]) {
				return false;
			}
		}
		return true;
	}
	protected void refillShooter() {  
		shooter.refillBalls();
	}
	private void placeOnTrack(Bubble ball) {
		ball.updateFrom(track.pointAt(ball.getTick()));
	}
	// pushes the chain forward from start, restoring the spacing between neighbours
	private Bubble pushChain(Bubble start, int shift, LinkedList<Bubble> tgtList) {
		if (start == null) {
			return null;
		}
		boolean first = true;
		int index = tgtList.indexOf(start);
		int spacing = (int) Bubble.diameter;
		if (index < 0) {
			return null;
		}
		Bubble previous = start;
		while (index < tgtList.size()) {
			Bubble current = tgtList.get(index);
			if (current.isLocked()) {
				return null;
			}
			if (first) {
				current.shiftFrame(shift);
				placeOnTrack(current);
				first = false;
			} else {
				int gap = current.getTick() - previous.getTick();
				if (gap == spacing) {
					return current;
				}
				// A ball closer than one diameter is pushed forward by the shortfall: with a
				// spacing of 30 and a gap of 26, it moves 4 ticks and 4 becomes the shift.
				if (gap < spacing) {
					shift = spacing - gap;
					current.shiftFrame(shift);
					placeOnTrack(current);
				} else if (gap > spacing) {
					// A gap wider than spacing that overshoots by more than the last shift counts
					// as a real hole and ends the push; smaller overshoots pull the ball back by
					// the excess.
					if (Math.abs(spacing - gap) > Math.abs(shift)) {
						return current;
					}
					shift = spacing - gap;
					current.shiftFrame(shift);
					placeOnTrack(current);
				} else {
					current = previous;
				}
			}
			index++;
			previous = current;
		}
		return null;
	}
	// closes gaps around the given ball, first forward then backward
	private Bubble pullChain(Bubble ball, int shift, LinkedList<Bubble> tgtList) {
		Bubble result = null;
		if (ball != null && shift != 0) {
			if (shift < 0) {
				shift *= -1;
			}
			int index = tgtList.indexOf(ball);
			if (index >= 0) {
				int i = index;
				Bubble previous = null;
				while (i < tgtList.size()) {
					Bubble current = tgtList.get(i);
					if (current.isLocked()) {
						break;
					}
					if (previous == null) {
						placeOnTrack(current);
					} else {
						int gap = current.rowDistance(previous);
						// With shift 12, a gap of 25 stops the pull (25 - 12 = 13 >= 8) while a
						// gap of 15 is closed and becomes the next shift.
						if (shift > 0 && gap - shift >= 8 || gap <= 0) {
							break;
						}
						current.shiftFrame(gap * -1);
						placeOnTrack(current);
						shift = gap;
					}
					i++;
					previous = current;
				}
				Bubble next = null;
				while (index >= 0) {
					Bubble current = tgtList.get(index);
					if (current.isLocked()) {
						return result;
					}
					if (next == null) {
						placeOnTrack(current);
					} else {
						// Stops as soon as the ball behind no longer overlaps; a negative
						// rowDistance moves it back by that amount.
						int gap = next.rowDistance(current);
						if (gap >= 0) {
							return result;
						}
						current.shiftFrame(gap);
						placeOnTrack(current);
						if (index == 0) {
							return current;
						}
					}
					index--;
					next = current;
				}
				return result;
			}
		}
		return result;
	}
	/**
	 * Follows touching balls forward from ball and returns the last one of that unbroken run.
	 */
	private Bubble findFrontNeighbor(Bubble ball) {
		int i = balls.indexOf(ball) + 1;
		while (i < balls.size()) {
			Bubble next = balls.get(i);
			if (!next.isNearRow(ball)) {
				break;
			}
			i++;
			ball = next;
		}
		return ball;
	}
	/**
	 * Mirror of findFrontNeighbor: returns the earliest ball of the touching run that ends at
	 * ball.
	 */
	private Bubble findBackNeighbor(Bubble ball) {
		int i = balls.indexOf(ball) - 1;
		Bubble result = ball;
		while (i >= 0) {
			Bubble previous = balls.get(i);
			if (!previous.isNearRow(result)) {
				break;
			}
			i--;
			result = previous;
		}
		return result;
	}
	/**
	 * Declares success only when the engine is done and this track and every other track in the
	 * state machine are empty.
	 */
	private void spawnNewBall() {
		if (stateMachine.isInGame()) {
			if (engine.isDone()) {
				if (balls.isEmpty()) {
					for (BallTrack track : stateMachine.getTracks()) {
						if (!track.isClear()) {
							return;
						}
					}
					stateMachine.setState(GameState.SuccessState);
				}
			} else if (!balls.isEmpty()) {
				Bubble first = balls.getFirst();
				// If the head has moved more than a diameter in, a fresh ball is added at the
				// pool's own tick; between 0 and a diameter, the fresh ball goes one diameter
				// behind the head. A head at a negative tick gets nothing yet.
				if (first.getTick() > Bubble.diameter) {
					balls.addFirst(ballPools[nextRandomValue()].obtain());
					placeOnTrack(balls.getFirst());
					engine.onBallSpawned();
				} else if (first.getTick() >= 0) {
					Bubble ball = ballPools[nextRandomValue()].obtain();
					ball.setTick((int) (first.getTick() - Bubble.diameter));
					balls.addFirst(ball);
					placeOnTrack(balls.getFirst());
					engine.onBallSpawned();
				}
			} else {
				balls.addFirst(ballPools[nextRandomValue()].obtain());
				placeOnTrack(balls.getFirst());
				engine.onBallSpawned();
			}
		}
	}
	/**
	 * After resetDelay, advanceChain's interval grows by slowTimer / 0.2 s, fading from almost 1 s
	 * to 0 over 0.2 s; with 0.1 s left it adds 0.5 s.
	 */
	public void resetDelay() {
		slowTimer = 0.2f;
	}
	/**
	 * The zone is taken at the front end of the run that starts at the first ball, so the leading
	 * group sets both the step interval and the step size.
	 */
	private void advanceChain(float delta, int zoneIndex) {
		if (balls.isEmpty()) {
			return;
		}
		moveAccum += delta;
		Bubble first = balls.get(0);
		Zone zone = track.stateAt(findFrontNeighbor(first).getTick(), zoneIndex);
		float delay = zone.getInterval();
		int shift = zone.getShift();
		if (slowTimer > 0) {
			slowTimer -= delta;
			delay += slowTimer / 0.2f;
		}
		// Subtracting the delay rather than zeroing keeps the leftover time, so long frames do not
		// lose steps.
		if (moveAccum > delay) {
			moveAccum -= delay;
			pushChain(first, shift, balls);
			
			// Once the last ball passes the limit, three outcomes follow in turn: a rate prompt
			// when the listener reports over-rate, a continue prompt when the resolver allows it,
			// and game over otherwise.
			if (balls.getLast().getTick() > track.getLimit()) {
				boolean canContinue = Globals.actionResolver.isTrue();
				if (listener.isOverRate()) {
					stateMachine.setState(GameState.PauseState);
					listener.gameRate2();
				} else if (canContinue) {
					stateMachine.setState(GameState.PauseState);
					listener.gameback();
				} else {
					stateMachine.setState(GameState.OverState);
					shooter.disable();
					tweens.killAll();
				}
			}			
		}
	}
	/**
	 * Drives the first ball with zone 2 of the state at tick 0 and, on each step, moves every ball
	 * up to the first locked one by that ball's shift.
	 */
	private void pushBackChain(float delta) {
		Bubble first = balls.get(0);
		first.applyState(track.stateAt(0, 2));
		if (first.tickStep(delta)) {
			for (int i = 0; i < balls.size(); i++) {
				Bubble other = balls.get(i);
				if (other.isLocked()) {
					break;
				} else {
					other.shiftFrame(first.getShift());
					placeOnTrack(other);
				}
			}
		}
	}
	/**
	 * Uses zone 4 at tick 0 and moves every ball 18 ticks per step, ignoring locks; returns
	 * whether a step happened.
	 */
	private boolean advanceRow(float delta, LinkedList<Bubble> balls) {
		boolean shifted = false;
		if (balls.isEmpty()) {
			return shifted;
		}
		Bubble first = balls.get(0);
		first.applyState(track.stateAt(0, 4));
		shifted = first.tickStep(delta);
		if (shifted) {
			for (int i = 0; i < balls.size(); i++) {
				Bubble other = balls.get(i);
				other.shiftFrame(18);
				placeOnTrack(other);
			}	
		}
		return shifted;
	}
	/**
	 * Each slowStep moves the lead sprite 50 ticks and places sprite i at titleOffset - 50i. After
	 * three steps sprite 0 is at 150, sprite 3 at 0 and sprite 11 at -400. It reports done once
	 * titleOffset exceeds the rail end by more than 200.
	 */
	private boolean scrollTitle(float delta) {
		titleTimer += delta;
		boolean stepDone = false;

		if (titleTimer >= Bubble.slowStep) {
			titleTimer -= Bubble.slowStep;
			titleOffset += pushStep;
			for (int i = 0; i < 12; i++) {
				float[] p = track.pointAt(titleOffset - pushStep * i);
				GeometryUtil.centerSprite(titleSprites[i], p[0], p[1]);
				titleIndexes[i] = (titleOffset - pushStep * i);
			}
			if (titleOffset - 200 > track.getEnd()) {
				stepDone = true;
			}
		}
		return stepDone;
	}
	public boolean hasPassedLine() {
		return distance > track.getEnd();
	}
	/**
	 * Every 0.1 s moves the scoring point 144 ticks and shows a 100-point score there, until the
	 * point passes the rail end and the level is passed.
	 */
	private void updateSuccessScore(float delta) {
		successTimer += delta;
		if (successTimer > 0.1f) {
			successTimer -= 0.1f;
			distance = (int) (distance + 144.0f);
			if (distance > track.getEnd()) {
				stateMachine.setState(GameState.GamePassState);
			} else {
				float[] point = track.pointAt(distance);
				effects.showScore(100, point[0], point[1]);
				Globals.ManagerHolder.soundManager.playEffect(2, 0.5f);
			}
		}
	}
	private void updateByState(float delta) {
		switch (stateMachine.getState()) {
		case TitleState:
			// titleElapsed only grows from zero here, so the title scrolls on the first frame with
			// a positive delta.
			titleElapsed += delta;
			if (titleElapsed > 0) {
				if (scrollTitle(delta)) {
					stateMachine.setState(GameState.InitState);
					titleElapsed = 0;
				}
			}
			break;
		case InitState:
			// Rows keep advancing until the first ball reaches a non-negative tick, then normal
			// play starts.
			if (advanceRow(delta, balls)) {
				if (balls.getFirst().getTick() < 0) {
					break;
				}
				stateMachine.setState(GameState.NormalState);
			}
			break;
		case NormalState: default:
			advanceChain(delta, 0);
			break;
		case SlowState: 
			advanceChain(delta, 1);
			break;
		case BackState: case GameBackState:
			pushBackChain(delta);
			break;
		case SuccessState:
			updateSuccessScore(delta);
			break;
		case PauseState: case TimeUpState:
			break;
		// Calls listener.gameOver on every update while this state lasts.
		case GameOverState:
			listener.gameOver();
			break;
		case OverState:
			shooter.disableInput();
			// Counts update calls rather than seconds before the chain rolls off the rail toward
			// the end.
			if (overFrames > 0) {
				overFrames--;
			} else {
				if (advanceRow(delta, balls)) {
					if (balls.getFirst().getTick() > track.getEnd()) {
						overFrames = 60;
						stateMachine.setState(GameState.GameOverState);
					}
				}
			}
			break;
		}
	}
	/**
	 * Returns whether the chain head moved this frame, either because the head is itself flying or
	 * because pullChain moved it back.
	 */
	public boolean updateBallsAndLinks(float delta) {
		boolean headMoved = false;
		for (int i = 0; i < flyingBalls.size(); i++) {
			Bubble b = flyingBalls.get(i);
			if (balls.size() > 0 && b.equals(balls.getFirst())) {
				headMoved = true;
			}
		}
		
		// At most one dead flying ball is removed per call, and the loop stops right after, so the
		// index is never used on a shrunken list.
		for (int i = 0; i < flyingBalls.size(); i++) {
			Bubble b = flyingBalls.get(i);
			int amount = b.getPullStep();
			if (b.addDistance(delta, amount)) {
				Bubble adjust = pullChain(b, moveBall(b, amount, balls), balls);
				if (adjust != null && balls.size() > 0 && adjust.equals(balls.getFirst())) {
					headMoved = true;
				}
			}
			if (b.isDead()) {
				flyingBalls.remove(b);
				resetDelay();
				break;
			}
		}
		
		for (int i = 0; i < links.size(); i++) {
			Link currentLink = links.get(i);
			// Each link moves its back ball 12 ticks back per step, limited by adjustAnchor to the
			// space before the ball ahead of it.
			if (currentLink.back.addDistance(delta, -12)) {
				int adj = adjustAnchor(currentLink.back, -12, balls);
				pullChain(currentLink.back, adj, balls);
				// Once the back ball touches the ball before it, the link is used up and the
				// joined run is checked for a match.
				if (currentLink.isHeadOfRun()) {
					currentLink.active = false;
					// The back neighbour is found before launchBall, which may remove it; it is
					// then set to null so it is not pulled.
					Bubble nextBack = findBackNeighbor(currentLink.back);
					boolean fired = launchBall(currentLink.back, currentLink.position, false);
					if (fired) {
						sound.playCombo();
						if (balls.indexOf(nextBack) == -1) {
							nextBack = null;
						}
					} else {
						sound.playInsert();
					}
					if (nextBack != null) {
						// After a gap wider than 54 ticks, the neighbour starts flying back after
						// the match check.
						if (currentLink.isLongGap()) {
							flyingBalls.add(nextBack);
							nextBack.resetAfterPop();
						}
					}
				}
			}
		}
		
		if (!links.isEmpty()) {
			Iterator<Link> it = links.iterator();
			while (it.hasNext()) {
				if (it.next().active == false) {
					it.remove();
				}
			}
		}
		
		
		return headMoved;
	}
	/**
	 * Returns how far ball was actually moved: the full delta for the head or when the gap to the
	 * previous ball is at least |delta|, the gap itself when it is smaller, and 0 when the balls
	 * overlap. With delta -12 and a gap of 5, the ball moves back 5 and 5 is returned.
	 */
	private int adjustAnchor(Bubble ball, int delta, LinkedList<Bubble> tgtList) {
		int index = tgtList.indexOf(ball);
		if (index < 0) {
			return 0;
		}
		int adj = delta;
		if (index == 0) {
			ball.shiftFrame(delta);
		} else {
			Bubble b = tgtList.get(index - 1);
			int dist = ball.rowDistance(b);
			if (dist <= 0) {
				return 0;
			} else if (dist >= Math.abs(delta)) {
				ball.shiftFrame(delta);
			} else {
				adj = dist;
				ball.shiftFrame(dist * -1);
			}
		}
		return adj;
	}
	
	private int moveBall(Bubble ball, int delta, LinkedList<Bubble> tgtList) {
		ball.shiftFrame(delta);
		return delta;
	}
	
	/**
	 * Removes every ball the shooter is aimed at as one scored group.
	 */
	public void removeFlagged() {
		LinkedList<Bubble> aimed = new LinkedList<Bubble>();
		Bubble current;
		for (int i = 0; i < balls.size(); i++) {
			current = balls.get(i);
			if (shooter.isAimedAt(current)) {
				aimed.add(current);
			}
		}
		removeAndScore(aimed, true, 0);
	}
	
	public boolean hasTarget(float delta) {
		Bubble shot = shooter.getLeadBall();
		return shot != null && handleShot(shot) != null;
	}
	/**
	 * While the state machine is active, spawning and gap closing run first, and the state step
	 * and distance update are skipped on frames where the head moved. When it is not active, only
	 * the state step runs.
	 */
	public void update(float delta)
	{
		if(stateMachine.isActive()) {
			happenScheduler.update(delta);
			tweens.update(delta);

			spawnNewBall();
			
			boolean headMoved = updateBallsAndLinks(delta);
			if (headMoved) {
				moveAccum = -0.2f;
			}
			if (!balls.isEmpty() && !headMoved) {
				updateByState(delta);
				distance = balls.getLast().getTick();
			}			
		} else {
			updateByState(delta);
		}	
	}	
	/**
	 * Each prop in the list applies in order: Back, Pause and Slow change the game state with an
	 * effect and sound, and the rest give the shooter a power.
	 */
	private void applyProps(LinkedList<Bubble> effectList) {
		for (int i = 0; i < effectList.size(); i++) {
			Bubble b = effectList.get(i);
			if (b.getProp() == BubbleKind.BackProp) {
				stateMachine.startState(GameState.BackState);
				effects.showState(GameState.BackState, b);
				sound.playBack();
			} else if (b.getProp() == BubbleKind.PauseProp) {
				stateMachine.startState(GameState.PauseState);
				effects.showState(GameState.PauseState, b);
				sound.playPause();
			} else if (b.getProp() == BubbleKind.SlowProp) {
				stateMachine.startState(GameState.SlowState);
				effects.showState(GameState.SlowState, b);
				sound.playSlow();
			} else if (b.getProp() == BubbleKind.ArrowProp) {
				shooter.activateArrow();
			} else if (b.getProp() == BubbleKind.ClearAllColorProp) {
				shooter.activateLight();
			} else if (b.getProp() == BubbleKind.AimProp) {
				shooter.activateBonus();
			} else if (b.getProp() == BubbleKind.LightBombProp) {
				shooter.activateFire();
			}
			
		}
	}
	/**
	 * Three or more matching balls, the first one included, are removed as a group; fewer reset
	 * the combo display and, if check is set, relink the chain 0.18 s later.
	 */
	public boolean launchBall(Bubble first, int position, boolean check) {
		LinkedList<Bubble> matching = buildChain(first);
		boolean hit = false;

		if (matching.size() > 2) {
			sound.playMatch();
			
			removeAndScore(matching, false, position);
			
			hit = true;
		} else {
			effects.onComboChanged(position);
			if (check) {
				// relink neighbours after a short delay
				Tween.mark().delay(0.18f).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
						linkNeighbors(null, null, 0);
					}
				}).start(tweens);
			}
		}
		return hit;
	}
	/**
	 * Collects first plus the same-coloured, active, touching balls on each side, scanning forward
	 * then backward. A universal ball takes the colour of the ball after it, so for colours A A
	 * [A] A B the result has four A balls.
	 */
	private LinkedList<Bubble> buildChain(Bubble first) {
		LinkedList<Bubble> matching = new LinkedList<Bubble>();
		matching.add(first);
		boolean hitFirst = false;
		Bubble lastCheck = null;
		// -1 matches no colour, so a universal first ball takes the colour of the first neighbour
		// it checks.
		int firstColor = !first.isUniversalProp() ? first.getType() : -1;
		for (int i = 0; i < balls.size(); i++) {
			Bubble b = balls.get(i);
			if (b.equals(first)) {
				hitFirst = true;
			} else if (hitFirst) {
				if (lastCheck.isUniversalProp()) {
					firstColor = b.getType();
				}
				if (!(b.getType() == firstColor || b.isUniversalProp()) || !b.isNeighbor(lastCheck) || !b.isActive()) {
					break;
				}
				matching.add(b);
			}
			lastCheck = b;
		}
		
		firstColor = -1;
		if (!first.isUniversalProp()) {
			firstColor = first.getType();
		}
		hitFirst = false;
		for (int i = balls.size() - 1; i >= 0; i--) {
			Bubble b = balls.get(i);
			if (b == first) {
				hitFirst = true;
			} else if (hitFirst) {
				if (lastCheck.isUniversalProp()) {
					firstColor = b.getType();
				}
				if (!(b.getType() == firstColor || b.isUniversalProp()) || !b.isNeighbor(lastCheck) || !b.isActive()) {
					return matching;
				}
				matching.add(b);
			}
			lastCheck = b;
		}
		
		return matching;
	}
	/**
	 * Links the shot into the chain at index and locks it, then animates it onto the rail. The
	 * tween target is read from the on-track placement, and only afterwards is the ball moved to a
	 * start point 36 units from ref, toward where it flew in, so the tween runs from there into
	 * place.
	 */
	private Bubble insertBall(int index, Bubble inserted, int originalTick,
			Bubble neighbor, boolean backIsLeft, float[] ref) {
		tryPlaceNear(inserted);
		inserted.setOwner(this);
		double targetAngle;
		double direction;
		direction = Math.atan2(inserted.getY() - ref[1], inserted.getX() - ref[0]);
		
		// Shifts the tick to match the chain's direction: 4 back in BackState, 1 forward in
		// NormalState.
		if (stateMachine.getState() == GameState.BackState) {
			originalTick -= 4;
		} else if (stateMachine.getState() == GameState.NormalState) {
			originalTick++;
		}
		inserted.setTick(originalTick);
		balls.add(index, inserted);
		
		shooter.disableInput();
		placeOnTrack(inserted);
		
		float startX = inserted.getX();
		float startY = inserted.getY();
		float startAngle = inserted.getAngle();

		inserted.lock();
		
		targetAngle = startAngle + 45.0;
		if (backIsLeft) {
			targetAngle = startAngle + 45.0;
		}
		
		// animate the ball from its flight position into the chain
		Tween.to(inserted, 4, 0.16666667f).target(startX, startY, startAngle).ease(aurelienribon.tweenengine.equations.Linear.INOUT)
				.setCallback(new BubbleTweenCallback()).setUserData(this).start(tweens);
		
		sound.playInsert();
		
		float shootx = (float) (ref[0] + 36.0 * Math.cos(direction));
		float shooty = (float) (Math.sin(direction) * 36.0 + ref[1]);
		tmpPosition[0] = shootx;
		tmpPosition[1] = shooty;
		tmpPosition[2] = (float) targetAngle;
		inserted.moveTo(tmpPosition);
		
		return inserted;
	}
	/**
	 * Reuses a link that shares either ball, resetting both ends and reactivating it; otherwise
	 * adds a new one.
	 */
	private void linkPair(Bubble frontBall, Bubble backBall, int position) {
		boolean exists = false;
		for (int i = 0; i < links.size(); i++) {
			Link link = links.get(i);
			if (link.back == backBall || link.front == frontBall) {
				//link already exists
				link.back = backBall;
				link.front = frontBall;
				link.active = true;
				exists = true;
				break;
			}
		}		
		if (!exists) {
			links.add(new Link(frontBall, backBall, position));
		}
	}
	/**
	 * With a null ball, scans each adjacent pair. Pairs with a gap between them whose colours
	 * match, or where either is universal, are linked. Other pairs are linked only when both carry
	 * the arrow marks, which are then cleared.
	 */
	public void linkNeighbors(Bubble back, Bubble front, int position) {
		position++;
		if (back == null || front == null) {
			front = null;
			back = null;
			for (int i = 0; i < balls.size(); i++) {
				Bubble curBall = balls.get(i);
				if (back == null) {
					back = curBall;
					continue;
				}
				if (!curBall.isNotNear(back) || (curBall.getType() != back.getType() && !curBall.isUniversalProp() && !back.isUniversalProp())) {
					if (curBall.isMarked() && back.isMarked()) {
						linkPair(back, curBall, position); 
						curBall.setMarked(false);
						back.setMarked(false);
					}
					back = curBall;
					continue;
				}
				
				linkPair(back, curBall, position);
				back = curBall;
			}
		} else {
			if (back.getType() != front.getType() || front == null || back == null) {
				return;
			}
			
			if (back.isNeighbor(front)) {
				buildChain(front);
			} else {
				linkPair(back, front, position);
			}
		}
	}
	/**
	 * Compares a squared distance with 1296 (36 squared) using a tolerance of 0.01001.
	 */
	private boolean isTooClose(float dist) {
		return dist + 0.01001 < 1296.0;
	}
	private boolean isTooFar(float dist) {
		return dist - 0.01001 > 1296.0;
	}
	/**
	 * Nudges the ball after inserted forward 2 ticks at a time, at most twice, while the two are
	 * still on the same row and too close, then pushes the rest of the chain by the amount
	 * counted.
	 */
	public void pushNeighbors(Bubble inserted) {
		int index = balls.indexOf(inserted) + 1;
		if (index < 0 || index >= balls.size()) {
			return;
		}
		Bubble otherBall = balls.get(index);
		float dist = inserted.distanceSquared(otherBall);
		if (otherBall.isNearRow(inserted)) {
			int changeOffset = 0;
			while (isTooClose(dist)) {
				otherBall.addTick(2);	
				placeOnTrack(otherBall);
				dist = inserted.distanceSquared(otherBall);
				if (!otherBall.isNearRow(inserted)) {
					break;
				}
				changeOffset += 2;
				if (changeOffset > 2) {
					break;// limit pushing
				}
			}
			if (changeOffset != 0) {	
				pushChain(otherBall, changeOffset, balls);
			}
		}
	}
	public void enableInput() {
		shooter.enableInput();
	}
	/**
	 * Returns the chain's balls to their pools, empties the flying list and links, and stops every
	 * tween.
	 */
	public void reset() {
		clearBalls();
		balls.clear();
		flyingBalls.clear();
		links.clear();
		
		tweens.killAll();
	}
	public void restart() {
		reset();
		track.resetPath();
		shooter.reset();
	}
	public void clearBalls() {
		returnToPool(balls.iterator());
		balls.clear();
	}
	public void renderBalls(SpriteBatch batch) {
		for (int i = 0; i < balls.size(); i++) {
			balls.get(i).drawHalo(batch);
		}
	}
	/**
	 * Pass 1 draws only what is on the track and 2 only what is off it. Any other pass
	 * draws nothing. Balls whose type lies within [minType, maxType] are skipped.
	 */
	public void renderFiltered(SpriteBatch batch, int pass, int minType, int maxType, float delta) {
		// In the title state the title sprites are drawn by pass, using the rail ticks stored in
		// titleIndexes.
		if (stateMachine.getState() == GameState.TitleState) {
			int index = 0;
			for (int i = 0; i < titleSprites.length; i++) {
				if (pass == 1 && track.isOnTrack(titleIndexes[index])) {
					titleSprites[i].draw(batch);
				} else if (pass == 2 && !track.isOnTrack(titleIndexes[index])) {
					titleSprites[i].draw(batch);
				}
				index++;
			}
		} else {
			for (int i = 0; i < balls.size(); i++) {
				Bubble b = balls.get(i);
				if (!b.isOutsideRow(track.getEnd()) && (b.getType() < minType || b.getType() > maxType)) {
					if (pass == 1 && track.isOnTrack(b.getTick())) {
						b.draw(batch, delta);
					} else if (pass == 2 && !track.isOnTrack(b.getTick())) {
						b.draw(batch, delta);
					}
				}				
			}
		}
	}
	/**
	 * True only when the engine has nothing left to spawn and the chain is empty.
	 */
	public boolean isClear() {
		return engine.isDone() && getBallCount() == 0;
	}
	public int getBallCount() {
		return balls.size();
	}
	/**
	 * Places ball on the rail, steps back to its touching predecessor if there is one, then sets
	 * the following touching ball one radius past it and pushes the rest of the chain by that
	 * change.
	 */
	public void repositionNext(Bubble ball) {
		placeOnTrack(ball);
		int index = balls.indexOf(ball);
		if (index > 0) {
			Bubble other = balls.get(index - 1);
			if (ball.isNeighbor(other)) {
				ball = other;
				index--;
			}
		}
		
		if (index + 1 < balls.size()) {
			int oldTick = ball.getTick();
			int newTick = (int) Bubble.radius + oldTick;
			Bubble next = balls.get(index + 1);
			if (next.isNeighbor(ball)) {
				next.setTick(newTick);
				pushChain(next, newTick - oldTick, balls);
			}
		}
	}
	/**
	 * An index outside the chain gives 0, the same value as colour type 0.
	 */
	public int getColorAt(int index) {
		if (index < 0 || index >= getBallCount()) {
			return 0;
		}
		return balls.get(index).getType();
	}
	public boolean hasColor(int atype) {
		for (int i = 0; i < balls.size(); i++) {
			if (balls.get(i).getType() == atype) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Each prop callback picks a random chain ball and tries to give it the prop; an empty chain
	 * ignores the event.
	 */
	@Override
	public void onSlow(int source, int amount) {
		int max = balls.size();
		if (max <= 0) {
			return;
		}
		int index = random.nextInt(max);
		Bubble target = balls.get(index);
		if (target.tryUseProp(BubbleKind.SlowProp, false, amount)) {
			effects.onPropUsed(target);
		}
	}
	@Override
	public void onPause(int source, int amount) {
		int max = balls.size();
		if (max <= 0) {
			return;
		}
		int index = random.nextInt(max);
		Bubble target = balls.get(index);
		if (target.tryUseProp(BubbleKind.PauseProp, false, amount)) {
			effects.onPropUsed(target);
		}
	}
	@Override
	public void onBack(int source, int amount) {
		int max = balls.size();
		if (max <= 0) {
			return;
		}
		int index = random.nextInt(max);
		Bubble target = balls.get(index);
		if (target.tryUseProp(BubbleKind.BackProp, false, amount)) {
			effects.onPropUsed(target);
		}
	}
	@Override
	public void onLightBall(int source, int amount) {
		int max = balls.size();
		if (max <= 0) {
			return;
		}
		int index = random.nextInt(max);
		Bubble target = balls.get(index);
		if (target.tryUseProp(BubbleKind.ClearAllColorProp, false, amount)) {
			effects.onPropUsed(target);
		}		
	}
	@Override
	public void onUniversal(int source, int amount) {
		shooter.activateUniversal();
	}
	@Override
	public void onAim(int source, int amount) {
		int max = balls.size();
		if (max <= 0) {
			return;
		}
		int index = random.nextInt(max);
		Bubble target = balls.get(index);
		if (target.tryUseProp(BubbleKind.AimProp, false, amount)) {
			effects.onPropUsed(target);
		}
	}
	@Override
	public void onArrow(int source, int amount) {
		int max = balls.size();
		if (max <= 0) {
			return;
		}
		int index = random.nextInt(max);
		Bubble target = balls.get(index);
		if (target.tryUseProp(BubbleKind.ArrowProp, false, amount)) {
			effects.onPropUsed(target);
		}		
	}
	@Override
	public void onLightBomb(int source, int amount) {
		int max = balls.size();
		if (max <= 0) {
			return;
		}
		int index = random.nextInt(max);
		Bubble target = balls.get(index);
		if (target.tryUseProp(BubbleKind.LightBombProp, false, amount)) {
			effects.onPropUsed(target);
		}
	}
	/**
	 * Checks the first ball, the one nearest the rail start, against the rail end.
	 */
	public boolean isOverLine() {
		if (!balls.isEmpty()) {
			return balls.getFirst().getTick() > track.getEnd();
		}
		return false;
	}
	public Engine getEngine() {
		return engine;
	}
	/**
	 * Empties the chain, resets the engine count and spawns a fresh starting chain behind the rail
	 * start.
	 */
	public void restartGame() {
		clearBalls();

		engine.setCount(0);

		spawnInitialBalls();
		shooter.enableInput();

		titleOffset = 0;
	}	
	@Override
	public void onBomb(int source, int amount) {
		int max = balls.size();
		if (max <= 0) {
			return;
		}
		int index = random.nextInt(max);
		Bubble target = balls.get(index);
		if (target.tryUseProp(BubbleKind.BombProp, false, amount)) {
			effects.onPropUsed(target);
		}
	}
	/**
	 * Removes every ball touching originalBall from the chain without scoring or effects.
	 */
	public void removeMatching(Bubble originalBall) {
		LinkedList<Bubble> matchingList = new LinkedList<Bubble>();
		
		for (int i = 0; i < balls.size(); i++) {
			if (balls.get(i).collidesWith(originalBall)) {
				matchingList.add(balls.get(i));
			}
		}
		for (int i = 0; i < matchingList.size(); i++) {
			balls.remove(matchingList.get(i));
		}
	}

	public void onPause() {
		
	}
	
	public enum GameState {
		FastState, PauseState, BackState, OverState, TimeUpState, TitleState, InitState, NormalState, 
		SlowState, GameBackState, SuccessState, GameOverState, GamePassState, OtherState,
	}

	/**
	 * A gap between a front ball and a back ball that updateBallsAndLinks closes over later
	 * frames.
	 */
	private class Link {
		private boolean longGap = false;
		int position = 0;
		boolean active = true;
		Bubble front;
		Bubble back;
		public Link(Bubble frontBall, Bubble backBall, int position) {
			this.front = frontBall;
			this.back = backBall;
			this.position = position;
			// Set once at creation: a tick difference of more than 54 means the ball behind the
			// back ball will be sent flying once the gap closes.
			if (Math.abs(front.getTick() - back.getTick()) > 54.0f) {
				longGap = true;
			}
		}
		public boolean isLongGap() {
			return longGap;
		}
		/**
		 * True when back is the chain's first ball, is no longer in the chain, or touches the ball
		 * before it.
		 */
		public boolean isHeadOfRun() {
			int i = balls.indexOf(back);
			if (i <= 0) {
				return true;
			}
			return balls.get(i - 1).isNearRow(back);
		}
	}
}
