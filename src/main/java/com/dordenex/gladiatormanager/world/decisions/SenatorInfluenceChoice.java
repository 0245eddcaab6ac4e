/*
 * Offers a choice open only to players with senator influence. When picked, it applies fixed
 * changes to influence, denarii and slaves, and shows a preset text. Each constructor sets a
 * subset of these changes and leaves the rest at zero. The one-argument form uses the default
 * accuser text.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class SenatorInfluenceChoice extends Choice {
	private int influenceGain = 0;
	private int denariiGain = 0;
	private int slaveLoss = 0;
	private final String selectedText;

	public SenatorInfluenceChoice(String string, String selectedText) {
		super(string);
		this.selectedText = selectedText;
	}

	public SenatorInfluenceChoice(String string, String selectedText, int influenceGain) {
		super(string);
		this.selectedText = selectedText;
		this.influenceGain = influenceGain;
	}

	public SenatorInfluenceChoice(String string) {
		this(string, GladiatorApp.getContextString(R.string.accuser_persuaded_by_senate));
	}

	public SenatorInfluenceChoice(String string, String selectedText, int influenceGain,
			int denariiGain, int slaveLoss) {
		super(string);
		this.selectedText = selectedText;
		this.influenceGain = influenceGain;
		this.denariiGain = denariiGain;
		this.slaveLoss = slaveLoss;
	}

	@Override
	public String getSelectText() {
		return selectedText;
	}

	public boolean isAvailable(Player p, OpponentData opponentData) {
		// A negative denariiGain is a cost, and the player needs strictly more denarii than it;
		// for example, -100 requires 101. A zero or positive gain skips the purse check.
		return p.hasSenatorInfluence() && ((p.GetDenarii() > -denariiGain) || denariiGain >= 0);
	}

	public void select(Player player, World world, OpponentData opponentData) {
		super.select(player, world, opponentData);
		player.AddInfluence(influenceGain);
		player.AddDenarii(denariiGain);
		// Slaves are removed only for a positive slaveLoss, so a negative value has no effect.
		if (slaveLoss > 0){
			player.loseSlaves(slaveLoss);
		}
	}
}
