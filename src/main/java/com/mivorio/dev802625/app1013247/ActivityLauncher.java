/*
 * Starts the intent from the given activity, adding and checking nothing.
 */
package com.mivorio.dev802625.app1013247;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    public static void launch(Activity activity, Intent intent){
        activity.startActivity(intent);
    }
}
