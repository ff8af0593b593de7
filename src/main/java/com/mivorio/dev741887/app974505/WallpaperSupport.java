/*
 * Version and policy checks that decide how a photo becomes the wallpaper, plus the dialog shown
 * when the app may not set it. Both checks ask about the current device, and the second needs
 * MivorioApplication to have been created.
 */
package com.mivorio.dev741887.app974505;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;

public final class WallpaperSupport {
    private WallpaperSupport () {
    }

    /**
     * Whether this device predates WallpaperManager (API 5) and takes the wallpaper through
     * Context.setWallpaper.
     */
    public static boolean needsLegacyWallpaper () {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Whether the app may not set the wallpaper itself (a device policy, from API 24), so the user
     * must set the saved photo.
     */
    public static boolean isFallbackNeeded () {
        // The version test runs first, because isSetWallpaperAllowed only exists from API 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && !WallpaperManager.getInstance (MivorioApplication.getInstance ()).isSetWallpaperAllowed ();
    }

    /**
     * Tells the user that the photo was saved to Pictures and can be set from there.
     */
    public static void showFallback (Activity activity) {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder (activity)
            .setMessage (R.string.wallpaper_fallback)
            .setPositiveButton (android.R.string.ok, null)
            .show ();
    }
}
