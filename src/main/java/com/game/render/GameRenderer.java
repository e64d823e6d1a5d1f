/*
 * Draws game feedback as pooled effects and keeps ScoreCounter's totals in step with what it
 * shows. The constructor builds five libGDX pools, prewarms four and binds each to an
 * EffectManager slot: blasts to the default instance, scores to slot 1, status sprites to 2, prop
 * icons to 4, bombs to 5. Each show method obtains an effect from one pool, positions it and adds
 * it to that pool's slot, often with a tween. Some show methods also add to the static totals, so
 * they change scoring, not just visuals.
 */
package com.game.render;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.game.bubble.Bubble;
import com.game.score.ScoreCounter;
import com.game.state.BallTrack.GameState;
import com.game.view.GameView;
import com.my.ui.core.tool.Alignment;
import com.my.ui.core.tool.AnimationActor;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.Effect;
import com.my.ui.core.tool.EffectManager;
import com.my.ui.core.tool.FinishListener;
import com.my.ui.core.tool.NumberLabel;
import com.my.ui.core.tool.StatusSprite;

import java.util.LinkedList;
import java.util.Random;

public class GameRenderer implements GameView {
	private Pool<Effect> bombPool;
	private Pool<Effect> scorePool;
	private Pool<Effect> comboPool;
	private Pool<Effect> blastPool;
	private Pool<Effect> propPool;
	Random random = new Random();
	private AssetCatalog assets;

	public GameRenderer(AssetCatalog mgr) {
		// Set before resetAll and before the getSlot calls below, which use indices up to 5.
		EffectManager.slotCount = 6;
		EffectManager.resetAll();
		blastPool = new Pool<Effect>() {
			@Override
			protected Effect newObject() {
				return create();
			}

			protected AnimationActor create() {
				return new AnimationActor(assets.getAnimation("BlastAnimation"));
			}
		};

		bombPool = new Pool<Effect>() {
			@Override
			protected Effect newObject() {
				return create();
			}

			protected AnimationActor create() {
				return new AnimationActor(assets.getAnimation("BombAnimation"));
			}
		};

		comboPool = new Pool<Effect>() {
			@Override
			protected Effect newObject() {
				return create();
			}

			protected StatusSprite create() {
				StatusSprite sprite = new StatusSprite(assets.getSpriteFont("Combo1"));
				sprite.setFirstIcon(assets.createSprite("effort", "comboani"));
				sprite.setSecondIcon(assets.createSprite("effort", "chainani"));
				sprite.setThirdIcon(assets.createSprite("effort", "gapani"));
				sprite.setWinIcon(assets.createSprite("effort", "slowani"));
				sprite.setDrawIcon(assets.createSprite("effort", "backani"));
				sprite.setLoseIcon(assets.createSprite("effort", "pauseani"));
				sprite.setTimeoutIcon(assets.createSprite("effort", "timeani"));
				return sprite;
			}
		};

		scorePool = new Pool<Effect>() {
			@Override
			protected Effect newObject() {
				return create();
			}

			protected NumberLabel create() {
				NumberLabel scoreFont = assets.getSpriteFont("FScore");
				scoreFont.rotateDigits(-90.0f);
				scoreFont.setIcon(assets.createSprite("effort", "add"), Alignment.V_SHOW);
				return scoreFont;
			}
		};

		propPool = new Pool<Effect>() {
			@Override
			protected Effect newObject() {
				return create();
			}

			protected PropActor create() {
				return new PropActor(assets.createSprite("effort", "back"), assets.createSprite("effort", "aim"), assets.createSprite("effort", "slow"),
						assets.createSprite("effort", "arrow"), assets.createSprite("effort", "clear"), assets.createSprite("effort", "light"), assets
								.createSprite("effort", "pause"), assets.createSprite("effort", "bomb"));
			}
		};
		// Assigned after the pools exist but before the first obtain; the factories read this
		// field when creating objects, so moving it below the prewarm loops would hand them null.
		assets = mgr;
		Array<Effect> array = new Array<Effect>();

		// Obtaining N objects and freeing them all leaves N ready instances: 20 blasts, 3 bombs, 5
		// status sprites, 5 prop icons; scorePool builds labels on first use.
		for (int i = 0; i < 20; ++i) {
			array.add(blastPool.obtain());
		}
		blastPool.freeAll(array);
		array.clear();

		for (int i = 0; i < 3; ++i) {
			array.add(bombPool.obtain());
		}
		bombPool.freeAll(array);
		array.clear();

		for (int i = 0; i < 5; ++i)
			array.add(comboPool.obtain());
		comboPool.freeAll(array);
		array.clear();

		for (int i = 0; i < 5; ++i)
			array.add(propPool.obtain());
		propPool.freeAll(array);
		array.clear();

		EffectManager.getInstance().setPool(blastPool);
		EffectManager.getSlot(5).setPool(bombPool);
		EffectManager.getSlot(1).setPool(scorePool);
		EffectManager.getSlot(2).setPool(comboPool);
		EffectManager.getSlot(4).setPool(propPool);
	}

