package com.game.bubble;

import aurelienribon.tweenengine.TweenCallback;

import com.game.state.BallTrack;

public class BubbleTweenCallback implements TweenCallback {
	@Override
	public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
		// Only type 8 is handled. Unlocking first lets updateFrom move the bubble again.
		if (type == 8) {
			Bubble bubble = (Bubble) ((aurelienribon.tweenengine.Tween) source).getTarget();
			BallTrack run = (BallTrack) source.getUserData();
			bubble.unlock();
			run.repositionNext(bubble);
			run.launchBall(bubble, 0, true);
			run.enableInput();
		}
	}

}
