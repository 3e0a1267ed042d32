/*
 * Drives a parent-station preview that shows the baby as asleep, awake, in error or disconnected,
 * runs a four-frame Zzz animation while asleep, and sizes the baby artwork to fit the preview
 * container. State arrives through overrides of the parent fragment. animationRunning makes
 * repeated asleep calls do nothing, and the animator's running flag keeps showBabyAsleep from
 * posting the step runnable twice on uiHandler. onCreateView binds the views and adds a one-shot
 * layout listener, which uses ImageLayoutBuilder to turn the container's measured size into image
 * sizes, Zzz placement, spacing and text sizes. onResume starts the animation and onPause stops
 * it.
 */
package com.eldalix.android.babymonitor3g.fragment.parentstation;

import butterknife.ButterKnife;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;

import app.AppFlags;
import app.pairing.listeners.BabyMonitorFragment;

import app.icons.AppUtils;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.PaintCodeBabyView;
import com.eldalix.android.babymonitor3g.PaintCodeZzzView;
import com.eldalix.android.babymonitor3g.R;

public class PSPreviewBabyFragment extends PSPreviewFragment {

  /**
   * These fields are filled by ButterKnife.bind in onCreateView, through the companion
   * _ViewBinding class.
   */
  @BindView(R.id.spaceUnderBaby) public Space mSpaceUnderBaby;
  @BindView(R.id.previewContainer) public RelativeLayout mPreviewContainer;
  @BindView(R.id.babyImageZzz) public PaintCodeZzzView mBabyZzzImage;

  @BindView(R.id.babyAwakeImage) public PaintCodeBabyView mBabyAwakeImage;
  @BindView(R.id.babySleepingImage) public PaintCodeBabyView mBabySleepingImage;

  /**
   * Set by showBabyAsleep and cleared by the awake, error and disconnect paths and by onResume;
   * while it is true, further asleep calls return at once.
   */
  public boolean animationRunning;
  /**
   * Read only in onCreateView, so enableBabyPreviewMode must be called before the view is created
   * to have any effect.
   */
  public boolean babyPreviewMode = false;
  /**
   * Written by applyStyle and read by the layout listener to pick the awake text's top margin in
   * the default artwork.
   */
  public boolean isBoy = true;

  /**
   * Steps the Zzz image through frames 0..3, one frame per second, on uiHandler.
   */
  public class ZzzAnimator {
    /**
     * Advanced before each draw, so starting from 0 the frames shown are 1, 2, 3, 0, 1 and so on.
     */
    public int frame;
    /**
     * Set by the caller that posts stepRunnable and cleared only by stopAnimation; showBabyAsleep
     * checks it to avoid a second post.
     */
    public boolean running;

    /**
     * Re-posts itself every second on uiHandler until stopAnimation removes it.
     */
    public Runnable stepRunnable = new Runnable() {
      @Override
      public void run() {
        frame += 1;
        // Wraps the frame into 0..3, so 3 becomes 4 and then 0.
        frame %= 4;
        mBabyZzzImage.setAnimationStep(frame);
        uiHandler.postDelayed(this, 1000);
      }
    };

    /**
     * The frame is not reset, so the animation resumes from the last frame shown.
     */
    public void stopAnimation() {
      uiHandler.removeCallbacks(stepRunnable);
      running = false;
    }
  }

  public ZzzAnimator zzzAnimator = new ZzzAnimator();

  @Override
  public void showBabyAwake(int value) {
    // The awake state is shown on a later uiHandler turn, while the Zzz animation stops at once.
    uiHandler.post(() -> showAwakeState(value));
    // Clearing the flag lets the next showBabyAsleep call start the Zzz animation again.
    animationRunning = false;
    zzzAnimator.stopAnimation();
  }

  @Override
  public void showAudioError(int xmppStatus, String title, String message) {
    animationRunning = false;
    zzzAnimator.stopAnimation();
    // The error layout is made visible before the parent class handles the error.
    mErrorLayout.setVisibility(View.VISIBLE);
    super.showAudioError(xmppStatus, title, message);
  }

  @Override
  public void showConnectionState(boolean connected) {
    // Here the connection state only switches whether video is offered in the buttons bar.
    mButtonsBar.setVideoIsAvailable(connected);
  }

