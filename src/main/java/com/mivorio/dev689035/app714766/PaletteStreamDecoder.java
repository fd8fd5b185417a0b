package com.mivorio.dev689035.app714766;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * A decoder that loads a stream to a bitmap, generates the palette
 * if needed, or reads it from the serialized stream.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e {
    /**
     * Reads the stored form that PaletteResourceEncoder writes after its marker byte.
     */
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    /**
     * Decodes plain image data, from which the palette is then generated.
     */
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        super();
        this.bitmapDecoder = bitmapDecoder;
        this.paletteDecoder = paletteDecoder;
    }

    /**
     * Peeks at one byte without consuming it. A '\0' first byte marks a stored palette, and any
     * other byte means image data. Throws unless the stream supports mark.
     */
    private static boolean isBitmapStream(InputStream inputStream) throws IOException {
        if (!inputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        inputStream.mark(1);
        boolean isBitmap = inputStream.read() != '\0';
        inputStream.reset();

        return isBitmap;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodeFromStream(InputStream source, int width, int height) throws IOException {
        if (!source.markSupported()) {
            // Wrapping makes mark and reset available for the one-byte peek.
            source = new BufferedInputStream(source);
        }
        if (isBitmapStream(source)) {
            // If we have a bitmap
            com.bumptech.glide.load.b.l<android.graphics.Bitmap> bitmapResource = bitmapDecoder.a(source, width, height);
            try {
                android.graphics.Bitmap bitmap = bitmapResource.a();
                android.support.v7.d.b.a aPal = new android.support.v7.d.b.a(bitmap).a()
                    .a(PaletteTargets.FIRST)
                    .a(PaletteTargets.SECOND)
                    .a(PaletteTargets.THIRD)
                    .a(PaletteTargets.FOURTH)
                    .a(PaletteTargets.FIFTH)
                    .a(PaletteTargets.SIXTH)
                    .a(PaletteTargets.SEVENTH)
                    .a(PaletteTargets.EIGHTH);
                android.support.v7.d.b palette = aPal.b();
                
                if(Collections.unmodifiableList(palette.a).isEmpty()) {
                    // No swatches found: build again with the builder's list cleared.
                    aPal = new android.support.v7.d.b.a(bitmap).a()
                        .a(PaletteTargets.FIRST)
                        .a(PaletteTargets.SECOND)
                        .a(PaletteTargets.THIRD)
                        .a(PaletteTargets.FOURTH)
                        .a(PaletteTargets.FIFTH)
                        .a(PaletteTargets.SIXTH)
                        .a(PaletteTargets.SEVENTH)
                        .a(PaletteTargets.EIGHTH);
                    aPal.a.clear();
                    palette = aPal.b();
                }
                return new c_2<>(palette);
            } finally {
                // The bitmap resource is released even when palette generation throws. Only the
                // palette is returned.
                bitmapResource.c();
            }
        } else {
            // We have a palette
            if (source.read() != '\0') {
                throw new IOException("Cannot read palette magic.");
            }

            return paletteDecoder.a(source, width, height);
        }
    }

    /**
     * source must be an InputStream, or the cast throws.
     */
    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height)
            throws IOException {
        return decodeFromStream((InputStream) source, width, height);
    }

    @Override
    public final String a() { return PaletteStreamDecoder.class.getSimpleName(); }
}
