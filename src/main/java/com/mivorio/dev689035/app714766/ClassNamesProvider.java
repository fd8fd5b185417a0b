/*
 * Contract for supplying an array of class names for a context.
 */
package com.mivorio.dev689035.app714766;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray (Context context);
}
