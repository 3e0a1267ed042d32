package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.view.EditText9DigitCode;

import app.pairing.NearbyPairingFragment;
import app.pairing.PairingWizardDialogFragment;

/**
 * A baby station played by a plain Smack client (StationClient). Also the parent station's side of
 * the pairing wizard, for the tests that need a paired app.
 */
public class BabyStationClient extends StationClient {

    public BabyStationClient(String name) throws Exception {
        super(name);
    }

    /**
     * The parent station's side, in the app (connected, not paired): the wizard, Next, then as
     * below; the app ends the wizard on its home screen.
     */
    public void pairAsParent(MainActivity activity) throws Exception {
        assertTrue(Launch.await(() -> wizard(activity) != null && wizard(activity).getView() != null, 10000));
        click(wizard(activity).getView(), R.id.buttonWelcomeNext);
        pairAsParent(wizard(activity));
        assertTrue("home screen", Launch.await(() -> homeScreen(activity), 5000));
    }

    /** In an open wizard: Parent station, this station's code, Send, and once paired both ways, OK. */
    public void pairAsParent(PairingWizardDialogFragment wizard) throws Exception {
        View wizardView = wizard.getView();
        click(wizardView, R.id.buttonParentStation);
        assertTrue(Launch.await(() -> wizardView.findViewById(R.id.etCode) != null, 5000));
        ((EditText9DigitCode) wizardView.findViewById(R.id.etCode)).setText(code);
        assertTrue("code complete", ((EditText9DigitCode) wizardView.findViewById(R.id.etCode)).isFullyEntered());
        click(wizardView, R.id.buttonSend);
        assertTrue("wizard leaves the code step", Launch.await(() -> current(wizard) instanceof NearbyPairingFragment, 20000));
        awaitMutual();
        click(wizardView, R.id.buttonDone);
    }

    public static Fragment current(PairingWizardDialogFragment wizard) {
        return wizard.getChildFragmentManager().findFragmentById(R.id.wizardContainer);
    }

    public static PairingWizardDialogFragment wizard(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PairingWizardDialogFragment) {
                return (PairingWizardDialogFragment) fragment;
            }
        }
        return null;
    }
}
