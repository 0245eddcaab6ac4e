/*
 * Offers an auction option that can be picked only while the player holds at least 100 denarii.
 * Selecting it just marks the choice as taken. The subject string given at construction is exposed
 * through the auction interface.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class AuctionChoice extends Choice implements IHaveAuction {
    private final String subject;

    public AuctionChoice(String desc, String subject) {
        super(desc);
        this.subject = subject;
    }

    @Override
    public String getSelectText() {
        return GladiatorApp.getContextString(R.string.auction_will_commence);
    }

    @Override
    public boolean isAvailable(Player player, OpponentData opponentData) {
        // Only denarii is checked, and exactly 100 qualifies.
        return player.GetDenarii() >= 100;
    }

    @Override
    public void select(Player player, World world, OpponentData opponentData) {
        super.select(player, world, opponentData);
    }

    @Override
    public String getAuctionSubject() {
        return subject;
    }
}
