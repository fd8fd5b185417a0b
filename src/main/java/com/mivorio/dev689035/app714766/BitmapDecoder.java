package com.mivorio.dev689035.app714766;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap decoding utils.
 */
public final class BitmapDecoder {
    /**
     * Upper bounds for decoded width and height. Zero or negative values mean 1024.
     */
    static int maxWidth;
    static int maxHeight;

    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Non-positive limits fall back to 1024.
        int limitWidth = BitmapDecoder.maxWidth > 0 ? BitmapDecoder.maxWidth : 1024;
        int limitHeight = BitmapDecoder.maxHeight > 0 ? BitmapDecoder.maxHeight : 1024;

        if (reqWidth > limitWidth) {
            reqWidth = limitWidth;
        }

        if (reqHeight > limitHeight) {
            reqHeight = limitHeight;
        }

        // Always a power of two. Example: a 3000x2000 image against 1024x1024 gives 4, which
        // decodes to about 750x500.
        int inSampleSize = 1;

        // Double inSampleSize until both the sampled height and width fit the requested size.
        while ((height / inSampleSize) > reqHeight
                || (width / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * Decodes the image and scales it to reduce memory consumption at max 1024x1024 pixels.
     * @param data The image stream.
     */
    public static Bitmap decodeSampled(InputStream data) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(data, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // A failed reset is ignored, and the second decode then reads from wherever the first pass
        // stopped.
        try { data.reset(); } catch (IOException e) {}
        return BitmapFactory.decodeStream(data, null, options);
    }
}
