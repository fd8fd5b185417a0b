package com.mivorio.dev689035.app714766;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable wrapper around a palette.
 */
final class SerializablePalette implements java.io.Serializable {
    /**
     * The wrapped palette, whose serialized form is read back by PaletteJavaDecoder.
     */
    android.support.v7.d.b palette;

    /**
     * Maps a key built from a target's fields back to that shared target instance, covering six
     * library targets and the eight PaletteTargets. Targets with equal fields get the same key,
     * and the later put wins.
     */
    private static final Map<String, android.support.v7.d.c> swatchByKey = new HashMap<>();

    static {
        swatchByKey.put(
            swatchKey(android.support.v7.d.c.b),
            android.support.v7.d.c.b
        );
        swatchByKey.put(
            swatchKey(android.support.v7.d.c.a),
            android.support.v7.d.c.a
        );
        swatchByKey.put(
            swatchKey(android.support.v7.d.c.c),
            android.support.v7.d.c.c
        );
        swatchByKey.put(
            swatchKey(android.support.v7.d.c.e),
            android.support.v7.d.c.e
        );
        swatchByKey.put(
            swatchKey(android.support.v7.d.c.f),
            android.support.v7.d.c.f
        );
        swatchByKey.put(
            swatchKey(android.support.v7.d.c.d),
            android.support.v7.d.c.d
        );

        swatchByKey.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchByKey.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchByKey.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchByKey.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchByKey.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchByKey.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchByKey.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchByKey.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Joins the fields with underscores in a fixed order. Changing the order or the fields changes
     * every key, so keys built the old way stop matching.
     */
    private static String swatchKey(android.support.v7.d.c v) {
        StringBuilder sb = new StringBuilder();
        sb.append(v.j);
        sb.append("_").append(v.i[2]);
        sb.append("_").append(v.i[1]);
        sb.append("_").append(v.h[0]);
        sb.append("_").append(v.h[1]);
        sb.append("_").append(v.h[2]);
        sb.append("_").append(v.i[0]);
        sb.append("_").append(v.g[0]);
        sb.append("_").append(v.g[1]);
        sb.append("_").append(v.g[2]);
        return sb.toString();
    }
}
