package app.pairing;

import androidx.fragment.app.Fragment;

/**
 * Step of the pairing wizard shown after the baby station was paired (button event 10).
 */
public class BabyPairingFragment extends Fragment {
}
