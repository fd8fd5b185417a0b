/*
 * Marker interface that adds nothing to ClassNamesProvider.
 */
package com.mivorio.dev689035.app714766;

public interface PaletteSource extends ClassNamesProvider {
}
