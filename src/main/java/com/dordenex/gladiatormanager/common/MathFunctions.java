/*
 * Computes the logarithm of num in the given base as ln(num) / ln(base).
 */
package com.dordenex.gladiatormanager.common;

public class MathFunctions {
    public static double logOfBase(int base, int num) {
        return Math.log(num) / Math.log(base);
    }
}
