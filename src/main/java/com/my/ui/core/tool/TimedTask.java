package com.my.ui.core.tool;

/**
 * Each run of update() is timed only while GameData.debugMode is set. elapsedMillis sums all timed
 * runs and is never cleared here.
 */
public abstract class TimedTask extends com.badlogic.gdx.assets.AssetManager {
  private String name;
  private long elapsedMillis;

  public String getName() {
    return name;
  }

  @Override
  public synchronized boolean update() {
    // accumulate the run time only while the flag is set
    if (GameData.debugMode) {
      long start = System.currentTimeMillis();
      boolean done = super.update();
      // Wall-clock milliseconds, so a run shorter than a millisecond may add 0.
      elapsedMillis += System.currentTimeMillis() - start;
      return done;
    } else {
      return super.update();
    }
  }

  public long getElapsedMillis() {
    return elapsedMillis;
  }

  public abstract void execute();

  public void setName(String name) {
    this.name = name;
  }
}
