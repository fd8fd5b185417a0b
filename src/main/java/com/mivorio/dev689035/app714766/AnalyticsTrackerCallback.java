/*
 * Runs when a Flurry session starts: it attaches the package name as a session property and logs
 * an app_launch event that carries the same name.
 */
package com.mivorio.dev689035.app714766;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsTrackerCallback implements FlurryAgentListener {

    @Override
    public final void onSessionStarted() {
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev689035.app714766");
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("package_name", "com.mivorio.dev689035.app714766");
        FlurryAgent.logEvent("app_launch", parameters);
    }
}
