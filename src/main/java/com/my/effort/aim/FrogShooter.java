/*
 * Aims and fires balls from a movable base point. It keeps two queued balls: slot 0 is the next
 * shot and slot 1 waits behind it. It also draws the frog, aim arrow, lotus pads and prop effects.
 * Input calls (aimAt, fireAt, swapBalls, activate*) change the base, the aim angle and the state.
 * update must run every frame, because it advances the TweenManager, which moves the base (type 6)
 * and plays recoil (type 5) through ShotTweenAccessor. Call setHome, addTarget and enableLotus
 * before setAssets, and call setBallGroup and setCamera before update or render.
 */
package com.my.effort.aim;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.game.bubble.Bubble;
import com.game.sound.SoundEffects;
import com.game.state.BallGroup;
import com.game.state.BallTrack;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.GeometryUtil;
import com.my.ui.core.tool.MathUtil;

import java.util.ArrayList;
import java.util.Random;

public class FrogShooter {
	
	/**
	 * Aiming mode chosen by the activate methods; while fireState is active, canChangeState
	 * refuses every other prop.
	 */
	enum ShotState {
		
		/**
		 * 发射位置
		 */
		normalState,
		/**
		 * 精准瞄准
		 */
		longAimState,
		/**
		 * 闪电道具瞄准
		 */
		lightingState,
		/**
		 * 烈焰道具瞄准
		 */
		fireState,
		/**
		 * 炸弹道具瞄准
		 */
		bombState,
		/**
		 * 散射道具瞄准
		 */
		arrowState,
		clearState
	}

	/**
	 * 基准X
	 */
	private float baseX;

	/**
	 * 基准Y
	 */
	private float baseY;

	/**
	 * 基准角度
	 */
	private float aimAngle = 0;
	/**
	 * 飞行的球
	 */
	private ArrayList<Bubble> flyingBalls = new ArrayList<Bubble>(1);
	/**
	 * 球槽
	 */
	private ArrayList<Bubble> ballSlots = new ArrayList<Bubble>(2);
	/**
	 * 角度偏移量
	 */
	private float aimOffset = 90;

	/**
	 * Each pose array holds x, y and angle in degrees, filled by computePose or
	 * computePoseAtAngle.
	 */
	private float[] ball0Pose = new float[3];
	private float[] lightingPose = new float[3];
	private float[] ballPose = new float[3];
	private float[] recoilPose = new float[3];
	private float[] launchPose = new float[3];
	/**
	 * LD动作器
	 */
	private TweenManager actions;
	/**
	 * LD画刷
	 */
	private SpriteBatch batch;

	/**
	 * frogSprite switches to launchFrog while a shot or swap animates and back to restFrog when
	 * its tween completes.
	 */
	private Sprite frogSprite, launchFrog, restFrog, aimArrow;
	/**
	 * 青蛙位
	 */
	private float homeY;
	
	private float homeX;
	/**
	 * 资源
	 */
	private AssetCatalog assets;

	private Random random = new Random();

	private com.badlogic.gdx.graphics.Camera camera;
	private SoundEffects soundEffects;
	private Animation lightingAnimation,endAnimation;
	/**
	 * 瞄准目标
	 */
	private ArrayList<Circle> targets = new ArrayList<Circle>();
	/**
	 * 区间瞄准模式
	 */
	private boolean rangeMode = false;
	/**
	 * 正在移动
	 */
	private boolean busy = false;
	/**
	 * Radius 30 around the base, created by setHome; containsPoint moves it to the current base
	 * before testing.
	 */
	private Circle hitCircle;
	private boolean lotusEnabled = false;
	/**
	 * 发射区间最大/小
	 */
	private float rangeMax = 0, rangeMin = 0;
	/**
	 * One pad per target, created only in setAssets and only if enableLotus ran before it.
	 */
	private ArrayList<Sprite> lotusSprites = new ArrayList<Sprite>();
	private BallGroup ballGroup;
	/**
	 * 快发
	 */
	boolean firstShot = true;
	float effectLength = 0;
	/**
	 * Time into the lighting animations, reset to 0 when the fire-state shot is taken.
	 */
	float elapsed = 0;
	private Circle activeTarget;
	/**
	 * 普通道具发射状态
	 */
	private ShotState state = ShotState.normalState;
	/**
	 * 允许输入
	 */
	private boolean inputEnabled = true;
	/**
	 * Buffer reused by pickRandomBallId to avoid allocating each time.
	 */
	ArrayList<Integer> candidateIds = new ArrayList<Integer>(2);
	/**
	 * 后坐位移
	 */
	float recoil = 0f;

