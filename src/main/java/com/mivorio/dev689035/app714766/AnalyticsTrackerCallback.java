package com.mivorio.dev689035.app714766;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsTrackerCallback implements com.flurry.android.FlurryAgentListener {

    @Override
    public final void onSessionStarted() {
        // The package name is sent both on its own and inside the launch event's parameters.
        com.flurry.android.FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev689035.app714766");
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("package_name", "com.mivorio.dev689035.app714766");
        com.flurry.android.FlurryAgent.logEvent("app_launch", parameters);
    }
}
