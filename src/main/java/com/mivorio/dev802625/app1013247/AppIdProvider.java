/*
 * Reads the app number from the digits after the package name's last ".app"; no such suffix or
 * non-digits make parseInt throw NumberFormatException.
 */
package com.mivorio.dev802625.app1013247;

import android.content.Context;

public final class AppIdProvider {
    /**
     * The app's number, as its package name ends: ".app1013247" gives 1013247.
     */
    public static int getAppId(Context context){
        String packageName = context.getPackageName();
        return Integer.parseInt(packageName.substring(packageName.lastIndexOf(".app") + 4));
    }
}