	/**
	 * Both slots are filled at once because updateSprites, render and fireAt always index slots 0
	 * and 1.
	 */
	public FrogShooter() {
		ballSlots.add(BallTrack.takeFromPool(0));
		ballSlots.add(BallTrack.takeFromPool(0));
		actions = new TweenManager();
		// Registers the accessor for tween types 5 and 6 on this class; it runs again for every
		// instance created.
		Tween.registerAccessor(FrogShooter.class, new ShotTweenAccessor());
		batch = new SpriteBatch(100);
	}

	public void setCamera(com.badlogic.gdx.graphics.Camera aCamera) {
		this.camera = aCamera;
	}
	
	public void setAssets(AssetCatalog aAsset) {
		this.assets = aAsset;
		launchFrog = aAsset.createSprite("effort", "frog");
		restFrog = aAsset.createSprite("effort", "frog1");
		frogSprite = restFrog;
		aimArrow = aAsset.createSprite("effort", "frog_aim");
		lightingAnimation = aAsset.getAnimation("LightingAnimation");
		// Uses the same animation key as lightingAnimation, so both phases of the fire effect show
		// the same frames.
		endAnimation = aAsset.getAnimation("LightingAnimation");
		// Lotus pads are placed only for targets already added, so addTarget must precede this
		// call.
		if (lotusEnabled) {
			for (int i = 0; i < targets.size(); i++) {
				lotusSprites.add(assets.createSprite("effort", "lotus"));
				GeometryUtil.centerSprite(lotusSprites.get(lotusSprites.size() - 1), targets.get(i).x, targets.get(i).y);
			}
		}
		GeometryUtil.centerSprite(frogSprite, baseX, baseY);
		aimArrow.setPosition(baseX, baseY - aimArrow.getHeight() / 2);
		updateSprites(false);
	}

	/**
	 * With several targets, each round visits targets 1..n-1 and returns to target 0, at 1/3 s per
	 * leg. Three rounds give 3n legs, for example 9 legs and 3 s for 3 targets. busy blocks fireAt
	 * until the completion callback.
	 */
	public void playTargetSequence() {

		if (targets.size() > 1) {
			busy = true;
			// The timeline moves the base with type 6 tweens, which call setHome, so home follows
			// the visited targets.
			aurelienribon.tweenengine.Timeline seq = aurelienribon.tweenengine.Timeline.createSequence();
			activeTarget = targets.get(0);

			for (int t = 0; t < 3; t++) {

				for (int i = 1; i < targets.size(); i++) {
					seq.push(Tween.call(new TweenCallback() {

						@Override
						public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
							if (type == TweenCallback.START)
								Globals.ManagerHolder.soundManager.playSound(22);
						}

					}));
					// 6: 坐标补间
					seq.push(Tween.to(this, 6, 0.33333334f).ease(aurelienribon.tweenengine.equations.Back.OUT).target(targets.get(i).x, targets.get(i).y));

				}
				seq.push(Tween.call(new TweenCallback() {

					@Override
					public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
						if (type == TweenCallback.START)
							Globals.ManagerHolder.soundManager.playSound(22);
					}

				}));
				seq.push(Tween.to(this, 6, 0.33333334f).ease(aurelienribon.tweenengine.equations.Back.OUT).target(targets.get(0).x, targets.get(0).y));
			}

