package com.mivorio.dev689035.app714766;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorFilterTarget extends com.bumptech.glide.f.b.c {
    private ColorMatrix colorMatrix;
    private com.bumptech.glide.load.resource.a.b resource;
    private int maxLoopCount = -1;

    public ColorFilterTarget(final ImageView imageView, final ColorMatrix colorMatrix) {
        super(imageView);
        this.colorMatrix = colorMatrix;
    }

    private void applyDrawable(final com.bumptech.glide.load.resource.a.b drawable) {
        ((ImageView) h).setImageDrawable(drawable);
    }

    @Override
    public final void a() {
        if (resource != null) {
            resource.start();
        }
    }

    @Override
    public final void b() {
        if (resource != null) {
            resource.stop();
        }
    }

    @Override
    public void a(final Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public void a(final Exception e, final Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void b(final Drawable placeholder) {
        super.b(placeholder);
    }

    /**
     * A null matrix is stored but leaves the current resource's filter unchanged.
     */
    public final void setColorMatrix(final ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        if (this.resource != null && colorMatrix != null) {
            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // mutate comes first so the filter does not spread to other drawables sharing the same
            // state.
            this.resource.mutate();
            this.resource.setColorFilter(filter);
            this.resource.a(maxLoopCount);
            this.applyDrawable(this.resource);
        }
    }

    public void a(com.bumptech.glide.load.resource.a.b drawable,
            com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition) {
        if (!drawable.a()) {
            // A zero-height view yields Infinity or NaN here, which fails the square test below,
            // so no wrapping happens.
            final float viewAspectRatio = (float)((ImageView)this.h).getWidth() / (float)((ImageView)this.h).getHeight();
            final float drawableAspectRatio = (float)drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
            // Square drawables in square views are wrapped to fill the view width
            if (Math.abs(viewAspectRatio - 1.0F) <= 0.05F && Math.abs(drawableAspectRatio - 1.0F) <= 0.05F) {
                drawable = new com.bumptech.glide.f.b.h(drawable, ((ImageView)this.h).getWidth());
            }
        }

        if (drawable != null && this.colorMatrix != null) {
            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(filter);
        }
        super.a(drawable, transition);

        // Kept so that later setColorMatrix calls and the start and stop overrides reach this
        // drawable.
        resource = drawable;

        drawable.a(maxLoopCount);

        drawable.start();
    }

    @Override
    protected final void a(Object resource) {
        applyDrawable((com.bumptech.glide.load.resource.a.b) resource);
    }

    @Override
    public final void c(Drawable placeholder) {
        // A null placeholder is still set, clearing the image.
        if (colorMatrix != null && placeholder != null) {
            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(filter);
        }
        ((ImageView)this.h).setImageDrawable(placeholder);
    }

}
