package com.mivorio.dev689035.app714766;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Serializes the palette of the resource to an stream, in java-serialized form.
 */
public class PaletteJavaEncoder implements com.bumptech.glide.load.f {
    /**
     * Wraps the resource's palette and writes it with Java serialization. flush() pushes the
     * buffered object data to os without closing it. Returns false on IOException.
     */
    private static boolean writePalette(
            com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        SerializablePalette paletteWrapper = new SerializablePalette(resource.a());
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
    public final boolean a(Object data, OutputStream os) {
        // data must be a resource that holds a palette, or the cast throws.
        return writePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
    }

    @Override
    public final String a() { return PaletteJavaEncoder.class.getSimpleName(); }
}
