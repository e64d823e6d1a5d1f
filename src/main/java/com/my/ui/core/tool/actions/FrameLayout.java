package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.math.Rectangle;

public class FrameLayout extends Table {
	private Image headerCell;
	private Image bodyCell;
	private Image leftCell;
	private Image rightCell;

	private Rectangle margin = new Rectangle();
	public FrameLayout() {

	}

	/**
	 * Each setter runs layout() at once, and layout() dereferences the cells. The cells only exist
	 * after setBackground has run, so setters must not be called before it.
	 */
	public void setLeftMargin(float padLeft) {
		margin.setX(padLeft);
		layout();
	}

	public void setRightMargin(float padRight) {
		margin.setY(padRight);
		layout();
	}
	public void setTopMargin(float padTop) {
		margin.setWidth(padTop);
		layout();
	}
	public void setBottomMargin(float padBottom) {
		margin.setHeight(padBottom);
		layout();
	}

	@Override
	public void setBackground(Drawable changedActor) {
		// All four cells wrap the same actor. They are passed to addActor in header, body, left,
		// right order.
		headerCell = new Image(changedActor);
		bodyCell = new Image(changedActor);
		leftCell = new Image(changedActor);
		rightCell = new Image(changedActor);
		headerCell.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		bodyCell.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		leftCell.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		rightCell.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

		addActor(headerCell);
		addActor(bodyCell);
		addActor(leftCell);
		addActor(rightCell);
	}

	public void layout() {
		//top
		headerCell.setY(margin.y + margin.height);
		headerCell.setHeight(getHeight() - headerCell.getY());
		headerCell.setWidth(getWidth());
		//body
		bodyCell.setHeight(margin.y);
		bodyCell.setWidth(getWidth());

		//left
		leftCell.setWidth(margin.x);
		leftCell.setHeight(margin.height);
		leftCell.setY(margin.y);
		//right
		rightCell.setY(margin.y);
		rightCell.setHeight(margin.height);
		rightCell.setWidth(getWidth() - rightCell.getY());
		rightCell.setX(margin.x + margin.width);
	}

}
