/*
 * Holds decoded thumbnails in one process-wide LRU cache. load returns a hit at once; on a miss it
 * starts the caller's ThumbnailLoadTask, which decodes the asset and stores the result back
 * through put. The cache lives as long as the process, so a later screen reuses what an earlier
 * one decoded.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one cache of decoded thumbnails, keyed by asset path and bounded by an eighth of the
 * app's memory.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(int maxBytes) {
        cache = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Entries are weighed in bytes, so the bound limits pixel memory, not the number
                // of thumbnails.
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    /**
     * synchronized so that two first calls cannot both create a cache; the context is used only on
     * that first call.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass is in megabytes; e.g. 64 gives 64 * 1024 * 1024 / 8 = 8388608 bytes.
            instance = new ImageLoader(activityManager.getMemoryClass() * 1024 * 1024 / 8);
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail at once. Otherwise it starts the task, which decodes it off the
     * main thread, and returns null.
     */
    public BitmapDrawable load(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // The task gets this loader as its one parameter so that it can put the result in the
            // cache. An AsyncTask runs only once, so each call needs a new task.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
