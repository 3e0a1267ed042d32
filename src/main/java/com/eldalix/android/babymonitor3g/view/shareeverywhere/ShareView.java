package com.eldalix.android.babymonitor3g.view.shareeverywhere;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.eldalix.android.babymonitor3g.R;

/**
 * Share button: a click opens the system chooser for the intent given by setShareIntent. Until an
 * intent is set a click does nothing.
 */
public class ShareView extends ImageButton implements View.OnClickListener {

    public Intent shareIntent;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(android.R.drawable.ic_menu_share);
        setContentDescription(context.getString(R.string.action_share));
        setOnClickListener(this);
    }

    public void setShareIntent(Intent shareIntent) {
        this.shareIntent = shareIntent;
    }

    @Override
    public void onClick(View v) {
        if (shareIntent == null) {
            return;
        }
        getContext().startActivity(Intent.createChooser(shareIntent, getContext().getString(R.string.action_share)));
    }
}
