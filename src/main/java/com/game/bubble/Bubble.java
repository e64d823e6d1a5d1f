/*
 * Holds one ball of a chain: its own copies of the sprites, its position, its track tick and its
 * prop state. Position comes from a track through updateFrom or moveTo (skipped while locked),
 * from a tween through setFormation, or from a shot through aimAt followed by repeated advance
 * calls. advanceTick and tickStep turn frame time into discrete steps, and addDistance with
 * getPullStep drives the distance that isDead checks. setFrames, setAssets and the effects field
 * must be filled first, because init and tryUseProp read them.
 */
package com.game.bubble;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.game.sound.SoundEffects;
import com.game.state.BallTrack;
import com.game.state.Zone;
import com.game.state.Rail;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.GeometryUtil;

/**
 * Pooled bubble. reset() clears prop, timers, distance left, lock and owner, but keeps type,
 * position, step and the copied sprites, so a reused bubble keeps its color.
 */
public class Bubble implements Pool.Poolable {
	/**
	 * Interval that tickStep waits between steps. applyState replaces it with a zone's interval,
	 * and resetAfterPop replaces it with slowStep.
	 */
	public float step = defaultStep;
	// 颜色池
	private static final Color[] colors = { new Color(0.27450982f, 0.79607844f, 0.96862745f, 1f),
			new Color(0.29411766f, 0.9764706f, 0.21960784f, 1f),
			new Color(0.9411765f, 0.0f, 0.0f, 1f), new Color(0.9098039f, 0.28235295f, 0.92941177f, 1f),
			new Color(0.9529412f, 0.8901961f, 0.30980393f, 1f),
			new Color(0.17254902f, 0.90588236f, 0.9019608f, 1f),
			new Color(0.87058824f, 0.25490198f, 0.19215687f, 1f) };

	/**
	 * The icon kinds draw only their icon sprite. UniversalProp, ArrowBall, BombBall and LightBall
	 * draw an animation instead of the ball. HideBall draws nothing.
	 */
	public enum BubbleKind {
		NoProp, BackProp, SlowProp, PauseProp, ClearAllColorProp, UniversalProp, LightBombProp, BombProp, StoneProp, ArrowProp, HideBall, ArrowBall, LightBall, BombBall, FireBallProp, AimProp
	}

	public static int colorCount = 4;
	/**
	 * The cast truncates before the value is stored as a float. In isNearRow, isNeighbor and
	 * rowDistance, diameter is compared with tick differences, not with pixels.
	 */
	public static final float radius = (int) (18.0f / Rail.unit);
	public static final float diameter = (int) (36.0f / Rail.unit);
	public static float defaultStep = 1.0f / 30.0f;
	public static float slowStep = 1.0f / 40.0f;
	/**
	 * Read in init, to decide whether an overlay is copied, and in drawBubble, where the overlay
	 * replaces the rolling frame and its pulse.
	 */
	public static boolean useOverlay = true;
	private BallTrack owner;
	private Animation animation;
	private Sprite overlaySprite;

	/**
	 * Center of the ball in world coordinates. Sprites are centered on it.
	 */
	private float posX = 0.0f;
	private float posY = 0.0f;
	/**
	 * Point set by predictTip ahead of the ball, used only by hitsBubble.
	 */
	private float tipX = 0.0f;
	private float tipY = 0.0f;
	/**
	 * Position recorded when aimAt starts a shot.
	 */
	private float prevX = 0.0f;
	private float prevY = 0.0f;
	/**
	 * Position recorded by saveStart.
	 */
	private float savedX = 0.0f;
	private float savedY = 0.0f;

	private float angle = 0.0f;
	private int type = 0;
	/**
	 * Step count along the track. A negative tick hides the ball and makes isActive false, and
	 * getTickPixels scales it by 16.
	 */
	private int tick = 0;
	private float tickTime = 0.0f;
	private float distanceTime = 0.0f;
	/**
	 * Index of the current rolling frame, always kept within 0 to 119.
	 */
	private int frame = 0;

