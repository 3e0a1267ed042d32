// Stand-in for libstreaming's net.majorkernelpanic.streaming.video.VideoQuality (the app's fork):
// the resolution, frame rate and bit rate asked of a video stream.
package net.majorkernelpanic.streaming.video;

public class VideoQuality {

    public int framerate;
    public int bitrate;
    public int resX;
    public int resY;

    public VideoQuality(int resX, int resY, int framerate, int bitrate) {
        this.resX = resX;
        this.resY = resY;
        this.framerate = framerate;
        this.bitrate = bitrate;
    }

    @Override
    public VideoQuality clone() {
        return new VideoQuality(resX, resY, framerate, bitrate);
    }

    @Override
    public String toString() {
        return resX + "x" + resY + " px, " + framerate + " fps, " + bitrate / 1000 + " kbps";
    }
}
