package com.mivorio.dev689035.app714766;

public final class BitUtils {

    /**
     * Checks if the bit with value 8 is set in the given integer value.
     *
     * @param data
     *            Integer value to check the bit in.
     * @return True if the bit is set to 1, otherwise false.
     */
    public static boolean hasBit8(final int data) {
        // For example 12 (binary 1100) returns true and 7 (0111) returns false.
        return (data & 8) != 0;
    }
}
