/*
 * Plain int constants rather than an enum; an interstitial's getAdState returns one, and AdsTest
 * pins the timing of each value.
 */
package com.mivorio.dev689035.app714766;

/**
 * When InterstitialHelperBase runs the caller's action: before the ad shows, once it shows, once
 * it is dismissed, or once it is dismissed or fails.
 */
final class AdState {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int AFTER_DISMISS = 2;
    static final int AFTER_DISMISS_OR_FAIL = 3;
}
