/*
 * Parent station step of the pairing wizard. Sending swaps the entry views for a progress group,
 * hides the keyboard and hands the stripped code to a PairingManager with a PairingView whose
 * callbacks show each result as a dialog. OK on a message returns to code entry through
 * showCodeInput, or dismisses the whole wizard when the code came from the argument. A
 * KeyboardLayoutWatcher listener, attached only while resumed, hides the logo and resizes the
 * wizard dialog while the keyboard is up.
 */
package app.pairing;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.view.EditText9DigitCode;
import com.eldalix.android.babymonitor3g.view.LoadingButton;

import app.icons.AppUtils;
import app.ui.controls.KeyboardLayoutWatcher;
import app.pairing2.PairingManager;
import app.text.util.TextUtils;
import app.text.util.ViewStyler;

import org.jxmpp.jid.Jid;

/**
 * Wizard step where the parent station enters the 9-digit code, or receives it through the
 * "paringCode" argument and sends it as soon as the step's view is in a window.
 */
public class ParentStationPairingFragment extends Fragment implements View.OnClickListener {

    public EditText9DigitCode codeInput;
    public TextView enterCodeLabel;
    /**
     * Created in onCreateView; keyboardListener is in its listeners only between onResume and
     * onPause.
     */
    public KeyboardLayoutWatcher layoutWatcher;
    public ImageView logoImage;
    public Group normalGroup;
    public Group progressGroup;
    /**
     * A new PairingManager is made in every onResume and reset in onPause, so it is null until the
     * first resume; onClick relies on the step having been resumed.
     */
    public PairingManager pairingRequest;
    /**
     * Shown only while the entered code is complete and no attempt is in progress.
     */
    public LoadingButton sendButton;

    /**
     * While the keyboard is up inside the wizard, the logo is hidden and the dialog is resized.
     * The size is -1 (MATCH_PARENT) except on a tablet, where the wizard's fixed size is used.
     */
    public KeyboardLayoutWatcher.KeyboardLayoutListener keyboardListener = new KeyboardLayoutWatcher.KeyboardLayoutListener() {
        @Override
        public void onKeyboardHidden() {
            // resizeDialog acts only on a tablet inside the wizard; on a phone the MATCH_PARENT
            // layout set in onKeyboardShown stays after the keyboard hides.
            ParentStationPairingFragment.this.resizeDialog();
            // 0 is View.VISIBLE and 8 is View.GONE, here and throughout this class.
            ParentStationPairingFragment.this.logoImage.setVisibility(0);
        }

        @Override
        public void onKeyboardShown() {
            int wizardWidth;
            int wizardHeight;
            // Outside the wizard nothing happens, not even hiding the logo.
            if (ParentStationPairingFragment.this.getParentFragment() != null
                    && ParentStationPairingFragment.this.getParentFragment()
                            instanceof PairingWizardDialogFragment) {
                ParentStationPairingFragment.this.logoImage.setVisibility(8);
                if (AppUtils.isTablet(ParentStationPairingFragment.this.getContext())) {
                    wizardWidth =
                            ((PairingWizardDialogFragment)
                                            ParentStationPairingFragment.this.getParentFragment())
                                    .getDialogWidth();
                    wizardHeight =
                            ((PairingWizardDialogFragment)
                                            ParentStationPairingFragment.this.getParentFragment())
                                    .getDialogHeight();
                } else {
                    wizardWidth = -1;
                    wizardHeight = -1;
                }
                ((PairingWizardDialogFragment) ParentStationPairingFragment.this.getParentFragment())
                        .getDialog()
                        .getWindow()
                        .setLayout(wizardWidth, wizardHeight);
            }
        }
    };

