/*
 * Four financial mindsets as plain constants, with Balanced at ordinal zero.
 */
package com.dordenex.gladiatormanager.enums;

public enum FinancialMindset {
    Balanced,
    Spender,
    Greedy,
    Crazy
}
