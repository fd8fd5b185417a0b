/*
 * Holds one shared set of ad network instances in static fields, forwards onResume, onPause and
 * onDestroy to each instance created so far, and advances a fallback position when
 * showNextFallback is called. Every field is static, so all FallbackAdManager objects share the
 * same networks and the same fallbackIndex; calling resetFallbackIndex makes the next scan start
 * again from 1.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.view.View;

public final class FallbackAdManager implements FallbackCallback {

    /**
     * Shared position in the fallback chain: it starts at 0, rises by one on each showNextFallback
     * call that has a non-null wrapper, and goes back to 0 on resetFallbackIndex.
     */
    private static int fallbackIndex;

    /**
     * Each network stays null until first assigned; in this class only nativeNetwork is ever
     * created, lazily inside showNextFallback.
     */
    private static PrimaryNetwork primaryNetwork;
    private static NoOpNetworkOne noOpNetworkOne; // NO_MEDIATION stub
    private static ReserveNetwork reserveNetwork;
    private static InterstitialNetwork interstitialNetwork;
    private static AppOpenNetwork appOpenNetwork;
    private static NativeNetwork nativeNetwork;
    private static NoOpNetworkFour noOpNetworkFour; // NO_MEDIATION stub
    private static RewardedNetwork rewardedNetwork;
    private static NoOpNetworkThree noOpNetworkThree; // NO_MEDIATION stub
    private static NoOpNetworkTwo noOpNetworkTwo; // NO_MEDIATION stub
    private static FinalNetwork finalNetwork;

    private static int slotOne = -1;
    private static int slotTwo = -1;
    private static int slotThree = -1;
    private static int slotFour = -1;
    private static int slotFive = -1;
    private static int slotSix = 0;
    private static int slotSeven = -1;
    private static int slotEight = -1;
    private static int slotNine = -1;
    private static int slotTen = -1;
    private static int slotEleven = -1;
    private static int slotTwelve = -1;
    private static int slotThirteen = -1;
    private static int slotFourteen = -1;
    private static int slotFifteen = -1;
    private static int slotSixteen = -1;
    private static int slotSeventeen = -1;
    private static int slotEighteen = -1;
    private static int slotNineteen = -1;
    private static int slotTwenty = -1;
    private static int slotTwentyOne = -1;
    private static int slotTwentyTwo = -1;

    private static boolean pending = false;
    private static final boolean forceFallback = false;
    private static final boolean testMode = false;
    /**
     * Evaluates to 9 whichever way forceFallback is set, since Math.max(0, 9) and Math.max(1, 9)
     * are both 9.
     */
    private static final int maxFallbackIndex = Math.max(forceFallback ? 1 : 0, 9);

    /**
     * The null checks let this run before any network exists; onPause and onDestroy visit the
     * networks in this same fixed order.
     */
    static void onResume(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onResume(activity);
        if (noOpNetworkOne != null) noOpNetworkOne.onResume(activity);
        if (reserveNetwork != null) reserveNetwork.onResume(activity);
        if (interstitialNetwork != null) interstitialNetwork.onResume(activity);
        if (appOpenNetwork != null) appOpenNetwork.onResume(activity);
        if (nativeNetwork != null) nativeNetwork.onResume(activity);
        if (noOpNetworkFour != null) noOpNetworkFour.onResume(activity);
        if (rewardedNetwork != null) rewardedNetwork.onResume(activity);
        if (noOpNetworkThree != null) noOpNetworkThree.onResume(activity);
        if (noOpNetworkTwo != null) noOpNetworkTwo.onResume(activity);
        if (finalNetwork != null) finalNetwork.onResume(activity);
    }

    static void reservedB() {}

    static void onPause(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onPause(activity);
        if (noOpNetworkOne != null) noOpNetworkOne.onPause(activity);
        if (reserveNetwork != null) reserveNetwork.onPause(activity);
        if (interstitialNetwork != null) interstitialNetwork.onPause(activity);
        if (appOpenNetwork != null) appOpenNetwork.onPause(activity);
        if (nativeNetwork != null) nativeNetwork.onPause(activity);
        if (noOpNetworkFour != null) noOpNetworkFour.onPause(activity);
        if (rewardedNetwork != null) rewardedNetwork.onPause(activity);
        if (noOpNetworkThree != null) noOpNetworkThree.onPause(activity);
        if (noOpNetworkTwo != null) noOpNetworkTwo.onPause(activity);
        if (finalNetwork != null) finalNetwork.onPause(activity);
    }

    static void reservedC() {}

    static void onDestroy(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onDestroy(activity);
        if (noOpNetworkOne != null) noOpNetworkOne.onDestroy(activity);
        if (reserveNetwork != null) reserveNetwork.onDestroy(activity);
        if (interstitialNetwork != null) interstitialNetwork.onDestroy(activity);
        if (appOpenNetwork != null) appOpenNetwork.onDestroy(activity);
        if (nativeNetwork != null) nativeNetwork.onDestroy(activity);
        if (noOpNetworkFour != null) noOpNetworkFour.onDestroy(activity);
        if (rewardedNetwork != null) rewardedNetwork.onDestroy(activity);
        if (noOpNetworkThree != null) noOpNetworkThree.onDestroy(activity);
        if (noOpNetworkTwo != null) noOpNetworkTwo.onDestroy(activity);
        if (finalNetwork != null) finalNetwork.onDestroy(activity);
    }

    static void reservedD() {}


    @Override
    public final void resetFallbackIndex() {
            fallbackIndex = 0;
    }

    @Override
    public final void showNextFallback(Activity activity, View wrapper) {

            // A null wrapper returns before fallbackIndex moves, so the current chain position is
            // kept.
            if(wrapper == null)
                return;


        AdNetwork fallbackNetwork = null;

        // Incrementing first makes the scan start past the current position: from 0 it checks 1 to
        // 9, and after ten calls without a reset the index reaches 10 and the loop body no longer
        // runs.
        fallbackIndex++;
        for (int i = fallbackIndex; i <= maxFallbackIndex; i++) {

                // A network is chosen only when forceFallback is set and i equals -1; with
                // forceFallback declared false no index matches, so fallbackNetwork stays null and
                // the call only advances fallbackIndex.
                if(forceFallback && (i == -1)) {

                    // Records the matched position; the native network is created once and then
                    // reused.
                    fallbackIndex = i;
                    if (nativeNetwork == null)
                        nativeNetwork = new NativeNetwork();

                    fallbackNetwork = nativeNetwork;
                    break;
                }
        }

        if(fallbackNetwork != null) {
            // Hands the chosen network this manager as its fallbackCallback and flags it as a
            // fallback before it is shown.
            fallbackNetwork.fallbackCallback = this;
            fallbackNetwork.isFallback = true;
        }

        if(fallbackNetwork != null) {
            // Finds the ad's view inside wrapper by the network's view id; showAd runs only when a
            // view is found.
            View adInView = ViewFinder.findView(wrapper, fallbackNetwork.getAdViewId());

            if(adInView != null)
                fallbackNetwork.showAd(activity, adInView);
        }
    }

}
