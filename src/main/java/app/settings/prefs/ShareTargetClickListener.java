package app.settings.prefs;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldalix.android.babymonitor3g.fragment.LoveFunctionFragment;

/**
 * A target chosen in the share sheet: the item id is the target's index. The Google Play services
 * target gets the app invitation, every other one the plain-text message.
 */
public class ShareTargetClickListener implements DialogInterface.OnClickListener {

    public final LoveFunctionFragment fragment;

    public ShareTargetClickListener(LoveFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoveFunctionFragment.ShareTarget target = fragment.shareTargets.get(which);
        Intent intent = new Intent("com.google.android.gms".equals(target.packageName) ? fragment.inviteIntent : fragment.sendIntent);
        intent.setPackage(target.packageName);
        fragment.startActivity(intent);
    }
}
