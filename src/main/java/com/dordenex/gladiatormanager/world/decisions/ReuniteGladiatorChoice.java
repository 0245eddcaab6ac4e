/*
 * Pays a fixed cost to settle a gladiator's family story, with the outcome fixed at construction
 * by bought. If bought, the gladiator gets the ReunitedWithFamily trait and the player gains two
 * slaves. Otherwise the gladiator gets LostFamily. The text is formatted once, in the constructor,
 * with the gladiator's name.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class ReuniteGladiatorChoice extends Choice {
	private final int cost;
	private final String id;
	private final boolean bought;
	private final String selectedText;

	public ReuniteGladiatorChoice(String string, String name, String id, int cost, boolean bought) {
		super(string);
		this.id = id;
		this.cost = cost;
		this.bought = bought;
		if (bought){
			selectedText = String.format(GladiatorApp.getContextString(R.string.gladiator_reunited), name);
		} else {
			selectedText = String.format(GladiatorApp.getContextString(R.string.gladiator_family_killed), name);
		}
	}

	@Override
	public String getSelectText() {
		return selectedText;
	}

	@Override
	public boolean isAvailable(Player p, OpponentData opponentData) {
		// Both outcomes charge the cost, so both need the player to afford it.
		return p.GetDenarii() >= cost;
	}

	@Override
	public void select(Player p, World w, OpponentData opponentData) {
		super.select(p, w, opponentData);
		TraitFactory tFactory = new TraitFactory();
		p.AddDenarii(-cost);
		// g is used without a null check, so select needs the gladiator with this id to still
		// belong to the player.
		Gladiator g = p.GetGladiatorById(id);
		if (bought) {
			g.addTrait(tFactory.CreateTrait(TraitType.ReunitedWithFamily));
			p.AddSlave();
			p.AddSlave();
		} else {
			g.addTrait(tFactory.CreateTrait(TraitType.LostFamily));
		}
	}
}
