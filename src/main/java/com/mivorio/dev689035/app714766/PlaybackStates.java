/*
 * Holds the four states a player can be in, as a package-private enum.
 */
package com.mivorio.dev689035.app714766;

public final class PlaybackStates {
    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
