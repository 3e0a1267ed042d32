/*
 * Keeps one LinearGradient and rebuilds it only when the endpoints or the contents of the stops
 * change, so calls with equal arguments return the same shader instance.
 */
package app.gradient.linear;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public class LinearGradientCache {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public GradientStops stops;
    public LinearGradient shader;

    public LinearGradient getLinearGradient(GradientStops stops, float startX, float startY, float endX, float endY) {

        // The null check must come first, because this.stops is null until the first build.
        // Coordinates are compared by exact float equality.
        if (shader == null ||
                this.startX != startX || this.startY != startY || this.endX != endX || this.endY != endY ||
                !this.stops.equals(stops)) {

            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
            this.stops = stops;

            // CLAMP repeats the edge colors beyond the two endpoints.
            shader = new LinearGradient(
                    startX, startY, endX, endY,
                    this.stops.colors,
                    this.stops.positions,
                    Shader.TileMode.CLAMP
            );
        }

        return shader;
    }
}
