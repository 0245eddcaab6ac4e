/*
 * Removes a fixed number of the player's slaves from the mines when picked. The longer
 * constructors add extras: a denarii gain, slave losses and an opinion change for every visible
 * rival, and an influence change. Each constructor fills in more fields, and the unset ones stay
 * zero or null. getSelectText formats the default mine-loss text with the slave count when no text
 * was given.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class SlaveLossChoice extends Choice {
	private int rivalSlaveLosses = 0;
	private String selectText;
	private int killedSlaves;
	private int denariiGained;
	private int influence = 0;
	/**
	 * Applied only together with rival slave losses; see the branch in select.
	 */
	private int opImpact = 0;

	/**
	 * Choice with mine slave loss and the default text.
	 */
	public SlaveLossChoice(String string, int slaveLosses){
		super(string);
		killedSlaves = slaveLosses;
	}

	/**
	 * Choice with mine slave loss and its own text; a null text falls back to the default.
	 */
	public SlaveLossChoice(String string, int slaveLosses, String choiceText) {
		super(string);
		this.killedSlaves = slaveLosses;
		this.selectText = choiceText;
	}

	/**
	 * Choice that mentions denarii gained and slave loss from mine.
	 */
	public SlaveLossChoice(String string, int slaveLosses, String choiceText, int denariiGain) {
		super(string);
		this.killedSlaves = slaveLosses;
		this.selectText = choiceText;
		this.denariiGained = denariiGain;
	}

	/**
	 * Choice that also makes each visible rival lose slaves.
	 */
	public SlaveLossChoice(String string, int slaveLosses, String choiceText, int denariiGain,
			int rSlaveLosses) {
		super(string);
		this.killedSlaves = slaveLosses;
		this.selectText = choiceText;
		this.denariiGained = denariiGain;
		this.rivalSlaveLosses = rSlaveLosses;
	}

	/**
	 * Choice that also changes influence and rivals' opinion.
	 */
	public SlaveLossChoice(String string, int slaveLosses, String choiceText, int denariiGain,
			int rSlaveLosses, int influenceBonus, int opinionLoss) {
		super(string);
		this.killedSlaves = slaveLosses;
		this.selectText = choiceText;
		this.denariiGained = denariiGain;
		this.rivalSlaveLosses = rSlaveLosses;
		this.influence = influenceBonus;
		this.opImpact = opinionLoss;
	}

	public void select(Player p, World w, OpponentData opponentData) {
		super.select(p, w, opponentData);
		if (denariiGained != 0) {
			p.AddDenarii(denariiGained);
		}
		// Works on a copy so killedSlaves keeps the configured count for getSelectText.
		int slavesToKill = killedSlaves;
		if (slavesToKill > 0) {
			while (slavesToKill > 0) {
				// Each removal first calls FromMines and then RemoveSlave; for example, 3 losses
				// make three calls to each.
				p.FromMines();
				p.RemoveSlave();
				slavesToKill -= 1;
			}
		}
		// The opinion change is inside this branch, so it takes effect only when rivalSlaveLosses
		// is positive. opImpact is passed to AdjustOpinion as given.
		if (rivalSlaveLosses > 0) {
			for (Opponent op : opponentData.getVisibleOpponents()) {
				op.AdjustOpinion(opImpact);
				int rivalLosses = rivalSlaveLosses;
				while (rivalLosses > 0) {
					op.loseSlave();
					rivalLosses -= 1;
				}
				
			}
		}
		if (influence != 0) {
			p.AddInfluence(influence);
		}
	}

	@Override
	public String getSelectText() {
		// Reports the configured count, not a count of slaves actually removed.
		return selectText == null ? String.format(
				GladiatorApp.getContextString(R.string.slaves_lost_in_mine), killedSlaves) : selectText;
	}
}
