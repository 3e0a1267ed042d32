/*
 * Runnable that puts the plain microphone image back on the view's icon and animates it to full
 * opacity and normal scale over 150 ms.
 */
package app.ui.controls;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.view.PSVoiceCommandsMicView;

public class MicIconResetter implements Runnable {
    public final PSVoiceCommandsMicView view;

    public MicIconResetter(final PSVoiceCommandsMicView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.icon.setImageResource(R.drawable.ps_voicecommands_microphone);
        view.icon.animate().setDuration(150).alpha(1.0f).scaleX(1.0f).scaleY(1.0f);
    }
}
