package android.app.wallpaper;

/**
 * Test-only placeholder for an API 36 class that Robolectric 4.18.1's WallpaperManager shadow
 * names in its method signatures; android-all for SDK 35 lacks it, so WallpaperManager could not
 * be loaded without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
