/*
 * Wraps a Palette for Java serialization. It stores only the swatch colours and populations plus a
 * text key per target, and it rebuilds the palette on read by mapping those keys back to shared
 * Target instances. A static map links each key to the six standard Targets and the eight
 * PaletteTargets, so only palettes over those targets can be read back.
 */
package com.mivorio.dev689035.app714766;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable wrapper around a palette.
 */
final class SerializablePalette implements Serializable {
    /**
     * Transient because Palette is not Serializable. writeObject and readObject carry its contents
     * by hand.
     */
    transient Palette palette;

    /**
     * Filled once in the static block. Two targets with identical parameters produce one key, and
     * the later put replaces the earlier one.
     */
    private static final Map<String, Target> swatchByKey = new HashMap<>();

    static {
        swatchByKey.put(
            swatchKey(Target.VIBRANT),
            Target.VIBRANT
        );
        swatchByKey.put(
            swatchKey(Target.LIGHT_VIBRANT),
            Target.LIGHT_VIBRANT
        );
        swatchByKey.put(
            swatchKey(Target.DARK_VIBRANT),
            Target.DARK_VIBRANT
        );
        swatchByKey.put(
            swatchKey(Target.MUTED),
            Target.MUTED
        );
        swatchByKey.put(
            swatchKey(Target.DARK_MUTED),
            Target.DARK_MUTED
        );
        swatchByKey.put(
            swatchKey(Target.LIGHT_MUTED),
            Target.LIGHT_MUTED
        );

        // The eight PaletteTargets that PaletteStreamDecoder generates with must be registered
        // here, or reading such a palette fails with InvalidObjectException.
        swatchByKey.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchByKey.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchByKey.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchByKey.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchByKey.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchByKey.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchByKey.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchByKey.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Palette is not Serializable, so its own form is written: each swatch's colour and
     * population, then each target by its swatchKey.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // Stream layout: swatch count, then an rgb and population pair for each swatch, then the
        // target count, then a UTF key for each target. readObject must read in exactly this
        // order.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Rebuilds the palette from the stored swatches over the shared targets that swatchByKey
     * maps the stored keys to, in their stored order, so each target picks the same swatch again.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        int swatchCount = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            // Java evaluates arguments left to right, so the first int read is the rgb and the
            // second is the population, matching the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // Starting from the stored swatches skips any bitmap quantization. clearTargets removes
        // the default targets so that only the stored ones are used.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            String key = in.readUTF();
            Target target = swatchByKey.get(key);
            if (target == null) {
                // A key missing from swatchByKey aborts the read. PaletteJavaDecoder turns this
                // into an IOException.
                throw new InvalidObjectException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        // generate() redoes swatch selection for each target over the same swatches and targets
        // that were written, so the choices come out the same.
        palette = builder.generate();
    }

    /**
     * Joins the exclusive flag and the nine weight and lightness/saturation bounds with
     * underscores, giving a key like "true_…" or "false_…". Targets match by equal parameters, not
     * by object identity.
     */
    private static String swatchKey(Target v) {
        StringBuilder sb = new StringBuilder();
        sb.append(v.isExclusive());
        sb.append("_").append(v.getPopulationWeight());
        sb.append("_").append(v.getLightnessWeight());
        sb.append("_").append(v.getMinimumLightness());
        sb.append("_").append(v.getTargetLightness());
        sb.append("_").append(v.getMaximumLightness());
        sb.append("_").append(v.getSaturationWeight());
        sb.append("_").append(v.getMinimumSaturation());
        sb.append("_").append(v.getTargetSaturation());
        sb.append("_").append(v.getMaximumSaturation());
        return sb.toString();
    }
}
