/*
 * canSetStream() compares the running SDK with ECLAIR, and hasChooser() is its inverse, so exactly
 * one way is true on any device.
 */
package com.mivorio.dev802625.app1013247;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Wallpaper ways by API level: WallpaperManager streams from API 5 (ECLAIR); before it, the
 * system's wallpaper chooser is the way.
 */
public final class WallpaperHelper {
    public static boolean canSetStream(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    public static boolean hasChooser(){
        return !canSetStream();
    }

    public static void openChooser(Activity activity){
        // Wraps ACTION_SET_WALLPAPER in a chooser titled from set_as_chooser_title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
