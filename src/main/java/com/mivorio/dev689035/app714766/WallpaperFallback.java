package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.content.Intent;

/**
 * A wallpaper setter of the app's own, tried when no app takes the ATTACH_DATA chooser. This app
 * bundles none, so it is neither preferred nor available, and WallpaperManager sets the photo.
 */
final class WallpaperFallback {
    static boolean isPreferred() {
        return false;
    }

    static boolean isAvailable() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    static void launch(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
