/*
 * isPreferred and isAvailable both return false unconditionally; launch, when it is called, opens
 * a chooser over ACTION_SET_WALLPAPER under the set_as_chooser_title text.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.content.Intent;

/**
 * The fallback wallpaper setter: the system's wallpaper picker. It cannot be handed the photo, so
 * it is neither preferred to streaming the photo on old releases nor available when no app takes
 * the ATTACH_DATA chooser; WallpaperManager sets the photo then.
 */
final class WallpaperFallback {
    static boolean isPreferred() {
        return false;
    }

    static boolean isAvailable() {
        return false;
    }

    static void launch(Activity activity) {
        // createChooser shows the chooser with its title even when only one app handles the
        // intent.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
