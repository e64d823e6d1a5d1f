package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.math.Rectangle;

public class FrameLayout extends Table {
	private Image topCell;
	private Image bottomCell;
	private Image leftCell;
	private Image rightCell;

	private Rectangle hole = new Rectangle();
	public FrameLayout() {

	}

	/**
	 * Each setter runs layout() at once, and layout() dereferences the cells. The cells only exist
	 * after setBackground has run, so setters must not be called before it.
	 */
	public void setHoleX(float x) {
		hole.setX(x);
		layout();
	}

	public void setHoleY(float y) {
		hole.setY(y);
		layout();
	}
	public void setHoleWidth(float width) {
		hole.setWidth(width);
		layout();
	}
	public void setHoleHeight(float height) {
		hole.setHeight(height);
		layout();
	}

	@Override
	public void setBackground(Drawable background) {
		// All four cells wrap the same drawable. They are passed to addActor in top, bottom, left,
		// right order.
		topCell = new Image(background);
		bottomCell = new Image(background);
		leftCell = new Image(background);
		rightCell = new Image(background);
		topCell.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		bottomCell.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		leftCell.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		rightCell.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

		addActor(topCell);
		addActor(bottomCell);
		addActor(leftCell);
		addActor(rightCell);
	}

	public void layout() {
		//top
		topCell.setY(hole.y + hole.height);
		topCell.setHeight(getHeight() - topCell.getY());
		topCell.setWidth(getWidth());
		//bottom
		bottomCell.setHeight(hole.y);
		bottomCell.setWidth(getWidth());

		//left
		leftCell.setWidth(hole.x);
		leftCell.setHeight(hole.height);
		leftCell.setY(hole.y);
		//right
		rightCell.setY(hole.y);
		rightCell.setHeight(hole.height);
		rightCell.setWidth(getWidth() - rightCell.getY());
		rightCell.setX(hole.x + hole.width);
	}

}
