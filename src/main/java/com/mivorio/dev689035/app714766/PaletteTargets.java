/*
 * Built once when the class loads. The names run by lightness first, so FIRST to EIGHTH go
 * 0.2/0.3, 0.2/0.8, 0.4/0.3 and on up to 0.8/0.8 as lightness/saturation pairs.
 */
package com.mivorio.dev689035.app714766;

import android.support.v7.graphics.Target;

/**
 * The eight palette targets that PaletteStreamDecoder generates and SerializablePalette maps
 * back: four lightness levels, each at a low and a high saturation.
 */
final class PaletteTargets {
    static final Target FIRST = target(0.2f, 0.3f);
    static final Target SECOND = target(0.2f, 0.8f);
    static final Target THIRD = target(0.4f, 0.3f);
    static final Target FOURTH = target(0.4f, 0.8f);
    static final Target FIFTH = target(0.6f, 0.3f);
    static final Target SIXTH = target(0.6f, 0.8f);
    static final Target SEVENTH = target(0.8f, 0.3f);
    static final Target EIGHTH = target(0.8f, 0.8f);

    /**
     * Only lightness and saturation are set; everything else keeps Target.Builder's defaults.
     */
    private static Target target(float lightness, float saturation) {
        return new Target.Builder()
                .setTargetLightness(lightness)
                .setTargetSaturation(saturation)
                .build();
    }
}
