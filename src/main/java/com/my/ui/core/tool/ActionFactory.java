package com.my.ui.core.tool;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.w;

public class ActionFactory {
	/**
	 * The pool is static, so a single pool is shared by every caller.
	 */
	static final w<g> actionPool = new w<g>() {
		@Override
		protected g b() {
			return a_2.a();
		}
	};

	public static com.badlogic.gdx.f.a.a_2 createBounceAction(b_2 target) {
		com.badlogic.gdx.f.a.a_2 action = a_2.a(a_2.a(-1, a_2.a(
				a_2.b(1.2F, 1.2F, 0.8F),
				a_2.b(0.95F, 0.95F,	1.2F), a_2.a(0.11F))));
		return action;
	}
}
