/*
 * Shows one full-size photo: the intent's position picks a name from the photo array, and that
 * asset path goes to ImageCache, which returns a cached image at once or starts ImageLoadTask to
 * set it later. Ads and the interstitial are off for this screen.
 */
package com.mivorio.dev802625.app1013247;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The full-size photo of the position that Gallery211274 hands on as "index_position".
 */
public class Gallery211274_Content extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout first, so R.id.photo exists for findViewById below.
        initializeActivity();
        // A missing extra gives 0, the first photo; a position past the array's end throws.
        int position = getIntent().getIntExtra("index_position", 0);
        String imagePath = "Gallery211274" + "/" + "gallery_1013247_802625_211274" + "/" + getResources().getStringArray(R.array.Gallery211274_photo_files)[position];
        ImageView photo = findViewById(R.id.photo);
        // Tagged before the lookup, so the load task's tag check matches this path.
        photo.setTag(imagePath);
        BitmapDrawable bm = ImageCache.getInstance(this).get(imagePath, new ImageLoadTask(photo, imagePath));
        if (bm!=null) {
            photo.setImageDrawable(bm);
        }
    }

    @Override
    protected final boolean isAdEnabled(){
        return false;
    }

    @Override
    public final String[] getActivityClasses(){
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName(){
        return "Photo";
    }

    @Override
    protected final String getActivityTitle(){
        return getString(R.string.Gallery211274_activity_title);
    }

    @Override
    protected final boolean shouldShowInterstitial(){
        return false;
    }

    @Override
    protected final void setContentLayout(){
        setContentView(R.layout.photo_content_main);
    }
}
