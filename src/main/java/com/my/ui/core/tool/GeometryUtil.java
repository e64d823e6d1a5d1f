package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public class GeometryUtil {

	/**
	 * Places the sprite so that (x, y) is its centre. Example: width 40 at x 100 gives a left edge
	 * of 80.
	 */
	public static void centerSprite(Sprite sprite, float x, float y) {
		sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
	}

	public static void centerSpriteAt(Sprite sprite, float[] position) {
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
	public static boolean segmentsIntersect(Vector2 p0, Vector2 p1, Vector2 p2, Vector2 p3) {
		// When p0.x equals p1.x, a point exactly on the line counts as a crossing. In the sloped
		// case below, a zero product returns false.
		if (p0.x == p1.x) {
			if ((p2.x > p0.x) && (p3.x > p0.x))
				return false;
			if ((p2.x < p0.x) && (p3.x < p0.x)) {
				return false;
			}
			return true;
		}
		if (p0.x != p1.x) {
			double slope = (p0.y - p1.y) / (p0.x - p1.x);
			double side2 = p2.y - p2.x * slope + p0.x * slope - p0.y;
			double side3 = p3.y - p3.x * slope + p0.x * slope - p0.y;
			if (side2 * side3 >= 0.0)
				return false;
		}
		if (p0.x != p1.x) {
			double slope = (p0.y - p1.y) / (p0.x - p1.x);
			double side2 = p2.y - p2.x * slope + p0.x * slope - p0.y;
			double side3 = p3.y - p3.x * slope + p0.x * slope - p0.y;
			if (side3 * side2 < 0.0)
				return true;
		}
		return false;
	}
}
