/*
 * A banner that slides an error card down from above and can shrink it to a round, icon-sized
 * bubble or grow it back to full width. showError stores the title, message and width cap, then
 * calls show. If the card is at rest, show first snaps it up out of sight with a zero-length hide,
 * then drops it in. When the show animation starts, the text and icon are filled in, and the card
 * is expanded or collapsed to match the flag held by MonitorService.stationController.
 * showAnimator and hideAnimator act as busy markers, so a second call to the same method returns
 * while one is still running.
 */
package com.eldalix.android.babymonitor3g.view;

import butterknife.ButterKnife;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.core.base.common.view.CollapseAnimatorListener;
import app.core.base.common.view.ExpandAnimatorListener;

/**
 * The card is positioned only through its LinearLayout margins and size. For that reason, expand
 * and collapse both switch the gravity to LEFT before they animate.
 */
public class VideoErrorView extends LinearLayout {
    @BindView(R.id.message)
    public TextView mMessage;

    @BindView(R.id.errorTitle)
    public TextView mErrorTitle;

    @BindView(R.id.collapseButton)
    public Button mCollapseButton;

    @BindView(R.id.imageError)
    public ImageView mImageError;

    @BindView(R.id.imageErrorProgress)
    public ProgressBar mImageErrorProgress;

    @BindView(R.id.cardView)
    public CardView mCardView;

    @BindView(R.id.cardViewLayout)
    public ConstraintLayout mCardViewLayout;

    /**
     * This is the target card width used by expand. showError caps it at this view's measured
     * width.
     */
    public int maxWidth;
    /**
     * Set to true when the show animation starts and back to false when the hide animation ends.
     * showError uses it to decide whether the card must leave before it comes back.
     */
    public boolean shown = false;
    public String title;
    public String messageText;
    /**
     * Read only when a show animation starts. True shows the spinner and hides the error icon;
     * false does the reverse.
     */
    public boolean loading;
    /**
     * Enables the click toggle and the collapse button. It also decides whether expand and
     * collapse write the shared collapsed flag in the station controller.
     */
    public boolean collapsable;

    /**
     * Non-null from the start of a show or hide until its end callback clears it. While it is set,
     * show or hide returns at once.
     */
    public ViewPropertyAnimator showAnimator;
    public ViewPropertyAnimator hideAnimator;

    public VideoErrorView(Context context) {
        super(context);
        init(context);
    }

