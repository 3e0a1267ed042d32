package app.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.eldalix.android.babymonitor3g.R;

import app.text.util.ViewStyler;

/**
 * Step of the pairing wizard shown once the code was accepted and both devices are paired
 * (button event 11): says so, and its button ends the wizard. Its arguments may hold "nearbyMode".
 */
public class NearbyPairingFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_wizard_paired, viewGroup, false);
        ((TextView) viewInflate.findViewById(R.id.pairedText)).setText(R.string.pairing_paired_with_baby_station);
        viewInflate.findViewById(R.id.buttonDone).setOnClickListener(this);
        ViewStyler.apply(getActivity(), viewInflate);
        return viewInflate;
    }

    /**
     * Ends the wizard (PairingWizardDialogFragment or PairingWizardFragment); its host hears of it
     * through the wizard's dismiss listener.
     */
    @Override
    public void onClick(View view) {
        ((DialogFragment) getParentFragment()).dismiss();
    }
}
