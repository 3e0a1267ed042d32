/*
 * Keeps one RadialGradient built from a two-circle description. Android's RadialGradient takes a
 * single radius, so the larger radius becomes the shader radius and the stop positions are
 * squeezed into [smaller/larger, 1], which leaves the first effective color filling the area
 * inside the smaller radius. When the start circle is the larger one, the colors are reversed and
 * the positions mirrored so that they still ascend outward.
 */
package app.gradient.radial;

import android.graphics.RadialGradient;
import android.graphics.Shader;

public class RadialGradientCache {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float startRadius;
    public float endRadius;
    public RadialGradientStops stops;
    public RadialGradient shader;

    public RadialGradient getRadialGradient(RadialGradientStops stops, float startX, float startY, float startRadius, float endX, float endY, float endRadius) {

        // Rebuilds only when a coordinate, a radius or the contents of the stops differ. Shader is
        // tested first because stops is null until the first build.
        if (shader == null ||
                this.startX != startX || this.startY != startY || this.startRadius != startRadius ||
                this.endX != endX || this.endY != endY || this.endRadius != endRadius ||
                !this.stops.equals(stops)) {

            this.startX = startX;
            this.startY = startY;
            this.startRadius = startRadius;
            this.endX = endX;
            this.endY = endY;
            this.endRadius = endRadius;
            this.stops = stops;

            int[] effectiveColors;
            float[] effectivePositions = new float[this.stops.colors.length];

            // stop positions are squeezed into [smaller radius / larger radius, 1]
            if (this.startRadius > this.endRadius) {
                // Example: start radius 100 and end radius 50 give factor 0.5, so colors A, B at
                // 0, 1 become B at 0.5 and A at 1.
                float factor = endRadius / startRadius;
                effectiveColors = new int[this.stops.colors.length];
                for (int i=0; i<effectiveColors.length; i++) {
                    effectiveColors[i] = this.stops.colors[effectiveColors.length - i - 1];
                    effectivePositions[i] = (1f - factor)
                            * (1f - this.stops.positions[effectiveColors.length - i - 1]) + factor;
                }

                shader = new RadialGradient(
                        endX, endY, startRadius,
                        effectiveColors,
                        effectivePositions,
                        Shader.TileMode.CLAMP
                );
            } else {
                // Example: start radius 20 and end radius 80 give factor 0.25, turning positions
                // 0, 0.5, 1 into 0.25, 0.625, 1. Equal radii put every stop at 1.
                float factor = startRadius / endRadius;
                for (int i=0; i<effectivePositions.length; i++) {
                    effectivePositions[i] = (1f - factor) * this.stops.positions[i] + factor;
                }

                shader = new RadialGradient(
                        startX, startY, endRadius,
                        this.stops.colors, effectivePositions,
                        Shader.TileMode.CLAMP
                );
            }
        }

        return shader;
    }
}
