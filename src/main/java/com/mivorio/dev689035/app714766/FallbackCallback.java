/*
 * Two steps of the chain: showNextFallback hands an ad area to the next fallback, and
 * resetFallbackIndex makes the next area start again at the top.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.view.View;

/**
 * The fallback chain that an ad area is handed to when its network shows nothing.
 */
interface FallbackCallback {
    void resetFallbackIndex();

    void showNextFallback(Activity activity, View wrapper);
}
