package android.app.wallpaper;

/**
 * Stand-in for the host, not the app: Robolectric 4.18.1's WallpaperManager shadow names this
 * Android 16 class in its methods, and the Android 15 classes it runs on here lack it, so without
 * it WallpaperManager cannot load under Robolectric at all. The app never uses it.
 */
public final class WallpaperDescription {
}
