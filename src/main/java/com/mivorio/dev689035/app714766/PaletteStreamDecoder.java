/*
 * Decodes a Glide stream into a Palette by peeking at the first byte. A leading '\0' marks a
 * cached palette, which is consumed before the rest goes to the palette decoder. Any other first
 * byte is treated as an image: the stream goes to the bitmap decoder, a palette is generated over
 * the eight PaletteTargets, and the bitmap resource is then recycled.
 */
package com.mivorio.dev689035.app714766;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A decoder that loads a stream to a bitmap, generates the palette
 * if needed, or reads it from the serialized stream.
 */
public class PaletteStreamDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
            ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        super();
        this.bitmapDecoder = bitmapDecoder;
        this.paletteDecoder = paletteDecoder;
    }

    /**
     * Requires mark/reset support. decodeFromStream wraps a stream without it first, so this throw
     * is not reached from that path.
     */
    private static boolean isBitmapStream(InputStream inputStream) throws IOException {
        if (!inputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // Marks with a read limit of 1 and resets right away, so the peeked byte is not consumed
        // and the bitmap decoder still sees the full image. An empty stream reads -1 and counts as
        // a bitmap.
        inputStream.mark(1);
        boolean isBitmap = inputStream.read() != '\0';
        inputStream.reset();

        return isBitmap;
    }

    private Resource<Palette> decodeFromStream(InputStream source, int width, int height) throws IOException {
        // BufferedInputStream supports mark/reset, which the peek needs.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (isBitmapStream(source)) {
            // If we have a bitmap
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
            try {
                Bitmap bitmap = bitmapResource.get();
                // clearTargets drops the builder's default targets, so only the eight
                // PaletteTargets are matched. SerializablePalette registers keys for these same
                // targets.
                Palette.Builder builder = new Palette.Builder(bitmap).clearTargets()
                    .addTarget(PaletteTargets.FIRST)
                    .addTarget(PaletteTargets.SECOND)
                    .addTarget(PaletteTargets.THIRD)
                    .addTarget(PaletteTargets.FOURTH)
                    .addTarget(PaletteTargets.FIFTH)
                    .addTarget(PaletteTargets.SIXTH)
                    .addTarget(PaletteTargets.SEVENTH)
                    .addTarget(PaletteTargets.EIGHTH);
                Palette palette = builder.generate();
                
                // The second builder repeats the same targets. It only clears the default filters,
                // so colours those filters rejected can form swatches for an image whose colours
                // were all rejected.
                if(palette.getSwatches().isEmpty()) {
                    // No swatches found: build again with the builder's filters cleared.
                    builder = new Palette.Builder(bitmap).clearTargets()
                        .addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH)
                        .addTarget(PaletteTargets.EIGHTH);
                    builder.clearFilters();
                    palette = builder.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // Recycling in finally returns the bitmap even when palette generation throws.
                // generate() has already finished with it on the normal path.
                bitmapResource.recycle();
            }
        } else {
            // We have a palette
            if (source.read() != '\0') {
                throw new IOException("Cannot read palette magic.");
            }

            return paletteDecoder.decode(source, width, height);
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height)
            throws IOException {
        return decodeFromStream((InputStream) source, width, height);
    }

    @Override
    public final String getId() { return PaletteStreamDecoder.class.getSimpleName(); }
}
