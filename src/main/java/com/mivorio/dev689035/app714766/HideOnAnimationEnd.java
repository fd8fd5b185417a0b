/*
 * Animation listener that sets a view to GONE once its animation ends, so the view stops taking
 * layout space after an exit animation.
 */
package com.mivorio.dev689035.app714766;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Hides the view after its animation has ended.
 */
final class HideOnAnimationEnd implements Animation.AnimationListener {
    /**
     * A weak reference, so a pending animation does not keep a discarded view alive. If the view
     * is already collected, onAnimationEnd does nothing.
     */
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public HideOnAnimationEnd(View view) {
        this.viewRef = new WeakReference<>(view);
        this.hiddenVisibility = View.GONE;
    }

    @Override public final void onAnimationStart(Animation animation) {}
    @Override public final void onAnimationRepeat(Animation animation) {}

    @Override public final void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if(view != null) {
            view.setVisibility(this.hiddenVisibility);
        }
    }
}
