package com.dordenex.gladiatormanager.common;

public class RomanNumber {
    /**
     * Kept in step with SYMBOLS and in descending order with the subtractive pairs, so the greedy
     * loop needs no lookahead. For example, 1994 gives M, CM, XC, IV.
     */
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /**
     * 14 becomes "XIV". Levels and ranks can be 0, which (like any n below 1) gives "".
     */
    public static String toRoman(int n) {
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            while (n >= VALUES[i]) {
                roman.append(SYMBOLS[i]);
                n -= VALUES[i];
            }
        }
        return roman.toString();
    }
}