	// 0-119: rolling frames, 120-128: prop icons, 129: halo
	private Sprite[] frames = new Sprite[130];
	/**
	 * Counted down by addDistance with a negative value; isDead is true once it reaches 0 or less.
	 */
	private float distanceLeft = 0.0f;
	private boolean finished = false;
	private boolean marked = false;
	private int shift = 1;
	private BubbleKind prop = BubbleKind.NoProp;
	private float animTime = 0.0f;
	private float animAngle = 0.0f;
	/**
	 * Seconds left before a prop expires in drawBubble. A negative value means no countdown, as
	 * after reset.
	 */
	private float durationLeft = 0.0f;
	/**
	 * Screen size read once in init, so isOutOfBounds uses the size at construction.
	 */
	private float boundsWidth = 0.0f;
	private float boundsHeight = 0.0f;
	/**
	 * Reused for every shot. aimAt overwrites all four vectors, and endPos ends up holding the
	 * direction, not the target.
	 */
	Vector2 startPos = new Vector2();
	Vector2 endPos = new Vector2();
	Vector2 velocity = new Vector2();
	Vector2 movePos = new Vector2();
	/**
	 * Set by startPulse. While it is set, drawBubble grows pulseScale from 0 back to 1.
	 */
	private boolean pulsing = false;
	private float pulseScale = 1.0f;
	private boolean locked = false;
	private int lockedTick = 0;
	/**
	 * Source sprites shared by all bubbles, one row per type, each copied per bubble by init.
	 */
	private static Sprite[][] ballFrames;

	private static Sprite[] overlayFrames;

	// 音效
	public static SoundEffects effects;

	private static AssetCatalog assets;

	private Bubble() {
	}

	/**
	 * init copies the sprites for this type, so setFrames must already have run.
	 */
	public Bubble(int type, int tick) {
		init(type, tick);
		this.type = type;
		this.tick = tick;
	}

	@Override
	public void reset() {
		this.prop = BubbleKind.NoProp;
		this.pulsing = false;
		this.pulseScale = 1.0f;
		this.tickTime = 0.0f;
		this.frame = 0;
		this.locked = false;
		this.owner = null;
		this.tickTime = 0.0f;
		this.distanceTime = 0.0f;
		this.finished = false;
		this.shift = 1;
		this.distanceLeft = 0.0f;
		this.tick = 0;
		this.durationLeft = -1.0f;
		this.marked = false;
	}

	/**
	 * Types 0 to 5 map to their own entry; any other type, such as 6 or -1, gets entry 0.
	 */
	public Color getColor() {
		if (this.getType() >= 0 && this.getType() < 6) {
			return colors[this.getType()];
		}
		return colors[0];
	}

	public static void setAssets(AssetCatalog assets) {
		Bubble.assets = assets;
	}

	/**
	 * Returns true only when the kind was applied. Without force, an existing prop blocks the
	 * call. The prop field is assigned before the switch, so NoProp or FireBallProp is stored but
	 * plays no sound, keeps the old duration and returns false.
	 */
	public boolean tryUseProp(BubbleKind prop, boolean force, float duration) {
		boolean applied = false;
		if (force || this.prop == BubbleKind.NoProp) {
			this.prop = prop;
			this.animTime = 0.0f;
			switch (this.prop) {
			case HideBall:
				effects.playPropSound();
				this.durationLeft = duration;
				placeProp();
				applied = true;
				break;
			case UniversalProp:
				// One-frame animation from the prop sprite, spun by draw.
				this.animation = new Animation<Sprite>(0.1f, this.frames[127]);
				effects.playPropSound();
				this.durationLeft = duration;
				applied = true;
				placeProp();
				break;
			case ArrowBall:
				this.animation = assets.getAnimation("ArrowAnimation");
				effects.playPropSound();
				this.durationLeft = duration;
				placeProp();
				applied = true;
				break;
			case BombBall:
				this.animation = assets.getAnimation("BombBallAnimation");
				effects.playPropSound();
				this.durationLeft = duration;
				placeProp();
				applied = true;
				break;
			case LightBall:
				this.animation = assets.getAnimation("LightBallAnimation");
				effects.playPropSound();
				this.durationLeft = duration;
				placeProp();
				applied = true;
				break;
			case BombProp:
			case ArrowProp:
			case StoneProp:
			case PauseProp:
			case ClearAllColorProp:
			case SlowProp:
			case BackProp:
			case AimProp:
			case LightBombProp:
				effects.playPropSound();
				this.durationLeft = duration;
				placeProp();
				applied = true;
				break;
			case NoProp:
			case FireBallProp:
				break;
			}
		}
		return applied;
	}

	public BubbleKind getProp() {
		return this.prop;
	}

	public void setOwner(BallTrack owner) {
		this.owner = owner;
	}

	public static void setFrames(Sprite[][] frames, Sprite[] overlays) {
		Bubble.ballFrames = frames;
		Bubble.overlayFrames = overlays;
	}

