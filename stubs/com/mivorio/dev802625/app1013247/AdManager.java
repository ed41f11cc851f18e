package com.mivorio.dev802625.app1013247;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not rebuilt here: it shows no ad and lets the app run.
 */
public final class AdManager {
    public static void showBanner(Activity activity, LinearLayout adLayout){
    }
}
