/*
 * A lazily created single instance that builds stretch viewports matching the screen's aspect
 * ratio.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.utils.viewport.Viewport;

public class ViewportHelper {
  private static ViewportHelper instance;

  public static ViewportHelper getInstance() {
    if (instance == null)
      instance = new ViewportHelper();
    return instance;
  }

  private float referenceWidth = 800f;

  com.badlogic.gdx.InputMultiplexer inputMultiplexer = new com.badlogic.gdx.InputMultiplexer();

  public Viewport createViewport(float width) {
    // Height follows the screen shape: a 1920x1080 screen with width 800 gives 800 / 1.78 = 450.
    float ratio = (float) com.badlogic.gdx.Gdx.graphics.getWidth() / com.badlogic.gdx.Gdx.graphics.getHeight();
    float height = width / ratio;
    return new com.badlogic.gdx.utils.viewport.StretchViewport(width, height);
  }
}
