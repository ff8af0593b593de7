/*
 * Reports whether the device supports wallpapers at all, for the app's wallpaper options. It needs
 * MivorioApplication.onCreate to have stored the application first.
 */
package com.mivorio.dev741887.app974505;

import android.app.WallpaperManager;
import android.os.Build;

public final class DeviceCapabilities {
    private DeviceCapabilities () {
    }

    /**
     * Whether this device has wallpapers at all. Before API 23 every device had them.
     */
    public static boolean canSetWallpaper () {
        // Short-circuits before API 23, because isWallpaperSupported does not exist there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || WallpaperManager.getInstance (MivorioApplication.getInstance ()).isWallpaperSupported ();
    }
}
