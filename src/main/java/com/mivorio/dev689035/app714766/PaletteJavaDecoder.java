/*
 * Glide decoder that reads one SerializablePalette object from the stream and hands back its
 * rebuilt Palette in a SimpleResource. Its input is the palette section that PaletteJavaEncoder
 * writes.
 */
package com.mivorio.dev689035.app714766;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a Java-serialized palette from a stream.
 */
public class PaletteJavaDecoder implements ResourceDecoder {
    private static Resource<Palette> readPalette(
            InputStream source) throws IOException {
        try {
            ObjectInputStream inputStream = new ObjectInputStream(source);

            // readObject runs SerializablePalette's custom readObject, which rebuilds the palette
            // from stored swatches and targets.
            SerializablePalette paletteWrapper = (SerializablePalette) inputStream.readObject();
            return new SimpleResource<>(paletteWrapper.palette);
        } catch (Exception e) {
            // Any failure is rethrown as an IOException with the cause attached, including an
            // unknown target key, a wrong class or a cast error.
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public final String getId() { return PaletteJavaDecoder.class.getSimpleName(); }
}
