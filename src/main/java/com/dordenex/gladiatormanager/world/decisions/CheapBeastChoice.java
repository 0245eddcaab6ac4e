/*
 * Sells an offered beast. select charges the price and rolls an injury, then moves the beast from
 * the player's offered list into the ludus and picks the joining message that getSelectText
 * returns.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class CheapBeastChoice extends Choice {
    int cost;
    String beastId;
    String beastName;
    /**
     * Set at construction; when false, the choice is never available regardless of denarii.
     */
    boolean isAvailable;

    String selectedText;

    public CheapBeastChoice(String description, String name, String id, int price, boolean available) {
        super(description);
        beastId = id;
        beastName = name;
        cost = price;
        isAvailable = available;
        selectedText = String.format(GladiatorApp.getContextString(R.string.x_has_joined_ludus), name);
    }

    @Override
    public boolean isAvailable(Player player, OpponentData opponentData) {
        return player.GetDenarii() >= cost && isAvailable;
    }
    @Override
    public void select(Player player, World world, OpponentData opponentData) {
        super.select(player, world, opponentData);

        // The price is charged before the beast lookup, so it is deducted even when no offered
        // beast has this id.
        player.AddDenarii(-cost);

        Beast beast = player.GetOfferedBeastById(beastId);
        if(beast != null) {
            InjuryFactory injuryFactory = new InjuryFactory();
            // Rolls against the beast's own proneness raised by 7, passing its current injury
            // object to the factory.
            injuryFactory.GenerateInjury(beast.GetInjuryProne() + 7, beast.GetInjury(), false);
            player.AddBeast(beast);
            player.RemoveOfferedBeast(beast);

            // Only an injury that reports IsInjured replaces the default joined message built in
            // the constructor.
            if(beast.GetInjury() != null && beast.GetInjury().IsInjured()) {
                selectedText = String.format(GladiatorApp.getContextString(R.string.an_injured_x_joined_ludus), beast.GetInjury().GetName(), beast.GetName());
            }
        }
    }

    @Override
    public String getSelectText() {
        return selectedText;
    }
}
