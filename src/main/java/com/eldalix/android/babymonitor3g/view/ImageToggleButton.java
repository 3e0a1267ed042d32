/*
 * A pressable image that keeps a checked flag and swaps both its image and its background between
 * two sets taken from the ImageToggleButton styleable attributes. Every constructor runs
 * loadAttributes, which reads those resources and then calls setChecked with the declared initial
 * state. setChecked is the one place that applies the visuals, so toggle and performClick both end
 * up there. When a listener is set, each real state change also clicks the reloadButton of that
 * listener's owner, but only while that button is shown.
 */
package com.eldalix.android.babymonitor3g.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import app.core.android.monitor.prefs.ToggleClickListener;

import com.eldalix.android.babymonitor3g.R;

public class ImageToggleButton extends AppCompatImageButton {

    /**
     * Any listener stored here must be a ToggleClickListener, because setChecked casts it to that
     * type to reach its owner.
     */
    public OnCheckedChangeListener checkedChangeListener;

    public interface OnCheckedChangeListener {

    }

    public boolean checked = false;

    public int uncheckedBackground;
    public int checkedBackground;
    public Drawable uncheckedDrawable;
    public Drawable checkedDrawable;

    public ImageToggleButton(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public ImageToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public ImageToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        // The indexes 0 to 4 read below are positions in R.styleable.ImageToggleButton, not
        // resource ids; a missing background attribute gives 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageToggleButton);
        uncheckedBackground = a.getResourceId(0, 0);
        checkedBackground = a.getResourceId(1, 0);
        // A missing image attribute gives id 0, which getDrawable cannot resolve, so that
        // state has no image.
        int checked_src = a.getResourceId(4, 0);
        checkedDrawable = checked_src != 0 ? getResources().getDrawable(checked_src) : null;
        int unchecked_src = a.getResourceId(3, 0);
        uncheckedDrawable = unchecked_src != 0 ? getResources().getDrawable(unchecked_src) : null;
        boolean isChecked = a.getBoolean(2, false);
        checked = !isChecked; // so that setChecked applies the initial state
        setChecked(isChecked);
        // The typed array is read in full before it is recycled, since it cannot be used
        // afterwards.
        a.recycle();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so any click listener run by the superclass
        // already sees the new checked value.
        toggle();
        return super.performClick();
    }

    public void setChecked(boolean status) {
        // Setting the current state again does nothing: the image is not redrawn and no reload
        // click fires.
        if (checked != status) {
            checked = status;

            if (checked) {
                setImageDrawable(checkedDrawable);
                setBackgroundResource(checkedBackground);
            } else {
                setImageDrawable(uncheckedDrawable);
                setBackgroundResource(uncheckedBackground);
            }

            if(this.checkedChangeListener != null) {
                ToggleClickListener listener = (ToggleClickListener) this.checkedChangeListener;
                // The reload click is skipped while that button is not shown, so a hidden control
                // is never triggered.
                if(listener.owner.reloadButton.isShown()){
                    listener.owner.reloadButton.performClick();
                }
            }

            // This runs after the new drawables are set, so state-based drawables are re-evaluated
            // against the final checked value.
            refreshDrawableState();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void toggle() {
        setChecked(!checked);

    }

}
