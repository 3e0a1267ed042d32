/*
 * Wires a PSVoiceCommandsFragment to its inflated layout. The constructor looks up four views by
 * id, stores them on the fragment, and sends clicks on the mic layout to togglePushToTalk. unbind
 * reverses all of this, and it works only once; a second call throws.
 */
package com.eldalix.android.babymonitor3g.voicecommand;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.view.PSVoiceCommandsMicView;

public class PSVoiceCommandsFragment_ViewBinding implements Unbinder {
    public PSVoiceCommandsFragment target;
    /**
     * Kept apart from the fragment's field so unbind can still detach the click listener after
     * that field is nulled.
     */
    public View micButtonView;

    public PSVoiceCommandsFragment_ViewBinding(PSVoiceCommandsFragment psVoiceCommandsFragment, View view) {
        this.target = psVoiceCommandsFragment;
        psVoiceCommandsFragment.layoutMain = Utils.findRequiredViewAsType(view, R.id.layoutMain, "field 'layoutMain'", RelativeLayout.class);
        psVoiceCommandsFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.horizontalScrollView, "field 'recyclerView'", RecyclerView.class);
        // Looked up untyped once so the same view serves as both the typed btnMicView field and
        // the click target.
        View findRequiredView = Utils.findRequiredView(view, R.id.buttonMicLayout, "field 'btnMicView' and method 'togglePushToTalk'");
        psVoiceCommandsFragment.btnMicView = Utils.castView(findRequiredView, R.id.buttonMicLayout, "field 'btnMicView'", PSVoiceCommandsMicView.class);
        this.micButtonView = findRequiredView;
        // The debouncing listener ignores clicks that arrive while its shared enabled flag is off,
        // so a quick double tap toggles push-to-talk once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                psVoiceCommandsFragment.togglePushToTalk();
            }
        });
        psVoiceCommandsFragment.dividerLine = Utils.findRequiredView(view, R.id.dividerLine, "field 'dividerLine'");
    }

    @Override
    public void unbind() {
        PSVoiceCommandsFragment psVoiceCommandsFragment = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails at
        // once.
        if (psVoiceCommandsFragment != null) {
            this.target = null;
            psVoiceCommandsFragment.layoutMain = null;
            psVoiceCommandsFragment.recyclerView = null;
            psVoiceCommandsFragment.btnMicView = null;
            psVoiceCommandsFragment.dividerLine = null;
            this.micButtonView.setOnClickListener(null);
            this.micButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
