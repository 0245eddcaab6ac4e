/*
 * Champion tiers in declaration order: None, Bronze, Silver, Gold, Diamond.
 */
package com.dordenex.gladiatormanager.state;

public enum ChampionTier {
    None, Bronze, Silver, Gold, Diamond
}
