/*
 * Shows one photo from the assets at full size. onCreate runs the shared gate, layout and title
 * setup, reads the photo file list and decodes the file at the intent's position into the photo
 * view. The gate here is always open, because the product is "none", and ads are off.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The content screen of the Photo Index: one photo, full size, picked by the extra
 * "index_position".
 */
public class Gallery206661_Content extends AndromoActivity {
    /**
     * One gate is shared by every instance; it holds no state.
     */
    private static ContentGate contentGate = new ContentGate();
    @Override
    protected final boolean isContentUnlocked() {
        return contentGate.isUnlocked(this, "none");
    }
    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected final String getScreenName() {
        return "Photo";
    }
    @Override
    protected final boolean isAdEnabled() {
        return false;
    }
    @Override
    protected final String getScreenTitle() {
        return getString(R.string.Gallery206661_activity_title);
    }
    @Override
    protected final void applyLayout() {
        setContentView(R.layout.photo_content);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        ImageView photo = findViewById(R.id.photo);
        String[] fileNames = getResources().getStringArray(R.array.Gallery206661_photo_files);
        // A tap on a holder without a position sends -1; any index outside the list shows nothing.
        int index = getIntent().getIntExtra("index_position", -1);
        // photo is null if the gate kept the layout out, and the bounds check rejects both -1 and,
        // with three files, 3.
        if (photo != null && index >= 0 && index < fileNames.length) {
            // The path is the fixed folder plus the listed name; e.g. index 1 opens the second
            // name of Gallery206661_photo_files. try-with-resources closes the stream even when
            // decoding fails.
            try (InputStream stream = getAssets().open("Gallery206661/gallery_0/" + fileNames[index])) {
                photo.setImageBitmap(BitmapFactory.decodeStream(stream));
            } catch (IOException e) {
                // A missing or unreadable asset is only logged, and the view stays empty.
                e.printStackTrace();
            }
        }
    }
}
