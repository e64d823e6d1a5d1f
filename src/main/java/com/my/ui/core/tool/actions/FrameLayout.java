package com.my.ui.core.tool.actions;

import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.c.e;
import com.badlogic.gdx.math.l;

public class FrameLayout extends j {
	private d headerCell;
	private d bodyCell;
	private d leftCell;
	private d rightCell;

	private l margin = new l();
	public FrameLayout() {

	}

	/**
	 * Each setter runs layout() at once, and layout() dereferences the cells. The cells only exist
	 * after a(e) has run, so setters must not be called before it.
	 */
	public void setLeftMargin(float padLeft) {
		margin.a(padLeft);
		layout();
	}

	public void setRightMargin(float padRight) {
		margin.b(padRight);
		layout();
	}
	public void setTopMargin(float padTop) {
		margin.c(padTop);
		layout();
	}
	public void setBottomMargin(float padBottom) {
		margin.d(padBottom);
		layout();
	}

	@Override
	public void a(e changedActor) {
		// All four cells wrap the same actor. They are passed to b(...) in header, body, left,
		// right order.
		headerCell = new d(changedActor);
		bodyCell = new d(changedActor);
		leftCell = new d(changedActor);
		rightCell = new d(changedActor);
		headerCell.a(com.badlogic.gdx.f.a.i.enabled);
		bodyCell.a(com.badlogic.gdx.f.a.i.enabled);
		leftCell.a(com.badlogic.gdx.f.a.i.enabled);
		rightCell.a(com.badlogic.gdx.f.a.i.enabled);

		b(headerCell);
		b(bodyCell);
		b(leftCell);
		b(rightCell);
	}

	public void layout() {
		//top
		headerCell.c(margin.d + margin.f);
		headerCell.e(l() - headerCell.j());
		headerCell.d(k());
		//body
		bodyCell.e(margin.d);
		bodyCell.d(k());

		//left
		leftCell.d(margin.c);
		leftCell.e(margin.f);
		leftCell.c(margin.d);
		//right
		rightCell.c(margin.d);
		rightCell.e(margin.f);
		rightCell.d(k() - rightCell.j());
		rightCell.b(margin.c + margin.e);
	}

}