	/**
	 * setFrames must run before any bubble is built. type indexes a row of ballFrames, and that
	 * row needs at least 130 sprites. Each copy is 36 by 36 with its origin at the center (18,
	 * 18).
	 */
	private void init(int type, int tick) {
		this.type = type;
		for (int idx = 0; idx < 130; ++idx) {
			this.frames[idx] = new Sprite(Bubble.ballFrames[type][idx]);
			this.frames[idx].setSize(36.0f, 36.0f);
			this.frames[idx].setOrigin(18.0f, 18.0f);
			this.frames[idx].setRotation(0.0f);
		}
		// Bounds are fixed here.
		this.boundsWidth = GameData.screenWidth;
		this.boundsHeight = GameData.screenHeight;
		// When useOverlay is false at construction, overlaySprite stays null, and drawBubble
		// checks for that.
		if (Bubble.useOverlay) {
			this.overlaySprite = new Sprite(Bubble.overlayFrames[type]);
		}
	}

	/**
	 * Returns this, so the call can be chained.
	 */
	public Bubble resetTick() {
		this.tick = 0;
		return this;
	}

	/**
	 * While locked, a track's updates are ignored until unlock. BubbleTweenCallback unlocks when
	 * its tween completes.
	 */
	public void updateFrom(float[] values) {
		if (!this.isLocked()) {
			this.moveTo(values);
		}
	}

	/**
	 * values holds x, y and angle in degrees. Only the current rolling frame is positioned;
	 * setFormation positions all 120.
	 */
	public void moveTo(float[] values) {
		this.posX = values[0];
		this.posY = values[1];
		this.angle = values[2];
		GeometryUtil.centerSprite(this.frames[this.frame], this.posX, this.posY);
		// Type 6 has its sprite drawn a quarter turn off, so its rotation is offset by -90.
		if (this.getType() == 6) {
			this.frames[this.frame].setRotation(this.angle - 90.0f);
		} else {
			this.frames[this.frame].setRotation(this.angle);
		}
		placeProp();
	}

	/**
	 * Only the kinds with an icon sprite are moved. The animated kinds are positioned in draw each
	 * frame.
	 */
	public void placeProp() {
		switch (this.prop) {
		case StoneProp:
			break;
		case ArrowProp:
			GeometryUtil.centerSprite(this.frames[120], this.posX, this.posY);
			break;
		case AimProp:
			GeometryUtil.centerSprite(this.frames[121], this.posX, this.posY);
			break;
		case BombProp:
			GeometryUtil.centerSprite(this.frames[128], this.posX, this.posY);
			break;
		case ClearAllColorProp:
			GeometryUtil.centerSprite(this.frames[126], this.posX, this.posY);
			break;
		case SlowProp:
			GeometryUtil.centerSprite(this.frames[124], this.posX, this.posY);
			break;
		case BackProp:
			GeometryUtil.centerSprite(this.frames[125], this.posX, this.posY);
			break;
		case LightBombProp:
			GeometryUtil.centerSprite(this.frames[123], this.posX, this.posY);
			break;
		case PauseProp:
			GeometryUtil.centerSprite(this.frames[122], this.posX, this.posY);
			break;
		default:
			break;
		}
	}

	/**
	 * Velocity is speed units per second along the line to (x, y). For example, from (0, 0) toward
	 * (3, 4) at speed 10, the angle is about 53.13 degrees and the velocity is (6, 8).
	 */
	public void aimAt(float x, float y, int speed) {
		this.prevX = this.posX;
		this.prevY = this.posY;
		this.endPos.x = x;
		this.endPos.y = y;
		this.startPos.x = this.prevX;
		this.startPos.y = this.prevY;
		float radians = this.endPos.sub(this.startPos).angle() * MathUtils.degreesToRadians;
		this.velocity.x = MathUtils.cos(radians) * speed;
		this.velocity.y = MathUtils.sin(radians) * speed;
		this.movePos.set(this.startPos);
	}

	/**
	 * Integrates velocity over delta. Only the current rolling frame follows the ball; prop icons
	 * are not re-placed here.
	 */
	public void advance(float delta) {
		this.movePos.add(this.velocity.x * delta, this.velocity.y * delta);
		this.posX = this.movePos.x;
		this.posY = this.movePos.y;
		GeometryUtil.centerSprite(this.frames[this.frame], this.posX, this.posY);
	}

	public float getPrevX() {
		return this.prevX;
	}

	public float getPrevY() {
		return this.prevY;
	}

