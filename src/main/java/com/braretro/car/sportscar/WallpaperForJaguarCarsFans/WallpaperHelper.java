/*
 * Exposes two fixed switches that steer the wallpaper action, read through prefersChooser and
 * hasFallbackHandler; both are compile-time constants, so changing one needs a rebuild.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's wallpaper settings. It prefers the system's "Set as" chooser and has no fallback
 * handler, so where no activity takes the chooser the photo is written through WallpaperManager.
 */
public final class WallpaperHelper {
    private static final boolean PREFERS_CHOOSER = true;
    private static final boolean HAS_FALLBACK_HANDLER = false;

    public static boolean prefersChooser() {
        return PREFERS_CHOOSER;
    }

    public static boolean hasFallbackHandler() {
        return HAS_FALLBACK_HANDLER;
    }

    /**
     * The fallback handler is the system's own wallpaper picker.
     */
    public static void launchFallback(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing handles
        // ACTION_SET_WALLPAPER.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
