/*
 * Keeps one action to run around an interstitial ad and runs it at the moment getAdState picks:
 * before showing, after showing, or after dismissal, with or without a failed load. Subclasses
 * supply the state, readiness and loading checks and report the ad's end through onAdDismissed or
 * onAdFailed. The nested receiver stores the audio item from a Paused broadcast in the static
 * pendingAudio while awaitingAudioItem is set.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    static AudioItem pendingAudio;
    private Runnable pendingAction;
    boolean ready = true;
    static boolean awaitingAudioItem;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;

    /**
     * Clearing after the run means each stored action runs at most once, even when show and the
     * callbacks all reach this.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getAdState();

    protected abstract boolean canShowFor(Activity activity);

    protected void onBeforeShow(Activity activity) {
    }

    protected abstract boolean isReady();

    public final boolean show(Runnable pendingAction) {
        // Action to run once the interstitial is done.
        this.pendingAction = pendingAction;

        if (getAdState() == AdState.BEFORE_SHOW) {
            runPendingAction();
            AdBanner.onInterstitialFinished();
        }

        // If the ad is not loaded, the action runs below rather than waiting for onAdDismissed or
        // onAdFailed.
        boolean shown = isLoaded();

        if (!shown || getAdState() == AdState.AFTER_SHOW) {
            runPendingAction();
            AdBanner.onInterstitialFinished();
        }

        return shown;
    }

    protected abstract boolean isLoaded();

    protected final void onAdDismissed() {
        // BEFORE_SHOW and AFTER_SHOW already ran the action in show, so only these two states run
        // it here.
        if (getAdState() == AdState.AFTER_DISMISS || getAdState() == AdState.AFTER_DISMISS_OR_FAIL) {
            runPendingAction();
        }

        // Ad Dismissed
        AdBanner.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        // Under AFTER_DISMISS a failure leaves the action stored until the next show replaces it.
        if (getAdState() == AdState.AFTER_DISMISS_OR_FAIL) {
            runPendingAction();
        }

        // Ad failed to load.
        AdBanner.onInterstitialFinished();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String stateName = intent.getStringExtra("");
                    // valueOf throws if the extra is null or names no PlaybackState constant.
                    PlaybackStates.PlaybackState state = PlaybackStates.PlaybackState.valueOf(stateName);

                    switch (state) {
                        case Paused:
                            // The interstitial helper is currently waiting on the current audio item.
                            if (InterstitialHelperBase.awaitingAudioItem) {
                                pendingAudio = intent.getParcelableExtra("");
                                // Resetting the flag means only the first Paused broadcast after
                                // it is set fills pendingAudio.
                                awaitingAudioItem = false;
                            }

                            break;
                        default:
                            // Ignore all others
                    }
                }
            }
        }
    }
}
