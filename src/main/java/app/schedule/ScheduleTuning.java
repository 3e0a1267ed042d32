/*
 * Exposes one mutable static tuning value, factor, initialized to 0.85.
 */
package app.schedule;

public class ScheduleTuning {
    public static double factor = 0.85;
}
