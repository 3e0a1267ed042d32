/*
 * Shows a dialog with an illustration, a title, a subtitle and two buttons. newInstance fills
 * public fields. onSaveInstanceState writes them to the bundle, and onCreateView reads them back,
 * because a fragment the system recreates loses plain field values. onCreate picks size ratios for
 * phones or tablets and hands them to the base class. resizeDialog applies them on each resume.
 * Cancelling the dialog is forwarded to the optional dismiss listener.
 */
package com.eldalix.android.babymonitor3g.fragment;

import butterknife.ButterKnife;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;
import app.settings.prefs.BaseDialogFragment;
import app.icons.AppUtils;

public class PSVoiceCommandAddNewDialogFragment extends BaseDialogFragment {

    @BindView(R.id.btn_got_it)
    Button mBtnGotIt;

    @BindView(R.id.btn_show_me_how)
    Button mBtnShowMeHow;

    @BindView(R.id.main_ilustration)
    ImageView mImMainIlustration;

    @BindView(R.id.dialog_title)
    TextView mTvDialogTitle;

    @BindView(R.id.dialog_subtitle)
    TextView mTvDialogSubTitle;

    public int illustrationRes;

    public String title;

    public String subtitle;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * When false, onCreateView clears the window's dim flag so the screen behind stays undimmed.
     */
    private boolean dimBehind = true;

    /**
     * Every instance gets the same illustration; only the texts vary.
     */
    public static PSVoiceCommandAddNewDialogFragment newInstance(String title, String subtitle) {
        PSVoiceCommandAddNewDialogFragment fragment = new PSVoiceCommandAddNewDialogFragment();
        fragment.illustrationRes = R.drawable.new_command_dialog_ilustration;

        fragment.title = title;
        fragment.subtitle = subtitle;

        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Back press or a tap outside counts as a cancel; forwarding it lets a caller handle
        // cancel and dismiss with one listener.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones get larger width ratios (0.6, 0.7) than tablets (0.55, 0.65).
        if (!AppUtils.isTablet(getActivity())) {
            setWidthRatios(0.6, 0.7);
            setHeightRatios(0.65, 0.35);
            setMaxDimensions(680, 550, 650, 300);
        } else {
            setWidthRatios(0.55, 0.65);
            setHeightRatios(0.35, 0.45);
            setMaxDimensions(650, 400, 550, 400);
        }

        setShowsDialog(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // The title bar must be removed before the window gets content, which happens later when
        // the fragment view is attached.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(true);
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ps_voice_command_add_new_dialog_fragment, container, false);
        ButterKnife.bind(this, rootView);

        mBtnGotIt.setOnClickListener(new GotItClickListener(this));
        mBtnShowMeHow.setOnClickListener(new ShowMeHowClickListener(this));

        // After recreation the bundle values replace the fields, which hold only their defaults on
        // a fresh instance.
        if (savedInstanceState != null) {
            illustrationRes = savedInstanceState.getInt("resIllustration");
            title = savedInstanceState.getString("title");
            subtitle = savedInstanceState.getString("subtitle");
            dimBehind = savedInstanceState.getBoolean("dimBehind");
        }

        // getDialog returns null when the fragment is embedded instead of shown as a dialog.
        if (getDialog() != null && !dimBehind) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        mImMainIlustration.setImageResource(illustrationRes);
        mTvDialogTitle.setText(title);
        mTvDialogSubTitle.setText(subtitle);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resizing on every resume means it runs again after a rotation.
        resizeDialog(this.getDialog());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onCreateView, or restored fields fall back to 0,
        // null or false.
        outState.putInt("resIllustration", illustrationRes);
        outState.putString("title", title);
        outState.putString("subtitle", subtitle);
        outState.putBoolean("dimBehind", dimBehind);
    }
}
