// Stand-in for the platform type android.app.wallpaper.WallpaperDescription (API 36), which the sdk-35 android-all
// jar lacks: Robolectric's ShadowWallpaperManager names it in method signatures, so WallpaperManager cannot load
// without it. The app never uses it.
package android.app.wallpaper;

/**
 * Kept final and empty: tests can name the type but never call anything on it.
 */
public final class WallpaperDescription {
}
