/*
 * Builds a title-less full-screen dialog with a white background and sets its window brightness
 * from level each time the fragment resumes. applyLevel can be called again after level changes.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * The front camera has no flash: a white full-screen dialog at the brightness "level" (0-100) lights
 * the baby instead.
 */
public class FakeFlashDialogFragment extends DialogFragment {
    public int level = 100;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        applyLevel();
    }

    public void applyLevel() {
        // Before the dialog exists, or when it has no window, nothing changes.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // level is clamped to 1-100 and scaled to 0.01-1.0, so 150 gives 1.0 and 0 gives 0.01.
            params.screenBrightness = Math.max(1, Math.min(100, level)) / 100f;
            window.setAttributes(params);
        }
    }
}
