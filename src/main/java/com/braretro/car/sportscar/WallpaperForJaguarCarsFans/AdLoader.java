/*
 * Hides a screen's ad area when that screen's ads are off; a null layout, or a screen with ads on,
 * is left as it is.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not linked to this app: no ad is ever loaded. A screen
 * whose ads are off has its ad area hidden.
 */
public final class AdLoader {
    public static void load(AndromoActivity activity, LinearLayout adLayout) {
        if (adLayout != null && !activity.isAdEnabled()) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
