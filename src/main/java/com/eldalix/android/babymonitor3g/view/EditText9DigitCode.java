/*
 * Edit field for a nine-digit code typed with digits and dots, kept to one line of at most 11
 * characters. Each constructor calls configure, which sets these limits and attaches a
 * NineDigitCodeWatcher that is given this view. isFullyEntered reports completion by character
 * count alone.
 */
package com.eldalix.android.babymonitor3g.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.controls.NineDigitCodeWatcher;

public class EditText9DigitCode extends AppCompatEditText {
    public OnFullyEnteredListener fullyEnteredListener;

    public boolean ignoreChanges;

    public EditText9DigitCode(Context context) {
        super(context);
        configure();
    }

    public EditText9DigitCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure();
    }

    public EditText9DigitCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    public final void configure() {
        setInputType(8192);
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));

        // 11 characters leaves room for nine digits plus two '.' characters, both of which the key
        // listener above accepts.
        setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11),
        });

        setSingleLine();

        addTextChangedListener(new NineDigitCodeWatcher(this));
    }

    public boolean isFullyEntered() {
        // Counts characters, not digits, so any 11-character text, dots included, counts as
        // complete.
        return getText().length() == 11;
    }

    public void setOnFullyEnteredListener(OnFullyEnteredListener onFullyEnteredListener) {
        this.fullyEnteredListener = onFullyEnteredListener;
    }

    public interface OnFullyEnteredListener {
        /** Told after each edit whether all nine digits are entered. */
        void onFullyEnteredChanged(boolean fullyEntered);
    }
}
