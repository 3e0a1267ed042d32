// Stand-in for cilenco's com.cilenco.discoveryview.DiscoveryView: a full-screen overlay, shown in
// its own translucent dialog, that highlights a target view (drawn through a colour filter) and
// shows a title and a description next to it. A touch anywhere tells the listener and closes it.
// No animations.
package com.cilenco.discoveryview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class DiscoveryView extends View {

    public interface OnDiscoveryViewClickListener {
        default void onDiscoveryViewClicked(DiscoveryView discoveryView) {
        }

        default void onDiscoveryViewDismissed(DiscoveryView discoveryView) {
        }
    }

    private final Dialog dialog;
    private final TextPaint primaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint secondaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int backgroundColor;
    private View target;
    private Bitmap targetBitmap;
    private ColorFilter colorFilter;
    private String primaryText = "";
    private String secondaryText = "";
    private OnDiscoveryViewClickListener listener;

    public DiscoveryView(Context context) {
        super(context);
        backgroundColor = getThemeColor(android.R.attr.colorPrimary);
        primaryPaint.setColor(Color.WHITE);
        primaryPaint.setTextSize(sp(20));
        primaryPaint.setFakeBoldText(true);
        secondaryPaint.setColor(Color.WHITE);
        secondaryPaint.setTextSize(sp(16));
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(this);
    }

    /** The view to highlight; it is drawn into a bitmap now, so it should already be laid out. */
    public void setTarget(View target) {
        this.target = target;
        targetBitmap = null;
        if (target.getWidth() > 0 && target.getHeight() > 0) {
            targetBitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
            target.draw(new Canvas(targetBitmap));
        }
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setPrimaryTextSize(float size) {
        primaryPaint.setTextSize(size);
    }

    public void setSecondaryTextSize(float size) {
        secondaryPaint.setTextSize(size);
    }

    public void setSecondaryTextColor(int color) {
        secondaryPaint.setColor(color);
    }

    /** The filter the target is drawn through. */
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    public void setOnDiscoveryViewClickListener(OnDiscoveryViewClickListener listener) {
        this.listener = listener;
    }

    /** The colour a theme attribute of this view's context resolves to, or 0. */
    public int getThemeColor(int attr) {
        TypedValue value = new TypedValue();
        if (!getContext().getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return value.resourceId != 0 ? getContext().getColor(value.resourceId) : 0;
    }

    public void show() {
        dialog.show();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor((backgroundColor & 0x00FFFFFF) | 0xF0000000);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 3f;
        int radius = (int) dp(40);
        if (target != null) {
            int[] t = new int[2];
            int[] me = new int[2];
            target.getLocationOnScreen(t);
            getLocationOnScreen(me);
            cx = t[0] - me[0] + target.getWidth() / 2f;
            cy = t[1] - me[1] + target.getHeight() / 2f;
            radius = Math.max(radius, Math.max(target.getWidth(), target.getHeight()));
        }
        paint.setColorFilter(null);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        if (targetBitmap != null) {
            paint.setColorFilter(colorFilter);
            canvas.drawBitmap(targetBitmap, cx - targetBitmap.getWidth() / 2f, cy - targetBitmap.getHeight() / 2f, paint);
        }

        int margin = (int) dp(24);
        int width = Math.max(1, getWidth() - 2 * margin);
        StaticLayout primary = StaticLayout.Builder.obtain(primaryText, 0, primaryText.length(), primaryPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        StaticLayout secondary = StaticLayout.Builder.obtain(secondaryText, 0, secondaryText.length(), secondaryPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        int gap = (int) dp(8);
        float y = cy < getHeight() / 2f
                ? cy + radius + margin
                : cy - radius - margin - primary.getHeight() - gap - secondary.getHeight();
        canvas.save();
        canvas.translate(margin, y);
        primary.draw(canvas);
        canvas.translate(0, primary.getHeight() + gap);
        secondary.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            OnDiscoveryViewClickListener l = listener;
            if (l != null) {
                l.onDiscoveryViewClicked(this);
            }
            dialog.dismiss();
            if (l != null) {
                l.onDiscoveryViewDismissed(this);
            }
        }
        return true;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
