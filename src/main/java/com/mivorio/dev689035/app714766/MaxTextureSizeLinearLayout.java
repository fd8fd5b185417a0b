package com.mivorio.dev689035.app714766;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Records the canvas's maximum bitmap size into BitmapDecoder during a draw, then stops drawing
 * itself.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // By default, a LinearLayout skips drawing (so onDraw() won't be called); enable it so
        // onDraw() is called and the maximum bitmap size can be recorded.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // By default, a LinearLayout skips drawing (so onDraw() won't be called); enable it so
        // onDraw() is called and the maximum bitmap size can be recorded.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // These Canvas calls exist from API 14. Software canvases are skipped, leaving
        // BitmapDecoder's values unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                BitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
                BitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // Drawing is switched off after the first pass, so the limits are recorded at most once
        // per view.
        setWillNotDraw(true);
    }
}
