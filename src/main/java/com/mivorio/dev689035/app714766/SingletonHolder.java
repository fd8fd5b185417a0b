package com.mivorio.dev689035.app714766;

/**
 * The instance is created only when InstanceHolder is first loaded.
 */
public final class SingletonHolder {

    /**
     * Static instance holder
     */
    static final class InstanceHolder {

        /**
         * The global singleton instance
         */
        public static final SingletonHolder INSTANCE = new SingletonHolder();
    }

    /**
     * Enforce singleton, private constructor
     */
    private SingletonHolder() {
    }
}
