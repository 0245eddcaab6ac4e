/*
 * Base for toggled influence actions: Activate reserves influenceCost through the player and
 * Deactivate passes the same cost back negated, with isActive recording which state applies.
 * Subclasses set the cost, yield and election flag in their constructors and extend the activate
 * pair with side effects.
 */
package com.dordenex.gladiatormanager.world.influence;

import com.dordenex.gladiatormanager.world.Player;

public class InfluenceAction {
	protected int influenceCost;
	protected boolean isActive;
	private final String serializeName = getClass().getName();
	protected boolean electionAction = false;
	protected int yield = 0;

	public InfluenceAction() {

	}

	// returns false if the action had to be deactivated for lack of influence.
	public boolean Update(Player player) {
		// If the action cannot be deactivated, it stays on and true is returned even while
		// available influence is negative.
		if (player.getAvaillableInfluence() < 0) {
			if (CanDeactivate(player)) {
				Deactivate(player);
				return false;
			}
		}

		return true;
	}

	public boolean CanDeactivate(Player player) {
		return isActive;
	}

	public boolean CanActivate(Player player) {
		return (player.getAvaillableInfluence() >= influenceCost);
	}

	// deallocate Influence
	public void Deactivate(Player player) {
		isActive = false;
		player.allocateInfluence(-influenceCost);
	}

	// allocate Influence
	public void Activate(Player player) {
		isActive = true;
		player.allocateInfluence(influenceCost);
	}

	public boolean IsActive() {
		return isActive;
	}

	public boolean IsElectionAction() {
		return electionAction;
	}

	public void AdjustInfluenceCost(double amount) {
		// Only positive costs scale; the cast truncates, so 10 at 1.25 becomes 12, and a zero cost
		// stays zero.
		if (influenceCost > 0) {
			influenceCost = (int) (influenceCost * amount);
		}
	}

	public String GetName() {
		return "";
	}

	public String GetEffectText(Player player) {
		return "";
	}

	public int GetInfluenceCost() {
		return influenceCost;
	}

	public String GetDescription() {
		return "";
	}

	public void Effect(Player player) {
	}

	public int GetYield() {
		return yield;
	}
}
