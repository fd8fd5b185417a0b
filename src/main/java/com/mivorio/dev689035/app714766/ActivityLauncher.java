/*
 * Sends every screen start through the interstitial: the activity and intent are wrapped in a
 * StartActivityRunnable that InterstitialHelper's show runs at the moment its AdState sets.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen around the interstitial: the interstitial decides, by its AdState, when the
 * screen starts.
 */
final class ActivityLauncher {
    private static final InterstitialHelperBase interstitial = new InterstitialHelper();

    static void start(Activity activity, Intent intent) {
        interstitial.show(new StartActivityRunnable(activity, intent));
    }
}
