/*
 * Fills every BaseHandler hook with a fixed answer: resource id 0, never enabled, and attach and
 * handleView return false without touching the activity or its views.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** A handler that does basically nothing. */
public final class NullHandler extends BaseHandler {
    @Override protected final int getResourceId() { return 0; }

    @Override protected final boolean isEnabled() { return false; }

    @Override public final boolean attach(Activity activity, ViewGroup nestedContent, int layoutResId) { return false; }

    @Override protected final boolean handleView(Activity activity, View v) { return false; }
}
