/*
 * Redraws a view on each animation frame while holding it only weakly, so the listener does not
 * keep the view alive.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class ViewInvalidator implements ValueAnimator.AnimatorUpdateListener {

  public final WeakReference<View> viewRef;

  public ViewInvalidator(View view) {
    viewRef = new WeakReference<View>(view);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    View view = viewRef.get();
    // Once the view has been collected, updates do nothing.
    if (view == null) return;
    view.invalidate();
  }
}
