/*
 * isDisabled returns false unconditionally, so every screen that checks it offers wallpaper.
 */
package com.mivorio.dev689035.app714766;

/**
 * The app's switch for its wallpaper feature, read by the screens that offer it.
 */
final class WallpaperSupport {
    /** This app offers setting its photos as wallpaper. */
    static boolean isDisabled() {
        return false;
    }
}
