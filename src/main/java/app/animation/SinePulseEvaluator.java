/*
 * Maps animation progress to one sine hump in the first half and zero in the second.
 */
package app.animation;

import android.animation.TypeEvaluator;

public class SinePulseEvaluator implements TypeEvaluator {

  public SinePulseEvaluator() {
  }

  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue) {
    Number start = (Number) startValue;
    Number end = (Number) endValue;

    // Fraction 0.25 gives 1, the peak; from 0.5 to 1 the sine is negative and clamps to 0.
    double x = Math.sin(fraction * Math.PI * 2);
    x = Math.max(0.0, x);
    float min = start.floatValue();
    float max = end.floatValue();
    return x * (max - min);
  }
}
