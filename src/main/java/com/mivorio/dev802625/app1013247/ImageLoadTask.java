/*
 * Created on the main thread and executed by ImageCache.get() on a miss. The view's tag is the
 * only guard: code that points the view at another path must change the tag first, or a late
 * result for the old path is still set.
 */
package com.mivorio.dev802625.app1013247;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread, caches it and sets it on the view while the
 * view's tag still names that path.
 */
public final class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;
    private final Context context;

    public ImageLoadTask(ImageView imageView, String path){
        this.imageView = imageView;
        this.path = path;
        // Application context, so the asset and cache calls do not depend on the activity's
        // lifetime.
        this.context = imageView.getContext().getApplicationContext();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            InputStream in = context.getAssets().open(path);
            try {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                ImageCache.getInstance(context).put(path, drawable);
                return drawable;
            } finally {
                // In finally, so the stream is released even when decoding or caching throws.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing was cached, so a later get() for this path loads again; onPostExecute skips
            // the null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable!=null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
