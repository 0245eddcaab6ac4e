/*
 * Casts the player's Senate vote on a law. select applies an influence change, then rolls a random
 * number to decide whether the law becomes active. It stores the matching result text, which stays
 * null until select runs.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Law;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

import java.util.Random;

public class SenateVotingChoice extends Choice {

	private final int votingPower;
	private final Law law;
	private int influenceChange;

	private String selectedText;

	public SenateVotingChoice(String string, int influenceChange, Law law, int votingpower) {
		super(string);
		this.votingPower = votingpower;
		this.influenceChange = influenceChange;
		this.law = law;
	}

	@Override
	public void select(Player p, World w, OpponentData opponentData) {
		super.select(p, w, opponentData);
		p.AddInfluence(influenceChange);
		// The roll is uniform from 0 to 9 plus votingPower, and it passes above 4. Power 0 gives 5
		// in 10 odds and power 10 gives 15 in 20. A votingPower of -10 or lower makes nextInt
		// throw IllegalArgumentException.
		int roll = new Random().nextInt(10 + votingPower);
		if (roll > 4) {
			law.setActive(true);
			selectedText = law.getActivationText();
		} else {
			selectedText = GladiatorApp.getContextString(R.string.voting_proposal_rejected);
		}
	}

	@Override
	public String getSelectText() {
		return selectedText;
	}
}