			// This callback belongs to the whole timeline; it releases busy when all legs are done
			// and plays the sound again if the timeline starts running backwards.
			seq.start(actions).setCallback(new TweenCallback() {

				@Override
				public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {

					if (type == TweenCallback.COMPLETE) {
						
						busy = false;
						
					}
					
					if (type == TweenCallback.BACK_START)
						Globals.ManagerHolder.soundManager.playSound(22);
				}
			});

		}
		else if (rangeMode) {
			// Three round trips between rangeMax and rangeMin at x = baseX, 0.5 s per leg, 3 s in
			// total.
			busy = true;
			aurelienribon.tweenengine.Timeline seq = aurelienribon.tweenengine.Timeline.createSequence();
			for (int t = 0; t < 3; t++) {

				seq.push(Tween.to(this, 6, 0.5f).ease(aurelienribon.tweenengine.equations.Back.OUT).target(baseX, rangeMax));
				seq.push(Tween.to(this, 6, 0.5f).ease(aurelienribon.tweenengine.equations.Back.OUT).target(baseX, rangeMin));
			}

			seq.start(actions).setCallback(new TweenCallback() {

				@Override
				public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {

					if (type == TweenCallback.COMPLETE) {
						busy = false;
					}
				}
			});
		}
	}

	public void setSound(SoundEffects effects) {
		this.soundEffects = effects;
	}

	/**
	 * Places a point radius units from (x, y) in direction aimAngle - 90. For example, aimAngle 90
	 * with radius 30 gives (x + 30, y), and a negative radius places the point behind the base.
	 */
	private void computePose(float x, float y, float radius, float[] pose) {
		pose[1] = y + MathUtils.sinDeg(aimAngle - 90) * radius;
		pose[0] = x + MathUtils.cosDeg(aimAngle - 90) * radius;
		pose[2] = aimAngle;
	}

	private void computePoseAtAngle(float x, float y, float aimAngle, float radius, float[] pose) {
		pose[1] = y + MathUtils.sinDeg(aimAngle - 90) * radius;
		pose[0] = x + MathUtils.cosDeg(aimAngle - 90) * radius;
		pose[2] = aimAngle;
	}

	/**
	 * Tweens run first so that positions changed this frame are used by the ball steps below.
	 */
	public void update(float delta) {
		actions.update(delta);
		ballSlots.get(0).advanceTick(delta);
		// While a fire-state shot is in progress, flying balls stay still and tracks only drop
		// flagged balls. Otherwise the single flying ball advances, and the track scan stops at
		// the first track whose hasTarget returns true.
		if (!isFiring()) {
			for (int i = 0; i < 1; i++) {
				updateFlying(i, delta);
				for (BallTrack aTrack : ballGroup.getTracks()) {
					if (aTrack.hasTarget(delta)) {
						break;
					}
				}
			}
		} else {

			for (BallTrack aTrack : ballGroup.getTracks()) {
				aTrack.removeFlagged();
			}
		}
	}

	

	/**
	 * index is not used. When any ball leaves the bounds the whole list is cleared, and the break
	 * stops iteration over the cleared list.
	 */
	public void updateFlying(int index, float delta) {
		for (Bubble b : flyingBalls) {
			if (b.isOutOfBounds()) {
				flyingBalls.clear();
				break;
			}
			b.advance(delta);
		}
	}

	/**
	 * Both bounds are inclusive.
	 */
	public boolean isInRange(float y) {
		return y >= rangeMin && y <= rangeMax;
	}

	/**
	 * In range mode the angle is fixed at 90 and only baseY follows the pointer, clamped to the
	 * range.
	 */
	public void aimAt(Vector3 pos) {
		if (rangeMode) {

			aimAngle = 90;
			if (isInRange(pos.y))
				baseY = pos.y;
			else {
				if (pos.y > rangeMax)
					baseY = rangeMax;
				if (pos.y < rangeMin)
					baseY = rangeMin;
			}
		}

		else {
			// With several targets, touching a non-active one starts a 1/3 s move there and
			// returns without changing the angle. For example, with a target at (100,200) and the
			// pointer at (120,230), the distance is about 36, which is within the radius of 40, so
			// the base moves.
			if (targets.size() > 1) {
				for (int i = 0; i < targets.size(); i++) {
					if (activeTarget != targets.get(i)) {
						float lengthX = targets.get(i).x - pos.x;
						float lengthY = targets.get(i).y - pos.y;
						float length = (float) Math.sqrt(lengthY * lengthY + lengthX * lengthX);
						if (length <= targets.get(i).radius) {
							Globals.ManagerHolder.soundManager.playSound(22);
							activeTarget = targets.get(i);
							busy = true;
							Tween.to(this, 6, 0.33333334f).ease(aurelienribon.tweenengine.equations.Back.OUT).target(targets.get(i).x, targets.get(i).y).setCallback(
									new TweenCallback() {

										@Override
										public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {

											if (type == TweenCallback.COMPLETE) {
												busy = false;
											}

										}
									}).start(actions);
							return;
						}
					}
				}
			}
			// Bearing to the pointer plus 90; a pointer straight above the base gives 90 + 90 =
			// 180.
			aimAngle = MathUtils.atan2(pos.y - baseY, pos.x - baseX) * 180f / MathUtils.PI + 90;
		}
		updateSprites(false);

	}

	/**
	 * 回归当前角度的模式
	 */
	public void updateSprites(boolean changeCenter) {

		// aimOffset stays 0 in arrow and lighting states and is 90 otherwise. fireAt subtracts it
		// again from the launch angle.
		aimOffset = 0;
		// setRecoil passes true so its recoil offset is not undone by snapping back to home.
		if (!changeCenter)
			resetToHome();
		// Slot 0 sits 75 ahead in arrow state and 30 ahead otherwise. Lighting state writes
		// lightingPose, so slot 0 then reuses the previous ball0Pose contents.
		if (state == ShotState.arrowState) {
			computePose(baseX, baseY, 75, ball0Pose);
		} else if (state == ShotState.lightingState) {
			computePose(baseX, baseY, 8, lightingPose);
		} else {
			computePose(baseX, baseY, 30, ball0Pose);
			aimOffset = 90;
		}

		computePose(baseX, baseY, 200, ballPose);
		ball0Pose[2] += aimOffset;

		ballSlots.get(0).setFormation(ball0Pose);
		// Slot 1 sits 10 units behind the base, opposite the aim direction.
		computePose(baseX, baseY, -10, ball0Pose);
		ballSlots.get(1).setFormation(ball0Pose);

		frogSprite.setRotation(aimAngle);
		aimArrow.setRotation(aimAngle - 90);

		// The arrow follows the base only when the base can move (range or multi-target);
		// otherwise setAssets fixed its position.
		if (rangeMode || targets.size() > 1) {
			aimArrow.setPosition(baseX, baseY - aimArrow.getHeight() / 2);
		}

	}

	/**
	 * A shot needs all of these: no base tween running, an active ball group, no ball in flight,
	 * and input enabled.
	 */
	public void fireAt(Vector3 pos) {
		if (!busy && ballGroup.isActive() && flyingBalls.isEmpty()) {
			if(inputEnabled){
				// In fire state, only the first call records the launch angle from the 200-unit
				// pose and starts the effect; later calls do nothing until activateFire sets
				// firstShot again.
				if (state == ShotState.fireState) {
					if(firstShot){
						if (firstShot) {
							computePose(baseX, baseY, 200, ballPose);
							launchPose[2] = ballPose[2];
						}
						elapsed = 0;
						firstShot = false;
						soundEffects.playFire();
					}
				} else {
					if (state == ShotState.arrowState) {

						// activateArrow sets the count to 5, so the count goes 5→4…0→-1, and the
						// sixth shot returns the state to normal and refills the slots normally.
						this.arrowCount--;
						if (arrowCount < 0)
							this.state = ShotState.normalState;
					}
					Bubble shot = ballSlots.get(0).resetTick();// 获取命中球
					float targetY = pos.y;
					if (rangeMode) {
						targetY = MathUtil.clampMagnitude(pos.y, rangeMin, rangeMax, false);
					}
					shot.aimAt(pos.x, targetY, 800);
					shot.saveStart();

					computePoseAtAngle(shot.getPrevX(), shot.getPrevY(), shot.getAngle(), shot.getTickPixels(), launchPose);
					// Removes the 90 that updateSprites added to the slot-0 angle in non-arrow,
					// non-lighting states.
					launchPose[2] -= aimOffset;
					shot.moveTo(launchPose);

					ballSlots.get(1).startPulse();
					flyingBalls.add(shot);
					// Recoil starts at 3 units backwards. The type 5 tween goes through setRecoil,
					// and the completion callback restores the resting sprite and home position.
					recoil = -3;
					frogSprite = launchFrog;
					// 5: 后坐位移补间
					Tween.to(this, 5, 0.22f).ease(aurelienribon.tweenengine.equations.Linear.INOUT).target(0).setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
							if (type == TweenCallback.COMPLETE) {
								frogSprite = restFrog;
								updateSprites(false);
							}
						}
					}).start(actions);
					if (shot.isBombProp()) {
						soundEffects.playBomb();
					} else if (state == ShotState.arrowState)
						soundEffects.playShoot();
					else if (state == ShotState.fireState)
						soundEffects.playFire();
					else
						soundEffects.playShoot();
					// In arrow state a fresh pool ball becomes the next arrow ball and slot 1
					// stays put; otherwise slot 1 moves forward and a new colour from the tracks
					// fills slot 1.
					if (state == ShotState.arrowState) {
						ballSlots.set(0, BallTrack.takeFromPool(0));
						ballSlots.get(0).tryUseProp(Bubble.BubbleKind.ArrowBall, false, -1);
					} else {
						ballSlots.set(0, ballSlots.get(1));
						ballSlots.set(1, BallTrack.takeFromPool(pickRandomBallId()));
						Bubble ball = ballSlots.get(0);
						computePoseAtAngle(ball.getPrevX(), ball.getPrevY(), ball.getAngle(), ball.getTickPixels(), launchPose);
						aimArrow.setColor(ballSlots.get(0).getColor());
					}

					updateSprites(false);
				}
			}
		}
	}

	/**
	 * In range mode baseY is kept, so the height the player aimed at survives a reset.
	 */
	private void resetToHome() {
		if (!rangeMode)
			baseY = homeY;
		baseX = homeX;
		GeometryUtil.centerSprite(frogSprite, baseX, baseY);
	}

	/**
	 * While firstShot is true, the looping charge frame is drawn 128x64, centred on the base and
	 * rotated to the aim. After the shot, the end animation plays once along the launch angle.
	 * When it finishes, the state returns to normal, or to arrow if arrows remain.
	 */
	public void renderLightingEffect(SpriteBatch batch, float delta) {
		elapsed += delta;
		if (firstShot) {
			frogSprite.draw(this.batch);
			Sprite frame = (Sprite) lightingAnimation.getKeyFrame(elapsed, firstShot);
			effectLength = 128;
			frame.setSize(128, 64);
			frame.setOrigin(64, 32);
			frame.setPosition(baseX - 64, baseY - 32);
			frame.setRotation(aimAngle - 90);
			frame.draw(batch);
		} else {
			if(!endAnimation.isAnimationFinished(elapsed)){
				Sprite frame = (Sprite) endAnimation.getKeyFrame(elapsed,false);
				frame.setOrigin(0, frame.getHeight()/2);
				frame.setPosition(baseX , baseY - frame.getHeight()/2);
				frame.setRotation(launchPose[2] - 90);
				frame.draw(batch);
			}else{
				state = ShotState.normalState;
				if(arrowCount > 0)state = ShotState.arrowState;
				updateSprites(false);
			}
			frogSprite.draw(this.batch);
		}
		
	}

	private int arrowCount = 0;
	private float bonusTime = 0;

	/**
	 * Begins and ends the batch itself, so the caller must not have begun it.
	 */
	public void drawArrow(SpriteBatch batch) {
		batch.begin();
		aimArrow.setOrigin(0, aimArrow.getHeight() / 2);
		aimArrow.draw(batch);
		batch.end();
	}

	/**
	 * 绘制所有莲花确保在球之下
	 */
	public void drawLotus() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (int i = 0; i < lotusSprites.size(); i++) {
			lotusSprites.get(i).draw(batch);
		}
		frogSprite.draw(batch);
		batch.end();
	}

	/**
	 * 渲染所有视觉效果
	 */
	public void render(SpriteBatch batch, SpriteBatch backBatch, float delta) {

		this.batch.setProjectionMatrix(camera.combined);
		if (bonusTime > 0) {
			bonusTime -= delta;
			drawArrow(this.batch);
		}
		SpriteBatch brush;
		// Slot-1 balls with type below 3 go to the main batch and the rest to backBatch; later
		// ball draws reuse this choice.
		if (ballSlots.get(1).getType() < 3) {
			brush = batch;
		} else {
			brush = backBatch;
		}
		switch (state) {
		case fireState:
			brush.begin();
			ballSlots.get(1).draw(brush, 0);
			brush.end();
			this.batch.begin();
			renderLightingEffect(this.batch, delta);
			this.batch.end();
			break;
		default:
			brush.begin();
			ballSlots.get(1).draw(brush, 0);
			brush.end();
	
			drawLotus();
	
			Bubble nextBall = ballSlots.get(0);
			// Arrow and light balls always use this class's own batch, whatever brush was chosen.
			if (nextBall.isArrowBall() || nextBall.isLightBall()) {
				this.batch.begin();
				ballSlots.get(0).draw(this.batch, delta);
				this.batch.end();
			} else {
				brush.begin();
				ballSlots.get(0).draw(brush, delta);
				brush.end();
			}
	
			if (!flyingBalls.isEmpty()) {
				Bubble flying = flyingBalls.get(0);
				brush.begin();
				flying.draw(brush, 0);
				brush.end();
			}
	
			break;
		}
	}

	public Bubble getLeadBall() {
		return flyingBalls.isEmpty() ? null : flyingBalls.get(0);
	}

	/**
	 * True from the fire-state shot until renderLightingEffect ends the effect and leaves fire
	 * state.
	 */
	public boolean isFiring() {
		return state == ShotState.fireState && !firstShot;
	}

	public void disableInput() {
		this.inputEnabled = false;
		this.flyingBalls.clear();
	}

	public void enableInput() {
		this.flyingBalls.clear();
		this.inputEnabled = true;
	}

	/**
	 * Compares the launch angle with the bearing to the bubble. The allowance shrinks with
	 * distance: at 300 units it is 15 - sqrt(10) ≈ 11.8°, and it reaches 0 near 1423 units, beyond
	 * which nothing matches.
	 */
	public boolean isAimedAt(Bubble aBubble) {

		float dx = aBubble.getX() - baseX, dy = aBubble.getY() - baseY;
		float angleTo = MathUtils.atan2(dy, dx) * 180f / MathUtils.PI + 90;
		float deviation = launchPose[2] - angleTo;
		float allowance = 15 - (float) Math.sqrt((dx * dx + dy * dy) / 9000f);
		return deviation <= allowance && deviation >= -allowance;
	}

	/**
	 * Also called every frame by the type 6 tween, so it moves home as well as the base and
	 * replaces hitCircle each time.
	 */
	public void setHome(float x, float y) {
		this.baseY = y;
		this.baseX = x;
		this.homeY = y;
		this.homeX = x;
		hitCircle = new Circle(baseX, baseY, 30);
	}

	public void setBallGroup(BallGroup ballGroup) {
		this.ballGroup = ballGroup;

	}

	private boolean hasBallOfType(int type) {
		for (BallTrack track : ballGroup.getTracks()) {
			if (track.hasColor(type)) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Takes one random colour from each non-empty track, then picks one of those, so each track
	 * weighs equally whatever its length. It returns 0 when every track is empty.
	 */
	private int pickRandomBallId() {
		candidateIds.clear();
		for (BallTrack track : ballGroup.getTracks()) {
			if (track.getBallCount() > 0) {
				int pick = random.nextInt(track.getBallCount());
				candidateIds.add(track.getColorAt(pick));
			}
		}
		if (candidateIds.size() > 0)
			return candidateIds.get(random.nextInt(candidateIds.size()));
		else
			return 0;
	}

	/**
	 * Only in normal state: replaces either queued ball whose type no longer appears in any track.
	 */
	public void refillBalls() {
		if (state == ShotState.normalState) {
			if (!hasBallOfType(ballSlots.get(0).getType())) {
				Bubble ball = BallTrack.takeFromPool(pickRandomBallId());
				ball.setX(baseX);
				ball.setY(baseY);
				ballSlots.set(0, ball);
			}
			if (!hasBallOfType(ballSlots.get(1).getType())){
				Bubble ball = BallTrack.takeFromPool(pickRandomBallId());
				ball.setX(baseX);
				ball.setY(baseY);
				ballSlots.set(1, ball);
			}
			updateSprites(false);
		}
	}

	/**
	 * Enters clearState and turns slot 0 into a light ball.
	 */
	public void activateLight() {
		if (canChangeState()) {
			this.state = ShotState.clearState;
			ballSlots.get(0).tryUseProp(Bubble.BubbleKind.LightBall, true, -1);
			updateSprites(false);
		}
	}

	public boolean canChangeState() {
		 return state != ShotState.fireState;
	}

	public void activateFire() {
		if (canChangeState()) {
			this.state = ShotState.fireState;
			updateSprites(false);
			// Set after updateSprites so that the next fireAt is treated as the charge start.
			firstShot = true;
		}
	}

	public void activateBomb() {
		if (canChangeState()) {
			state = ShotState.bombState;
			ballSlots.get(0).tryUseProp(Bubble.BubbleKind.BombBall, true, -1);
			updateSprites(false);
		}
	}

	public void activateArrow() {
		if (canChangeState()) {
			state = ShotState.arrowState;
			ballSlots.get(0).tryUseProp(Bubble.BubbleKind.ArrowBall, true, -1);
			// Allows six arrow shots in total; see fireAt.
			arrowCount = 5;
			updateSprites(false);
		}
	}

	public void activateUniversal() {
		if (state == ShotState.normalState) {
			ballSlots.get(0).tryUseProp(Bubble.BubbleKind.UniversalProp, true, -1);
			updateSprites(false);
		}

	}

	/**
	 * Starts a 10 s countdown during which render draws the aim arrow.
	 */
	public void activateBonus() {
		bonusTime = 10;
		updateSprites(false);
	}

	public void disable() {
		this.disableInput();
		this.inputEnabled = false;
	}

	/**
	 * Kills all tweens, including a running busy sequence whose callback would have cleared busy,
	 * and returns both lists' balls to the pool. Until the slots are filled again, code that reads
	 * slot 0 or 1 throws IndexOutOfBoundsException.
	 */
	public void reset() {
		this.actions.killAll();
		this.targets.clear();
		BallTrack.returnToPool(ballSlots.iterator());
		BallTrack.returnToPool(flyingBalls.iterator());
		ballSlots.clear();
		flyingBalls.clear();
		targets.clear();

	}

	/**
	 * batch is set to null so that a second dispose skips it.
	 */
	public void dispose() {
		reset();
		if (batch != null) {
			batch.dispose();
			batch = null;
		}
		
		
	}

	public float getRecoil() {
		return recoil;
	}

	/**
	 * Shifts the current base, not home, by recoil along the aim, so successive tween steps add
	 * up. For example, aimAngle 90 with recoil -3 moves baseX by -3. updateSprites(true) keeps
	 * that offset, and fireAt's completion callback calls resetToHome to snap back.
	 */
	public void setRecoil(float recoil) {
		this.recoil = recoil;
		computePoseAtAngle(this.baseX, this.baseY, this.aimAngle, recoil, recoilPose);
		this.baseX = recoilPose[0];
		this.baseY = recoilPose[1];
		GeometryUtil.centerSprite(frogSprite, recoilPose[0], recoilPose[1]);
		updateSprites(true);
	}

	public float getBaseX() {
		return baseX;
	}

	public float getBaseY() {
		return baseY;
	}

	/**
	 * The range runs between the given y and the current baseY, ordered so that min ≤ max. For
	 * example, baseY 100 with range 300 gives 100..300, and with range 50 gives 50..100. A range
	 * of 0 or less only turns the mode off.
	 */
	public void setRange(float range) {
		if (range > 0) {
			rangeMode = true;
			rangeMax = range;
			aimAngle = 90;
			rangeMin = baseY;
			float t = rangeMax;
			if (rangeMin > rangeMax) {
				rangeMax = rangeMin;
				rangeMin = t;
			}

		} else
			rangeMode = false;

	}

	/**
	 * Targets have radius 40. A second target turns range mode off, and the active target goes
	 * back to the first one.
	 */
	public void addTarget(float x, float y) {
		this.targets.add(new Circle(x, y, 40));
		if (targets.size() > 1)
			rangeMode = false;
		activeTarget = targets.get(0);
	}

	/**
	 * Swaps only if the types differ and slot 0 holds no prop. The balls swap in the list at once
	 * and then tween to each other's places; the frog rests again once the longer 0.15 s tween
	 * completes.
	 */
	public void swapBalls() {
		Bubble next = ballSlots.get(1), current = ballSlots.get(0);
		if (current.getType() != next.getType()) {
			if(current.getProp() == Bubble.BubbleKind.NoProp){
				soundEffects.playSwap();
				ballSlots.set(0, next);
				ballSlots.set(1, current);
				frogSprite = launchFrog;
				Tween.to(current, 34, 0.08f).ease(aurelienribon.tweenengine.equations.Linear.INOUT).target(next.getCenterX(), next.getCenterY(), next.getAngle()).start(actions);
				Tween.to(next, 34, 0.15f).ease(aurelienribon.tweenengine.equations.Linear.INOUT).target(current.getCenterX(), current.getCenterY(), current.getAngle()).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
						frogSprite = restFrog;
						updateSprites(false);
					}
				}).start(actions);
			}
		}
	}

	public void enableLotus() {
		lotusEnabled = true;

	}

	public boolean containsPoint(float x, float y) {
		hitCircle.y = getBaseY();
		hitCircle.x = getBaseX();
		return hitCircle.contains(x, y);
	}
}