	/**
	 * Unlike moveTo, this places every rolling frame and turns them by 180 degrees. This lets
	 * later frame changes show correctly without another move.
	 */
	public void setFormation(float[] values) {
		this.posX = values[0];
		this.posY = values[1];
		this.angle = values[2];
		for (int idx = 0; idx < 120; ++idx) {
			GeometryUtil.centerSprite(this.frames[idx], this.posX, this.posY);
			this.frames[idx].setRotation(this.angle + 180.0f);
		}
		placeProp();
	}

	public int getTick() {
		return this.tick;
	}

	/**
	 * For example, tick 3 gives 48.
	 */
	public int getTickPixels() {
		return this.tick * 16;
	}

	public int getType() {
		return this.type;
	}

	public float getAngle() {
		return this.angle;
	}

	/**
	 * The comparisons are strict, so a ball exactly on an edge counts as inside.
	 */
	public boolean isOutOfBounds() {
		return this.posX > this.boundsWidth || this.posX < 0.0f || this.posY < 0.0f || this.posY > this.boundsHeight;
	}

	/**
	 * At most one step per call. For example, a delta of 0.05 advances once and carries about
	 * 0.0318 into the next call, which advances again. frame wraps from 119 to 0 while tick keeps
	 * growing.
	 */
	public boolean advanceTick(float delta) {
		boolean advanced = false;
		this.tickTime += delta;
		if (this.tickTime >= 0.018181818f) {
			++this.frame;
			++this.tick;
			if (this.frame >= 120) {
				this.frame = 0;
			}
			this.tickTime -= 0.018181818f;
			advanced = true;
		}
		return advanced;
	}

	/**
	 * The prop timer runs down only here. On expiry the prop reverts to NoProp, and the plain ball
	 * is drawn in the same call.
	 */
	public void drawBubble(SpriteBatch renderer, float delta) {
		if (this.durationLeft >= 0.0f) {
			this.durationLeft -= delta;
			if (this.durationLeft <= 0.0f) {
				this.prop = BubbleKind.NoProp;
			}
		}
		switch (this.prop) {
		case ArrowProp:
			this.frames[120].draw(renderer);
			return;
		case AimProp:
			this.frames[121].draw(renderer);
			return;
		case BombProp:
			this.frames[128].draw(renderer);
			return;
		case ClearAllColorProp:
			this.frames[126].draw(renderer);
			return;
		case SlowProp:
			this.frames[124].draw(renderer);
			return;
		case BackProp:
			this.frames[125].draw(renderer);
			return;
		case LightBombProp:
			this.frames[123].draw(renderer);
			return;
		case PauseProp:
			this.frames[122].draw(renderer);
			return;
		default:
			// A negative tick draws nothing.
			if (this.tick >= 0) {
				// With an overlay, the pulse scale is never applied.
				if (Bubble.useOverlay && this.overlaySprite != null) {
					this.overlaySprite.setPosition(this.frames[this.frame].getX(), this.frames[this.frame].getY());
					this.overlaySprite.draw(renderer);
				} else {
					if (this.pulsing) {
						// Growing 4 per second takes a pulse from 0 to full size in 0.25 s.
						this.pulseScale += delta * 4.0f;
						if (this.pulseScale >= 1.0f) {
							this.pulseScale = 1.0f;
							this.pulsing = false;
						}
						this.frames[this.frame].setScale(this.pulseScale);
					} else {
						if (this.frames[this.frame].getScaleX() != 1.0f) {
							this.frames[this.frame].setScale(1.0f);
						}
					}
					this.frames[this.frame].draw(renderer);
				}
			}
			return;
		}
	}

	public void startPulse() {
		this.pulsing = true;
		this.pulseScale = 0.0f;
	}

	/**
	 * The halo is drawn at 42 by 42, offset by (-5, -4) from the center.
	 */
	public void drawHalo(SpriteBatch renderer) {
		GeometryUtil.centerSprite(this.frames[129], this.posX - 5.0f, this.posY - 4.0f);
		this.frames[129].setSize(42.0f, 42.0f);
		this.frames[129].draw(renderer);
	}

