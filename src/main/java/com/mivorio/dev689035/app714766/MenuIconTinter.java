/*
 * Tints a menu item's icon with one colour and silently ignores a null item or an item without an
 * icon.
 */
package com.mivorio.dev689035.app714766;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Util for tinting menu icons.
 */
public final class MenuIconTinter {
	public static void tintMenuIcon(MenuItem item, int color) {
        if (item == null) return;

        Drawable drawable = item.getIcon();
        if (drawable == null) return;

        // The drawable is wrapped for compat tinting, then mutated so the tint does not spread to
        // other users of the same icon drawable.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable.mutate(), color);
        item.setIcon(drawable);
	}
}
