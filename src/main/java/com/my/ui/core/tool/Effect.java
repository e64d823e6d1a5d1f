/*
 * Base state for a poolable visual effect: position, scale, color, elapsed time and bookkeeping
 * such as layer, tag and listener. Tweens change position, scale, alpha and time through
 * EffectAccessor. EffectManager polls update each frame and, once it returns true, removes the
 * effect, calls its listener with index and frees it to the pool, which resets it.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.ai.msg.Telegraph;
import com.my.ui.core.tool.cache.CacheEntry;

public abstract class Effect implements com.badlogic.gdx.utils.Pool.Poolable {
  public com.badlogic.gdx.scenes.scene2d.Actor actor;
  protected float x, y;
  public FinishListener listener;
  protected com.badlogic.gdx.graphics.Color color;
  public com.badlogic.gdx.utils.Pool pool;
  public Telegraph telegraph;
  public CacheEntry config;
  private boolean finished;
  protected float scale = 1f;
  public int index = 0;
  private boolean active = false;
  protected float duration = 9999f;
  private boolean started = false;
  /**
   * Advanced by tween type 4 through setTime, not by update.
   */
  private float time = 0f;
  public int layer = -1;
  private int defaultLayer = -1;
  public int tag = -1;
  public float defaultDelay = 0f;
  public float defaultSpeed = 0f;
  public boolean paused = false;

  public void setColor(com.badlogic.gdx.graphics.Color color) {
    this.color = color;
  }

  
  public boolean isActive() {
    return active;
  }

  public com.badlogic.gdx.graphics.Color getColor() {
    return color;
  }

  /**
   * Does nothing here, so alpha tweens (type 3) have a visible result only in subclasses that
   * override it.
   */
  public void setAlpha(float opacity) {
  }



  public void setActive(boolean active) {
    this.active = active;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void onComplete(boolean completed) {

  }

  public void setListener(FinishListener listener) {
    this.listener = listener;
  }

  public FinishListener getListener() {
    return listener;
  }

  public int getIndex() {
    return index;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getScale() {
    return scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public void setPosition(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public void setFinished(boolean finished) {
    this.finished = finished;
  }

  /**
   * The base version reports only the flag set by setFinished, which the tween callbacks in
   * EffectManager set on completion.
   */
  public boolean update(float delta) {
    return finished;
  }

  /**
   * Reset everything. Read from config to overwrite any default values
   */
  @Override
  public void reset() {
    // Without a config, defaultDelay keeps its earlier value; layer goes back to defaultLayer,
    // which this class never changes from -1.
    if (config != null) {
      active = config.active;
      defaultSpeed = config.speed;
      defaultDelay = config.delay;
    } else {
      active = false;
      defaultSpeed = 0;
    }
    paused = false;
    started = false;
    layer = defaultLayer;
    index = 0;
    actor = null;
    finished = false;
    listener = null;
    duration = 9999f;
    telegraph = null;
    time = 0f;

  }

  public abstract void draw(com.badlogic.gdx.graphics.g2d.Batch batch);

  /** Current time elapsed */
  public float getTime() {
    return time;
  }

  public void setTime(float time) {
    this.time = time;
  }

}
