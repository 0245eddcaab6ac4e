/*
 * Removes a gladiator from the player's school, optionally freeing him with a rudis into the
 * world's pool. It then applies a one-off influence change and a loyalty shift to the gladiators
 * who remain. The one-argument constructor leaves the id null and both amounts at 0, so selecting
 * it changes nothing beyond the base behaviour.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class GladiatorLossChoice extends Choice {
	private String gladiatorId;
	private String selectText;
	private int loyalty;
	private int influence;
	private boolean rudis;

	public GladiatorLossChoice(String text, String gladiatorId, String selectText, int influence, int loyalty, boolean rudis) {
		super(text);
		this.gladiatorId = gladiatorId;
		this.selectText = selectText;
		this.loyalty = loyalty;
		this.influence = influence;
		this.rudis = rudis;
	}

	public GladiatorLossChoice(String text) {
		super(text);
	}

	@Override
	public void select(Player player, World world, OpponentData opponentData) {
		super.select(player, world, opponentData);
		if (gladiatorId != null) {
			// The gladiator is fetched before removal so the freed one can still get the Freedom
			// trait and be passed to the world.
			Gladiator gladiator = player.GetGladiatorById(gladiatorId);
			player.RemoveGladiator(gladiatorId);
			if (gladiator != null) {
				if (rudis){
					gladiator.addTrait(TraitType.Freedom);
					world.addRudisGladiator(gladiator);
				}
			}
		}
		player.AddInfluence(influence);
		// The loop runs after removal, so only the gladiators who remain receive the loyalty
		// change.
		for (var gladiator : player.GetGladiators()) {
			gladiator.adjust_loyalty(loyalty);
		}
	}

	@Override
	public String getSelectText() {
		return selectText;
	}
}
