/*
 * Two parts. One test starts the launcher screen and follows the static fallback index that it
 * moves. The rest drive an InterstitialHelperBase subclass whose state and loaded flag are fixed,
 * counting how often the caller's action runs.
 */
package com.mivorio.dev689035.app714766;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The banner and its fallback chain with the stand-in networks, and the interstitial's timing. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The index is a private static field, so it is read by reflection with getInt(null).
     */
    private static int fallbackIndex() throws Exception {
        Field index = FallbackAdManager.class.getDeclaredField("fallbackIndex");
        index.setAccessible(true);
        return index.getInt(null);
    }

    @Test
    public void bannerAreaIsHandedToTheFallbackChainAndStaysEmpty() throws Exception {
        // The index is static and may carry over from earlier tests, so it is compared relatively
        // until the reset.
        int before = fallbackIndex();
        Activity launcher = Robolectric.buildActivity(Gallery117112.class).setup().get();
        assertEquals(0, ((ViewGroup) launcher.findViewById(R.id.contentAdLayout)).getChildCount());
        // An empty banner area plus one step down the chain show that the banner network inserted
        // nothing.
        assertEquals(before + 1, fallbackIndex());

        // A null wrapper does not move the chain.
        new FallbackAdManager().showNextFallback(launcher, null);
        assertEquals(before + 1, fallbackIndex());

        AdBanner.onInterstitialFinished();
        // After an interstitial the index is back at exactly 0, not just lowered.
        assertEquals(0, fallbackIndex());
    }

    /** An interstitial in the given state that counts the runs of its action. */
    private static final class Interstitial extends InterstitialHelperBase {
        final int state;
        final boolean loaded;
        int runs;

        Interstitial(int state, boolean loaded) {
            this.state = state;
            this.loaded = loaded;
        }

        boolean show() {
            return show(new Runnable() {
                @Override
                public void run() {
                    runs++;
                }
            });
        }

        /**
         * The loaded flag answers all three readiness checks alike, so an unloaded ad fails every
         * one.
         */
        @Override protected int getAdState() { return state; }
        @Override protected boolean canShowFor(Activity activity) { return loaded; }
        @Override protected boolean isReady() { return loaded; }
        @Override protected boolean isLoaded() { return loaded; }
    }

    @Test
    public void beforeShowRunsTheActionBeforeTheAdOnce() {
        Interstitial ad = new Interstitial(AdState.BEFORE_SHOW, true);
        assertTrue(ad.show());
        // Dismissal after BEFORE_SHOW must not run the action a second time.
        ad.onAdDismissed();
        assertEquals(1, ad.runs);
    }

    @Test
    public void afterShowRunsTheActionWhenTheAdShows() {
        Interstitial ad = new Interstitial(AdState.AFTER_SHOW, true);
        assertTrue(ad.show());
        assertEquals(1, ad.runs);
    }

    @Test
    public void afterDismissWaitsForTheDismissalNotAFailure() {
        Interstitial ad = new Interstitial(AdState.AFTER_DISMISS, true);
        ad.show();
        // A failure alone leaves AFTER_DISMISS still waiting.
        ad.onAdFailed();
        assertEquals(0, ad.runs);
        ad.onAdDismissed();
        assertEquals(1, ad.runs);
    }

    @Test
    public void afterDismissOrFailRunsTheActionOnAFailure() {
        Interstitial ad = new Interstitial(AdState.AFTER_DISMISS_OR_FAIL, true);
        ad.show();
        assertEquals(0, ad.runs);
        ad.onAdFailed();
        assertEquals(1, ad.runs);
    }

    @Test
    public void withNoAdLoadedTheActionRunsAtOnce() {
        Interstitial ad = new Interstitial(AdState.AFTER_DISMISS, false);
        // show reports false for an unloaded ad, yet the action has still run, so the caller's
        // step is not lost.
        assertFalse(ad.show());
        assertEquals(1, ad.runs);
    }
}
