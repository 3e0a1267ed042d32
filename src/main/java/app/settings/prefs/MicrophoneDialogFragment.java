/*
 * Shows a borderless, untitled, undimmed dialog with a live microphone level view, placed next to
 * the host activity's mic button. The root view starts invisible. After the first layout that
 * gives it a width, positionDialogNearButton moves the window beside the button's centre, shows
 * the view and fades and disables the button. While resumed, refreshTask polls the station
 * controller's volume every 50 ms into the view. onPause stops polling, releases audio capture and
 * restores the button. With AppFlags.fakeBabyPs set, no capture runs and a fixed animation
 * clipping is shown instead.
 */
package app.settings.prefs;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.service.MonitorService;
import com.eldalix.android.babymonitor3g.view.MicrophoneView;

import app.AppFlags;
import app.text.util.ViewStyler;

public class MicrophoneDialogFragment extends DialogFragment {
    public MicrophoneView microphoneView;
    public ImageView closeButton;
    /**
     * Bound to the looper of the thread that constructs the fragment; refreshTask keeps reposting
     * itself here.
     */
    public Handler handler = new Handler();
    /**
     * Self-rescheduling poll that stops only when onPause removes it; the volume is doubled before
     * use, so a volume of 30 becomes a clipping of 60.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            int volume = MonitorService.stationController.getVolume() * 2;
            microphoneView.setClipping(volume);
            handler.postDelayed(refreshTask, 50);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes instead of being recreated.
        setRetainInstance(true);
        Bundle args = getArguments();
        int buttonId = args.getInt("buttonId");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before any content is set on the window, so it is done here
        // rather than after the view is inflated.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With START|TOP gravity, the x and y set later in positionDialogNearButton are offsets
        // from the top-left corner.
        dialog.getWindow().setGravity(Gravity.START | Gravity.TOP);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_ps_microphone, container, false);
        ViewStyler.style(getActivity(), rootView);

        microphoneView = (MicrophoneView) rootView.findViewById(R.id.microphoneView);

        final LinearLayout microphoneBox = (LinearLayout) rootView.findViewById(R.id.microphoneBox);

        closeButton = (ImageButton) rootView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Positioning needs real sizes for the decor view and the close button, so it waits for a
        // layout pass with a nonzero width and then removes itself so it runs once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rootView.getMeasuredWidth() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    positionDialogNearButton(MicrophoneDialogFragment.this);
                }
            }
        });


        // Kept hidden until positioned, so the dialog never flashes at the top-left corner.
        rootView.setVisibility(View.INVISIBLE);


        return rootView;
    }



    /**
     * Returns without effect if the fragment is detached or has no dialog yet.
     */
    public static void positionDialogNearButton(final MicrophoneDialogFragment microphoneDialogFragment) {
        if (microphoneDialogFragment.getActivity() == null || microphoneDialogFragment.getDialog() == null) {
            return;
        }

        final ImageButton micImageview = (ImageButton) microphoneDialogFragment.getActivity().findViewById(R.id.buttonMic);

        // Half of the close button's height is used to pull the dialog back toward the button.
        final int paddingRight = microphoneDialogFragment.closeButton.getHeight();

        int l[] = new int[2];
        micImageview.getLocationOnScreen(l);

        int x = l[0];
        int y = l[1];

        x += micImageview.getWidth() / 2;

        y += micImageview.getHeight() / 2;


        // Portrait puts the dialog centred above the button, landscape puts it to the left and
        // centred vertically. Example: button at (500,1600) sized 100x100, decor 300x400, close
        // button 40 high gives centre (550,1650); portrait yields x=400, y=1650-400+20=1270.
        if (microphoneDialogFragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            x -= microphoneDialogFragment.getDialog().getWindow().getDecorView().getWidth() / 2;
            y -= microphoneDialogFragment.getDialog().getWindow().getDecorView().getHeight();
            y += paddingRight / 2;
        } else {
            x -= microphoneDialogFragment.getDialog().getWindow().getDecorView().getWidth();
            x += paddingRight/2;
            y -= microphoneDialogFragment.getDialog().getWindow().getDecorView().getHeight() / 2;
        }


        // getLocationOnScreen counts the status bar, so its height is removed to get the window's
        // y offset.
        int statusBarHeight = app.icons.AppUtils.getStatusBarHeight(microphoneDialogFragment.getActivity());

        y -= statusBarHeight;

        WindowManager.LayoutParams wmlp = microphoneDialogFragment.getDialog().getWindow().getAttributes();

        wmlp.x = x;
        wmlp.y = y;

        microphoneDialogFragment.getDialog().getWindow().setAttributes(wmlp);

        // animate mic button
        micImageview.animate().alpha(0.0F).scaleX(0.3F).scaleY(0.3F).setDuration(50);
        // Disabled so the button cannot reopen the dialog while it is showing.
        micImageview.setEnabled(false);


        microphoneDialogFragment.getView().setVisibility(View.VISIBLE);


    }


    @Override
    public void onDestroyView() {
        if (getDialog() != null) {
            // Clears the dismiss listener before the view is torn down, so the dialog closing
            // during destruction does not call back into this fragment.
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The button is restored on every pause, fake mode included, undoing what
        // positionDialogNearButton did.
        ImageButton micImageview = (ImageButton) getActivity().findViewById(R.id.buttonMic);
        micImageview.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(100);
        micImageview.setEnabled(true);


        // Fake mode never started capture or polling, so there is nothing to stop.
        if (AppFlags.fakeBabyPs) {
            return;
        }

        MonitorService.stationController.clearAudioCapture();
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onResume() {
        super.onResume();

        // fake PS speaker image with animation
        if (AppFlags.fakeBabyPs) {
            microphoneView.setAnimationClipping(60);
        } else {
            // Capture is started before the first poll reads a volume.
            MonitorService.stationController.initAudioCapture();
            handler.post(refreshTask);
        }
    }


}
