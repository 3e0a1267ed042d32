/*
 * Keeps a code field formatted as groups of three digits separated by spaces, capped at nine
 * digits. onTextChanged strips whitespace and regroups the text, and formatDigits handles a
 * backspace over a separator. applyText then writes the result with the listener detached, moves
 * the cursor and reports whether the code is complete; lastText holds the last accepted formatted
 * text.
 */
package app.ui.controls;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.util.TextUtils;

import com.eldalix.android.babymonitor3g.view.EditText9DigitCode;

public class NineDigitCodeWatcher implements TextWatcher {

    public final EditText9DigitCode codeView;
    public String lastText;

    public NineDigitCodeWatcher(EditText9DigitCode code) {
        this.codeView = code;
        this.lastText = null;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String oldText             = codeView.getText().toString();
        String newTextBeingTyped   = TextUtils.stripWhitespace(s.toString());
        // The regex puts a space after every three characters unless they end the string: "1234"
        // becomes "123 4", and "123" stays without a trailing space.
        String formattedPlain      = newTextBeingTyped.replaceAll("...(?!$)", "$0 ");
        int    selectionStartIndex = codeView.getSelectionStart();

        String formatted = formatDigits(
                oldText,
                formattedPlain,
                selectionStartIndex
        );

        // The offset moves the cursor past spaces the formatting added or removed: typing a fourth
        // digit gives "1234" with the cursor at 4, formatted as "123 4", so the cursor lands at 5.
        applyText(
                newTextBeingTyped,
                formatted,
                selectionStartIndex,
                formatted.length() - oldText.length()
        );
    }

    public final synchronized String formatDigits(String oldText, String formattedPlainText, int selectionStartIndex) {
        if (lastText == null || lastText.length() <= 1) {
            return formattedPlainText;
        }

        // Fewer spaces than in lastText means a separator was deleted, and the digit before the
        // cursor is then removed too. Example: with lastText "123 456", backspacing the space
        // leaves the cursor at 3, and "12" + " 456" regroups to "124 56".
        boolean isDeleting          = oldText.replaceAll("[^ ]", "").length() < lastText.replaceAll("[^ ]", "").length();
        boolean hasTextToBeDeleted  = selectionStartIndex >= 1;
        if (!isDeleting || !hasTextToBeDeleted) {
            return formattedPlainText;
        }

        return TextUtils
                .stripWhitespace(formattedPlainText.substring(0, selectionStartIndex-1) + formattedPlainText.substring(selectionStartIndex))
                .replaceAll("...(?!$)", "$0 ");
    }

    public final void applyText(String newTextBeingTyped, String formattedDigits, int selectionStartIndex, int startIndexOffset) {
        synchronized (this) {
            // Stop text changed listener to avoid looping
            codeView.removeTextChangedListener(this);

            // more than nine digits: restore the previous text
            if (newTextBeingTyped.length() > 9) {
                if (lastText != null) {
                    codeView.setText(lastText);
                    codeView.setSelection(lastText.length());
                }
            } else {
                // format into groups
                codeView.setText(formattedDigits);
                // A negative target would make setSelection throw, so the cursor is then left
                // where setText placed it.
                if (selectionStartIndex + startIndexOffset >= 0) {
                    codeView.setSelection(selectionStartIndex + startIndexOffset);
                }

                lastText = formattedDigits;

                // inform the callback whether all nine digits are entered
                if (codeView.fullyEnteredListener != null) {
                    if (newTextBeingTyped.length() < 9) {
                        codeView.ignoreChanges = true;
                        codeView.fullyEnteredListener.onFullyEnteredChanged(false);
                    } else {
                        codeView.ignoreChanges = false;
                        codeView.fullyEnteredListener.onFullyEnteredChanged(true);
                    }
                }
            }

            // Listen again
            codeView.addTextChangedListener(this);
        }
    }
}
