package app.pairing;

import androidx.fragment.app.Fragment;

/**
 * Step of the pairing wizard shown once the code was accepted and both devices are paired
 * (button event 11). Its arguments may hold "nearbyMode".
 */
public class NearbyPairingFragment extends Fragment {
}
