package com.eldalix.android.babymonitor3g.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.core.view.ActionProvider;

import com.eldalix.android.babymonitor3g.R;

/**
 * Sub-class of ActionProvider to change the container view.
 * This new container view is used as the stop button view.
 *
 */
public class StopActionProvider extends ActionProvider {
    /**
     * The interface OnStopClickListener is used to notify external implementations
     * when the stop button is clicked by the user.
     */
    public interface OnStopClickListener {
        void onStopClicked();
    }

    public Context ctx;

    public OnStopClickListener listener;

    /**
     * Within constructor of StopActionProvider, only context can be supplied.
     */
    public StopActionProvider(Context ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    /**
     * This method is overridden to return customized view.
     * It inflate a layout (with button) notifying the change to the implementation
     */
    @Override
    public View onCreateActionView() {
        LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, layout parameters declared on the layout's root element are not
        // applied.
        View view = layoutInflater.inflate(R.layout.view_provider_stop, null);
        Button btnStop = (Button) view.findViewById(R.id.btnStop);
        btnStop.setClickable(false);
        btnStop.setOnClickListener(v -> {
            // The listener is read at click time. A listener set after the view is created still
            // works, and clicks before one is set are ignored.
            if (listener != null) {
                listener.onStopClicked();
            }
        });
        return view;
    }

    /**
     * Set listener on the StopActionProvider.
     */
    public void setStopButtonClickListener(OnStopClickListener listener) {
        // Replaces any earlier listener; null stops notifications.
        this.listener = listener;
    }
}
