package com.game.marble.frog.core.level;

import com.badlogic.gdx.Gdx;
import com.game.state.Engine;
import com.game.state.Rail;
import com.my.effort.aim.FrogShooter;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Reads a level file, data/level/level{n}.txt, made of lines of the form:
 * <pre>
 * frog x y           the frog's place
 * stars s2 s3        the scores that give two and three stars
 * rail               starts a rail; the lines after it, "x y marker", are its control points
 * </pre>
 * Points are given on the 480 by 800 screen.
 */
public class LevelLoader {
	private final int level;
	private final String levelPath;
	private float frogX = 240, frogY = 400;
	private int twoStars, threeStars;
	private final ArrayList<Vector<double[]>> railPoints = new ArrayList<Vector<double[]>>();

	public LevelLoader(int levelNum) {
		this.level = levelNum;
		this.levelPath = "data/level/level" + LevelTable.table[levelNum - 1][0] + ".txt";
		Vector<double[]> rail = null;
		for (String line : Gdx.files.internal(levelPath).readString().split("\n")) {
			String[] tokens = line.trim().split("\\s+");
			if (tokens[0].equals("frog")) {
				frogX = Float.parseFloat(tokens[1]);
				frogY = Float.parseFloat(tokens[2]);
			} else if (tokens[0].equals("stars")) {
				twoStars = Integer.parseInt(tokens[1]);
				threeStars = Integer.parseInt(tokens[2]);
			} else if (tokens[0].equals("rail")) {
				rail = new Vector<double[]>();
				railPoints.add(rail);
			} else if (rail != null && tokens.length == 3) {
				rail.add(new double[] { Double.parseDouble(tokens[0]), Double.parseDouble(tokens[1]),
						Double.parseDouble(tokens[2]) });
			}
		}
	}

	public int getLevel() {
		return level;
	}

	public String getLevelPath() {
		return levelPath;
	}

	public FrogShooter buildFrog() {
		FrogShooter frog = new FrogShooter();
		frog.setHome(unscaleX(frogX), unscaleY(frogY));
		return frog;
	}

	/**
	 * Each rail gets a copy of its control points, since Rail.resetPath clears the list it holds.
	 */
	public ArrayList<Rail> loadRails(int levelNum) {
		ArrayList<Rail> rails = new ArrayList<Rail>();
		for (Vector<double[]> points : railPoints) {
			Rail rail = new Rail(new Vector<double[]>(points));
			rails.add(rail);
		}
		return rails;
	}

	/**
	 * length is how many balls the rail holds. The chain starts with a third of them and brings
	 * the rail's worth in all, and ten more and five a level, which several rails share.
	 */
	public Engine buildEngine(int level, int railCount, int length, boolean isChallenge) {
		Engine engine = new Engine();
		engine.setTotal(length + (10 + 5 * level) / railCount);
		engine.setTarget(Math.min(engine.getTotal(), length / 3));
		return engine;
	}

	public int getRating(int score) {
		return score >= threeStars ? 3 : score >= twoStars ? 2 : 1;
	}

	/*
	 * Level points are world units of the ball camera, so a grid point and a screen point are
	 * the same point.
	 */
	public static float toGridX(float x) {
		return x;
	}

	public static float toGridY(float y) {
		return y;
	}

	public static float unscaleX(float x) {
		return x;
	}

	public static float unscaleY(float y) {
		return y;
	}
}
