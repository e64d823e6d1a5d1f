/*
 * Holds one layout sprite's data beside its drawing state, and draws it with batch blending turned
 * off around this sprite alone when enableBlend is false. A button is a pair of sprites:
 * changeState and defaultState only flip the click sprite's hidden flag, and draw then draws the
 * click sprite after its owner, so it lies on top.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * One sprite of a SpriteLayer layout line. A sprite with a font draws its name as text; a sprite
 * with a click sprite is a button, whose click sprite shows while it is pressed or checked.
 */
public class UiSprite extends Sprite {
	private int group;
	private String name;
	private String source;
	private String onName;
	private String offName;
	private BitmapFont font;
	/**
	 * When false, draw turns blending off for this sprite only and back on after it, so later
	 * sprites in the same batch still blend.
	 */
	private boolean enableBlend = true;
	private boolean checked = false;
	private boolean hidden = false;
	private float animationX, animationY;
	private float shouldX, shouldY;
	public boolean debug = false;
	public UiSprite clickSprite;

	public UiSprite() {
		super();
	}

	public UiSprite(Sprite sprite) {
		super(sprite);
	}

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public boolean equalGroup(int group) {
		return this.group == group;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getOnName() {
		return onName;
	}

	public void setOnName(String onName) {
		this.onName = onName;
	}

	public String getOffName() {
		return offName;
	}

	public void setOffName(String offName) {
		this.offName = offName;
	}

	public void setFont(BitmapFont font) {
		this.font = font;
	}

	public boolean isShowText() {
		return font != null;
	}

	public boolean isBlend() {
		return enableBlend;
	}

	public void setEnableBlend(boolean enableBlend) {
		this.enableBlend = enableBlend;
	}

	/**
	 * Only stores the flag; the click sprite shows or hides by it at the next defaultState call.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public float getAnimationX() {
		return animationX;
	}

	public void setAnimationX(float animationX) {
		this.animationX = animationX;
	}

	public float getAnimationY() {
		return animationY;
	}

	public void setAnimationY(float animationY) {
		this.animationY = animationY;
	}

	public void setShouldPos(float x, float y) {
		this.shouldX = x;
		this.shouldY = y;
	}

	public void setHide() {
		hidden = true;
	}

	public void setClickSprite(UiSprite clickSprite) {
		this.clickSprite = clickSprite;
		// Running defaultState here makes a new click sprite start hidden unless this sprite is
		// already checked.
		defaultState();
	}

	public boolean isButton() {
		return clickSprite != null;
	}

	public void showDebug() {
		debug = true;
	}

	public void hideDebug() {
		debug = false;
	}

	/**
	 * The bounding rectangle follows position, size, scale and rotation; a sprite hidden by
	 * setHide never hits, whatever its click sprite shows.
	 */
	public boolean hit(float x, float y) {
		return !hidden && getBoundingRectangle().contains(x, y);
	}

	/**
	 * Pressed: the click sprite shows.
	 */
	public void changeState() {
		if (clickSprite != null)
			clickSprite.hidden = false;
	}

	/**
	 * Released: the click sprite shows only while checked.
	 */
	public void defaultState() {
		if (clickSprite != null)
			clickSprite.hidden = !checked;
	}

	@Override
	public void draw(Batch batch) {
		if (!hidden) {
			if (!enableBlend)
				batch.disableBlending();
			if (font != null) {
				font.draw(batch, name, getX(), getY());
			} else {
				super.draw(batch);
			}
			if (!enableBlend)
				batch.enableBlending();
		}
		// This is outside the hidden check: a hidden sprite still draws its click sprite, which
		// goes by its own hidden flag.
		if (clickSprite != null)
			clickSprite.draw(batch);
	}
}
