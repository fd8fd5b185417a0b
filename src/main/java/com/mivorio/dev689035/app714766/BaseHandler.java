/*
 * Declares only abstract hooks, so which view is inflated, when the handler counts as enabled and
 * what attach reports are all left to subclasses.
 */
package com.mivorio.dev689035.app714766;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Attaches a view of its own, inflated from getResourceId, into an activity's content.
 */
public abstract class BaseHandler {
    protected abstract int getResourceId();

    protected abstract boolean isEnabled();

    public abstract boolean attach(Activity activity, ViewGroup nestedContent, int layoutResId);

    protected abstract boolean handleView(Activity activity, View v);
}
