/*
 * Loads and plays sound effects and music listed in an index file of "id,type,path" lines. The
 * constructor reads the file and passes each path to load. execute reads the file again, fetches
 * each asset with get and stores it in a fixed array slot, using the numeric id as the index:
 * "music" lines go into the four music slots and all other types into the thirty sound slots. The
 * volume and enable settings are static, so they are shared by every instance.
 */
package com.my.ui.core.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.badlogic.gdx.Gdx;

public class SoundManager extends TimedTask {
	/**
	 * The master effect level. playEffect multiplies it by the caller's volume, so 0.5 here and
	 * 0.8 passed in plays at 0.4.
	 */
	public static float soundVolume = 1.0f;
	public static float musicVolume = 1.0f;
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;

	private final int maxSounds = 30;
	private final int maxMusic = 4;
	/**
	 * Slot index equals the id in the index file, so sound ids must be 0 to 29 and music ids 0 to
	 * 3.
	 */
	private com.badlogic.gdx.audio.Sound[] sounds = new com.badlogic.gdx.audio.Sound[maxSounds];

	private com.badlogic.gdx.audio.Music[] music =new com.badlogic.gdx.audio.Music[maxMusic];
	long lastPlayTime = 0;

	private long startTime = 0;

	private String indexPath;

	public SoundManager(String name, String path) {
		super();
		this.indexPath = path;
		setName(name);
		loadIndex();
	}

	private void loadIndex() {
		BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(indexPath).read()), 64);
		try {
			while (true) {
				String line = reader.readLine();
				if (line == null)
					break;
				// Only field 2 is checked here; every type other than "music" is loaded as a
				// Sound.
				String[] tokens = line.substring(0).trim().split(",");
				//格式 id名称,类型,路径
				if (tokens[1].equals("music")) {
					if(Globals.ManagerHolder.configLayout != null)
						load(Globals.ManagerHolder.configLayout.resolveText(tokens[2]), com.badlogic.gdx.audio.Music.class);
					else
						load(tokens[2], com.badlogic.gdx.audio.Music.class);
				} else {
					if(Globals.ManagerHolder.configLayout != null)
						load(Globals.ManagerHolder.configLayout.resolveText(tokens[2]), com.badlogic.gdx.audio.Sound.class);
					else
						load(tokens[2], com.badlogic.gdx.audio.Sound.class);
				}
			}
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.GdxRuntimeException("Error reading polygon shape file: " + indexPath);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void execute() {
		BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(indexPath).read()), 64);
		try {
			while (true) {
				String line = reader.readLine();
				if (line == null)
					break;
				String[] tokens = line.substring(0).trim().split(",");
				// The first field must be an integer, since it is used directly as the array slot.
				int id = Integer.parseInt(tokens[0]);
				String type = tokens[1];
				String path = tokens[2];
				if(Globals.ManagerHolder.configLayout != null)
					path = Globals.ManagerHolder.configLayout.resolveText(path);
				//格式 id名称,类型,路径
				if (type.equals("music")) {
					music[id] = get(path, com.badlogic.gdx.audio.Music.class);
				} else {
					sounds[id] = get(path, com.badlogic.gdx.audio.Sound.class);
				}
			}
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.GdxRuntimeException("Error reading polygon shape file: " + indexPath);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
	}

	public void playSound(int index) {
		playEffect(index, 1.0f);
	}

	/**
	 * The given volume is relative: it is multiplied by soundVolume, so playSound plays at
	 * soundVolume.
	 */
	public void playEffect(int index, float volume) {
		if (soundEnabled && sounds[index] != null) {
			// Sound.play returns -1 when playback fails; the failure is only logged.
			if(sounds[index].play(soundVolume * volume) == -1){
				System.err.println("sound: " + index + " err");
			}
		}
	}

	public void playMusic(int index) {
		// Tracks always loop and take the current musicVolume when started.
		if (musicEnabled && music[index] != null) {
			music[index].setLooping(true);
			music[index].setVolume(musicVolume);
			music[index].play();
		}
	}

	/**
	 * Sets the time count a level starts from.
	 */
	public void setCounter(int counter) {
		startTime = counter;
	}

	public void stopMusic() {
		for (int index = 0; index < music.length; index++) {
			if (music[index] != null) {
				// Pauses rather than stops, so a later playMusic on the same slot continues from
				// the paused position.
				music[index].pause();
			}
		}
	}

	@Override
	public synchronized void dispose() {
		// After this, the slot arrays are null, so no play or stop method may be called.
		super.dispose();

		for (int index = 0; index < maxSounds; index++) {
			if (sounds[index] != null) {
				sounds[index].dispose();
				sounds[index] = null;
			}
		}

		for (int index = 0; index < maxMusic; index++) {
			if (music[index] != null) {
				music[index].dispose();
				music[index] = null;
			}
		}
		sounds = null;
		music = null;
	}

	/**
	 * Reapplies the music volume to the tracks that are playing.
	 */
	public void resumeMusic() {
		for (int index = 0; index < maxMusic; index++) {
			if (music[index] != null && music[index].isPlaying()) {
				music[index].setVolume(musicVolume);
			}
		}
	}

}
