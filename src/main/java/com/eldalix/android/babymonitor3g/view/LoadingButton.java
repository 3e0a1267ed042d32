/*
 * Lets a button show an animated spinner on its left while it waits, and disables the button
 * during that time. The spinner is built once per instance in initSpinner and reused by every
 * later setLoading call, which only starts or stops it and attaches or detaches it.
 */
package com.eldalix.android.babymonitor3g.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.eldalix.android.babymonitor3g.R;

/**
 * Button that shows a loading spinner and is disabled while loading.
 */
public class LoadingButton extends AppCompatButton {
    /**
     * Holds eight frames of 100 ms each, so one full turn of the spinner takes 800 ms.
     */
    public AnimationDrawable spinner;

    public LoadingButton(Context context) {
        super(context);
        initSpinner();
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpinner();
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSpinner();
    }

    public final void initSpinner() {
        spinner = new AnimationDrawable();
        spinner.addFrame(getResources().getDrawable(R.drawable.spinner1), 100);
        spinner.addFrame(getResources().getDrawable(R.drawable.spinner2), 100);
        spinner.addFrame(getResources().getDrawable(R.drawable.spinner3), 100);
        spinner.addFrame(getResources().getDrawable(R.drawable.spinner4), 100);
        spinner.addFrame(getResources().getDrawable(R.drawable.spinner5), 100);
        spinner.addFrame(getResources().getDrawable(R.drawable.spinner6), 100);
        spinner.addFrame(getResources().getDrawable(R.drawable.spinner7), 100);
        spinner.addFrame(getResources().getDrawable(R.drawable.spinner8), 100);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            setEnabled(false);
            // Using the intrinsic-bounds variant sizes the spinner from its own drawable size. It
            // is attached before start so the first frame is already visible.
            setCompoundDrawablesWithIntrinsicBounds(spinner, null, null, null);
            spinner.start();
        } else {
            setEnabled(true);
            spinner.stop();
            // The spinner is stopped before it is detached. A later setLoading(true) attaches the
            // same instance again and restarts it.
            setCompoundDrawables(null, null, null, null);
        }
    }
}
