/*
 * Fires random timed events. update gathers clamped frame time and, once the timer passes the
 * interval, takes the next number from a pre-filled table and dispatches the first entry whose
 * range holds it. dispatchHappen maps that entry's name to one HappenHandler method. setHandler
 * must run before the first update, since it stores the listener dispatchHappen calls and fills
 * the table update reads. Draws that hit no range, and names with no branch, fire nothing.
 */
package com.game.happen;

import com.game.bubble.Bubble;

import java.util.LinkedList;
import java.util.Random;

public class HappenScheduler {

	/**
	 * A band of draws: a value in [start, end + offset) selects this entry, so with draws from 0
	 * to 999 each 18-wide band takes 18 of 1000 values.
	 */
	static class HappenEntry {
		final int start;
		int end;
		int offset;
		String happenName;
		int width;
		int height;

		public HappenEntry(int start, int end, int offset, String name, int width, int height) {
			this.start = start;
			this.end = end;
			this.offset = offset;
			happenName = name;
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * Gap between draws in update's delta units; the threshold is this minus entries[0].offset /
	 * 10, which is 5 while that offset is 0.
	 */
	private static float interval = 5;
	private static HappenEntry entries[] = { new HappenEntry(-200, -200 + 8, 0, null, 30, 26), new HappenEntry(-100, -100 + 8, 0, null, 30, 26),
			new HappenEntry(0, 18, 0, "slowHappen", 30, 26), new HappenEntry(100, 118, 0, "pauseHappen", 30, 26),
			new HappenEntry(200, 218, 0, "backHappen", 30, 26), new HappenEntry(300, 318, 0, "universalHappen", 30, 26),
			new HappenEntry(400, 418, 0, "arrowHappen", 30, 26), new HappenEntry(500, 518, 0, "bombHappen", 30, 26),
			new HappenEntry(600, 618, 0, "lightbombHappen", 30, 26), new HappenEntry(700, 718, 0, "lightBallHappen", 30, 26),
			new HappenEntry(800, 818, 0, "aimHappen", 30, 26), new HappenEntry(900, 918, 0, "coinHappen", 30, 26) };

	HappenHandler listener;
	/**
	 * Starting at -2 means the first draw needs just over 7 units of clamped time instead of 5.
	 */
	private float timer = -2;

	private int[] randomTable = new int[200];
	/**
	 * Starts at 20 and wraps to 0 on reaching 100, so draws cycle through table positions 0 to 99.
	 */
	private int index = 20;
	private Random random = new Random();

	public void setHandler(HappenHandler happenListener) {
		listener = happenListener;
		for (int i = 0; i < 200; i++)
			randomTable[i] = random.nextInt(1000);
	}

	public void dispatchHappen(String happenName, int height, int width) {
		if (happenName != null) {
			if (happenName.equals("slowHappen"))
				listener.onSlow(height, width);
			else if (happenName.equals("pauseHappen"))
				listener.onPause(height, width);
			else if (happenName.equals("backHappen"))
				listener.onBack(height, width);
			else if (happenName.equals("universalHappen"))
				listener.onUniversal(height, width);
			else if (happenName.equals("arrowHappen"))
				listener.onArrow(height, width);
			else if (happenName.equals("bombHappen"))
				listener.onBomb(height, width);
			else if (happenName.equals("lightbombHappen"))
				listener.onLightBomb(height, width);
			else if (happenName.equals("lightBallHappen"))
				listener.onLightBall(height, width);
			else if (happenName.equals("aimHappen"))
				listener.onAim(height, width);
		}
	}

	public void update(float delta) {
		float dt = delta;
		// A stalled frame adds at most 0.1 to the timer.
		if (dt > 0.1f)
			dt = 0.1f;
		timer += dt;
		if (timer > interval - entries[0].offset / 10.0f) {
			timer = 0;

			if (index >= 100)
				index = 0;

			int drawn = randomTable[index++];

			// fire the first happen whose range holds the drawn value
			for (int i = 2; i < entries.length; i++) {
				if (drawn >= entries[i].start && drawn < entries[i].end + entries[i].offset) {
					dispatchHappen(entries[i].happenName, entries[i].height, entries[i].width);
					break;
				}
			}
		}
	}

	public void onBubblesRemoved(LinkedList<Bubble> bubbles) {

	}
}
