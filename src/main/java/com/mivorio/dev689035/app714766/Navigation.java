/*
 * Static helpers that take the screen as an AppCompatActivity: navigateUp only finishes it, and
 * showAbout builds a dialog from package info and string resources.
 */
package com.mivorio.dev689035.app714766;

import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * The options menu's navigation items. Each returns true, as the item is handled.
 */
final class Navigation {

    /** Up leaves this screen for the one it was opened from. */
    static boolean navigateUp(AppCompatActivity activity) {
        // Finishing, rather than starting a parent screen, returns to whatever lies beneath in the
        // back stack.
        activity.finish();
        return true;
    }

    /** Shows the app's name and version. */
    static boolean showAbout(AppCompatActivity activity) {
        // Stays empty when the lookup throws, so the dialog then shows the about_version text with
        // an empty version.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
