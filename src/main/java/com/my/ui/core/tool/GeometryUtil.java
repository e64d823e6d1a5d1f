package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.n;

public class GeometryUtil {

	/**
	 * Places the sprite so that (x, y) is its centre. Example: width 40 at x 100 gives a left edge
	 * of 80.
	 */
	public static void centerSprite(k sprite, float x, float y) {
		sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
	}

	public static void centerSpriteAt(k sprite, float[] position) {
		sprite.setPosition(position[0] - sprite.getWidth() / 2, position[1] - sprite.getHeight() / 2);
	}

	/**
	 * Throws on null, or on text that does not parse as a number.
	 */
	public static float toFloat(Object value) {
		return Float.parseFloat(value.toString());
	}

	public static int toInt(Object value) {
		return Integer.parseInt(value.toString());
	}

	// Checks whether p2 and p3 lie on opposite sides of the line through p0 and p1.
	public static boolean segmentsIntersect(n p0, n p1, n p2, n p3) {
		// When p0.d equals p1.d, a point exactly on the line counts as a crossing. In the sloped
		// case below, a zero product returns false.
		if (p0.d == p1.d) {
			if ((p2.d > p0.d) && (p3.d > p0.d))
				return false;
			if ((p2.d < p0.d) && (p3.d < p0.d)) {
				return false;
			}
			return true;
		}
		if (p0.d != p1.d) {
			double slope = (p0.e - p1.e) / (p0.d - p1.d);
			double side2 = p2.e - p2.d * slope + p0.d * slope - p0.e;
			double side3 = p3.e - p3.d * slope + p0.d * slope - p0.e;
			if (side2 * side3 >= 0.0)
				return false;
		}
		if (p0.d != p1.d) {
			double slope = (p0.e - p1.e) / (p0.d - p1.d);
			double side2 = p2.e - p2.d * slope + p0.d * slope - p0.e;
			double side3 = p3.e - p3.d * slope + p0.d * slope - p0.e;
			if (side3 * side2 < 0.0)
				return true;
		}
		return false;
	}
}
