/*
 * Offers a choice with two outcomes, picked by scenario. Scenario 0 takes up to 20 slaves and up
 * to five times the denarii amount from the player. It then gives every rival three slaves and the
 * full denarii amount. Scenario 1 pays the player the amount, while every rival gains a slave,
 * calls ToSpies and loses 10 opinion. The influence change is applied first in all cases. Any
 * other scenario applies only the influence change and leaves selectedText null.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class RedistributionChoice extends Choice {
	private int influenceChange;
	private String selectedText;
	private final int denarii;
	private int scenario;
	// scenario 0 -> redistribution
	// scenario 1 -> shady investment

	public RedistributionChoice(String string, int influenceChange, int scenario, int denarii) {
		super(string);
		this.influenceChange = influenceChange;
		this.scenario = scenario;
		this.denarii = denarii;
	}

	public void select(Player player, World world, OpponentData opponentData) {
		super.select(player, world, opponentData);
		player.AddInfluence(influenceChange);
		if (scenario == 0) {
			int slavesLost = 0;
			// Slave loss is capped at 20; a player with 12 slaves loses all 12.
			if (player.GetSlaves() > 20) {
				slavesLost = 20;
			} else {
				slavesLost = player.GetSlaves();
			}
			for (int i = slavesLost; i > 0; i--) {
				player.RemoveSlave();
			}
			// Tax is capped at what the player holds. With denarii 100, a player holding 350 pays
			// 350 and one holding 800 pays 500.
			int taxation = (player.GetDenarii() > denarii * 5) ? denarii * 5 : player.GetDenarii();
			player.AddDenarii(-taxation);
			// Each rival gets the full denarii amount, however much tax was actually collected.
			for (Opponent o : opponentData.getOpponents()) {
				o.AddSlave();
				o.AddSlave();
				o.AddSlave();
				o.AddDenarii(denarii);
			}
			selectedText = String.format(GladiatorApp.getContextString(R.string.redistribution_ludus_taxed), taxation, slavesLost);
		} else if (scenario == 1) {
			for (Opponent o : opponentData.getOpponents()) {
				o.AddSlave();
				o.ToSpies();
				o.AdjustOpinion(-10);
			}
			player.AddDenarii(denarii);
			selectedText = String.format(GladiatorApp.getContextString(R.string.taken_shady_investment), denarii);
		}
	}

	@Override
	public String getSelectText() {
		return selectedText;
	}
}
