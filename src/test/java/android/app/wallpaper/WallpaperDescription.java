package android.app.wallpaper;

/**
 * For the host only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 type, which
 * the SDK 35 that the tests run on lacks, so WallpaperManager could not load without it.
 */
public final class WallpaperDescription {
}
