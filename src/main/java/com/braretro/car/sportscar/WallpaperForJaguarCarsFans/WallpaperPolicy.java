/*
 * Answers from one compile-time constant, so isRestricted always returns false in this build.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

/**
 * The app's switch for the wallpaper action: this app lets every photo be set as the wallpaper.
 */
public final class WallpaperPolicy {
    private static final boolean RESTRICTED = false;

    public static boolean isRestricted() {
        return RESTRICTED;
    }
}
