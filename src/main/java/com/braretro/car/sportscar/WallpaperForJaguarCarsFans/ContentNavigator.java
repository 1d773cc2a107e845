/*
 * Starts the given intent from the given activity, adding nothing to it and changing nothing in
 * it.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the content screens of an index.
 */
public final class ContentNavigator {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
