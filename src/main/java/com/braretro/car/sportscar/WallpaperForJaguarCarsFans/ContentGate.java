/*
 * Answers the lock check from the product name alone; the context is not consulted.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import android.content.Context;

/**
 * Decides whether a screen's content is open. No billing is linked to this app, so nothing can be
 * bought: only content whose product is "none" is open, and any other product stays locked.
 */
public class ContentGate {
    public boolean isUnlocked(Context context, String product) {
        // Calling equals on the literal keeps a null product locked instead of throwing.
        return "none".equals(product);
    }
}
