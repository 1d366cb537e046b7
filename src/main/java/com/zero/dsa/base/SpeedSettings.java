/*
 * Process-wide store for each demo's playback speed, kept in preferences through PrefUtils. An
 * integer type from 0 to 13 picks a fixed preference key, and setSpeed and getSpeed share the same
 * type-to-key table. An unknown type is ignored on write and reads as -1, the same value returned
 * when nothing was stored yet. Both methods fetch the context from DSAApplication.getInstance(),
 * so the application object must exist before any call.
 */
package com.zero.dsa.base;

import com.zero.dsa.util.PrefUtils;

public class SpeedSettings {

    /**
     * The holder class is not initialised until this first call, so the instance is created
     * lazily, and the JVM's class initialisation makes that creation happen only once across
     * threads.
     */
    public static SpeedSettings getInstance() {
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        private static final SpeedSettings instance = new SpeedSettings();
    }

    /**
     * The speed is stored as given, without a range check; a type outside 0 to 13 writes nothing.
     */
    public void setSpeed(int type, int speed) {
        DSAApplication context = DSAApplication.getInstance();
        // Each key here must match the one read in getSpeed; a new demo needs a case with the same
        // key in both switches.
        switch (type) {
            case 0:
                PrefUtils.putInt(context, "speed_polynomial_addition", speed);
                break;
            case 1:
                PrefUtils.putInt(context, "speed_maze", speed);
                break;
            case 2:
                PrefUtils.putInt(context, "speed_expression_parsing", speed);
                break;
            case 3:
                PrefUtils.putInt(context, "speed_expression_calculate", speed);
                break;
            case 4:
                PrefUtils.putInt(context, "speed_bitree_pre_order_traversal", speed);
                break;
            case 5:
                PrefUtils.putInt(context, "speed_bitree_in_order_traversal", speed);
                break;
            case 6:
                PrefUtils.putInt(context, "speed_bitree_post_order_traversal", speed);
                break;
            case 7:
                PrefUtils.putInt(context, "speed_bitree_level_order_traversal", speed);
                break;
            case 8:
                PrefUtils.putInt(context, "speed_bubble_sort", speed);
                break;
            case 9:
                PrefUtils.putInt(context, "speed_selection_sort", speed);
                break;
            case 10:
                PrefUtils.putInt(context, "speed_insertion_sort", speed);
                break;
            case 11:
                PrefUtils.putInt(context, "speed_shell_sort", speed);
                break;
            case 12:
                PrefUtils.putInt(context, "speed_merge_sort", speed);
                break;
            case 13:
                PrefUtils.putInt(context, "speed_quick_sort", speed);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the stored speed or -1. For example, getSpeed(8) returns -1 before any setSpeed(8,
     * ...) call, and 3 after setSpeed(8, 3).
     */
    public int getSpeed(int type) {
        // Stays -1 for an unknown type or a key that was never written, since -1 is also the
        // default passed to PrefUtils.getInt.
        int speed = -1;
        DSAApplication context = DSAApplication.getInstance();
        switch (type) {
            case 0:
                speed = PrefUtils.getInt(context,
                        "speed_polynomial_addition", -1);
                break;
            case 1:
                speed = PrefUtils.getInt(context, "speed_maze", -1);
                break;
            case 2:
                speed = PrefUtils.getInt(context,
                        "speed_expression_parsing", -1);
                break;
            case 3:
                speed = PrefUtils.getInt(context,
                        "speed_expression_calculate", -1);
                break;
            case 4:
                speed = PrefUtils.getInt(context,
                        "speed_bitree_pre_order_traversal", -1);
                break;
            case 5:
                speed = PrefUtils.getInt(context,
                        "speed_bitree_in_order_traversal", -1);
                break;
            case 6:
                speed = PrefUtils.getInt(context,
                        "speed_bitree_post_order_traversal",
                        -1);
                break;
            case 7:
                speed = PrefUtils.getInt(context,
                        "speed_bitree_level_order_traversal",
                        -1);
                break;
            case 8:
                speed = PrefUtils.getInt(context, "speed_bubble_sort",
                        -1);
                break;
            case 9:
                speed = PrefUtils.getInt(context,
                        "speed_selection_sort", -1);
                break;
            case 10:
                speed = PrefUtils.getInt(context,
                        "speed_insertion_sort", -1);
                break;
            case 11:
                speed = PrefUtils.getInt(context, "speed_shell_sort",
                        -1);
                break;
            case 12:
                speed = PrefUtils.getInt(context, "speed_merge_sort",
                        -1);
                break;
            case 13:
                speed = PrefUtils.getInt(context, "speed_quick_sort",
                        -1);
                break;
            default:
                break;
        }
        return speed;
    }
}
