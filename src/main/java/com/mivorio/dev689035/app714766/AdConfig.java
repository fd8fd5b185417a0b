/*
 * AdBanner.load takes a Placement, yet asks the same network for every value.
 */
package com.mivorio.dev689035.app714766;

/**
 * Where the app shows ads.
 */
final class AdConfig {
    /** The screens' banner area, R.id.contentAdLayout. */
    enum Placement {
        CONTENT
    }
}
