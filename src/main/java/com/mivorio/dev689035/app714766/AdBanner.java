/*
 * Banner loading in two static steps that share one FallbackAdManager: load asks the single banner
 * network first and counts a shown banner with AnalyticsTracker, or else moves the area down the
 * fallback chain; onInterstitialFinished rewinds that chain.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Puts a banner into a screen's ad area. When the banner network inserts nothing, the area is
 * handed to FallbackAdManager's chain.
 */
final class AdBanner {
    private static final AdNetwork bannerNetwork = new PrimaryNetwork();
    private static final FallbackAdManager fallbackAdManager = new FallbackAdManager();

    /** One banner network serves every placement. */
    static void load(Activity activity, ViewGroup layout, AdConfig.Placement placement) {
        // Child position 0 puts the banner first in the layout.
        if (bannerNetwork.insertAd(activity, layout, 0)) {
            AnalyticsTracker.trackBannerAd();
        } else {
            fallbackAdManager.showNextFallback(activity, layout);
        }
    }

    /** After an interstitial the next banner starts the fallback chain from its top. */
    static void onInterstitialFinished() {
        fallbackAdManager.resetFallbackIndex();
    }
}
