/*
 * Resolves a rogue gladiator attack on a named rival, where the player either stays out or sends
 * security to help. select first lowers the rival's opinion, then computes the attack's danger
 * from the rival and the world's rogue army. It compares that danger with the rival's security
 * plus the player's bonus to decide which fighters join each side, and runs the battle through
 * RogueGladiatorAttackFactory. The outcome goes to the player as a Herald message, and the player
 * may lose slaves. The choice is offered only while the rival with opponentId exists.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.RogueGladiatorAttackFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class RebelFightChoice extends Choice {
	private String opponentId;
	/**
	 * Security the player sends to help. Zero means the player does not help, and this also
	 * changes how much opinion the rival loses.
	 */
	private int bonusSecurity;
	/**
	 * Stays null until select runs.
	 */
	private String selectedText;
	private int influenceChange;

	public RebelFightChoice(String string, int influenceChange, String id, int security) {
		super(string);
		this.opponentId = id;
		this.bonusSecurity = security;
		this.influenceChange = influenceChange;
	}

	public boolean isAvailable(Player player, OpponentData opponentData) {
		Opponent op = opponentData.getOpponentById(opponentId);
		return op != null;
	}

	public void select(Player player, World world, OpponentData opponentData) {
		super.select(player, world, opponentData);
		player.AddInfluence(influenceChange);
		Opponent op = opponentData.getOpponentById(opponentId);
		if (bonusSecurity == 0) {
			// Not helping costs 30 plus half the rival's current opinion; for example, opinion 40
			// drops by 50. Helping costs a flat 25.
			op.AdjustOpinion(-30 - op.GetOpinion() / 2);
		} else {
			op.AdjustOpinion(-25);
		}
		int danger = RogueGladiatorAttackFactory.GetDanger(op, world.getTotalSlaveArmySize());
		// Danger above 50 is pulled halfway toward 50. For example, 90 becomes 70 and 51 becomes
		// 50.
		if (danger > 50) {
			danger = danger / 2 + 25;
		}
		// If the rival has no gladiator, the else branch below has the rival hide instead of
		// fight.
		Gladiator resident = op.GetBestFitGladiator(false);
		String losses = "";
		Gladiator champion = world.GetRogueChampion();
		// Falls back to the weakest rogue when there is no champion. champion.getId() is called
		// below when danger exceeds security.
		if (champion == null) {
			champion = world.GetWeakestRogue();
		}
		int totalSecurity = op.GetSecurityTotal() + bonusSecurity;
		int playerloss = 0;
		if (resident != null) {
			ICombatant m = null;
			Gladiator rg2 = null;
			ICombatant rg3 = null;
			// In a strong attack the rogues add a second fighter, and a third when danger is more
			// than double the security. The player loses a quarter of the security sent; for
			// example, 20 sent costs 5 slaves.
			if (danger > totalSecurity) {
				playerloss = bonusSecurity / 4;
				rg3 = world.GetRogueGladiatorNotHavingId(champion.getId());
				if (danger / 2 > totalSecurity && rg3 != null) {
					rg2 = world.GetRogueGladiatorNotHavingId(champion.getId(), rg3.getId());
				}
			} else if (danger < totalSecurity / 2) {
				playerloss = (bonusSecurity / 4) + 1;
				m = op.GetGladiatorNotHavingId(resident.getId());
			}
			// If no second gladiator was picked, a beast with BestBoy fills the rival's second
			// slot, or else one with GoodBoy. m can still be null here.
			if (m == null) {
				m = op.GetBeastWithTrait(TraitType.BestBoy);
				if (m == null) {
					m = op.GetBeastWithTrait(TraitType.GoodBoy);
				}
			}
			Battle battle = RogueGladiatorAttackFactory.StartRogueBattle(resident, m, null,
					champion, rg3, rg2, op, opponentData.getDefaultOpponent(), false, true,
					danger, 0, player);
			if (playerloss > 0) {
				losses = String.format(GladiatorApp.getContextString(R.string.player_defends_losses), player.GetName(), playerloss);
			}
			// The win message is also shown when the first entrant's dominus is not this rival.
			if (battle.firstWins() || !battle.GetFirstEntrant().dominus.equals(op)) {
				String string = String.format(GladiatorApp.getContextString(R.string.x_attacked_won_description) + "\n" + losses, op.GetName());
				String title = String.format(GladiatorApp.getContextString(R.string.x_attacked_title), op.GetName());
				player.addMessage(new Message("Herald", string, title));
			} else {
				String string = RogueGladiatorAttackFactory.LoseRogueBattle(danger, op, world, false) + "\n" + losses;
				String title = String.format(GladiatorApp.getContextString(R.string.x_attacked_title), op.GetName());
				player.addMessage(new Message("Herald", string, title));
			}
		} else {
			// With no gladiator to defend, the player loses a fifth of the security only when
			// danger exceeds total security. For example, 25 sent costs 5 slaves.
			if (totalSecurity < danger) {
				playerloss = bonusSecurity / 5;
			}
			if (playerloss > 0) {
				losses = String.format(GladiatorApp.getContextString(R.string.player_defends_losses), player.GetName(), playerloss);
			}
			String string = RogueGladiatorAttackFactory.HideFromRogues(world, op, opponentData, 5,
					world.GetRogueGladiators().size(), false) + "\n" + losses;
			String title = String.format(GladiatorApp.getContextString(R.string.x_attacked_title), op.GetName());
			player.addMessage(new Message("Herald", string, title));
		}
		// Slaves are removed after the message is written, using whichever branch set playerloss.
		if (playerloss > 0) {
			player.loseSlaves(playerloss);
		}
		// The selected text is chosen only at the end of select, based on whether any security was
		// sent.
		if (bonusSecurity > 0) {
			selectedText = String
					.format(GladiatorApp.getContextString(R.string.we_have_sent_some_of_our_best_security_to_help_now_it_is_up_to_the_gods));
		} else {
			selectedText = GladiatorApp.getContextString(R.string.they_will_be_quite_displeased);
		}
	}

	@Override
	public String getSelectText() {
		return selectedText;
	}
}
