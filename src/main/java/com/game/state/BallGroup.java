/*
 * Holds the shared game state and the ball tracks it governs. Timed states (slow, fast, pause,
 * back, game-back) get a countdown in startState, and update returns them to NormalState when it
 * runs out. For the result states, startState first checks the tracks and can refuse the switch.
 */
package com.game.state;

import com.game.bubble.Bubble;
import com.game.state.BallTrack.GameState;

import java.util.ArrayList;

public class BallGroup {

	private GameState state = GameState.TitleState;
	/**
	 * A negative timer means no countdown is running. update only counts down positive values.
	 */
	private float stateTimer = -1;
	private ArrayList<BallTrack> tracks = new ArrayList<BallTrack>();

	public void add(BallTrack track) {
		tracks.add(track);
	}

	/**
	 * Each track is restarted before the list is emptied. The state returns to TitleState, but
	 * stateTimer is left as it was.
	 */
	public void clear() {
		for (BallTrack track : tracks) {
			track.restart();
		}
		tracks.clear();
		state = GameState.TitleState;
	}

	public ArrayList<BallTrack> getTracks() {
		return tracks;
	}

	/**
	 * Every state except Title, Over and Init counts as in game. So SuccessState is in game here,
	 * but isActive returns false for it.
	 */
	public boolean isInGame() {
		return !(state == GameState.TitleState || state == GameState.OverState
				|| state == GameState.InitState);
	}

	public GameState getState() {
		return state;
	}

	public boolean isActive() {
		return state == GameState.NormalState || state == GameState.BackState
				|| state == GameState.SlowState || state == GameState.GameBackState
				|| state == GameState.FastState || state == GameState.PauseState;
	}

	/**
	 * Expiry fires only once, as the timer crosses zero. After that it is at or below zero, and
	 * the check above skips it.
	 */
	public void update(float timePassed) {
		if (stateTimer > 0) {
			stateTimer -= timePassed;
			if (stateTimer <= 0) {
				resumeNormalState();
			}
		}
	}

	/**
	 * Only the five timed states are reset. Any other state, such as a result state, is kept.
	 */
	public void resumeNormalState() {
		if (state == GameState.BackState || state == GameState.FastState
				|| state == GameState.SlowState || state == GameState.GameBackState
				|| state == GameState.PauseState) {
			state = GameState.NormalState;
		}
	}

	public void setState(GameState state) {
		this.state = state;
	}

	public void startState(GameState newState) {
		// The timer starts at 0. Timed states overwrite it, and the result states decrement it to
		// -1, so no countdown runs. OverState keeps 0, which update also ignores.
		stateTimer = 0;
		if (newState == GameState.SlowState) {
			stateTimer = 6f;
		} else if (newState == GameState.FastState) {
			stateTimer = 5f;
		} else if (newState == GameState.PauseState) {
			stateTimer = 6f;
		} else if (newState == GameState.BackState) {
			stateTimer = 6f;
		} else if (newState == GameState.GameBackState ) {
			stateTimer = 15f;
		} else if (newState == GameState.SuccessState) {
			// Returns without switching unless every track is clear. The timer is already -1 at
			// that point. With no tracks, the switch always happens.
			stateTimer--;
			for (BallTrack track : tracks) {
				if (!track.isClear()) {
					return;
				}
			}
		} else if (newState == GameState.GameOverState) {
			// The switch is refused if any track is clear or over the line.
			stateTimer--;
			for (BallTrack track : tracks) {
				if (track.isClear() || track.isOverLine()) {
					return;
				}
			}
		} else if (newState == GameState.GamePassState) {
			// The switch is refused if any track has passed the line.
			stateTimer--;
			for (BallTrack track : tracks) {
				if (track.hasPassedLine()) {
					return;
				}
			}
		} else if(newState == GameState.OverState){
			for(BallTrack track : tracks){
				track.onPause();
			}
		} else {
			stateTimer = -1f;
		}
		state = newState;
	}

	public void onBubbleRemoved(Bubble b) {
		for (int i = 0; i < tracks.size(); i++) {
			tracks.get(i).removeMatching(b);
		}
	}
}
