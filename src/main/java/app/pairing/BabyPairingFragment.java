package app.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.R;

/**
 * Step of the pairing wizard shown after the baby station was paired (button event 10): the
 * parent station's last step, told from the baby station's side.
 */
public class BabyPairingFragment extends NearbyPairingFragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = super.onCreateView(layoutInflater, viewGroup, bundle);
        ((TextView) viewInflate.findViewById(R.id.pairedText)).setText(R.string.pairing_paired_with_parent_station);
        return viewInflate;
    }
}
