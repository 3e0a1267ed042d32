// Stand-in for libstreaming's net.majorkernelpanic.streaming.video.H264Stream (the app's fork).
// A camera preview only: there is no H.264 encoder, so no encoded video and no decoder
// configuration (SPS/PPS) is ever produced.
package net.majorkernelpanic.streaming.video;

import android.content.Context;

import java.io.File;

public class H264Stream extends VideoStream {

    public H264Stream(int cameraFacing) {
        super(cameraFacing);
    }

    /**
     * The fork's file holding the encoder configuration for the current quality. Without an
     * encoder nothing writes it, so the file does not exist.
     */
    public String getConfigFilePath(Context context) {
        VideoQuality q = mQuality;
        return new File(context.getCacheDir(), "h264-" + q.resX + "x" + q.resY + "-" + q.framerate + "fps-" + q.bitrate + ".cfg").getPath();
    }
}
