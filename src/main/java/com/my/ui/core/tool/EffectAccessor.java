package com.my.ui.core.tool;

/**
 * Tween accessor for Effect. Type 1 is position (two values), 2 is scale, 3 a color component read
 * and passed to setAlpha when written, and 4 is time.
 */
public class EffectAccessor implements aurelienribon.tweenengine.TweenAccessor<Effect>{
    private com.badlogic.gdx.math.Bezier<com.badlogic.gdx.math.Vector2> path;
    private com.badlogic.gdx.math.Vector2 point;
    private float timeFactor = 0f;

    @Override
    public int getValues(Effect target, int tweenType, float[] returnValues) {
      // Returns how many values were written: 2 for position, 1 for the other types, -1 for an
      // unknown type.
      int returnVals = 1;
      switch (tweenType) {
      case 1:
        returnValues[0] = target.getX();
        returnValues[1] = target.getY();
        returnVals++;
        break;
      case 2:
        returnValues[0] = target.getScale();
        break;
      case 3:
          returnValues[0] = target.getColor().a;
        break;
      case 4:
          returnValues[0] = target.getTime();
        break;
      default:
        assert false;
        returnVals = -1;
        break;
      }
      return returnVals;
    }

    @Override
    public void setValues(Effect target, int tweenType, float[] newValues) {
      switch (tweenType) {
      case 1:
        target.setPosition(newValues[0], newValues[1]);
        break;
      case 2:
        target.setScale(newValues[0]);
        break;
      case 3:
        target.setAlpha(newValues[0]);
        break;
      case 4:
          // Adds timeFactor times the tweened value to the effect's time. With a path set, it then
          // passes point and that time to path and moves the effect to point's x and y.
          target.setTime(target.getTime() + (timeFactor * newValues[0]));
          if (path != null) {
            path.valueAt(point, target.getTime());
            target.setPosition(point.x, point.y);
          }
        break;
      default:
        assert false;
      }
    }
  }
