/*
 * Keeps decoded images in a size-bounded LruCache, evicting the least recently used once their KB
 * total passes the limit. get() returns a hit directly and on a miss starts the caller's task,
 * which calls put() from its background thread. The one instance is made lazily inside the
 * synchronized getInstance().
 */
package com.mivorio.dev802625.app1013247;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one cache of decoded asset images, keyed by asset path.
 */
public final class ImageCache {
    private static ImageCache instance = null;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(){
        // An eighth of the app's memory, counted in KB.
        cache = new LruCache<String, BitmapDrawable>((int)(Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Whole KB, to match the limit's unit: a 1024×768 ARGB_8888 bitmap counts 3072.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context){
        if (instance==null){
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached image, or null after starting task to load it.
     */
    public BitmapDrawable get(String path, ImageLoadTask task){
        BitmapDrawable drawable = cache.get(path);
        if (drawable==null){
            // Two gets for the same path before the first load finishes start two loads.
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable){
        cache.put(path, drawable);
    }
}
