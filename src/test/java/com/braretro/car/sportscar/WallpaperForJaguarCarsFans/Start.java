/*
 * Launches the app the way a launcher would. It asks the package manager for the launch intent,
 * loads the class that intent names, runs it through setup, and prints its title and each listed
 * photo's asset path. It asserts nothing; a missing launch intent or a failed cast makes it fail.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: it starts the app in its host, Robolectric, through the launcher intent of its
 * manifest, and prints what the Photo Index screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println(activity.getTitle());
        // The cast expects the launcher screen to be Gallery206661, and photoAdapter.fileNames
        // must be visible within this package.
        Gallery206661 gallery = (Gallery206661) activity;
        String[] photos = gallery.photoAdapter.fileNames;
        for (int i = 0; i < photos.length; i++) {
            // Numbering starts at 1, so the first file prints as photo 1 under
            // Gallery206661/gallery_0/.
            System.out.println("  photo " + (i + 1) + ": Gallery206661/gallery_0/" + photos[i]);
        }
    }
}
