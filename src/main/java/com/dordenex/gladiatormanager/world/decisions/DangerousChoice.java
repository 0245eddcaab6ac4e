/*
 * Resolves a risky decision in one of two ways chosen by the scenario number. Scenario 0 hands off
 * to the rogue gladiator factory to hide from attackers at an influence cost, and any other
 * scenario applies a flood with fixed losses. The resulting message is kept for getSelectText.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.RogueGladiatorAttackFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class DangerousChoice extends Choice {

    private final int influenceCost;
    private final int scenario;
    private String selectedText;
    /**
     * Number of attackers passed to the factory; the three-argument constructor sets 0.
     */
    private int attackers;

    public DangerousChoice(String description, int influenceCost, int scenario) {
        this(description, influenceCost, scenario, 0);
    }

    public DangerousChoice(String description, int influenceCost, int scenario, int attackers) {
        super(description);
        this.influenceCost = influenceCost;
        this.attackers = attackers;
        this.scenario = scenario;
    }

    @Override
    public void select(Player player, World nation, OpponentData opponentData) {
        super.select(player, nation, opponentData);
        if(scenario == 0)
            selectedText = RogueGladiatorAttackFactory.HideFromRogues(nation, player, opponentData, influenceCost, attackers, true);
        else {

            // Stays a bare full stop when no gladiator is available, so the message still ends
            // properly.
            String ending = ".";
            Gladiator gladiator = player.GetRandomAvailableGladiator();
            if(gladiator != null) {
                InjuryFactory injuryFactory = new InjuryFactory();
                // Injury roll of strength 10 applied to the gladiator's current injury object.
                injuryFactory.GenerateInjury(10, gladiator.GetInjury(), false);
                ending = String.format(GladiatorApp.getContextString(R.string.and_gladiatour_got_injured), gladiator.GetName()) ;
            }
            player.getConstruction().destroyWall();
            player.loseRandomBuilding();
            // Flood losses are fixed: one wall, one random building, 200 denarii and three slaves.
            player.SubtractDenarii(200);
            player.loseSlave();
            player.loseSlave();
            player.loseSlave();
            selectedText = GladiatorApp.getContextString(R.string.flooding_dangerous_selected) + ending;
        }
    }

    @Override
    public String getSelectText() {
        return selectedText;
    }
}
