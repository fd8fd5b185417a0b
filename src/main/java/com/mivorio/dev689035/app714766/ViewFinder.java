/*
 * Delegates the id lookup to View.findViewById, with no caching and no type check.
 */
package com.mivorio.dev689035.app714766;

import android.view.View;

final class ViewFinder {
    /** The view with this id inside the wrapper, the wrapper itself included; null when none. */
    static View findView(View wrapper, int id) {
        return wrapper.findViewById(id);
    }
}
