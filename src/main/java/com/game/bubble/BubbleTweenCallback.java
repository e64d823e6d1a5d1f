package com.game.bubble;

import a.a.f;

import com.game.state.BallTrack;

public class BubbleTweenCallback implements f {
	@Override
	public void a(int type, a.a.a_2<?> source) {
		// Only type 8 is handled. Unlocking first lets updateFrom move the bubble again.
		if (type == 8) {
			Bubble bubble = (Bubble) ((a.a.d) source).p();
			BallTrack run = (BallTrack) source.h();
			bubble.unlock();
			run.repositionNext(bubble);
			run.launchBall(bubble, 0, true);
			run.refreshScore();
		}
	}

}
