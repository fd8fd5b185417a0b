package com.mivorio.dev689035.app714766;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Serializes the palette of the resource to an stream.
 * Prepends a '\0' to denote that the palette follows (any
 * other first byte denotes a bitmap).
 */
public class PaletteResourceEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Writes the '\0' marker before the palette so PaletteStreamDecoder can tell it from image
     * data. An IOException yields false, possibly after the marker is already written.
     */
    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource,
            OutputStream os) {
        boolean success = false;
        try {
            os.write('\0');
            success = paletteEncoder.a(resource, os);
        } catch (IOException e) {}

        return success;
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        // data must be a resource that holds a palette, or the cast throws.
        return encodePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
    }

    @Override
    public final String a() { return PaletteResourceEncoder.class.getSimpleName(); }
}
