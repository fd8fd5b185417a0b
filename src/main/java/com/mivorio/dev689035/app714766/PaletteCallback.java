/*
 * Receives a finished Palette, as delivered by PaletteTarget.
 */
package com.mivorio.dev689035.app714766;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPaletteReady(Palette palette);
}
