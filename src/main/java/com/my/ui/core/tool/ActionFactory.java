/*
 * Builds scene2d actions: a pool whose new objects are remove-actor actions, and an endless pulse
 * that scales the actor it runs on to 1.2 over 0.8 s, back to 0.95 over 1.2 s, then waits 0.11 s.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

public class ActionFactory {
	static final Pool<RemoveActorAction> actionPool = new Pool<RemoveActorAction>() {
		@Override
		protected RemoveActorAction newObject() {
			return Actions.removeActor();
		}
	};

	public static com.badlogic.gdx.scenes.scene2d.Action createBounceAction(Actor target) {
		return Actions.forever(Actions.repeat(-1, Actions.sequence(
				Actions.scaleTo(1.2F, 1.2F, 0.8F),
				Actions.scaleTo(0.95F, 0.95F,	1.2F), Actions.delay(0.11F))));
	}
}
