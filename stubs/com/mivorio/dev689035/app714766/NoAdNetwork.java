/*
 * Stand-in base for the ad networks that FallbackAdManager and AdBanner name. Ad services are not
 * rebuilt here: a network built on this never has an ad.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

abstract class NoAdNetwork extends AdNetwork {
    @Override
    public final boolean insertAd(Activity activity, ViewGroup wrapper, int childPosition) {
        return false;
    }

    @Override
    protected final boolean showAd(Activity activity, View view) {
        return false;
    }

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final int getAdViewId() {
        return 0;
    }
}