	@Override
	public void showRemoval(LinkedList<Bubble> bubbles, int chainLevel, boolean lastChanceBurst, FinishListener listener) {
		// Scored before increaseCombo, so a level-0 removal uses the earlier combo: after reset, 3
		// bubbles with combo 2 score 10 * 3 + 2 * 10 = 50, then combo becomes 3.
		int score = ScoreCounter.addScore(bubbles.size(), chainLevel);
		ScoreCounter.recordMultiplier(chainLevel);
		if (chainLevel == 0 && !lastChanceBurst) {
			ScoreCounter.increaseCombo();
		}

		// bubbles must be non-empty, since get(0) on an empty LinkedList throws.
		Bubble middle = bubbles.get(bubbles.size() / 2);
		boolean allComplete = false;
		int combo = ScoreCounter.getCombo();
		StatusSprite sprite = (StatusSprite) comboPool.obtain();
		sprite.rotateDigits(-90.0f);
		sprite.setPosition(middle.getCenterX(), middle.getCenterY());
		sprite.setColor(middle.getColor());
		sprite.setValueAndFlag(score, false);
		sprite.setStarCount(chainLevel);
		sprite.setLimitCount(combo);

		// allComplete turns true if any bubble is done; the in-loop alignment follows the last
		// bubble, and the block after the loop forces V_SHOW when any was done.
		for (int i = 0; i < bubbles.size(); i++) {
			Bubble bubble = bubbles.get(i);
			if (bubble.isDone()) {
				allComplete = true;
				sprite.setAlign(Alignment.V_SHOW);
			} else
				sprite.setAlign(Alignment.V_SHOW_LEFT);

			// When the first bubble is a bomb prop, both its bomb and its blast receive the
			// listener before it is cleared.
			if (bubble.isBombProp()) {
				Effect bomb = bombPool.obtain();
				bomb.setPosition(bubble.getCenterX(), bubble.getCenterY());
				bomb.setListener(listener);
				EffectManager.getSlot(5).addEffect(bomb);
			}
			Effect blast = blastPool.obtain();
			blast.setPosition(bubble.getCenterX(), bubble.getCenterY());
			blast.setIndex(chainLevel);
			blast.setListener(listener);
			EffectManager.getInstance().addEffect(blast);
			blast.setColor(bubble.getColor());
			// only the first effect reports completion
			listener = null;
		}

		if (allComplete) {
			ScoreCounter.countBonus();
			sprite.showFinal(true);
			sprite.setAlign(Alignment.V_SHOW);
		}

		// The 2-second tween runs beside a nested 0.12 s then 0.2 s sequence; without a status the
		// sprite just moves 200 units right over 2 seconds.
		if (sprite.hasStatus()) {
			Timeline tl = Timeline.createParallel();
			tl.push(Tween.to(sprite, 1, 2).target(middle.getCenterX() + 200, middle.getCenterY()).ease(aurelienribon.tweenengine.equations.Linear.INOUT));
			tl.beginSequence();
			tl.push(Tween.to(sprite, 2, 0.12f).target(1.6f, 1.6f).ease(aurelienribon.tweenengine.equations.Cubic.IN));
			tl.push(Tween.to(sprite, 2, 0.2f).target(1.0f, 1.0f).ease(aurelienribon.tweenengine.equations.Linear.INOUT));
			tl.end();
			tl.setUserData(sprite);
			EffectManager.getSlot(2).addEffect(sprite).startSequence(tl);
		} else {
			EffectManager.getSlot(2).addEffect(sprite).tweenPosition(sprite, middle.getCenterX() + 200, middle.getCenterY(), 2.0f);
		}
		// Every removal also adds this fixed burst's 10, so the example above raises the total by
		// 60.
		showChainBurst(10, 100, 100);
	}

