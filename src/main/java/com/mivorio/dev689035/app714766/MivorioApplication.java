/*
 * Application.onCreate runs once per process before any activity, so the agent is built before the
 * first screen's onResume logs a page view.
 */
package com.mivorio.dev689035.app714766;

import android.app.Application;

import com.flurry.android.FlurryAgent;

/**
 * Starts the analytics agent when the app starts; AnalyticsTrackerCallback logs the launch once
 * the agent's session starts.
 */
public class MivorioApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new FlurryAgent.Builder()
                .withListener(new AnalyticsTrackerCallback())
                .build(this, getString(R.string.flurry_api_key));
    }
}
