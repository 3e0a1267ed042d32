/*
 * Runnable that swaps the icon to a close-mic image, the video variant when the view is selected,
 * then animates it to full opacity and scale over 150 ms.
 */
package app.ui.controls;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.view.PSVoiceCommandsMicView;

public class MicIconUpdater implements Runnable {
    public final PSVoiceCommandsMicView view;

    public MicIconUpdater(PSVoiceCommandsMicView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.isSelected) {
            view.icon.setImageResource(R.drawable.ic_close_mic_video);
        } else {
            view.icon.setImageResource(R.drawable.ic_close_mic);
        }
        view.icon.animate().setDuration(150).alpha(1.0f).scaleX(1.0f).scaleY(1.0f);
    }
}