    public VideoErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and binds the fields. The card starts invisible, flat,
     * transparent and with a radius of 1, so the first expand starts from a nearly square corner.
     * Clipping is turned off so the card stays drawn while it is translated above the view's
     * bounds. In the layout editor the method stops after setting sample text, so no listeners or
     * tint are set up there.
     */
    public final void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_video_error, this);
        ButterKnife.bind(this, view);

        setClipChildren(false);
        setClipToPadding(false);
        mCardView.setVisibility(View.INVISIBLE);
        mCardView.setCardElevation(0);
        mCardView.setCardBackgroundColor(Color.TRANSPARENT);
        mCardView.setRadius(1f);
        mCardView.setPreventCornerOverlap(true);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (isInEditMode()) {
            mMessage.setText("Test message");
            return;
        }

        // The icon, the spinner and the button share one listener, so a tap on any of them toggles
        // the card.
        mImageError.setOnClickListener(clickListener);
        mCollapseButton.setOnClickListener(clickListener);
        mImageErrorProgress.setOnClickListener(clickListener);

        // SRC_IN keeps the spinner drawable's shape and alpha but paints it white.
        mImageErrorProgress.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /**
     * The toggle reads the controller's stored collapsed flag rather than any state in this view.
     * The view therefore flips whatever state was last recorded, and it does nothing while the
     * view is not collapsable.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!collapsable) return;

            if (MonitorService.stationController.isErrorCollapsed()) {
                expand(VideoErrorView.this, true);
            } else {
                collapse(VideoErrorView.this, true);
            }
        }
    };

    /**
     * Before the view has been measured, getMeasuredWidth is 0, so the cap becomes 0. Once
     * measured, a maxWidth of 900 in a 720-wide view gives 720.
     */
    public void showError(String title, String message, int maxWidth, boolean animated) {
        this.maxWidth = Math.min(maxWidth, getMeasuredWidth());
        this.title = title;
        this.messageText = message;

        // The delay of 600 ms is longer than the 500 ms hide, so hideAnimator has been cleared
        // before show runs. new Handler() binds to the calling thread's Looper, so this method has
        // to run on a thread that has one.
        if (shown) {
            hide(true);
            // need to wait until hiding animation ends, and then show can be started

            new Handler().postDelayed(() -> VideoErrorView.this.show(true), 600);
        } else {
            show(animated);
        }
    }

    /**
     * Lifts the card by this view's full measured height while fading it to transparent. The card
     * stays VISIBLE, and only its alpha hides it. Duration 0 is used for the instant snap
     * requested by show.
     */
    public void hide(boolean animated) {
        if (hideAnimator != null) {
            return;
        }
        hideAnimator = mCardView.animate()
                .translationY(-getMeasuredHeight())
                .alpha(0f)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Clearing both flags here lets the next showError show directly, and lets
                        // the next hide run.
                        shown = false;
                        hideAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
        if (animated) {
            hideAnimator.setDuration(500);
        } else {
            hideAnimator.setDuration(0);
        }
        hideAnimator.translationY(-getMeasuredHeight());
        hideAnimator.start();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The card's final content is applied in the animation's start callback. Values set earlier
     * through showError, setLoading or setCollapsable therefore appear only on the next show.
     */
    public final void show(boolean animated) {
        if (showAnimator != null) {
            return;
        }
        // A translationY of 0 means the card is at rest, for example on the first show after init.
        // It is made transparent and snapped up so the drop-in starts above the view.
        if (animated && mCardView.getTranslationY() == 0) {
            mCardView.setAlpha(0f);
            hide(false);
        }

        showAnimator = mCardView.animate()
                .translationY(0f)
                .alpha(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        mMessage.setText(messageText);
                        mErrorTitle.setText(title);

                        if (loading) {
                            mImageErrorProgress.setVisibility(VISIBLE);
                            mImageError.setVisibility(GONE);
                        } else {
                            mImageErrorProgress.setVisibility(GONE);
                            mImageError.setVisibility(VISIBLE);
                        }

                        // A collapsable card restores the stored state without animation. A
                        // non-collapsable card always opens fully with no collapse button.
                        if (collapsable) {
                            mCollapseButton.setVisibility(VISIBLE);
                            if (MonitorService.stationController.isErrorCollapsed()) {
                                collapse(VideoErrorView.this, false);
                            } else {
                                expand(VideoErrorView.this, false);
                            }
                        } else {
                            mCollapseButton.setVisibility(GONE);
                            expand(VideoErrorView.this, false);
                        }

                        shown = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        showAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
        // init left the card INVISIBLE, so it becomes visible only once a show has been set up.
        mCardView.setVisibility(VISIBLE);
        if (animated) {
            showAnimator.setDuration(500);
        } else {
            showAnimator.setDuration(0);
        }
        showAnimator.start();
    }

    /**
     * Measures the card at exactly maxWidth, with a height of at most 2000, to get its full-size
     * target. It then runs a 0 to 1 progress value, and applyExpandFrame turns that value into the
     * width, height, margin and radius of each frame. With this view 1080 wide and the card
     * measuring 900, the left margin grows from 0 to (1080 - 900) / 2 = 90, which centres the
     * card.
     */
    public static void expand(VideoErrorView view, boolean animated) {
        // Only collapsable views record the state, so showing a non-collapsable error leaves the
        // user's last collapse choice untouched.
        if (view.collapsable) {
            MonitorService.stationController.setErrorCollapsed(false);
        }

        int fromWidth = view.mCardView.getMeasuredWidth(), measuredWidth;
        int fromHeight = view.mCardView.getMeasuredHeight(), measuredHeight;

        float fromRadius = view.mCardView.getRadius();

        view.mCardView.measure(
                MeasureSpec.makeMeasureSpec(view.maxWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST));

        measuredHeight = view.mCardView.getMeasuredHeight();
        measuredWidth = view.mCardView.getMeasuredWidth();

        float leftMarginStart = (view.getMeasuredWidth() - measuredWidth) / 2;

        view.setGravity(Gravity.LEFT);

        int duration;

        if (animated) {
            duration = 300;
        } else {
            duration = 0;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
        animator.addUpdateListener(valueAnimator -> view.applyExpandFrame(fromWidth, measuredWidth, fromHeight, measuredHeight, leftMarginStart, fromRadius, valueAnimator));
        animator.addListener(new ExpandAnimatorListener(view));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();

        // translationY(0) undoes the lift applied by collapse().
        view.mErrorTitle.animate().translationY(0).alpha(1f).setDuration(duration).start();
        view.mMessage.animate().translationY(0).alpha(1f).setDuration(duration).start();
        view.mCollapseButton.animate().translationY(0).alpha(1f).setDuration(duration).start();

        // icon reset
        view.mImageError.animate().translationX(0).translationY(0).setDuration(duration).start();
        view.mImageError.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
    }

    /**
     * Each frame interpolates linearly from the starting size to the measured size. For example,
     * fromWidth 200, measuredWidth 900 and value 0.5 give 550. The left margin scales from 0 to
     * leftMarginStart.
     */
    public void applyExpandFrame(int fromWidth, int measuredWidth, int fromHeight, int measuredHeight, float leftMarginStart, float fromRadius, ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();

        LinearLayout.LayoutParams cardViewParams = (LayoutParams) mCardView.getLayoutParams();

        cardViewParams.width = (int) (fromWidth + value * (measuredWidth - fromWidth));
        cardViewParams.height = (int) (fromHeight + value * (measuredHeight - fromHeight));
        cardViewParams.leftMargin = (int) (leftMarginStart * value);
        mCardView.setLayoutParams(cardViewParams);

        // The radius shrinks from fromRadius to 0 as value goes to 1. For example, 150 at value
        // 0.9 gives 15. Anything at 1 or below is set to 1, so the card ends with almost square
        // corners.
        float radiusStepValue = fromRadius - value * fromRadius;
        if (radiusStepValue > 1) {
            mCardView.setRadius(radiusStepValue);
        } else {
            mCardView.setRadius(1f);
        }
    }

    /**
     * Pins the inner layout to its current measured size so the text does not reflow while the
     * card shrinks. The card then shrinks to a square whose side is twice the icon width plus the
     * shrink padding, and its radius is half that side, which makes a circle. For example, an icon
     * of 48 and padding of 16 give a side of 112 and a radius of 56.
     */
    public static void collapse(VideoErrorView view, boolean animated) {
        if (view.collapsable) {
            MonitorService.stationController.setErrorCollapsed(true);
        }

        ViewGroup.LayoutParams params = view.mCardViewLayout.getLayoutParams();
        params.height = view.mCardViewLayout.getMeasuredHeight();
        params.width = view.mCardViewLayout.getMeasuredWidth();
        view.mCardViewLayout.setLayoutParams(params);

        int fromWidth = view.getMeasuredWidth(), toWidth;
        int fromHeight = view.getMeasuredHeight();
        toWidth = view.mImageError.getWidth() * 2 + (int) view.getResources().getDimension(R.dimen.video_error_view_shrinkpadding);

        float radius = toWidth / 2;

        LinearLayout.LayoutParams cardViewParams = (LayoutParams) view.mCardView.getLayoutParams();
        // Using the card's current left edge as its margin keeps the card in place when the
        // gravity switches to LEFT.
        int leftMargin = cardViewParams.leftMargin = view.mCardView.getLeft();
        view.mCardView.setLayoutParams(cardViewParams);

        view.setGravity(Gravity.LEFT);

        int duration;

        if (animated) {
            duration = 300;
        } else {
            duration = 0;
        }

        // Runs from 1 to 0, so a value of 1 is the full size and 0 is the bubble.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0f);
        animator.addUpdateListener(valueAnimator -> view.applyCollapseFrame(toWidth, fromWidth, fromHeight, leftMargin, radius, valueAnimator));
        animator.addListener(new CollapseAnimatorListener(view));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();

        // translationY is absolute, so repeated collapses lift the text only once. expand() resets
        // it.
        float defaultYTranslation = view.mErrorTitle.getLineHeight() / 2;
        view.mErrorTitle.animate().translationY(-defaultYTranslation).alpha(0f).setDuration(duration).start();
        view.mMessage.animate().translationY(-defaultYTranslation).alpha(0f).setDuration(duration).start();
        view.mCollapseButton.animate().translationY(-defaultYTranslation).alpha(0f).setDuration(duration).start();

        // Moves the icon up and to the left by 23% of the icon size and scales it to 84%, which
        // fits it inside the bubble. expand resets both changes.
        view.mImageError.animate().translationX(-Math.round(view.getResources().getDimension(R.dimen.video_error_icon_view_size) * 0.23f)).translationY(-Math.round(view.getResources().getDimension(R.dimen.video_error_icon_view_size) * 0.23f)).setDuration(duration).start();
        view.mImageError.animate().scaleX(0.84f).scaleY(0.84f).setDuration(duration).start();
    }

    /**
     * Width and height move linearly from the full size at value 1 to toWidth at value 0. The
     * height also ends at toWidth, which gives a square. The radius grows from 0 toward radius,
     * for example to 28 at value 0.5 when radius is 56. Steps below 1 leave the previous radius in
     * place.
     */
    public void applyCollapseFrame(int toWidth, int fromWidth, int fromHeight, int leftMargin, float radius, ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();

        LinearLayout.LayoutParams cardViewParams = (LayoutParams) mCardView.getLayoutParams();

        cardViewParams.width = Math.round(value * (fromWidth - toWidth)) + toWidth;
        cardViewParams.height = Math.round(value * (fromHeight - toWidth)) + toWidth;
        cardViewParams.leftMargin = (int) (leftMargin * value);
        mCardView.setLayoutParams(cardViewParams);

        float radiusStepValue = radius - value * radius;
        if (radiusStepValue >= 1) {
            mCardView.setRadius(radiusStepValue);
        }
    }

    /**
     * Returning false lets touches outside the clickable children pass through to the views
     * beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Takes effect on the next show, which picks the button's visibility and the expand or
     * collapse state.
     */
    public void setCollapsable(boolean collapsable) {
        this.collapsable = collapsable;
    }
}
