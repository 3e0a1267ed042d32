/*
 * Turns accelerometer readings into one of four device orientations, encoded as 1 to 4. It
 * publishes the result to the static VideoStreamer.frameOrientation whenever it changes. Readings
 * are converted to a tilt angle, shifted by pendingOrientation, and dropped if they differ from
 * the last kept angle by under 7 degrees. While the streamer's session is flipped, orientations 1
 * and 2 are swapped before publishing.
 */
package app.ui.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.video.stream.VideoStreamer;

public class OrientationSensorListener implements SensorEventListener {

    /**
     * Starts at -1, which no reading maps to, so the first accepted reading always publishes an
     * orientation.
     */
    public int lastOrientation = -1;
    /**
     * Added to the computed angle in degrees before bucketing; this class never changes it.
     */
    public int pendingOrientation = 0;
    public int lastAngle = 999; // for filtering small angle changes
    public OrientationListener orientationListener;

    public OrientationSensorListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
        this.lastAngle = 999;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int angle = -1;

        // Get the current gravity vector, depending on current display
        // orientation
        int display = pendingOrientation;

        // values[0..2] are the accelerometer's x, y and z; the array must hold at least three
        // values.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // After negation, an angle is computed only when the horizontal part is at least half the
        // vertical one, that is when x²+y² ≥ z²/4. A device lying nearly flat keeps angle -1.
        x = x * -1;
        y = y * -1;
        z = z * -1;

        // Check acceleration sensor data
        if ((x * x + y * y) * 4 >= z * z) {
            // Set orientation
            angle = 90 - Math.round((float) Math.atan2(-y, x)
                    * 57.29577957855f);
            // Normalize to 0..360
            while (angle >= 360) {
                angle -= 360;
            }
            // For example, raw values (0, 9.8, 0) negate to y = -9.8, atan2 gives 90 degrees, so
            // angle = 90 - 90 = 0. Raw values (9.8, 0, 0) give atan2 = 180 degrees, angle = -90,
            // normalised to 270. 57.29577957855 is degrees per radian.
            while (angle < 0) {
                angle += 360;
            }
        }

        // Set buffered orientation
        angle = (angle + display + 360) % 360;
        // lastAngle starts at 999, so the first reading differs by at least 640 and is always
        // kept.
        int diff = Math.abs(lastAngle - angle);
        // Dismiss angle difference under 7 deg.
        boolean smallAngleChange = (diff < 7);
        if (smallAngleChange) {
            return;
        } else {
            lastAngle = angle;
        }

        // Buckets: above 45 to 135 is 1, above 135 to 225 is 4, above 225 to 315 is 2, and 316 to
        // 359 or 0 to 45 is 3. For example 270 gives 2 and 0 gives 3.
        int newOrientation = 0;
        if (angle > 45 && angle <= 315) {
            if (angle > 45 && angle <= 135)
                newOrientation = 1;
            else if (angle > 135 && angle <= 225)
                newOrientation = 4;
            else if (angle > 225 && angle <= 315)
                newOrientation = 2;
        } else {
            newOrientation = 3;
        }
        // Only report changed orientations
        if (lastOrientation != newOrientation) {
            lastOrientation = newOrientation;
            byte orientation = (byte) newOrientation;
            // The listener given to the constructor must be a VideoStreamer.OrientationHandler, or
            // this cast throws ClassCastException.
            VideoStreamer streamer = ((VideoStreamer.OrientationHandler) orientationListener).streamer;
            // Orientations 1 and 2 swap while the streamer is flipped
            if (streamer.session != null && streamer.flipped) {
                // The swap only applies when the streamer has an active session and is flipped; 3
                // and 4 are published unchanged.
                if (orientation == 1) {
                    orientation = 2;
                } else if (orientation == 2) {
                    orientation = 1;
                }
            }
            // A static field, so every streamer reads the last orientation published by any
            // listener instance.
            VideoStreamer.frameOrientation = orientation;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignoring accuracy
    }

    /**
     * Declares no methods; onSensorChanged reaches the streamer by casting the listener to
     * VideoStreamer.OrientationHandler.
     */
    public interface OrientationListener {
    }

}
