/*
 * Baby station step of the pairing wizard: it shows the app's current pairing code and keeps a
 * DiscoveryFactory's discovery registered only while the step is resumed. onAttach builds the
 * factory from the application context, onResume registers its discovery for pairing with the host
 * activity, onPause stops it and onDestroy releases it. The code is displayed as three groups of
 * three, with a digit-by-digit content description for accessibility services.
 */
package app.pairing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

import app.device.discovery.DiscoveryFactory;
import app.text.util.ViewStyler;

public class PairingCodeFragment extends Fragment {

    public TextView pairingCodeText;

    public DiscoveryFactory pairingDiscovery;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach can run again for the same instance; the earlier factory's discovery is stopped
        // before the field is overwritten, after which it could no longer be reached to stop.
        DiscoveryFactory current = this.pairingDiscovery;
        if (current != null) {
            current.discovery.stop();
        }
        // Built from the application context rather than the activity; the activity itself is
        // handed over only in onResume.
        this.pairingDiscovery = new DiscoveryFactory(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_wizard_step_2_baby_station, viewGroup, false);
        ViewStyler.apply(getActivity(), viewInflate);
        this.pairingCodeText = (TextView) viewInflate.findViewById(R.id.pairingCode);
        // An empty code leaves the text as inflated. A non-empty code needs at least 9 characters
        // or substring throws; e.g. "123456789" is shown as "123 456 789", and characters past the
        // ninth are not shown.
        if (!MyApp.appManager.pairingCode.isEmpty()) {
            String str = MyApp.appManager.pairingCode;
            this.pairingCodeText.setText(str.substring(0, 3) + " " + str.substring(3, 6) + " " + str.substring(6, 9));
            // Digits separated by spaces so accessibility services read them one by one
            StringBuilder sb = new StringBuilder();
            for (char c : str.toCharArray()) {
                sb.append(c);
                sb.append(" ");
            }
            String strTrim = sb.toString().trim();
            // For 9 digits the trimmed spaced string is 17 characters, "1 2 3 4 5 6 7 8 9";
            // cutting at 5 and 11 gives "1 2 3", " 4 5 6" and " 7 8 9", so the groups are joined
            // by " -- " and the later groups keep their leading space.
            this.pairingCodeText.setContentDescription(strTrim.substring(0, 5) + " -- " + strTrim.substring(5, 11) + " -- " + strTrim.substring(11, 17));
        }
        return viewInflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The step is gone (the wizard ended or went back): the code is no longer advertised and
        // no subscription request is awaited.
        DiscoveryFactory current = this.pairingDiscovery;
        if (current != null) {
            current.discovery.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DiscoveryFactory current = this.pairingDiscovery;
        if (current != null) {
            current.discovery.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume because onPause stopped it; registerForPairing receives
        // the activity, not the application context.
        DiscoveryFactory current = this.pairingDiscovery;
        if (current != null) {
            FragmentActivity activity = getActivity();
            current.discovery.registerForPairing(activity);
        }
    }
}
