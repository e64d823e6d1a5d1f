package com.my.ui.core.tool;

public class MathUtil {
    // Clamps the magnitude of value to [|min|, |max|] and negates the result when left is set.
    public static float clampMagnitude(float value, float min, float max, boolean left) {
        float absValue = Math.abs(value);
        float absMin = Math.abs(min);
        float absMax = Math.abs(max);
        // The second check wins, so when |min| > |max| the result is |max|. For example, value -7,
        // min 2, max 5 with left set gives -5.
        float clamped = (absValue < absMin ? absMin : absValue);
        clamped = (absValue > absMax ? absMax : clamped);
        clamped = (left ? clamped * -1 : clamped);
        return clamped;
    }
}
