/*
 * Costs influence and a number of slaves, always leaving the player at least one. It can also add
 * one denarii amount to the player and to every visible rival.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class SlaveLossAndInfluenceChoice extends Choice {
	private final int losses;
	private final String selectedText;
	private final int influenceCost;
	private int killedSlaves = 0;
	private final int denarii;

	public SlaveLossAndInfluenceChoice(String string, String selectedText, int influenceCost,
			int losses, int denarii) {
		super(string);
		this.influenceCost = influenceCost;
		this.selectedText = selectedText;
		this.losses = losses;
		this.denarii = denarii;
	}

	public SlaveLossAndInfluenceChoice(String string, String selectedText, int influenceCost,
			int losses) {
		this(string, selectedText, influenceCost, losses, 0);
	}

	public void select(Player p, World w, OpponentData opponentData) {
		super.select(p, w, opponentData);
		int slaveLosses = losses;
		p.AddInfluence(-influenceCost);
		// Caps the loss so one slave remains; for example, with 5 slaves and losses 8, 4 are
		// removed. With 0 slaves the cap is -1, so the loop does nothing.
		if (p.GetSlaves() - 1 < slaveLosses) {
			slaveLosses = p.GetSlaves() - 1;
		}
		while (slaveLosses > 0) {
			// Slaves come from the mines while more than three remain to remove, and the last
			// three come from entertainment. For example, 5 losses take 2 from the mines and 3
			// from entertainment.
			if (slaveLosses > 3) {
				p.FromMines();
			} else {
				p.FromEntertainment();
			}
			p.RemoveSlave();
			slaveLosses -= 1;
			killedSlaves += 1;
		}
		// The same amount goes to the player and to each visible rival, so a negative value takes
		// it from all of them.
		if (denarii != 0) {
			p.AddDenarii(denarii);
			for (Opponent op : opponentData.getVisibleOpponents()) {
				op.AddDenarii(denarii);
			}
		}
	}

	@Override
	public String getSelectText() {
		return selectedText;
	}
}
