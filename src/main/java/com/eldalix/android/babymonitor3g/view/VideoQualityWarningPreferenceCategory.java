/*
 * A settings category whose row is a custom layout that carries a video-quality warning.
 * onCreateView inflates that layout and applies startPadding on the left. onBindView reads the
 * network type, the stored quality settings and the current video decoder, then shows or hides the
 * row. onBindView depends on MonitorService.stationController having a video session with a
 * decoder. showWarning and hideWarning do nothing until onBindView has stored the text view.
 */
package com.eldalix.android.babymonitor3g.view;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.multimedia.video.VideoFfmpegDecoder;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import app.text.util.NetworkUtils;
import app.settings.xmpp.AppSettings;

public class VideoQualityWarningPreferenceCategory extends PreferenceCategory {

    public TextView warningText;
    public Context context;
    public LayoutInflater inflater;
    public View warningContainer;
    public int startPadding;

    public VideoQualityWarningPreferenceCategory(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public VideoQualityWarningPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public VideoQualityWarningPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * This only has an effect if it is called before onCreateView, because the padding is read
     * only there.
     */
    public void setStartPadding(int leftPadding) {
        startPadding = leftPadding;
    }

    /**
     * warningContainer is the whole bound row, so the row's visibility is what is toggled.
     */
    public void showWarning(String text) {
        if (warningText != null) {
            warningContainer.setVisibility(View.VISIBLE);
            warningText.setText(text);
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        warningText = (TextView) view.findViewById(R.id.videoWarning);
        warningContainer = view;

        VideoFfmpegDecoder ffmpeg = MonitorService.stationController
                .getVideoSession().getVideoDecoder();
        AppSettings s = AppSettings.getInstance(getContext());

        String videoQualityName;
        String videoQualityValue;
        // Both branches read the same quality name. Only the quality value changes: the Wi-Fi
        // setting, or the "video_quality_cellular" string on other networks.
        if (NetworkUtils.isOnWifi(getContext())) {
            videoQualityName = s.getVideoQualityName();
            videoQualityValue = s.getVideoQualityWifi();
        } else {
            videoQualityName = s.getVideoQualityName();
            videoQualityValue = s.getString("video_quality_cellular");
        }
        // A null result from the decoder means there is nothing to warn about, and the row is
        // hidden.
        String warningText = ffmpeg.getQualityWarning(getContext(), videoQualityName);

        // The first entry of the video_quality_values array is treated as the lowest quality.
        String lowest_quality = context.getResources().getStringArray(R.array.video_quality_values)[0];
        // no warning for the lowest quality when the decoder reports codec type 4
        boolean isLowest = ffmpeg.getCodecType() == 4 && videoQualityValue.equals(lowest_quality);

        // isLowest is tested first, so it hides the row even when the decoder returned a warning.
        if (isLowest) {
            hideWarning();
        } else if (warningText == null) {
            hideWarning();
        } else {
            showWarning(warningText);
        }

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // The superclass view is created and then discarded; the row uses the custom layout
        // instead.
        super.onCreateView(parent);

        View view = inflater.inflate(R.layout.view_video_quality_warning, parent, false);
        view.setPadding(startPadding, view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom());
        return view;
    }

    /**
     * GONE removes the row from the layout, so it takes no space.
     */
    public void hideWarning() {
        if (warningText != null) {
            warningContainer.setVisibility(View.GONE);
        }
    }
}
