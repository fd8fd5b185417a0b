package com.mivorio.dev689035.app714766;

/**
 * Lazy-loaded singleton fallback
 */
public final class FallbackSingleton {
    /**
     * Private, so Holder is the only place an instance is made.
     */
    private FallbackSingleton() {}

    // Inner static holder class
    static final class Holder {
        /**
         * Built when Holder is first used, which the JVM makes lazy and thread-safe.
         */
        public static final FallbackSingleton instance = new FallbackSingleton();
    }
}