	/**
	 * Only the default branch reaches drawBubble, so UniversalProp, HideBall, ArrowBall, BombBall
	 * and LightBall durations do not count down while drawn here.
	 */
	public void draw(SpriteBatch renderer, float delta) {
		switch (this.prop) {
		case UniversalProp:
			this.animTime += delta;
			// The spin adds 4 degrees per call, whatever delta is.
			this.animAngle += 4.0f;
			Sprite fx = (Sprite) this.animation.getKeyFrame(this.animTime, true);
			fx.setRotation(this.animAngle);
			GeometryUtil.centerSprite(fx, this.posX, this.posY);
			fx.draw(renderer);
			return;
		case HideBall:
			return;
		case ArrowBall:
			this.animTime += delta;
			Sprite arrowFx = (Sprite) this.animation.getKeyFrame(this.animTime, true);
			// The pivot sits at the arrow's bottom center, and the -8 offset puts that pivot on
			// the ball center.
			arrowFx.setOrigin(8.0f, 0.0f);
			arrowFx.setPosition(this.posX - 8.0f, this.posY);
			arrowFx.setRotation(this.angle);
			arrowFx.draw(renderer);
			return;
		case BombBall:
			this.animTime += delta;
			Sprite bombFx = (Sprite) this.animation.getKeyFrame(this.animTime, true);
			GeometryUtil.centerSprite(bombFx, this.posX, this.posY);
			bombFx.setRotation(this.angle - 30.0f - 45.0f);
			bombFx.draw(renderer);
			return;
		case LightBall:
			this.animTime += delta;
			Sprite lightFx = (Sprite) this.animation.getKeyFrame(this.animTime, true);
			GeometryUtil.centerSprite(lightFx, this.posX, this.posY);
			lightFx.draw(renderer);
			return;
		default:
			this.drawBubble(renderer, delta);
			return;
		}
	}

	/**
	 * 11664 is 108 squared, so centers within 108 units collide. The other ball needs a tick above
	 * 0, and this ball needs a tick of 0 or more.
	 */
	public boolean collidesWith(Bubble other) {
		boolean collided = false;
		if (other.getTick() > 0) {
			float dx = this.posX - other.posX;
			float dy = this.posY - other.posY;
			if (Math.abs(dx * dx + dy * dy) <= 11664.0f && this.isActive()) {
				collided = true;
			}
		}
		return collided;
	}

	/**
	 * The point lies offset units along angle - 90 degrees, the same facing that type 6 sprites
	 * use in moveTo.
	 */
	private void predictTip(float offset) {
		this.tipX = this.posX + MathUtils.cosDeg(this.angle - 90.0f) * offset;
		this.tipY = this.posY + MathUtils.sinDeg(this.angle - 90.0f) * offset;
	}

	/**
	 * Arrow and bomb balls test a tip 10 units ahead within 18 units (324 is 18 squared). Others
	 * test their centers within 36 units (1296), so centers 30 apart give 900 and a hit.
	 */
	public boolean hitsBubble(Bubble other) {
		boolean hit = false;
		if (other.getTick() > 0) {
			if (this.prop == BubbleKind.ArrowBall || this.prop == BubbleKind.BombBall) {
				this.predictTip(10.0f);
				float dx = this.tipX - other.posX;
				float dy = this.tipY - other.posY;
				if (Math.abs(dx * dx + dy * dy) <= 324.0f) {
					hit = true;
				}
			} else {
				float dx = this.posX - other.posX;
				float dy = this.posY - other.posY;
				if (Math.abs(dx * dx + dy * dy) <= 1296.0f) {
					hit = true;
				}
			}
		}
		return hit;
	}

	public boolean isBombProp() {
		return this.prop == BubbleKind.BombProp;
	}

	public boolean isClearAllProp() {
		return this.prop == BubbleKind.ClearAllColorProp;
	}

	public boolean isArrowBall() {
		return this.prop == BubbleKind.ArrowBall;
	}

	public boolean isBombBall() {
		return this.prop == BubbleKind.BombBall;
	}

	public boolean isLightBall() {
		return this.prop == BubbleKind.LightBall;
	}

	public boolean isHideBall() {
		return this.prop == BubbleKind.HideBall;
	}

	public boolean isUniversalProp() {
		return this.prop == BubbleKind.UniversalProp;
	}

	public boolean isStoneProp() {
		return this.prop == BubbleKind.StoneProp;
	}

	public float distanceSquared(Bubble other) {
		float dx = this.posX - other.posX;
		float dy = this.posY - other.posY;
		return dx * dx + dy * dy;
	}

	/**
	 * Compares tick gaps with diameter, not pixel distance.
	 */
	public boolean isNearRow(Bubble other) {
		return Math.abs(this.tick - other.getTick()) <= diameter;
	}

	public float distanceSquaredTo(float[] point) {
		float dx = this.posX - point[0];
		float dy = this.posY - point[1];
		return dx * dx + dy * dy;
	}

