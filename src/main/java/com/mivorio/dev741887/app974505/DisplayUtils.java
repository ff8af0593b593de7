/*
 * Reads the two display facts that the photo grid's column count depends on: a boolean resource,
 * which can differ by configuration, and the shorter side of the display.
 */
package com.mivorio.dev741887.app974505;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    private DisplayUtils () {
    }

    /**
     * Whether grids raise their column count toward the base column width (on large screens).
     */
    public static boolean shouldAdaptColumns (Context context) {
        return context.getResources ().getBoolean (R.bool.adapt_columns);
    }

    /**
     * The smaller side of the display in pixels: the portrait width that the minimum column count
     * divides into the base column width.
     */
    public static int getBaseWidth (Context context) {
        DisplayMetrics metrics = context.getResources ().getDisplayMetrics ();
        // Taking the minimum gives the same value in both orientations: 1080 x 1920 and 1920 x
        // 1080 both give 1080.
        return Math.min (metrics.widthPixels, metrics.heightPixels);
    }
}
