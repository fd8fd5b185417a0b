/*
 * Starting the launcher screen makes the application log the launch and the screen log its page
 * view; the shadow records each logEvent call as one string.
 */
package com.mivorio.dev689035.app714766;

import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The app's events reach the Flurry agent, whose logEvent a shadow records. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTest.RecordingFlurryAgent.class, instrumentedPackages = "com.flurry.android.FlurryAgent")
public class AnalyticsTest {

    @Implements(FlurryAgent.class)
    public static class RecordingFlurryAgent {
        /**
         * Static and never cleared, so it holds every event logged while the shadow is active.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String name, Map<String, String> parameters) {
            // The TreeMap sorts the parameters by key, which keeps the string stable, e.g.
            // page_view{activity_type=Photo Index, package_name=...}.
            events.add(name + new TreeMap<>(parameters));
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }
    }

    @Test
    public void appStartLogsTheLaunchAndEachScreenAPageView() {
        // setup runs create, start and resume, so onResume's page view is logged without further
        // steps.
        Robolectric.buildActivity(Gallery117112.class).setup();
        List<String> events = RecordingFlurryAgent.events;
        assertTrue(events.toString(), events.contains("app_launch{package_name=com.mivorio.dev689035.app714766}"));
        assertTrue(events.toString(), events.contains(
                "page_view{activity_type=Photo Index, package_name=com.mivorio.dev689035.app714766}"));
    }
}
