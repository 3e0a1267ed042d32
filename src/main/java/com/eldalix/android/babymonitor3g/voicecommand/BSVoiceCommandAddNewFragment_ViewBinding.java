/*
 * Fills the fragment's annotated view fields by looking each id up in the inflated layout, and
 * unbind sets them all back to null. Every lookup is required and named after its field, so a view
 * that is missing or of the wrong type is reported against that field name.
 */
package com.eldalix.android.babymonitor3g.voicecommand;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldalix.android.babymonitor3g.R;

public class BSVoiceCommandAddNewFragment_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, which is how a second unbind is detected.
     */
    public BSVoiceCommandAddNewFragment target;

    public BSVoiceCommandAddNewFragment_ViewBinding(BSVoiceCommandAddNewFragment target, View source) {
        this.target = target;

        // The string names the field, so a lookup failure reports which binding broke.
        target.mBtnRecordCommand = Utils.findRequiredViewAsType(source, R.id.recordVoiceCommand, "field 'mBtnRecordCommand'", FloatingActionButton.class);
        target.mBtnplayVoiceCommand = Utils.findRequiredViewAsType(source, R.id.playVoiceCommand, "field 'mBtnplayVoiceCommand'", FloatingActionButton.class);
        target.btnSaveCommand = Utils.findRequiredViewAsType(source, R.id.btnSaveCommand, "field 'btnSaveCommand'", ImageView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
        target.etCommandName = Utils.findRequiredViewAsType(source, R.id.etCommandName, "field 'etCommandName'", EditText.class);
        target.colorRecyclerView = Utils.findRequiredViewAsType(source, R.id.colorRecyclerView, "field 'colorRecyclerView'", RecyclerView.class);
        target.iconRecyclerView = Utils.findRequiredViewAsType(source, R.id.iconRecyclerView, "field 'iconRecyclerView'", RecyclerView.class);
        target.amplitudeContainer = Utils.findRequiredViewAsType(source, R.id.amplitudeContainer, "field 'amplitudeContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BSVoiceCommandAddNewFragment target = this.target;
        // A second unbind throws, since the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the views lets them be collected while the fragment object itself lives on.
        target.mBtnRecordCommand = null;
        target.mBtnplayVoiceCommand = null;
        target.btnSaveCommand = null;
        target.tvRecordTime = null;
        target.etCommandName = null;
        target.colorRecyclerView = null;
        target.iconRecyclerView = null;
        target.amplitudeContainer = null;
    }
}
