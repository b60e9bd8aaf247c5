package com.ixvirio.app.utils.extras.date;

import java.util.Random;

/**
 * Random numbers.
 */
public class RandomUtils {
    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /**
     * @return a number from min to max, both included
     */
    public static int intInRange(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
