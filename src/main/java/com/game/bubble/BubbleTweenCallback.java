package com.game.bubble;

import aurelienribon.tweenengine.TweenCallback;

import com.game.state.BallTrack;

public class BubbleTweenCallback implements TweenCallback {
	@Override
	public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
		// Only COMPLETE is handled. Unlocking first lets updateFrom move the bubble again.
		if (type == TweenCallback.COMPLETE) {
			Bubble bubble = (Bubble) ((aurelienribon.tweenengine.Tween) source).getTarget();
			BallTrack track = (BallTrack) source.getUserData();
			bubble.unlock();
			track.repositionNext(bubble);
			track.launchBall(bubble, 0, true);
			track.enableInput();
		}
	}

}
