/*
 * Subclasses supply insertion, display, availability and the ad view's id; the lifecycle hooks do
 * nothing unless overridden.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad network that the app shows ads from. FallbackAdManager sets fallbackCallback and
 * isFallback on a network it shows as a fallback.
 */
public abstract class AdNetwork {
    /**
     * Null until FallbackAdManager sets it; nothing in this class assigns it.
     */
    FallbackCallback fallbackCallback;
    /**
     * Java's default leaves it false for a network that was never shown as a fallback.
     */
    boolean isFallback;

    /** Inserts an ad into the wrapper at childPosition; false when there is none. */
    public abstract boolean insertAd(Activity activity, ViewGroup wrapper, int childPosition);

    /** Shows an ad in the view with this network's getAdViewId. */
    protected abstract boolean showAd(Activity activity, View view);

    protected abstract boolean isAvailable();

    protected abstract int getAdViewId();

    /** The activity's lifecycle; a network that keeps no state there does nothing. */
    void onResume(Activity activity) {
    }

    void onPause(Activity activity) {
    }

    void onDestroy(Activity activity) {
    }
}
