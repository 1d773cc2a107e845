package android.app.wallpaper;

/**
 * Stand-in for Android 16's WallpaperDescription, which android-all 15 lacks: Robolectric 4.18.1's
 * WallpaperManager shadow names it, and fails to load without a class of this name. It is empty.
 */
public final class WallpaperDescription {
}
