/*
 * Reports a fixed false on every call, whatever the app state.
 */
package com.mivorio.dev802625.app1013247;

/**
 * The feature that takes the wallpaper actions away is off in this build.
 */
public final class FeatureCheck {
    public static boolean isEnabled(){
        return false;
    }
}
