/*
 * Lists the ways a sword heist can be attempted: each stat in a plain and a risky form, plus pure
 * random chance.
 */
package com.dordenex.gladiatormanager.enums;

public enum SwordHeistType {
	GetSwordWithCunning,
	GetSwordWithCunningRisky,
	GetSwordWithInitiative,
	GetSwordWithInitiativeRisky,
	GetSwordWithStrength,
	GetSwordWithStrengthRisky,
	GetSwordWithHealth,
	GetSwordWithHealthRisky,
	GetSwordWithRandomChance
}
