package com.mivorio.dev689035.app714766;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {

    /**
     * Sends nothing unless the same check that isAnalyticsEnabled returns passes.
     */
    public static void trackPageView(final String activityType) {
        if (com.flurry.android.a.a()) {
            final Map<String, String> parameters = new HashMap<>();
            parameters.put("package_name", "com.mivorio.dev689035.app714766");
            // A null or empty activity type is left out, so the event then carries only the
            // package name.
            if (activityType != null && !activityType.equals("")) {
                parameters.put("activity_type", activityType);
            }
            com.flurry.android.a.a("page_view", parameters);
        }
    }

    public static boolean isAnalyticsEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    public static void trackBannerAd() {
        if (com.flurry.android.a.a()) {
            final Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev689035.app714766");
            com.flurry.android.a.a("banner_ad", params);
        }
    }
}
