/*
 * Fills an ad network slot with no effect: insertAd, showAd and isAvailable always return false
 * and getAdViewId returns 0. The class itself is not final, but all four overrides are.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Network stub that never shows an ad.
 */
public class NoOpNetworkOne extends AdNetwork {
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
