package com.my.ui.core.tool;

import com.badlogic.gdx.utils.c.c;

public class ViewportHelper {
  private static ViewportHelper instance;

  public static ViewportHelper getInstance() {
    if (instance == null)
      instance = new ViewportHelper();
    return instance;
  }

  private float referenceWidth = 800f;

  com.badlogic.gdx.k viewport = new com.badlogic.gdx.k();

  public c createViewport(float width) {
    // The cast keeps the division in floating point. Height is width divided by this ratio: a 16/9
    // ratio and width 800 give 450.
    float ratio = (float) com.badlogic.gdx.g.b.a() / com.badlogic.gdx.g.b.b();
    float height = width / ratio;
    return new com.badlogic.gdx.utils.c.b_2(width, height);
  }
}