	public void addTick(int amount) {
		this.tick += amount;
	}

	/**
	 * A negative result snaps to 119 whatever its size. For example, frame 2 with amount -5 gives
	 * 119, and frame 118 with amount 5 gives 123 % 120 = 3.
	 */
	public void shiftFrame(int amount) {
		this.tick += amount;
		if (amount < 0) {
			this.frame += amount;
			if (this.frame < 0) {
				this.frame = 119;
			}
		} else {
			this.frame += amount;
		}
		this.frame %= 120;
	}

	/**
	 * A null other gives false. The tolerance is two ticks wider than isNearRow's.
	 */
	public boolean isNeighbor(Bubble other) {
		return other != null && Math.abs(other.getTick() - this.tick) <= diameter + 2.0f;
	}

	/**
	 * As with advanceTick, at most one step is taken per call and the remainder carries over.
	 */
	public boolean tickStep(float delta) {
		boolean stepped = false;
		this.tickTime += delta;
		if (this.tickTime >= this.step) {
			this.tickTime -= this.step;
			stepped = true;
		}
		return stepped;
	}

	/**
	 * Adds value once per slowStep. A negative value, such as shift after resetAfterPop, counts
	 * distanceLeft down toward isDead.
	 */
	public boolean addDistance(float delta, int value) {
		boolean added = false;
		this.distanceTime += delta;
		if (this.distanceTime >= slowStep) {
			this.distanceLeft += value;
			this.distanceTime -= slowStep;
			added = true;
		}
		return added;
	}

	/**
	 * A distance left of 30 or more gives -10, 15 to 30 gives -6, and 5 to 15 gives -4. Anything
	 * lower, negatives included, gives -1. For example, a distance left of 20 gives -6.
	 */
	public int getPullStep() {
		int pullStep = -1;
		if (this.distanceLeft >= 30.0f) {
			pullStep = -10;
		} else if (this.distanceLeft >= 15.0f) {
			pullStep = -6;
		} else if (this.distanceLeft >= 5.0f) {
			pullStep = -4;
		} else if (this.distanceLeft >= 0.0f) {
			pullStep = -1;
		}
		return pullStep;
	}

	public int getShift() {
		return this.shift;
	}

	public float getX() {
		return this.posX;
	}

	public float getY() {
		return this.posY;
	}

	public float getCenterX() {
		return this.posX;
	}

	public float getCenterY() {
		return this.posY;
	}

	/**
	 * If shift is passed to addDistance, 108 falls by 12 per step and reaches 0 (isDead) after
	 * 9 steps, 0.225 s at slowStep.
	 */
	public void resetAfterPop() {
		this.step = slowStep;
		this.shift = -12;
		this.distanceLeft = 108.0f;
		this.distanceTime = 0.0f;
	}

	public void setX(float value) {
		this.posX = value;
	}

	public void setY(float value) {
		this.posY = value;
	}

	public void setTick(int value) {
		this.tick = value;
		this.frame %= 120;
	}

	public boolean isDead() {
		return this.distanceLeft <= 0.0f;
	}

	/**
	 * The zone sets both the per-step shift and the step interval.
	 */
	public void applyState(Zone zone) {
		this.shift = zone.getShift();
		this.step = zone.getInterval();
	}

	/**
	 * lockedTick stores the tick at the moment of locking.
	 */
	public void lock() {
		this.locked = true;
		this.lockedTick = this.tick;
	}

	public void unlock() {
		this.locked = false;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public BallTrack getOwner() {
		return this.owner;
	}

	public boolean isNotNear(Bubble other) {
		return !this.isNeighbor(other);
	}

	public void saveStart() {
		this.savedX = this.posX;
		this.savedY = this.posY;
	}

	public float getSavedX() {
		return this.savedX;
	}

	public float getSavedY() {
		return this.savedY;
	}

	public void complete() {
		this.finished = true;
	}

	public boolean isDone() {
		return this.finished;
	}

	/**
	 * A tick of 0 counts as outside, as does any tick beyond row.
	 */
	public boolean isOutsideRow(int row) {
		return this.tick <= 0 || this.tick > row;
	}

	public boolean isActive() {
		return this.tick >= 0;
	}

	/**
	 * The tick gap minus diameter, truncated toward zero.
	 */
	public int rowDistance(Bubble other) {
		return (int) (this.tick - other.getTick() - diameter);
	}

	public void finish() {
		this.finished = true;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public boolean isMarked() {
		return this.marked;
	}
}
