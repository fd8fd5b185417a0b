package com.mivorio.dev689035.app714766;

/**
 * Receives each palette that a PaletteTarget is handed.
 */
public interface PaletteCallback {
    void onPaletteReady(android.support.v7.graphics.Palette palette);
}
