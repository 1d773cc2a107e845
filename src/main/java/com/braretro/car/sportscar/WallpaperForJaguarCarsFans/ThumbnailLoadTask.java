/*
 * Decodes one thumbnail asset in the background and gives the drawable both to the shared cache
 * and to its view. onPostExecute sets the image only if the view's tag still equals the path, and
 * then clears the tag.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one thumbnail asset off the main thread and puts it in the loader's cache. The view gets
 * it only while its tag still names this path: a recycled view waits for another photo by then.
 */
public class ThumbnailLoadTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
    private final ImageView thumbnail;
    private final String path;

    public ThumbnailLoadTask(ImageView thumbnail, String path) {
        this.thumbnail = thumbnail;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(ImageLoader... loader) {
        try (InputStream stream = thumbnail.getContext().getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                // decodeStream gives null for data it cannot decode; nothing is cached then, and
                // the view is left alone.
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(thumbnail.getResources(), bitmap);
            // The cache is filled on the background thread, so a later load hits even when this
            // view no longer wants the image.
            loader[0].put(path, drawable);
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && path.equals(thumbnail.getTag())) {
            thumbnail.setImageDrawable(drawable);
            // A cleared tag no longer matches any path, so a later task for the same path leaves
            // this view unchanged.
            thumbnail.setTag(null);
        }
    }
}