    /**
     * Returns the step to code entry after an attempt ends: entry views back, progress hidden, and
     * the send button matching the input's completeness as the fully-entered listener would set
     * it, so a partly entered code keeps it hidden.
     */
    public static void showCodeInput(ParentStationPairingFragment parentStationPairingFragment) {
        parentStationPairingFragment.normalGroup.setVisibility(0);
        parentStationPairingFragment.progressGroup.setVisibility(8);
        if (parentStationPairingFragment.codeInput.isFullyEntered()) {
            parentStationPairingFragment.sendButton.setVisibility(0);
        } else {
            parentStationPairingFragment.sendButton.setVisibility(8);
        }
        // Skipped when the step is detached; flag 1 is SHOW_IMPLICIT, so the keyboard is only
        // requested, not forced.
        if (parentStationPairingFragment.getActivity() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager)
                            parentStationPairingFragment.getActivity().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(parentStationPairingFragment.codeInput, 1);
            }
        }
    }

    public static void hideKeyboardFor(ParentStationPairingFragment parentStationPairingFragment) {
        parentStationPairingFragment.hideKeyboard();
    }

    /**
     * Needs the step to be attached, since getActivity() is used without a check. The tablet size
     * is restored right away rather than left to the watcher's onKeyboardHidden.
     */
    public final void hideKeyboard() {
        ((InputMethodManager) getActivity().getSystemService("input_method"))
                .hideSoftInputFromWindow(this.codeInput.getApplicationWindowToken(), 0);
        resizeDialog();
    }

    /**
     * Resizes only when hosted by the wizard on a tablet.
     */
    public final void resizeDialog() {
        if (getParentFragment() != null
                && (getParentFragment() instanceof PairingWizardDialogFragment)
                && AppUtils.isTablet(getContext())) {
            PairingWizardDialogFragment dialogFragment =
                    (PairingWizardDialogFragment) getParentFragment();
            dialogFragment
                    .getDialog()
                    .getWindow()
                    .setLayout(dialogFragment.getDialogWidth(), dialogFragment.getDialogHeight());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonSend) {
            // A disabled button ignores the click; the Enter key, Retry and the automatic send in
            // onResume all go through this method too.
            if (!this.sendButton.isEnabled()) {
                return;
            }
            // Read before the views change; stripWhitespace removes whitespace from the input,
            // e.g. text "123 456 789" would become "123456789".
            final String strStripWhitespace =
                    TextUtils.stripWhitespace(this.codeInput.getText().toString());
            // Entry, logo and send button disappear for the attempt, so no second send can be
            // started from the screen until showCodeInput brings them back.
            this.normalGroup.setVisibility(8);
            this.progressGroup.setVisibility(0);
            this.logoImage.setVisibility(8);
            this.sendButton.setVisibility(8);
            hideKeyboard();
            // The button's handler is passed along (null if the button is not in a window), with
            // the stripped code and a PairingView that receives the outcome.
            this.pairingRequest.startPairing(
                    getActivity(),
                    this.sendButton.getHandler(),
                    strStripWhitespace,
                    new PairingManager.PairingView() {
                        @Override
                        public void pairingSuccessful(Jid jid, String name) {
                            // The progress stays until the other device accepts (the wizard
                            // moves on) or declines (showRejected).
                        }

                        @Override
                        public void showAlreadyPaired(String name) {
                            // OK runs onFailed, and dismissing the message then runs onPaired too.
                            // With an argument code both dismiss the wizard; with a typed code
                            // only onFailed acts and returns to entry.
                            AlertDialog dialog = showMessage(getString(R.string.pairing_error_already_paired, name), false);
                            if (dialog != null) {
                                dialog.setOnDismissListener(this::onPaired);
                            }
                        }

                        @Override
                        public void showWrongCode() {
                            // OK returns to entry, or ends the wizard for an argument code,
                            // through onFailed.
                            showMessage(getString(R.string.pairing_error_wrong_code), false);
                        }

                        @Override
                        public void resetCodeEntry() {
                            // Restores entry directly, with no message.
                            ParentStationPairingFragment.showCodeInput(ParentStationPairingFragment.this);
                        }

                        @Override
                        public void showRejected() {
                            showMessage(getString(R.string.pairing_error_rejected), false);
                        }

                        @Override
                        public void showConnectionError() {
                            // Only this message gets a Retry button.
                            showMessage(getString(R.string.error_internet_connection_is_not_available), true);
                        }

                        /**
                         * OK of a message ends this attempt (onFailed); a connection error also
                         * offers Retry. Nothing is shown once the step has left its activity.
                         */
                        public AlertDialog showMessage(String message, boolean retry) {
                            if (!isAdded()) {
                                return null;
                            }
                            // Not cancelable, so Back cannot close the message; one of its buttons
                            // must be pressed, which makes onFailed or onRetry run.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                    .setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.button_ok, this::onFailed);
                            if (retry) {
                                builder.setNeutralButton(R.string.button_retry, this::onRetry);
                            }
                            return builder.show();
                        }

                        public void onFailed(DialogInterface dialogInterface, int which) {
                            // The "paringCode" argument marks an automatic send: then the parent,
                            // which must be a DialogFragment, is dismissed; otherwise code entry
                            // is shown again with the typed code still in the input.
                            if (ParentStationPairingFragment.this.getArguments() != null
                                    && ParentStationPairingFragment.this.getArguments().getString("paringCode")
                                            != null) {
                                ((DialogFragment) ParentStationPairingFragment.this.getParentFragment()).dismiss();
                            } else {
                                ParentStationPairingFragment.showCodeInput(ParentStationPairingFragment.this);
                            }
                        }

                        // Runs when the already-paired message is dismissed; it ends the wizard
                        // only for an argument code, as onFailed does.
                        public void onPaired(DialogInterface dialog) {
                            if (ParentStationPairingFragment.this.getArguments() != null
                                    && ParentStationPairingFragment.this.getArguments().getString("paringCode")
                                            != null) {
                                ((DialogFragment) ParentStationPairingFragment.this.getParentFragment()).dismiss();
                            }
                        }

                        // performClick calls onClick even though the send button is GONE, so the
                        // code still in the input is sent again; the message is dismissed
                        // afterwards.
                        public void onRetry(DialogInterface dialogInterface, int which) {
                            ParentStationPairingFragment.this.sendButton.performClick();
                            dialogInterface.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate =
                layoutInflater.inflate(R.layout.fragment_wizard_step_2_parent_station, viewGroup, false);
        // The activity's root view and this step's rootlayout are handed to the watcher, whose
        // listener list is filled in onResume.
        this.layoutWatcher =
                new KeyboardLayoutWatcher(
                        getActivity().getWindow().getDecorView().getRootView(),
                        (ViewGroup) viewInflate.findViewById(R.id.rootlayout));
        this.logoImage = (ImageView) viewInflate.findViewById(R.id.image);
        this.codeInput = (EditText9DigitCode) viewInflate.findViewById(R.id.etCode);
        this.normalGroup = (Group) viewInflate.findViewById(R.id.groupNormal);
        this.progressGroup = (Group) viewInflate.findViewById(R.id.groupProgress);
        this.codeInput = (EditText9DigitCode) viewInflate.findViewById(R.id.etCode);
        // Keeps the send button in step with the input: visible exactly while the code is fully
        // entered.
        this.codeInput.setOnFullyEnteredListener(
                new EditText9DigitCode.OnFullyEnteredListener() {
                    @Override
                    public void onFullyEnteredChanged(boolean fullyEntered) {
                        if (fullyEntered) {
                            ParentStationPairingFragment.this.sendButton.setVisibility(0);
                        } else {
                            ParentStationPairingFragment.this.sendButton.setVisibility(8);
                        }
                    }
                });
        this.codeInput.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        // 9 digits plus 2 separators
                        if (ParentStationPairingFragment.this.codeInput.getText().length() != 11) {
                            // Incomplete text returns false so the editor action gets its default
                            // handling; complete text goes through onClick with the send button,
                            // as a tap would.
                            return false;
                        }
                        ParentStationPairingFragment parentStationPairingFragment =
                                ParentStationPairingFragment.this;
                        parentStationPairingFragment.onClick(parentStationPairingFragment.sendButton);
                        return true;
                    }
                });
        this.enterCodeLabel = (TextView) viewInflate.findViewById(R.id.enterCodeText);
        this.sendButton = (LoadingButton) viewInflate.findViewById(R.id.buttonSend);
        this.sendButton.setOnClickListener(this);
        // Hidden until the code is fully entered, as the onFullyEnteredChanged listener decides.
        this.sendButton.setVisibility(8);
        ViewStyler.apply(getActivity(), viewInflate);
        return viewInflate;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops keyboard callbacks while paused, then resets the attempt's manager; onResume makes
        // a new one.
        this.layoutWatcher.listeners.remove(this.keyboardListener);
        this.pairingRequest.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.layoutWatcher.listeners.add(this.keyboardListener);
        // Evaluates the current keyboard state at once instead of waiting for the next layout
        // pass.
        this.layoutWatcher.onGlobalLayout();
        // Created before the automatic send below, because onClick uses it.
        this.pairingRequest = new PairingManager();
        if (getArguments() != null) {
            String string = getArguments().getString("paringCode");
            if (string != null) {
                this.codeInput.setText(string);
                // Posted so the click runs after this resume completes; it repeats on every resume
                // while the argument is set, so coming back to the step sends the code again.
                this.sendButton.post(this.sendButton::performClick);
            }
        }
    }
}
