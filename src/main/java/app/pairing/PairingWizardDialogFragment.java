/*
 * Dialog that runs the pairing wizard: each step is a child fragment shown in the single
 * wizardContainer, and steps report back only through ButtonEvents on the event bus. onCreate
 * finds or creates all six steps, and onCreateView shows the first one, welcome or station choice
 * as an argument decides, without a back stack entry. While resumed the dialog is registered on
 * the bus so onEventMainThread can move forward, Back pops the child back stack one step at a
 * time, and the screen is kept on.
 */
package app.pairing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.ButtonEvent;

import app.EventBusHolder;
import app.icons.AppUtils;
import app.text.util.ViewStyler;

public class PairingWizardDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    public FrameLayout wizardContainer;

    public WelcomeStepFragment welcomeFragment;

    public StationChoiceFragment stationChoiceFragment;

    public BabyPairingFragment babyPairingFragment;

    public PairingCodeFragment pairingCodeFragment;

    public ParentStationPairingFragment parentStationPairingFragment;

    public NearbyPairingFragment nearbyPairingFragment;

    /**
     * Read from the arguments in onCreate; true starts at the welcome step, false at the station
     * choice.
     */
    public boolean isWelcomePairingWizard = false;

    /** Told when the wizard ends (its last step's button, or its host removing it). */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Looks the step up by its simple class name, the same tag showStep commits it under, so a
     * step restored by the child manager after recreation is reused. Otherwise a new one comes
     * from the no-argument constructor; if reflection fails the stack trace is printed and null is
     * returned, which the casts in onCreate pass through.
     */
    public final Fragment findOrCreateFragment(Class<? extends Fragment> fragmentClass) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
        if (fragment == null) {
            try {
                return fragmentClass.newInstance();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
                return fragment;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return fragment;
            }
        }
        return fragment;
    }

    /**
     * Replaces whatever step the container holds. The enter and exit animations apply only going
     * forward; the pop animations are 0, so stepping back is not animated. The first step is shown
     * with skipBackStack true, so the back stack count stays 0 there and onKey lets Back fall
     * through.
     */
    public final void showStep(Fragment fragment, boolean animate, boolean skipBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.open_down, R.anim.close_down, 0, 0);
        }
        transaction.replace(R.id.wizardContainer, fragment, fragment.getClass().getSimpleName());
        if (!skipBackStack) {
            // Adds the transaction to the back stack without a name
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Fixed tablet size in dp converted to pixels: 500 by 600 dp in portrait, 620 by 510 dp in
     * landscape (width from getDialogWidth below). Applied in onResume and by the parent station
     * step when the keyboard appears.
     */
    public int getDialogHeight() {
        return AppUtils.isLandscape(getResources()) ? AppUtils.dpToPx(510.0f) : AppUtils.dpToPx(600.0f);
    }

    public int getDialogWidth() {
        return AppUtils.isLandscape(getResources()) ? AppUtils.dpToPx(620.0f) : AppUtils.dpToPx(500.0f);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so the dialog and its window already exist when the window
        // animation style is set.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppUtils.isTablet(getActivity())) {
            // Style 2 is STYLE_NO_FRAME, applied only on phones.
            setStyle(2, R.style.Theme_Mainactivitytheme);
        }
        // Clears any sticky ButtonEvent before this wizard first registers with registerSticky in
        // onResume, so an event left from before cannot move the new wizard off its first step.
        EventBusHolder.EventBus.removeStickyEvent(ButtonEvent.class);
        // Arguments are required: with none, getArguments() returns null and this call throws.
        this.isWelcomePairingWizard = getArguments().getBoolean("mIsWelcomeParingWizard");
        // All steps are resolved up front so onEventMainThread can switch to any of them.
        this.welcomeFragment = (WelcomeStepFragment) findOrCreateFragment(WelcomeStepFragment.class);
        this.stationChoiceFragment = (StationChoiceFragment) findOrCreateFragment(StationChoiceFragment.class);
        this.babyPairingFragment = (BabyPairingFragment) findOrCreateFragment(BabyPairingFragment.class);
        this.pairingCodeFragment = (PairingCodeFragment) findOrCreateFragment(PairingCodeFragment.class);
        this.parentStationPairingFragment = (ParentStationPairingFragment) findOrCreateFragment(ParentStationPairingFragment.class);
        this.nearbyPairingFragment = (NearbyPairingFragment) findOrCreateFragment(NearbyPairingFragment.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialogOnCreateDialog = super.onCreateDialog(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE; features must be requested before the dialog's content is
        // set, which happens later.
        dialogOnCreateDialog.getWindow().requestFeature(1);
        dialogOnCreateDialog.setOnKeyListener(this);
        // Only a button or Back can close the wizard; touching outside the dialog does nothing.
        dialogOnCreateDialog.setCanceledOnTouchOutside(false);
        // 16 is SOFT_INPUT_ADJUST_RESIZE: the window shrinks for the keyboard instead of being
        // covered by it.
        dialogOnCreateDialog.getWindow().setSoftInputMode(16);
        return dialogOnCreateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_wizard, viewGroup, false);
        this.wizardContainer = (FrameLayout) viewInflate.findViewById(R.id.wizardContainer);
        // Only on first creation; after recreation the child fragment manager restores the step
        // that was showing, and showing the first step again would replace it.
        if (bundle == null) {
            if (this.isWelcomePairingWizard) {
                showStep(this.welcomeFragment, false, true);
            } else {
                showStep(this.stationChoiceFragment, false, true);
            }
        }
        ViewStyler.apply(getActivity(), viewInflate);
        return viewInflate;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // A retained instance's dialog is torn down with its view on a configuration change;
        // clearing the dismiss message keeps that teardown from reporting a dismiss to onDismiss,
        // which would remove the fragment and call dismissListener.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // dismissListener is optional; it is told after the base class has handled the dismiss.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Delivered by the bus on the main thread, only between onResume and onPause. Each known id
     * moves one step forward with animation and a back stack entry, so Back returns to the
     * previous step; any other id is ignored.
     */
    public void onEventMainThread(ButtonEvent buttonEvent) {
        int buttonId = buttonEvent.getButtonId();
        if (buttonId == R.id.buttonWelcomeNext) {
            showStep(this.stationChoiceFragment, true, false);
            return;
        }
        if (buttonId == R.id.buttonBabyStation) {
            showStep(this.pairingCodeFragment, true, false);
            return;
        }
        if (buttonId == R.id.buttonParentStation) {
            showStep(this.parentStationPairingFragment, true, false);
            return;
        }
        // Ids 10 and 11 are removed from the sticky store once handled, so a later sticky
        // registration does not replay them; both log the same checkpoint.
        if (buttonId == 10) {
            EventBusHolder.EventBus.removeStickyEvent(buttonEvent);
            showStep(this.babyPairingFragment, true, false);
            AppUtils.logCheckpoint(getActivity(), "devicePairedSuccessfully");
        } else if (buttonId == 11) {
            EventBusHolder.EventBus.removeStickyEvent(buttonEvent);
            showStep(this.nearbyPairingFragment, true, false);
            AppUtils.logCheckpoint(getActivity(), "devicePairedSuccessfully");
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Handles only KEYCODE_BACK (4) on ACTION_UP (1), while resumed and with at least one step
        // to pop; otherwise false leaves Back to the dialog, which by default cancels a cancelable
        // dialog, as on the first step with no back stack entry.
        if (keyCode != 4 || event.getAction() != 1 || !isResumed() || getChildFragmentManager().getBackStackEntryCount() <= 0) {
            return false;
        }
        getChildFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerSticky in onResume, so events posted while paused are not handled
        // here.
        EventBusHolder.EventBus.unregister(this);
        // 128 is FLAG_KEEP_SCREEN_ON, set in onResume; the activity window flag and the
        // container's keep-screen-on are undone together.
        getActivity().getWindow().clearFlags(128);
        this.wizardContainer.setKeepScreenOn(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only tablets get the fixed size; phones use the frameless theme chosen in onCreate.
        if (AppUtils.isTablet(getActivity())) {
            getDialog().getWindow().setLayout(getDialogWidth(), getDialogHeight());
        }
        EventBusHolder.EventBus.registerSticky(this);
        getActivity().getWindow().addFlags(128);
        this.wizardContainer.setKeepScreenOn(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
