/*
 * Hosts a pairing flow as a dialog fragment that swaps two child fragments in one container.
 * onCreate needs a pairing code argument and builds both children up front: the code screen gets
 * the code, and the nearby screen gets a nearbyMode flag. The code screen is shown first. A
 * ButtonEvent with id 11 consumes the event and switches, with animation, to the nearby screen.
 * While resumed the fragment listens on the event bus and keeps the screen on, and onPause undoes
 * both.
 */
package app.pairing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.EventBusHolder;
import app.icons.AppUtils;
import app.ui.dialog.ResizableDialogFragment;
import app.text.util.ViewStyler;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.ButtonEvent;

public class PairingWizardFragment extends ResizableDialogFragment {

    /**
     * It is attached to the dialog only if set before onCreateDialog runs, but onDismiss forwards
     * to it whenever it is set.
     */
    public DialogInterface.OnDismissListener dismissListener;

    public FrameLayout wizardContainer;
    public ParentStationPairingFragment pairingCodeFragment;
    public NearbyPairingFragment nearbyFragment;


    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a tablet the wizard is shown as a dialog; otherwise style 2
        // (STYLE_NO_FRAME) with the main activity theme is used.
        if (AppUtils.isTablet(getActivity())) {
            setShowsDialog(true);
        } else {
            setStyle(2, R.style.Theme_Mainactivitytheme);
        }
        // A missing code throws at once, so callers must put the code under this key.
        String pCode = getArguments().getString("paringCode");
        if (pCode == null) {
            throw new IllegalArgumentException("No paring code inserted.");
        }

        ParentStationPairingFragment sf = new ParentStationPairingFragment();
        Bundle b = new Bundle();
        b.putString("paringCode", pCode);
        sf.setArguments(b);
        pairingCodeFragment = sf;

        NearbyPairingFragment nbrF = new NearbyPairingFragment();
        Bundle b2 = new Bundle();
        b2.putBoolean("nearbyMode", true);
        nbrF.setArguments(b2);
        nearbyFragment = nbrF;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not cancel, and the soft keyboard resizes the window instead of
        // covering the input.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
            // Cancelling also reaches the same listener, through the cancel callback.
            dialog.setOnCancelListener(dialogInterface -> dismissListener.onDismiss(dialogInterface));
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the window enter and exit animation style once the dialog exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wizard, container, false);
        wizardContainer = (FrameLayout) v.findViewById(R.id.wizardContainer);
        // Only on a fresh creation, because after a restore the child fragment manager brings back
        // the child that was shown. Replacing it would send the flow back to the code screen.
        if (savedInstanceState == null) {
            showFragment(pairingCodeFragment, false);
        }
        ViewStyler.style(getActivity(), v);
        return v;
    }

    /**
     * Replaces whatever child is in the container and tags it with its simple class name. With
     * animate set, it adds enter and exit animations but none for pops. Nothing goes on the back
     * stack.
     */
    public final void showFragment(Fragment fragment, boolean animate) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (animate) {
            ft.setCustomAnimations(R.anim.open_down, R.anim.close_down, 0, 0);
        }
        ft.replace(R.id.wizardContainer, fragment, fragment.getClass().getSimpleName());
        ft.commit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    public void onEventMainThread(ButtonEvent event) {
        // Because delivery is sticky, an event posted before registration is still handled.
        // Removing it stops the switch from running again on the next registerSticky in onResume.
        if (event.getButtonId() == 11) {
            EventBusHolder.EventBus.removeStickyEvent(event);
            showFragment(nearbyFragment, true);
            AppUtils.logCheckpoint(getActivity(), "devicePairedSuccessfully");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHolder.EventBus.unregister(this);
        wizardContainer.setKeepScreenOn(false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isTablet(getActivity())) {
            // Fixed 480 by 510 layout, applied only on a tablet.
            getDialog().getWindow().setLayout(AppUtils.dpToPx(480f), AppUtils.dpToPx(510f));
        }
        EventBusHolder.EventBus.registerSticky(this);
        // Keeps the screen on while the wizard is resumed; both flags are cleared again in
        // onPause.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wizardContainer.setKeepScreenOn(true);
    }
}
