/*
 * Maps the current activity to its position in the activity_000_classes string array and routes
 * toolbar menu clicks (home goes to Navigation.navigateUp, about goes to Navigation.showAbout).
 */
package com.mivorio.dev689035.app714766;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {
    static int indexOfActivity(Context context) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);

        String currentClass = context.getClass().getName();
        String prefix = context.getPackageName() + ".";

        for (int i = 0, j = classNames.length; i<j; i++) {
            // Entries are relative to the package name, so an entry "Foo" matches the class named
            // package name + ".Foo". The first match wins, and -1 is returned when nothing
            // matches.
            if (currentClass.equals(prefix+classNames[i])) return i;
        }

        return -1;
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            return Navigation.navigateUp(activity);
        }

        if (id == R.id.about) {
            return Navigation.showAbout(activity);
        }

        // Other item ids report unhandled, so the caller can let the framework or other handlers
        // process them.
        return false;
    }
}
