package com.mivorio.dev689035.app714766;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {

    /**
     * Sends nothing unless the same check that isAnalyticsEnabled returns passes.
     */
    public static void trackPageView(final String activityType) {
        if (com.flurry.android.FlurryAgent.isSessionActive()) {
            final Map<String, String> parameters = new HashMap<>();
            parameters.put("package_name", "com.mivorio.dev689035.app714766");
            // A null or empty activity type is left out, so the event then carries only the
            // package name.
            if (activityType != null && !activityType.equals("")) {
                parameters.put("activity_type", activityType);
            }
            com.flurry.android.FlurryAgent.logEvent("page_view", parameters);
        }
    }

    public static boolean isAnalyticsEnabled() {
        return com.flurry.android.FlurryAgent.isSessionActive();
    }

    public static void endSession(final Context context) {
        if (com.flurry.android.FlurryAgent.isSessionActive()) {
            com.flurry.android.FlurryAgent.onEndSession(context);
        }
    }

    public static void trackBannerAd() {
        if (com.flurry.android.FlurryAgent.isSessionActive()) {
            final Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev689035.app714766");
            com.flurry.android.FlurryAgent.logEvent("banner_ad", params);
        }
    }
}
