/*
 * Returns min plus a fraction in [0, 1) of the span, so for max greater than min the result lies
 * in [min, max). A new Random is created on every call.
 */
package com.torsarix.subscriptions.utils;

import java.util.Random;

public class RandomUtils {
    public static double getDouble(double min, double max) {
        return min + ((max - min) * new Random().nextDouble());
    }
}
