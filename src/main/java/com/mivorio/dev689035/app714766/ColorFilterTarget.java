/*
 * Shows Glide drawables in an ImageView with a colour matrix filter applied, and keeps the loaded
 * drawable so lifecycle calls can start or stop it. A loaded resource may be wrapped to square, is
 * tinted, handed to the superclass, stored, given the loop count and started. setColorMatrix later
 * re-tints that stored drawable, and setDrawable tints placeholders as they are set.
 */
package com.mivorio.dev689035.app714766;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorFilterTarget extends GlideDrawableImageViewTarget {
    private ColorMatrix colorMatrix;
    private GlideDrawable resource;
    /**
     * Loop count given to each loaded drawable; -1 is GlideDrawable.LOOP_FOREVER.
     */
    private int maxLoopCount = -1;

    public ColorFilterTarget(final ImageView imageView, final ColorMatrix colorMatrix) {
        super(imageView);
        this.colorMatrix = colorMatrix;
    }

    private void applyDrawable(final GlideDrawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public final void onStart() {
        if (resource != null) {
            resource.start();
        }
    }

    @Override
    public final void onStop() {
        if (resource != null) {
            resource.stop();
        }
    }

    @Override
    public void onLoadStarted(final Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(final Exception e, final Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onLoadCleared(final Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    public final void setColorMatrix(final ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        // Only the stored drawable is re-tinted here; with nothing loaded yet, the new matrix
        // waits for the next resource or placeholder.
        if (this.resource != null && colorMatrix != null) {
            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // mutate comes first so the filter lands on this drawable's own state, not on state it
            // shares with other drawables from the same source.
            this.resource.mutate();
            this.resource.setColorFilter(filter);
            this.resource.setLoopCount(maxLoopCount);
            this.applyDrawable(this.resource);
        }
    }

    public void onResourceReady(GlideDrawable drawable,
            GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Only still images are checked for squaring; animated ones pass through unwrapped.
        if (!drawable.isAnimated()) {
            // Example: a 200×210 view has a ratio of about 0.952, within 0.05 of 1, so a 100×100
            // image shown in it is wrapped to width 200.
            final float viewAspectRatio = (float)this.view.getWidth() / (float)this.view.getHeight();
            final float drawableAspectRatio = (float)drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
            // Square drawables in square views are wrapped to fill the view width
            if (Math.abs(viewAspectRatio - 1.0F) <= 0.05F && Math.abs(drawableAspectRatio - 1.0F) <= 0.05F) {
                drawable = new SquaringDrawable(drawable, this.view.getWidth());
            }
        }

        // Tinting happens before the superclass call, so the drawable is already filtered when it
        // is passed on.
        if (drawable != null && this.colorMatrix != null) {
            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(filter);
        }
        super.onResourceReady(drawable, glideAnimation);

        // Stored so that onStart, onStop and setColorMatrix act on the drawable now shown.
        resource = drawable;

        drawable.setLoopCount(maxLoopCount);

        drawable.start();
    }

    @Override
    protected final void setResource(GlideDrawable resource) {
        applyDrawable(resource);
    }

    @Override
    public final void setDrawable(Drawable placeholder) {
        // A null matrix leaves the drawable untinted, and a null drawable clears the image.
        if (colorMatrix != null && placeholder != null) {
            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(filter);
        }
        this.view.setImageDrawable(placeholder);
    }

}
