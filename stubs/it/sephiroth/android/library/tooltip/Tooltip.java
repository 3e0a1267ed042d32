// Stand-in for android-target-tooltip 1.3.x, it.sephiroth.android.library.tooltip.Tooltip: a text
// bubble laid over the activity's window under an anchor view. It closes on touch as the close
// policy says, or after the show duration. No arrow, overlay or animation.
package it.sephiroth.android.library.tooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Tooltip {

    private Tooltip() {
    }

    /** Makes the tooltip; nothing is on screen until show(). */
    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(context, builder);
    }

    public enum Gravity {
        /**
         * Only BOTTOM exists here; the library also has LEFT, RIGHT, TOP and CENTER.
         */
        BOTTOM
    }

    public interface TooltipView {
        void show();

        void hide();

        boolean isShown();
    }

    public static final class ClosePolicy {
        static final int TOUCH_INSIDE = 1 << 1;
        static final int CONSUME_INSIDE = 1 << 2;
        static final int TOUCH_OUTSIDE = 1 << 3;
        static final int CONSUME_OUTSIDE = 1 << 4;

        /** Any touch closes the tooltip and is consumed. */
        public static final ClosePolicy TOUCH_ANYWHERE_CONSUME =
                new ClosePolicy(TOUCH_INSIDE | CONSUME_INSIDE | TOUCH_OUTSIDE | CONSUME_OUTSIDE);
        /** Any touch closes the tooltip and goes on to the views below. */
        public static final ClosePolicy TOUCH_ANYWHERE_NO_CONSUME = new ClosePolicy(TOUCH_INSIDE | TOUCH_OUTSIDE);

        final int policy;

        private ClosePolicy(int policy) {
            this.policy = policy;
        }
    }

    public static final class Builder {
        final int id;
        CharSequence text;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        int closePolicy;
        long showDuration;
        long activateDelay;
        boolean overlay = true;
        int styleId;
        int maxWidth = -1;
        boolean completed;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            check();
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        /** @param milliseconds how long it stays up; 0 keeps it until a touch closes it */
        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            check();
            this.closePolicy = policy.policy;
            this.showDuration = milliseconds;
            return this;
        }

        /** Touches in the first milliseconds after show() do not close it. */
        public Builder activateDelay(long milliseconds) {
            check();
            this.activateDelay = milliseconds;
            return this;
        }

        /** Kept for the API; this stand-in draws no overlay either way. */
        public Builder withOverlay(boolean overlay) {
            check();
            this.overlay = overlay;
            return this;
        }

        public Builder text(CharSequence text) {
            check();
            this.text = text;
            return this;
        }

        /** A style whose android: attributes (text appearance, background, padding…) style the text. */
        public Builder withStyleId(int styleId) {
            check();
            this.styleId = styleId;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            check();
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder build() {
            completed = true;
            return this;
        }

        private void check() {
            if (completed) {
                throw new IllegalStateException("Builder cannot be modified");
            }
        }
    }

    static final class TooltipViewImpl extends FrameLayout implements TooltipView {
        private final Builder builder;
        private final TextView bubble;
        private final Runnable hideTask = this::hide;
        private long shownAt;

        TooltipViewImpl(Context context, Builder builder) {
            super(context);
            this.builder = builder;
            bubble = new TextView(context, null, 0, builder.styleId);
            if (bubble.getBackground() == null) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0xE6333333);
                bg.setCornerRadius(dp(8));
                bubble.setBackground(bg);
                bubble.setTextColor(Color.WHITE);
                int pad = (int) dp(12);
                bubble.setPadding(pad, pad, pad, pad);
            }
            if (builder.maxWidth > 0) {
                bubble.setMaxWidth(builder.maxWidth);
            }
            bubble.setText(builder.text);
            addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void show() {
            if (getParent() != null) {
                return;
            }
            Activity activity = activity(getContext());
            if (activity == null) {
                return;
            }
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shownAt = SystemClock.uptimeMillis();
            if (builder.showDuration > 0) {
                postDelayed(hideTask, builder.showDuration);
            }
        }

        @Override
        public void hide() {
            removeCallbacks(hideTask);
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            View anchor = builder.anchor;
            if (anchor == null) {
                return;
            }
            int[] a = new int[2];
            int[] me = new int[2];
            anchor.getLocationInWindow(a);
            getLocationInWindow(me);
            float x = a[0] - me[0] + anchor.getWidth() / 2f - bubble.getWidth() / 2f;
            x = Math.max(0, Math.min(x, getWidth() - bubble.getWidth()));
            bubble.setTranslationX(x);
            // The bubble always goes below the anchor, even past the bottom edge; the library
            // tries other gravities when one does not fit.
            bubble.setTranslationY(a[1] - me[1] + anchor.getHeight());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (SystemClock.uptimeMillis() - shownAt < builder.activateDelay) {
                return false;
            }
            Rect hit = new Rect();
            bubble.getHitRect(hit);
            boolean inside = hit.contains((int) event.getX(), (int) event.getY());
            int policy = builder.closePolicy;
            if ((policy & (inside ? ClosePolicy.TOUCH_INSIDE : ClosePolicy.TOUCH_OUTSIDE)) != 0) {
                hide();
            }
            return (policy & (inside ? ClosePolicy.CONSUME_INSIDE : ClosePolicy.CONSUME_OUTSIDE)) != 0;
        }

        private float dp(float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        private static Activity activity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
