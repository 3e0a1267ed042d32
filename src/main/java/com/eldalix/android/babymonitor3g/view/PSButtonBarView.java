/*
 * Presents a three-button bar (photo/video, microphone, light) inflated from a layout and bound
 * through ButterKnife, and turns taps into OnButtonClick events posted on the shared event bus.
 * When voice commands are available, a microphone tap instead shows a dialog fragment under the
 * tag "voiceCommands" and fades the whole bar to transparent, and the dialog's dismiss listener
 * fades it back. The preview and video mode setters restyle the photo/video button and set its tag
 * to "photo" or "video". They also push the same mode into an open dialog. setFragmentManager has
 * to be called before a microphone tap or a state restore, since both look the dialog up through
 * it.
 */
package com.eldalix.android.babymonitor3g.view;

import butterknife.ButterKnife;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.babystation.OnButtonClick;
import com.eldalix.android.babymonitor3g.voicecommand.PSVoiceCommandsFragment;

import app.text.util.ViewStyler;
import app.EventBusHolder;

public class PSButtonBarView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    public static final String TAG = PSButtonBarView.class.getSimpleName();

    /**
     * True from the moment the voice commands dialog is shown until it is dismissed or cleared;
     * saved and restored with the view state, and checked by the mode setters before they touch
     * the dialog.
     */
    public boolean showingVoiceCommands;
    /**
     * Set by setVoiceCommandsAvailable; while false, a microphone tap is posted to the bus like
     * any other button.
     */
    public boolean voiceCommandsAvailable;

    public FragmentManager fragmentManager;
    public PSVoiceCommandsFragment voiceCommandsFragment;
    /**
     * Last mode applied by showVideoModeButtons or setBabyPreviewMode, handed to the dialog when
     * it is first shown.
     */
    public boolean videoMode;

    @BindView(R.id.buttonPhoto)
    public ImageButton mBtnPhotoVideo;

    @BindView(R.id.buttonMic)
    public ImageButton mBtnMicrophone;

    @BindView(R.id.buttonLight)
    public ImageButton mBtnLight;

    public PSButtonBarView(Context context) {
        super(context);
        initView(context);
    }

    public PSButtonBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PSButtonBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void postPhotoVideoClick() {
        EventBusHolder.bus.post(new OnButtonClick(mBtnPhotoVideo));
    }

    public final void initView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout's views children of this bar.
        View view = inflater.inflate(R.layout.view_ps_buttons_bar, this, true);

        // In the layout editor this returns before styling and binding, so the button fields stay
        // null there.
        if (isInEditMode()) {
            return;
        }

        ViewStyler.apply(context, view);
        ButterKnife.bind(this, view);

        // Only these two buttons get this view as click listener; the photo button's long press is
        // wired separately in setBabyPreviewMode.
        mBtnPhotoVideo.setOnClickListener(this);
        mBtnMicrophone.setOnClickListener(this);
    }

    public void dismissVoiceCommands() {
        if (voiceCommandsFragment != null) {
            voiceCommandsFragment.dismissAllowingStateLoss();
        }
    }

    public boolean isLightButtonSelected() {
        return mBtnLight.isSelected();
    }

    public void updateAlphaForVoiceCommands() {
        // The bar is hidden only while the flag is set and the dialog is actually attached; any
        // other combination restores full opacity.
        if (showingVoiceCommands && voiceCommandsFragment != null && voiceCommandsFragment.isAdded()) {
            animate().alpha(0.0f).start();
        } else {
            animate().alpha(1.0f).start();
        }
    }

    /** Back to the plain bar: the voice commands dialog is closed and the bar fully opaque again. */
    public void resetButtons() {
        dismissVoiceCommands();
        clearShowingVoiceCommands();
        updateAlphaForVoiceCommands();
    }

    public void clearShowingVoiceCommands() {
        showingVoiceCommands = false;
    }

    /**
     * Returns the dialog already registered under "voiceCommands" when there is one, so after a
     * recreate the existing dialog is reused rather than a second one shown. The dismiss listener
     * is set on every call so it refers to this view instance, clearing the flag and fading the
     * bar back in.
     */
    public final PSVoiceCommandsFragment createVoiceCommandsFragment() {
        // Reuse the dialog if the fragment manager still holds it
        PSVoiceCommandsFragment voiceCommandsFragment =
                (PSVoiceCommandsFragment) fragmentManager.findFragmentByTag("voiceCommands");

        if (voiceCommandsFragment == null) {
            voiceCommandsFragment = new PSVoiceCommandsFragment();
        }

        voiceCommandsFragment.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showingVoiceCommands = false;
                animate().alpha(1.0f).start();
            }
        });

        return voiceCommandsFragment;
    }

    public void showVideoModeButtons() {
        // Video mode drops the long-press action and hides the light button, leaving it
        // deselected.
        mBtnPhotoVideo.setOnLongClickListener(null);

        mBtnLight.setVisibility(GONE);
        mBtnMicrophone.setBackgroundResource(R.drawable.xbutton_ps_circle);

        mBtnLight.setBackgroundResource(R.drawable.xbutton_ps_circle_selected);
        mBtnLight.setSelected(false);

        mBtnPhotoVideo.setBackgroundResource(R.drawable.xbutton_ps_circle);
        mBtnPhotoVideo.setImageResource(R.drawable.ic_action_video_off_vect);
        mBtnPhotoVideo.setSelected(true);
        mBtnPhotoVideo.setContentDescription(getContext().getString(R.string.button_video));
        mBtnPhotoVideo.setTag("video");

        videoMode = true;
        // The open dialog is updated in place so its content follows the switch without reopening.
        if (showingVoiceCommands) {
            voiceCommandsFragment.setVideoMode(true);
        }
    }

    public ImageButton getBtnMicrophone() {
        return mBtnMicrophone;
    }

    public ImageButton getBtnPhotoVideo() {
        return mBtnPhotoVideo;
    }

    public ImageButton getLightButton() {
        return mBtnLight;
    }

    @Override
    public void onClick(View v) {
        // A microphone tap opens the dialog only when voice commands are available, and does
        // nothing when the dialog is already added. Every other tap goes to the bus, including the
        // microphone while voice commands are off.
        if (v.getId() == R.id.buttonMic && voiceCommandsAvailable) {
            voiceCommandsFragment = createVoiceCommandsFragment();

            if (!voiceCommandsFragment.isAdded()) {
                voiceCommandsFragment.setVideoMode(videoMode);
                voiceCommandsFragment.show(fragmentManager, "voiceCommands");
                showingVoiceCommands = true;
                getY();
                animate().alpha(0.0f).start();
            }
        } else {
            EventBusHolder.bus.post(new OnButtonClick(v));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no ordinary click follows it; the event
        // carries the long-press flag.
        EventBusHolder.bus.post(new OnButtonClick(v, true));
        return true;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked for the two keys written by onSaveInstanceState; any other
        // state goes straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            showingVoiceCommands = bundle.getBoolean("is_showing_voice_commands");

            // When the dialog was open, the reference is fetched again through the fragment
            // manager so its dismiss listener targets this view.
            if (showingVoiceCommands) {
                voiceCommandsFragment = createVoiceCommandsFragment();
            }

            state = bundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is wrapped under "superState" next to the dialog flag, and
        // onRestoreInstanceState reads both keys back.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putBoolean("is_showing_voice_commands", showingVoiceCommands);
        return bundle;
    }

    public void setBabyPreviewMode(boolean showLight) {
        mBtnPhotoVideo.setOnLongClickListener(this);

        mBtnMicrophone.setBackgroundResource(R.drawable.button_ps_circle_invert);
        mBtnLight.setBackgroundResource(R.drawable.button_ps_circle_invert);

        mBtnPhotoVideo.setBackgroundResource(R.drawable.button_ps_circle_invert);
        mBtnPhotoVideo.setImageResource(R.drawable.ic_action_camera_vect);
        mBtnPhotoVideo.setContentDescription(getContext().getString(R.string.button_photo));
        mBtnPhotoVideo.setTag("photo");

        // With a light, the button is shown disabled and hidden again 100 ms later on this
        // thread's looper; without one it is hidden at once, so either way it ends up gone.
        if (showLight) {
            mBtnLight.setVisibility(VISIBLE);
            mBtnLight.setEnabled(false);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtnLight.setVisibility(GONE);
                }
            }, 100);
        } else {
            mBtnLight.setVisibility(GONE);
        }

        videoMode = false;
        if (showingVoiceCommands) {
            voiceCommandsFragment.setVideoMode(false);
        }
    }

    public void setCameraIsAvailable(boolean isAvailable) {
        if (isAvailable) {
            mBtnPhotoVideo.setVisibility(VISIBLE);
        } else {
            mBtnPhotoVideo.setVisibility(GONE);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setLightButtonSelected(boolean selected) {
        mBtnLight.setSelected(selected);
    }

    /**
     * Activating shows and selects the light button; deactivating only deselects it and leaves its
     * visibility unchanged.
     */
    public void setLightIsActive(boolean isActive) {
        if (isActive) {
            mBtnLight.setVisibility(VISIBLE);
            mBtnLight.setSelected(true);
        } else {
            mBtnLight.setSelected(false);
        }
    }

    public void setLightIsAvailable(boolean isAvailable) {
        if (isAvailable) {
            mBtnLight.setVisibility(VISIBLE);
        } else {
            mBtnLight.setVisibility(GONE);
        }
    }

    /**
     * Switches only the icon, description and tag, not the background or long-press listener set
     * by the mode methods.
     */
    public void setVideoIsAvailable(boolean isAvailable) {
        if (isAvailable) {
            mBtnPhotoVideo.setImageResource(R.drawable.ic_action_video_vect);
            mBtnPhotoVideo.setContentDescription(getContext().getString(R.string.button_video));
            mBtnPhotoVideo.setTag("video");
        } else {
            mBtnPhotoVideo.setImageResource(R.drawable.ic_action_camera_vect);
            mBtnPhotoVideo.setContentDescription(getContext().getString(R.string.button_photo));
            mBtnPhotoVideo.setTag("photo");
        }
    }

    /**
     * The icon changes together with the flag that onClick checks to decide whether a microphone
     * tap opens the dialog.
     */
    public void setVoiceCommandsAvailable(boolean voiceCommandsAvailable) {
        this.voiceCommandsAvailable = voiceCommandsAvailable;
        if (this.voiceCommandsAvailable) {
            mBtnMicrophone.setImageResource(R.drawable.ic_ps_open_voice_commands);
            return;
        }
        mBtnMicrophone.setImageResource(R.drawable.ic_action_mic_vect);
    }
}