	@Override
	public void onComboChanged(int combo) {
		// A positive combo clears only hits; zero or less clears combo and hits.
		if (combo > 0)
			ScoreCounter.resetHits();
		else
			ScoreCounter.resetCombo();

	}

	@Override
	public void showScore(int score, float x, float y) {
		// The total grows at once, before the label finishes sliding 100 units right over 1.6
		// seconds.
		ScoreCounter.addBonus(score);
		NumberLabel label = (NumberLabel) scorePool.obtain();
		label.setPosition(x, y);
		label.setValueAndFlag(score, false);
		EffectManager.getSlot(1).addEffect(label).tweenPosition(label, x + 100.0f, y, 1.6f);
	}

	/**
	 * Adds score to the total and shows it; the sprite starts at scale 0 and its sequence of two
	 * 0.6-second parallel groups lasts 1.2 seconds.
	 */
	public void showChainBurst(int score, float x, float y) {
		StatusSprite sprite = (StatusSprite) comboPool.obtain();
		sprite.setPosition(x, y);
		sprite.setValueAndFlag(score, false);
		sprite.rotateDigits(-90.0f);
		ScoreCounter.addBonus(score);
		sprite.setScale(0);
		Timeline tl = Timeline.createSequence();
		tl.beginParallel();
		tl.push(Tween.to(sprite, 3, 0.6f).target(1.0f));
		tl.push(Tween.to(sprite, 2, 0.6f).target(0.6f));
		tl.end();

		tl.beginParallel();
		tl.push(Tween.to(sprite, 2, 0.6f).target(0.3f));
		tl.push(Tween.to(sprite, 3, 0.6f).target(0.0f));
		tl.end();
		tl.setUserData(sprite);
		EffectManager.getSlot(2).addEffect(sprite).startSequence(tl);

	}

	public void reset() {
		// Drops idle objects, prewarmed ones included, so later obtains build fresh effects.
		blastPool.clear();
		bombPool.clear();
		comboPool.clear();
		scorePool.clear();
		propPool.clear();
	}

	@Override
	public void onPropUsed(Bubble prop) {
		PropActor actor = (PropActor) propPool.obtain();
		actor.setProp(prop);
		EffectManager.getSlot(4).addEffect(actor);
	}

	public void showTimeUp(GameState state, FinishListener listener) {
		StatusSprite sprite = (StatusSprite) comboPool.obtain();
		// Only TimeUpState shows anything: the sprite slides from (100, 400) to (300, 400) over 2
		// seconds carrying the listener.
		if (state == GameState.TimeUpState) {
			sprite.setPosition(100, 400);
			sprite.playTimeout();
			sprite.setListener(listener);
			EffectManager.getSlot(2).addEffect(sprite).tweenPosition(sprite, 300, 400, 2.0f);
		}
	}

	@Override
	public void showState(GameState state, Bubble bubble) {
		// Without a bubble the banner uses the fixed point (240, 400) and Color.RED.
		if (bubble != null)
			showStateAt(state, bubble.getCenterX(), bubble.getCenterY(), bubble.getColor());
		else
			showStateAt(state, 240, 400, Color.RED);
	}

	private void showStateAt(GameState state, float x, float y, Color color) {
		StatusSprite sprite = (StatusSprite) comboPool.obtain();
		// Starts at y - 20 and ends at (x + 100, y) after 3.5 seconds; other states are added
		// without a play call.
		sprite.setPosition(x, y - 20);
		sprite.setColor(color);
		if (state == GameState.SlowState) {
			sprite.playWin();
		} else if (state == GameState.BackState) {
			sprite.playDraw();
		} else if (state == GameState.PauseState) {
			sprite.playLose();
		}
		EffectManager.getSlot(2).addEffect(sprite).tweenPosition(sprite, x + 100.0f, y, 3.5f);
	}

	@Override
	public void showBomb(float centerX, float centerY) {
		AnimationActor bomb = (AnimationActor) bombPool.obtain();
		bomb.setPosition(centerX, centerY);
		bomb.setScale(1.0f);
		EffectManager.getSlot(5).addEffect(bomb);
	}
}
