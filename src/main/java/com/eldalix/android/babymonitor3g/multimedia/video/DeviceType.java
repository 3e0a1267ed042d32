package com.eldalix.android.babymonitor3g.multimedia.video;

/**
 * Where the decoded video is shown: this phone or the paired watch. VideoFfmpegDecoder keeps one
 * listener per kind.
 */
public enum DeviceType {
    TYPE_MOBILE,
    TYPE_WEAR
}
