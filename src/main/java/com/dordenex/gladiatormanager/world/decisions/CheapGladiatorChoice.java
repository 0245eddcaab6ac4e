/*
 * Buys an offered gladiator: the price is charged and the gladiator moves from the offered list
 * into the ludus. When the choice was built with agiadFound true, player.setAgiadFound is also
 * called.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class CheapGladiatorChoice extends Choice {
    int cost;
    String gladiatorId;
    String gladiatorName;
    /**
     * Stays false for the four-argument constructor.
     */
    boolean agiadFound = false;

    public CheapGladiatorChoice(String description, String name, String id, int price) {
        super(description);
        gladiatorId = id;
        gladiatorName = name;
        cost = price;
    }
    public CheapGladiatorChoice(String description, String name, String id, int price, boolean agiadFound) {
        super(description);
        gladiatorId = id;
        gladiatorName = name;
        cost = price;
        this.agiadFound = agiadFound;
    }

    @Override
    public boolean isAvailable(Player player, OpponentData opponentData) {
        return player.GetDenarii() >= cost;
    }

    @Override
    public void select(Player player, World world, OpponentData opponentData) {
        super.select(player, world, opponentData);

        player.AddDenarii(-cost);

        // Looked up by id at selection time rather than held, so the choice acts on whichever
        // offered gladiator carries that id then.
        Gladiator gladiator = player.GetOfferedGladiatorById(gladiatorId);
        player.AddGladiator(gladiator);
        player.RemoveOfferedGladiator(gladiator);
        if(agiadFound)
            player.setAgiadFound();
    }

    @Override
    public String getSelectText() {
        // Formatted on every call from the stored name, so it does not depend on select having
        // run.
        return String.format(GladiatorApp.getContextString(R.string.x_has_joined_ludus), gladiatorName);
    }
}
