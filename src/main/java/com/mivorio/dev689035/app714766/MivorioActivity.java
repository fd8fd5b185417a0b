/*
 * Screens subclass it and fill in the abstract hooks. onCreate picks the theme from them before
 * the framework builds the window, and the screen then calls initializeViews itself. Each resume
 * tells FallbackAdManager and logs a page view under getActivityTypeName. Pause and destroy reach
 * FallbackAdManager before the framework's own handling.
 */
package com.mivorio.dev689035.app714766;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens. Theme, content layout, title and Up come from the hooks that each
 * screen overrides; the options menu offers About; each screen reports a page view when shown and
 * forwards its lifecycle to the ad networks.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Reads the app's on/off settings from its default shared preferences. A setting that was
     * never stored is off.
     */
    public static final class SettingsHelper {
        /**
         * The preferences are looked up on every call, with no caching, so a change stored
         * elsewhere is seen at once.
         */
        public boolean isEnabled(Context context, String setting) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(setting, false);
        }
    }

    protected abstract String getActivityTitle();

    /** The screen's name in page views. */
    protected abstract String getActivityTypeName();

    /** Whether the screen shows the background image behind its content. */
    protected abstract boolean isFeatureEnabled();

    protected abstract void setContentLayout();

    /** The names of the app's screens, relative to the package. */
    public abstract String[] getActivityClassNames();

    /** The app's home screen offers no Up. */
    protected boolean isHomeActivity() {
        return false;
    }

    /** A detail screen shows one item, under an action bar that floats over it. */
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Two switches give four themes: for example, a detail screen without the background image
     * gets DetailOverrides_UnpinnedNoImage, and a non-detail screen with the image gets
     * DetailOverrides_PinnedWithBackgroundImage.
     */
    protected int getThemeStyle() {
        if (isDetailActivity()) {
            return isFeatureEnabled() ? R.style.DetailOverrides_UnpinnedWithBackgroundImage
                    : R.style.DetailOverrides_UnpinnedNoImage;
        }
        return isFeatureEnabled() ? R.style.DetailOverrides_PinnedWithBackgroundImage
                : R.style.DetailOverrides_PinnedNoImage;
    }

    /**
     * Sets the content layout, the title and Up. Screens call it from onCreate before looking up
     * their views.
     */
    protected void initializeViews() {
        // The content is set before the action bar is read; getSupportActionBar is null when the
        // screen has no action bar, hence the check.
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isHomeActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, as Android requires for it to take effect on the
        // window.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FallbackAdManager.onResume(this);
        AnalyticsTracker.trackPageView(getActivityTypeName());
    }

    @Override
    protected void onPause() {
        FallbackAdManager.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FallbackAdManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.about, Menu.NONE, R.string.about);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that ActivityHelper.handleMenuItem does not claim fall through to AppCompat's
        // default handling.
        return ActivityHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
