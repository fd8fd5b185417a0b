package com.mivorio.dev689035.app714766;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Serializes the palette of the resource to a stream.
 * Prepends a '\0' to denote that the palette follows (any
 * other first byte denotes a bitmap).
 */
public class PaletteResourceEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteResourceEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Writes the '\0' marker before the palette so PaletteStreamDecoder can tell it from image
     * data. An IOException yields false, possibly after the marker is already written.
     */
    private boolean encodePalette(Resource<Palette> resource,
            OutputStream os) {
        boolean success = false;
        try {
            os.write('\0');
            success = paletteEncoder.encode(resource, os);
        } catch (IOException e) {}

        return success;
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        // data must be a resource that holds a palette, or the cast throws.
        return encodePalette((Resource<Palette>) data, os);
    }

    @Override
    public final String getId() { return PaletteResourceEncoder.class.getSimpleName(); }
}
