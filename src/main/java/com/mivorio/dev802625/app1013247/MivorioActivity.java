/*
 * initializeActivity() reads the subclass hooks in a fixed order: layout, then title, then ads
 * only when isAdEnabled() is true. loadAds() does nothing here unless a subclass overrides it.
 * AppPreferences reads booleans from the private shared-preferences file named "AppPreferences".
 */
package com.mivorio.dev802625.app1013247;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: each one names its layout, title and ads, and
 * initializeActivity() sets the screen up from them.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean isAdEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowInterstitial();

    protected abstract void setContentLayout();

    public void loadAds(){
    }

    protected void initializeActivity(){
        // Layout comes first, so a subclass can find its views as soon as this returns.
        setContentLayout();
        setTitle(getActivityTitle());
        if (isAdEnabled()) {
            loadAds();
        }
    }

    public static class AppPreferences {
        /**
         * Whether the thing saved under key is to be shown; false until it is saved as true.
         */
        public boolean shouldShow(Context context, String key){
            return context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getBoolean(key, false);
        }
    }
}
