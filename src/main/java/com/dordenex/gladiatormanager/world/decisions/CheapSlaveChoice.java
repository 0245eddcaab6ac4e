/*
 * Buys a slave for a fixed cost and, in scenario 1, moves the new slave into spy work. The result
 * text is either the stock slave-added string or one supplied by the caller.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class CheapSlaveChoice extends Choice {
    int cost;
    String resultText;
    /**
     * Set only by the four-argument constructor; the other leaves it at 0, a plain purchase.
     */
    int scenario = 0;
    public CheapSlaveChoice(String description, int cost) {
        super(description);
        this.cost = cost;
        resultText = GladiatorApp.getContextString(R.string.slave_added);
    }
    public CheapSlaveChoice(String description, int cost, String result, int scenario) {
        super(description);
        this.cost = cost;
        resultText = result;
        this.scenario = scenario;
    }

    @Override
    public boolean isAvailable(Player player, OpponentData opponentData) {
        return player.GetDenarii() >= cost;
    }

    @Override
    public void select(Player player, World world, OpponentData opponentData) {
        super.select(player, world, opponentData);
        player.AddDenarii(-cost);
        player.AddSlave();
        if(scenario == 1){
            // Only scenario 1 reaches this, and it runs after the slave has been added.
            player.ToSpies();
        }
    }

    @Override
    public String getSelectText() {
        return resultText;
    }
}
