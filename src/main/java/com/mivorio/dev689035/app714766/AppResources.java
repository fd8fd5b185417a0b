/*
 * Re-exposes two generated R.styleable arrays under AppResources.Styleable; each field holds the
 * same array as R, so R's attribute indices apply to it.
 */
package com.mivorio.dev689035.app714766;

/**
 * The app's attribute arrays, declared in res/values/attrs.xml.
 */
final class AppResources {
    static final class Styleable {
        /** android:duration, the slide's length in milliseconds. */
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        /** tint, a colour or colour state list. */
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
