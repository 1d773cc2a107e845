/*
 * Gives the app's screens one startup path. setupLayout asks the subclass's content gate first,
 * and only if it is open does it apply the layout and then the title, so a locked screen gets
 * neither.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens. Each screen names its layout, title, ads and content gate, and
 * calls setupLayout() from onCreate.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    protected abstract boolean isContentUnlocked();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract boolean isAdEnabled();

    protected abstract String getScreenTitle();

    protected abstract void applyLayout();

    /**
     * Shows the screen's content only while its content gate is open; a locked screen stays
     * empty.
     */
    protected void setupLayout() {
        if (!isContentUnlocked()) {
            return;
        }
        // Both steps are skipped while locked, so findViewById after setupLayout returns null on a
        // locked screen; callers must check for that.
        applyLayout();
        setTitle(getScreenTitle());
    }

    /**
     * The base holds no ad area of its own; a screen with one reloads it in its override.
     */
    public void refreshAdLayout() {
    }
}
