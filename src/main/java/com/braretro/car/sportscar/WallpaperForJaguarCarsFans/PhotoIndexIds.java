/*
 * Builds the array name from the runtime class, so each subclass finds its own array;
 * getIdentifier returns 0 when no such array exists.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import android.content.Context;

/**
 * Finds a screen's photo index, the array named "<screen class name>_photo_index_files".
 */
public final class PhotoIndexIds {
    public static int lookup(Context context) {
        return context.getResources().getIdentifier(
                context.getClass().getSimpleName() + "_photo_index_files", "array",
                context.getPackageName());
    }
}