  @Override
  public void applyStyle(BabyMonitorFragment.BabyVisualStyle style) {
    super.applyStyle(style);
    // Any gender other than BABY_BOY falls to the girl branch.
    if (style.gender == BabyMonitorFragment.BabyGender.BABY_BOY) {
      isBoy = true;
      mBabyAwakeImage.setIsBoy(true);
      mBabySleepingImage.setIsBoy(true);
    } else {
      isBoy = false;
      mBabyAwakeImage.setIsBoy(false);
      mBabySleepingImage.setIsBoy(false);
    }
    // Skin color goes to both images whatever the gender.
    mBabySleepingImage.setSkinColor(style.skinColor);
    mBabyAwakeImage.setSkinColor(style.skinColor);
  }

  @Override
  public void showDisconnected() {
    animationRunning = false;
    zzzAnimator.stopAnimation();
    mErrorLayout.setVisibility(View.GONE);
    super.showDisconnected();
  }

  @Override
  public void initStyles() {
    // Each style has a primary color and three
    // secondary colors.
    BabyMonitorFragment.BabyVisualStyle girlStyle = new BabyMonitorFragment.BabyVisualStyle(
        BabyMonitorFragment.BabyGender.BABY_GIRL,
        getResources().getColor(R.color.girl_station_primary_text_color),
        new int[] {
            getResources().getColor(R.color.girl_station_secondary_1_text_color),
            getResources().getColor(R.color.girl_station_secondary_2_text_color),
            getResources().getColor(R.color.girl_station_secondary_3_text_color)
        }
    );

    BabyMonitorFragment.BabyVisualStyle boyStyle = new BabyMonitorFragment.BabyVisualStyle(
        BabyMonitorFragment.BabyGender.BABY_BOY,
        getResources().getColor(R.color.boy_station_primary_text_color),
        new int[] {
            getResources().getColor(R.color.boy_station_secondary_1_text_color),
            getResources().getColor(R.color.boy_station_secondary_2_text_color),
            getResources().getColor(R.color.boy_station_secondary_3_text_color)
        }
    );

    registerStyle(boyStyle);
    registerStyle(girlStyle);
  }

  @Override
  public void showBabyAsleep() {
    // Repeated asleep notifications are ignored until an awake, error, disconnect or resume call
    // clears the flag.
    if (animationRunning)
      return;
    animationRunning = true;
    super.showBabyAsleep();

    // Screenshot mode freezes the Zzz image on frame 2 and posts no steps.
    if (AppFlags.screenshotMode) {
      mBabyZzzImage.setAnimationStep(2);
    } else if (!zzzAnimator.running) {
      // The first frame change comes one second after falling asleep.
      uiHandler.postDelayed(zzzAnimator.stepRunnable, 1000);
      zzzAnimator.running = true;
    }
  }

  public void enableBabyPreviewMode() {
    babyPreviewMode = true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_ps_preview_baby, container, false);
    ButterKnife.bind(this, v);
    v = initViews(v);

    // Light control is turned off for this preview.
    mButtonsBar.setLightIsAvailable(false);

    // All three state layouts start hidden until a state method shows one.
    mSleepingLayout.setVisibility(View.GONE);
    mAwakeLayout.setVisibility(View.GONE);
    mErrorLayout.setVisibility(View.GONE);

    // The two images share a view class and differ only by this sleeping flag.
    mBabyAwakeImage.setIsSleeping(false);
    mBabySleepingImage.setIsSleeping(true);

    // The container has no size before its first layout, so the sizing waits for a global layout
    // pass. The listener removes itself first, so the sizing runs once.
    mPreviewContainer.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            mPreviewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int dp2xVertical = (int) getResources().getDimension(R.dimen.ps_infobar_padding_vertical);

            mAwakeLayout.setPadding(0, mInfobar.getHeight() + dp2xVertical, 0, 0);
            RelativeLayout.LayoutParams errParams = (RelativeLayout.LayoutParams) mErrorLayout
                .getLayoutParams();
            // The += adds to the margin from the layout XML; because the listener runs only once,
            // the margin does not build up.
            errParams.topMargin += mInfobar.getHeight() + dp2xVertical * 2;

