package com.mivorio.dev689035.app714766;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

/**
 * Creates and caches gradient drawables.
 */
public final class GradientDrawables {
    /**
     * Holds up to 10 drawables. Only one key is used below; each caller gets its own mutated copy
     * of that cached drawable, so one view's bounds and shader never resize another's.
     */
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    public static Drawable getFadeDrawable() {
        final int key = -1526726204;
        Drawable drawable = drawableCache.get(key);
        if (drawable == null) {
            final int DEFAULT_FADE_COLOR = -452984832;
            int length = 12;
            int minColors = 2;

            // A LinearGradient needs at least two colours.
            length = Math.max(length, minColors);

            final int fadeColor = DEFAULT_FADE_COLOR;

            final PaintDrawable paintDrawable = new PaintDrawable();
            paintDrawable.setShape(new RectShape());

            final int[] colors = new int[length];

            final int red = Color.red(fadeColor);
            final int green = Color.green(fadeColor);
            final int blue = Color.blue(fadeColor);
            final int alpha = Color.alpha(fadeColor);
            float x;

            for (int i = 0; i<length; i++) {
                // Calculate the alpha value using a cubic power function.
                x = (i * 1.0f) / (length - 1);
                colors[i] = Color.argb(
                    (int) (Math.max(0.0f, Math.min(1.0f, (float) Math.pow(x, 3.0))) * alpha),
                    red,
                    green,
                    blue
                );
            }

            // Gradient runs vertically from the top edge to the bottom edge.
            final float fromX = 0.0f;
            final float fromY = 0.0f;
            final float toX = 0.0f;
            final float toY = 1.0f;
            // The shader is rebuilt for each size, so the gradient always spans the full height.
            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    return new LinearGradient(
                        width * fromX, // fromX
                        height * fromY, // fromY
                        width * toX, // toX
                        height * toY, // toY
                        colors, // colors
                        null, // positions
                        Shader.TileMode.CLAMP // tile
                    );
                }
            });

            drawable = paintDrawable;
            drawableCache.put(key, drawable);
        }
        return drawable.getConstantState().newDrawable().mutate();
    }
}
