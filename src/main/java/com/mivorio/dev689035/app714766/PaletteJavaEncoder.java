/*
 * Glide encoder that writes a palette resource as one Java-serialized SerializablePalette, using
 * the wrapper's custom writeObject.
 */
package com.mivorio.dev689035.app714766;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Serializes the palette of the resource to a stream, in java-serialized form.
 */
public class PaletteJavaEncoder implements ResourceEncoder {
    private static boolean writePalette(
            Resource<Palette> resource, OutputStream os) {
        SerializablePalette paletteWrapper = new SerializablePalette(resource.get());
        boolean success = false;
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
            objectOutputStream.writeObject(paletteWrapper);
            objectOutputStream.flush();
            success = true;
        } catch (IOException e) {}
        return success;
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return writePalette((Resource<Palette>) data, os);
    }

    @Override
    public final String getId() { return PaletteJavaEncoder.class.getSimpleName(); }
}
