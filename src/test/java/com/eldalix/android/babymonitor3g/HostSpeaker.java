package com.eldalix.android.babymonitor3g;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The host's speaker: Robolectric's AudioTrack keeps what is written as bytes and never plays it.
 * Here a playing track consumes the samples written to it at its sample rate, on the device's
 * clock, so its play head moves as on a phone (and waits where nothing is left to play).
 */
@Implements(value = AudioTrack.class, isInAndroidSdk = false)
public class HostSpeaker extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long written;
    private long played;
    private long lastMillis = -1;

    /** Plays on from the last look: as many frames as the time passed allows, at most all written. */
    private void consume() {
        long now = SystemClock.uptimeMillis();
        if (lastMillis >= 0 && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            played = Math.min(written, played + (now - lastMillis) * track.getSampleRate() / 1000);
        }
        lastMillis = now;
    }

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        consume();
        written += sizeInShorts / track.getChannelCount();
        return sizeInShorts;
    }

    @Implementation
    protected void native_start() {
        consume();
    }

    @Implementation
    protected void native_pause() {
        consume();
    }

    @Implementation
    protected void native_stop() {
        consume();
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        consume();
        return (int) played;
    }

    /** As a phone's track: a flush drops what has not played, and only while not playing. */
    @Override
    @Implementation
    protected void flush() {
        consume();
        if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            written = 0;
            played = 0;
        }
    }
}
