/*
 * Exposes the battle attached to a decision and its danger and outcome flags.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.world.Battle;

public interface IHaveBattle {
	Battle getBattle();
	int getDanger();
	int getScenario();
	boolean getWinner();
    boolean isDangerous();
    boolean isToTheDeath();
}
