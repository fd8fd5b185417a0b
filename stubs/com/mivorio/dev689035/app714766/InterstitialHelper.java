/*
 * Stand-in for the interstitial ad behind ActivityLauncher. Ad services are not rebuilt here: it
 * never has an ad loaded, so InterstitialHelperBase.show runs the caller's action at once.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected int getAdState() {
        return AdState.AFTER_DISMISS_OR_FAIL;
    }

    @Override
    protected boolean canShowFor(Activity activity) {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }
}
