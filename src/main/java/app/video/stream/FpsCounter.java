package app.video.stream;

/**
 * Frames per second over a window kept roughly 1 to 3 seconds long.
 */
public class FpsCounter {
    public int frameCount;
    public long windowStart;
    public long lastFrameTime;

    public int getFps(){
        long frameInterval = System.currentTimeMillis() - windowStart;
        float secondsInterval = frameInterval / 1000f;

        long timeAfterLastFrame = System.currentTimeMillis() - lastFrameTime;

        // 0 when idle over 4 s, under 2 frames, or spanning under 1 s; e.g. 90 frames in 3 s gives
        // 30.
        float frameInWindowMeasured = (timeAfterLastFrame > 4000 /* dont publish too old values */
                || frameCount < 2
                || ((lastFrameTime - windowStart) < 1000) /* interval less than 1 sec */)
                ? 0 : (frameCount / secondsInterval);

        return Math.round(frameInWindowMeasured);
    }

    public void recordFrame(){
        // Also taken on the first call, since lastFrameTime starts at 0.
        if (System.currentTimeMillis() - lastFrameTime > 4000 /* reset counting window if to old gap */){
            frameCount = 1;
            windowStart = System.currentTimeMillis();
            lastFrameTime = windowStart;
            return;
        }

        long frameInterval = System.currentTimeMillis() - windowStart;
        frameCount++;

        lastFrameTime = System.currentTimeMillis();

        // shrink only when the measure window is longer than 3 sec
        // last kept value weigth 30%
        if (frameInterval > 3000){
            // E.g. 94 frames over 3100 ms: 3000/3100*94*0.3 rounds to 27, with the window
            // restarted 1 s back.
            frameCount = Math.round( ((3000f / frameInterval) * frameCount) * (0.3f) );
            windowStart = System.currentTimeMillis() - 1000;
        }

    }
}
