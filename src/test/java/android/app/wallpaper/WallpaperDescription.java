package android.app.wallpaper;

/**
 * Empty: Robolectric 4.18.1's wallpaper shadow names this API 36 class, and WallpaperManager fails
 * at SDK 35 without it.
 */
public class WallpaperDescription {
}
