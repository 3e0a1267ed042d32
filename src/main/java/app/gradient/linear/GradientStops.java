/*
 * Pairs gradient colors with stop positions, spacing the positions evenly when none are given, and
 * compares two instances by array contents rather than by identity.
 */
package app.gradient.linear;

import java.util.Arrays;

public class GradientStops {
    public int[] colors;
    public float[] positions;

    public GradientStops(int[] colors, float[] positions) {

        if (positions == null) {
            positions = new float[colors.length];

            for (int i=0; i<positions.length; i++) {
                // Positions are spread evenly over [0, 1]: three colors give 0, 0.5, 1.
                positions[i] = (float)i / (float)(positions.length - 1);
            }
        }

        this.colors = colors;
        this.positions = positions;
    }

    @Override
    public boolean equals(Object o) {

        if (!(o instanceof GradientStops)) {
            return false;
        }

        GradientStops right = (GradientStops) o;
        return Arrays.equals(colors, right.colors) && Arrays.equals(positions, right.positions);
    }
}
