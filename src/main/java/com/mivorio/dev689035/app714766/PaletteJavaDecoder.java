package com.mivorio.dev689035.app714766;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a Java-serialized palette from an stream.
 */
public class PaletteJavaDecoder implements com.bumptech.glide.load.ResourceDecoder {
    /**
     * Reads one SerializablePalette object. Any failure, including a wrong class, is rethrown as
     * IOException. The stream is left open.
     */
    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(
            InputStream source) throws IOException {
        try {
            java.io.ObjectInputStream inputStream = new ObjectInputStream(source);

            SerializablePalette paletteWrapper = (SerializablePalette) inputStream.readObject();
            return new SimpleResource<>(paletteWrapper.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        // source must be an InputStream, or the cast throws.
        return readPalette((InputStream) source);
    }

    @Override
    public final String getId() { return PaletteJavaDecoder.class.getSimpleName(); }
}
