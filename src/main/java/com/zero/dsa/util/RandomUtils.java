/*
 * Gives random ints in a half-open range from one shared Random. E.g. nextInt(3, 7) returns 3, 4,
 * 5 or 6, and max must be above min.
 */
package com.zero.dsa.util;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /**
     * A random int from min (inclusive) to max (exclusive).
     */
    public static int nextInt(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }
}
