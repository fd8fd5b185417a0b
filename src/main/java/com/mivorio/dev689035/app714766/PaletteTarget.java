package com.mivorio.dev689035.app714766;

import android.graphics.drawable.Drawable;

/**
 * Passes the decoded palette to a callback instead of displaying anything.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
    private final int width;
    private final int height;

    PaletteCallback callback;

    /** Requests the original size (Integer.MIN_VALUE) in both dimensions. */
    public PaletteTarget(final PaletteCallback callback) {
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(final PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override public final void onLoadStarted(final Drawable loadingDrawable) {
        super.onLoadStarted(loadingDrawable);
    }

    @Override public final void getSize(final com.bumptech.glide.request.target.SizeReadyCallback limitedCallback) {
        // Rejects a size the check does not accept, naming both values in the message.
        if(!com.bumptech.glide.util.Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or"
                    + " Target#SIZE_ORIGINAL, but given"
                    + " width: " + this.width + " and height: " + this.height
                    + ", either provide dimensions in the constructor or call override()");
        }
        // The size is reported only after the check passes.
        limitedCallback.onSizeReady(width, height);
    }

    @Override public final void onLoadFailed(final Exception notFoundException, final Drawable exceptionDrawable) {
        super.onLoadFailed(notFoundException, exceptionDrawable);
    }

    @Override
    public final void onResourceReady(final Object resource, com.bumptech.glide.request.animation.GlideAnimation transitionFactory) {
        // The resource is cast to a palette. When callback is null, the palette is dropped.
        final android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        if (this.callback != null) {
            this.callback.onPaletteReady(palette);
        }
    }
}
