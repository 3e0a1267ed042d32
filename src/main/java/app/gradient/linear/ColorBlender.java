/*
 * Blends two colors channel by channel, alpha included, weighting colorFrom by 1 - factor and
 * colorTo by factor.
 */
package app.gradient.linear;

import android.graphics.Color;

public class ColorBlender extends android.graphics.Color {
    public static int blend(int colorFrom, float factor, int colorTo) {

        float inverseFactor = 1f - factor;

        // Each channel is truncated, not rounded: red 0 to 255 at factor 0.5 gives 127.
        return Color.argb(
                (int)( (float)Color.alpha(colorFrom) * inverseFactor + Color.alpha(colorTo) * factor ),
                (int)( Color.red(colorFrom) * inverseFactor + Color.red(colorTo) * factor ),
                (int)( Color.green(colorFrom) * inverseFactor + Color.green(colorTo) * factor ),
                (int)( Color.blue(colorFrom) * inverseFactor + Color.blue(colorTo) * factor )
        );
    }
}
