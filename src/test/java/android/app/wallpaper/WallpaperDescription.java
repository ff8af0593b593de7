/*
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its method signatures;
 * the SDK 35 runtime lacks it, so WallpaperManager fails to load without this empty placeholder.
 */
package android.app.wallpaper;

/**
 * Declares no members; the tests only need this class name to resolve when they load
 * WallpaperManager.
 */
public final class WallpaperDescription {
}