            // In landscape the sleeping layout keeps half the button bar's size clear on its
            // right.
            if (AppUtils.isLandscape(getResources())) {
              int bbSize = (int) getResources().getDimension(R.dimen.ps_buttonbar_size);
              mSleepingLayout.setPadding(0, 0, bbSize / 2, 0);
            }

            int w = mPreviewContainer.getWidth();
            int h = mPreviewContainer.getHeight();

            // Both artwork branches run the same steps and differ only in base sizes, margins and
            // Zzz offsets.
            if (!AppFlags.alternativeArtwork) {

              ImageLayoutBuilder b = new ImageLayoutBuilder();
              if (AppUtils.isLandscape(getResources())) {
                // Margins are percentages of the container: 18% left and right, and 27%
                // (landscape) or 12% (portrait) top and bottom.
                b.setMargins(18, 27, 18, 27);
              } else {
                b.setMargins(18, 12, 18, 12);
              }
              // The sleeping image is 258 by 144 dp at zoom 1 and may grow to at most 1.9 times
              // that.
              b.setBaseSize(258, 144, 1.9);
              // The Zzz image is 78 by 50 dp at zoom 1, and its margins are shifted by -48% of its
              // width and -1% of its height.
              b.setOffset(78, 50, -48f, -1f);

              ImageLayoutBuilder.LayoutResult lr = b.computeLayout(w, h);

              ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) mBabySleepingImage
                  .getLayoutParams();
              p.width = lr.width;
              p.height = lr.height;
              mBabySleepingImage.setLayoutParams(p);

              p = (ConstraintLayout.LayoutParams) mBabyZzzImage.getLayoutParams();
              p.width = lr.zzzWidth;
              p.height = lr.zzzHeight;
              p.rightMargin = lr.zzzRightMargin;
              p.bottomMargin = lr.zzzBottomMargin;
              mBabyZzzImage.setLayoutParams(p);

              ViewGroup.LayoutParams p1 = mSpaceUnderBaby.getLayoutParams();
              p1.height = lr.spaceHeight;
              mSpaceUnderBaby.setLayoutParams(p1);

              mSleepingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lr.textSize);
              // The last-activity text is kept 4 dp smaller than the sleeping text.
              mLastActivityText
                  .setTextSize(TypedValue.COMPLEX_UNIT_PX, lr.textSize - AppUtils.dpToPx(4));

              ImageLayoutBuilder bb = new ImageLayoutBuilder();
              if (AppUtils.isLandscape(getResources())) {
                bb.setMargins(18, 26, 18, 26);
                bb.setBaseSize(269, 141, 1.9);
              } else {
                bb.setMargins(25, 25, 25, 25);
                bb.setBaseSize(204, 256, 1.9);
              }
              // The awake image is fitted to the container height less twice the vertical infobar
              // padding.
              ImageLayoutBuilder.LayoutResult lrb = bb.computeLayout(w, h - dp2xVertical * 2);

              ViewGroup.LayoutParams pp = mBabyAwakeImage.getLayoutParams();
              pp.width = lrb.width;
              pp.height = lrb.height;
              mBabyAwakeImage.setLayoutParams(pp);

              ViewGroup.MarginLayoutParams textParams = (ConstraintLayout.LayoutParams) mAwakeText
                  .getLayoutParams();
              // The awake text's top margin is a fraction of the awake layout's spacing: for a
              // boy, half in landscape and a quarter in portrait; for a girl, the full spacing in
              // landscape and half in portrait.
              if (isBoy) {
                if (AppUtils.isLandscape(getResources())) {
                  textParams.topMargin = lrb.spaceHeight / 2;
                } else {
                  textParams.topMargin = lrb.spaceHeight / 4;
                }

              } else {
                if (AppUtils.isLandscape(getResources())) {
                  textParams.topMargin = lrb.spaceHeight;
                } else {
                  textParams.topMargin = lrb.spaceHeight / 2;
                }

              }
              mAwakeText.setLayoutParams(textParams);
              mAwakeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lrb.textSize);
            } else {
              ImageLayoutBuilder b = new ImageLayoutBuilder();
              if (AppUtils.isLandscape(getResources())) {
                b.setMargins(18, 27, 18, 27);
              } else {
                b.setMargins(18, 12, 18, 12);
              }
              b.setBaseSize(227, 135, 1.9);
              b.setOffset(84, 37, -60f, -1f);

              ImageLayoutBuilder.LayoutResult lr = b.computeLayout(w, h);

              ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) mBabySleepingImage
                  .getLayoutParams();
              p.width = lr.width;
              p.height = lr.height;
              mBabySleepingImage.setLayoutParams(p);

              p = (ConstraintLayout.LayoutParams) mBabyZzzImage.getLayoutParams();
              p.width = lr.zzzWidth;
              p.height = lr.zzzHeight;
              p.rightMargin = lr.zzzRightMargin;
              p.bottomMargin = lr.zzzBottomMargin;
              mBabyZzzImage.setLayoutParams(p);

              ViewGroup.LayoutParams p1 = mSpaceUnderBaby.getLayoutParams();
              p1.height = lr.spaceHeight;
              mSpaceUnderBaby.setLayoutParams(p1);

              mSleepingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lr.textSize);
              mLastActivityText
                  .setTextSize(TypedValue.COMPLEX_UNIT_PX, lr.textSize - AppUtils.dpToPx(4));

              ImageLayoutBuilder bb = new ImageLayoutBuilder();
              if (AppUtils.isLandscape(getResources())) {
                bb.setMargins(18, 22, 18, 22);
              } else {
                bb.setMargins(25, 25, 25, 25);
              }
              // The alternative awake artwork uses one base size for both orientations.
              bb.setBaseSize(163, 181, 1.9);
              ImageLayoutBuilder.LayoutResult lrb = bb.computeLayout(w, h - dp2xVertical * 2);

              ViewGroup.LayoutParams pp = mBabyAwakeImage.getLayoutParams();
              pp.width = lrb.width;
              pp.height = lrb.height;
              mBabyAwakeImage.setLayoutParams(pp);

              ViewGroup.MarginLayoutParams textParams = (ConstraintLayout.LayoutParams) mAwakeText
                  .getLayoutParams();
              // In the alternative artwork the text margin depends only on orientation, not on
              // gender.
              if (AppUtils.isLandscape(getResources())) {
                textParams.topMargin = lrb.spaceHeight / 2;
              } else {
                textParams.topMargin = lrb.spaceHeight / 4;
              }
              mAwakeText.setLayoutParams(textParams);
              mAwakeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lrb.textSize);
            }
          }
        });

    // The preview mode reaches the buttons bar only here, when the view is created.
    mButtonsBar.setBabyPreviewMode(babyPreviewMode);

    return v;
  }

  @Override
  public void onPause() {
    super.onPause();
    zzzAnimator.stopAnimation();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The flag is reset so the next asleep call runs again. The step is then posted without
    // checking running.
    animationRunning = false;

    // Screenshot mode shows video as available and a fixed infobar state, and does not animate.
    if (AppFlags.screenshotMode) {
      mButtonsBar.setVideoIsAvailable(true);
      mInfobar.setScreenshotState();
    } else {
      uiHandler.postDelayed(zzzAnimator.stepRunnable, 1000);
      zzzAnimator.running = true;
    }
  }

  /**
   * Scales a base-size image to fit inside a parent box minus percentage margins, never beyond the
   * zoom given to setBaseSize. Configure it with setMargins, setBaseSize and optionally setOffset,
   * then call computeLayout.
   */
  public class ImageLayoutBuilder {
    public int baseWidth;
    public int baseHeight;
    public int scaledWidth;
    public int scaledHeight;
    public int leftPercent;
    public int rightPercent;
    public float topPercent;
    public float bottomPercent;
    public int zzzBaseWidth;
    public int zzzBaseHeight;
    public float offsetXPercent;
    public float offsetYPercent;

    /**
     * Stores the base size in px and the largest allowed size as base times zoom; 258 dp times 1.9
     * is 490.2 dp before conversion.
     */
    public void setBaseSize(int width, int height, double zoom) {
      baseWidth = AppUtils.dpToPx(width);
      baseHeight = AppUtils.dpToPx(height);

      scaledWidth = AppUtils.dpToPx((float) (width * zoom));
      scaledHeight = AppUtils.dpToPx((float) (height * zoom));

    }

    /**
     * If this is never called, zzzBaseWidth stays 0 and computeLayout leaves the Zzz fields at 0.
     */
    public void setOffset(int w, int h, float offsetX, float offsetY) {
      zzzBaseWidth = AppUtils.dpToPx(w);
      zzzBaseHeight = AppUtils.dpToPx(h);

      offsetXPercent = offsetX;
      offsetYPercent = offsetY;
    }

    /**
     * The values are percentages of the parent size, stored as given.
     */
    public void setMargins(int left, int top, int right, int bottom) {
      leftPercent = left;
      topPercent = top;
      rightPercent = right;
      bottomPercent = bottom;
    }

    /**
     * All values are in px.
     */
    public class LayoutResult {
      public int width;
      public int height;
      public int zzzWidth;
      public int zzzHeight;
      public int zzzRightMargin;
      public int zzzBottomMargin;
      public int spaceHeight;
      public int textSize;
    }

    public LayoutResult computeLayout(int parentWidth, int parentHeight) {
      // Margins are taken as percentages; a 1000 px width with 18% on each side leaves 1000 × 0.64
      // = 640 px.
      int availableW = (int) (parentWidth * (1 - ((float) leftPercent / 100 + (float) rightPercent / 100)));
      int availableH = (int) (parentHeight * (1 - ((float) topPercent / 100 + (float) bottomPercent / 100)));

      float zoom, minZoom, maxZoom;

      // minZoom is the largest scale that fits both axes. maxZoom is the cap from setBaseSize,
      // close to its zoom argument after px rounding.
      minZoom = Math.min((float) availableW / baseWidth, (float) availableH / baseHeight);
      maxZoom = Math.min((float) scaledWidth / baseWidth, (float) scaledHeight / baseHeight);

      // Takes the smaller scale. If dpToPx maps 1 dp to 1 px, with availableW 640 and availableH
      // 608 for a 258 × 144 base, minZoom is min(2.48, 4.22) = 2.48. That exceeds maxZoom 1.9, so
      // zoom is 1.9.
      if (minZoom > maxZoom) {
        zoom = maxZoom;
      } else {
        zoom = minZoom;
      }

      int finalWidth = (int) (baseWidth * zoom);
      int finalHeight = (int) (baseHeight * zoom);

      LayoutResult r = new LayoutResult();
      r.width = finalWidth;
      r.height = finalHeight;

      // Zzz sizes and margins are filled only when setOffset gave a positive width.
      if (zzzBaseWidth > 0) {
        int finalZzzWidth = (int) (zzzBaseWidth * zoom);
        int finalZzzHeight = (int) (zzzBaseHeight * zoom);
        r.zzzWidth = finalZzzWidth;
        r.zzzHeight = finalZzzHeight;

        // The margins are measured from the baby image's own size. With a final width of 200 px, a
        // Zzz width of 78 px and an offset of -48%, the right margin is round(200 - 37.44) = 163.
        int finalRightMargin = Math
            .round(finalWidth + (finalZzzWidth * (offsetXPercent / 100)));
        int finalBottomMargin = Math
            .round(finalHeight + (finalZzzHeight * (offsetYPercent / 100)));

        r.zzzRightMargin = finalRightMargin;
        r.zzzBottomMargin = finalBottomMargin;
      }

      // Text grows from 20 to 28 dp as the zoom goes from 1 up to its maximum.
      int textSize = 20;
      // Below zoom 1 the text stays at 20 dp. With maxZoom 1.9 and zoom 1.45 it becomes 20 +
      // round(8 × 0.5) = 24. At the cap it is 28, which also avoids dividing by zero when maxZoom
      // is 1.
      if (zoom >= 1) {
        if (zoom < maxZoom) {
          textSize += Math.round(8 * ((zoom - 1) / (maxZoom - 1)));
        } else {
          textSize = 28;
        }
      }

      // The spacing is 10% of the image height, truncated, so a 273 px image gives 27 px.
      r.spaceHeight = (int) (0.1 * finalHeight);
      r.textSize = AppUtils.dpToPx(textSize);

      return r;
    }
  }
}
