/*
 * Glide target that receives a decoded Palette instead of an image and forwards it to a
 * PaletteCallback. getSize reports the dimensions fixed at construction, and the loading and
 * failure hooks only call through to BaseTarget.
 */
package com.mivorio.dev689035.app714766;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
    private final int width;
    private final int height;

    /**
     * Package-private and non-final, so it can be cleared or swapped. A null callback makes
     * onResourceReady drop the palette.
     */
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

    @Override public final void getSize(final SizeReadyCallback sizeReadyCallback) {
        // Both dimensions must be positive or equal to the original-size marker. Through the
        // public constructor both are Integer.MIN_VALUE, so the check passes and Glide is asked
        // for the original size.
        if(!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or"
                    + " Target#SIZE_ORIGINAL, but given"
                    + " width: " + this.width + " and height: " + this.height
                    + ", either provide dimensions in the constructor or call override()");
        }
        sizeReadyCallback.onSizeReady(width, height);
    }

    @Override public final void onLoadFailed(final Exception e, final Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(final Object resource, GlideAnimation glideAnimation) {
        // The load must be decoded into a Palette, for example by PaletteStreamDecoder. Any other
        // resource type fails this cast.
        final Palette palette = (Palette) resource;
        if (this.callback != null) {
            this.callback.onPaletteReady(palette);
        }
    }
}
