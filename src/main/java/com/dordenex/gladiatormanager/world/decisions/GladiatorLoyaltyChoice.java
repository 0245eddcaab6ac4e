/*
 * Spends denarii to grant a trait to one combatant, gladiator or beast, and shifts the loyalty of
 * every gladiator in the school. The same id is tried as a gladiator first and then as a beast.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class GladiatorLoyaltyChoice extends Choice {
	private final int cost;
	private final int loyaltyChange;
	public TraitType trait;
	private final String selectedText;
	private final String gladiatorId;

	public GladiatorLoyaltyChoice(String text, int cost, int loyaltyChange, TraitType trait, String selectedText, String gladiatorId) {
		super(text);
		this.cost = cost;
		this.loyaltyChange = loyaltyChange;
		this.trait = trait;
		this.selectedText = selectedText;
		this.gladiatorId = gladiatorId;
	}

	@Override
	public String getSelectText() {
		return selectedText;
	}

	@Override
	public boolean isAvailable(Player player, OpponentData opponentData) {
		// A free choice stays available even when the player's denarii are below zero.
		return player.GetDenarii() >= cost || cost == 0;
	}

	@Override
    public void select(Player player, World world, OpponentData opponentData) {
		super.select(player, world, opponentData);
		player.AddDenarii(-cost);
		ICombatant combatant = player.GetGladiatorById(gladiatorId);
		if (combatant == null) {
			combatant = player.GetBeastById(gladiatorId);
		}
		if (trait != null) {
			combatant.addTrait(trait);
			// BestBoy replaces the lesser GoodBoy trait and also earns 10 influence.
			if (trait == TraitType.BestBoy) {
				combatant.removeTrait(TraitType.GoodBoy);
				player.AddInfluence(10);
			}
		}
		for (var g : player.GetGladiators()) {
			g.adjust_loyalty(loyaltyChange);
		}
	}
}
