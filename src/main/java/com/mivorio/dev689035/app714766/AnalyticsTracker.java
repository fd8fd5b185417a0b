/*
 * Sends Flurry analytics events tagged with this app's package name, and ends the Flurry session.
 * Each method first checks that a session is active, so calls made before one starts or after it
 * ends do nothing.
 */
package com.mivorio.dev689035.app714766;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {

    public static void trackPageView(final String activityType) {
        if (FlurryAgent.isSessionActive()) {
            final Map<String, String> parameters = new HashMap<>();
            parameters.put("package_name", "com.mivorio.dev689035.app714766");
            // A null or empty type leaves the key out rather than sending an empty value.
            if (activityType != null && !activityType.equals("")) {
                parameters.put("activity_type", activityType);
            }
            FlurryAgent.logEvent("page_view", parameters);
        }
    }

    public static boolean isAnalyticsEnabled() {
        return FlurryAgent.isSessionActive();
    }

    public static void endSession(final Context context) {
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.onEndSession(context);
        }
    }

    public static void trackBannerAd() {
        if (FlurryAgent.isSessionActive()) {
            final Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev689035.app714766");
            FlurryAgent.logEvent("banner_ad", params);
        }
    }
}
