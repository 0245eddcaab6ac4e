/*
 * Settles a sale between two owners. Each overload first posts a bid-accepted message to whichever
 * side is a Player, then moves the sold asset to the buyer, then moves the price in denarii from
 * the buyer to the seller. The fighter overload hands ownership over through ICombatant.Transfer
 * and gives Gladiator instances loyalty boosts. The gear overload adds the piece to the buyer's
 * matching list, removes it from the seller's list and clears its assignment.
 */
package com.dordenex.gladiatormanager.world.Transfers;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;

public class Transfer {
    /**
     * The buyer is charged in every case, and the seller may be null. The beast flag only chooses
     * the word used in the buyer's message.
     */
    public static void TransferToPlayer(Dominus buyer, Dominus seller, ICombatant seller_gladiator, int price, String seller_name, boolean beast) {
        String type;
        if(buyer instanceof  Player) {
            if(beast)
                type = "beast";
            else
                type = "gladiator";
            // The format arguments must match the resource's placeholder order: price, then the
            // type word, then the fighter's name.
            String message = String.format(GladiatorApp.getContextString(R.string.gladiator_transfer_accepted), price, type, seller_gladiator.GetName());
            Message msg = new Message(seller_name, message, GladiatorApp.getContextString(R.string.bid_accepted));
            ((Player) buyer).addMessage(msg);
        }
        if(seller instanceof Player) {
            // The outgoing text takes the buyer's name first, then the price, then the fighter's
            // name, which is a different order from the buyer's message.
            String message = String.format(GladiatorApp.getContextString(R.string.gladiator_transfer_outgoing_accepted), buyer.GetName(),price, seller_gladiator.GetName());
            Message msg = new Message(seller_name, message, GladiatorApp.getContextString(R.string.bid_accepted));
            ((Player)seller).addMessage(msg);
        }
        seller_gladiator.Transfer(buyer);
        // Only Gladiator instances get loyalty changes, so a beast combatant skips both
        // adjustments.
        if((seller_gladiator instanceof Gladiator)) {
            Gladiator gladiator = (Gladiator)seller_gladiator;
            gladiator.adjustTempLoyalty(10);
        }
        // For example, at loyalty 60 the check passes and a Gladiator also gets
        // adjust_loyalty(20); at loyalty 80 it keeps only the temporary +10.
        if(seller_gladiator.getLoyalty() < 75) {
            if ((seller_gladiator instanceof Gladiator)) {
                Gladiator gladiator = (Gladiator) seller_gladiator;
                gladiator.adjust_loyalty(20);
            }
        }
        buyer.SubtractDenarii(price);
        // With a null seller the buyer still pays, but nobody is credited.
        if(seller != null)
            seller.AddDenarii(price);
    }

    public static void TransferToPlayer(Dominus buyer, Dominus seller, Inventory gladiator, int price, String seller_name) {
        // Every non-Weapon piece, including an Item or a Mount, is described as "the equipment" in
        // both messages.
        String type;
        if(gladiator instanceof Weapon)
            type = "the weapon";
        else
            type = "the equipment";
        if(buyer instanceof  Player) {
            String message = String.format(GladiatorApp.getContextString(R.string.item_transfer_accepted), price, type, gladiator.getName());
            Message msg = new Message(seller_name, message, GladiatorApp.getContextString(R.string.bid_accepted));
            ((Player) buyer).addMessage(msg);
        }
        if(seller instanceof Player) {
            String message = String.format(GladiatorApp.getContextString(R.string.item_transfer_accepted_sold), price, type, gladiator.getName());
            Message msg = new Message(seller_name, message, GladiatorApp.getContextString(R.string.bid_accepted));
            ((Player)seller).addMessage(msg);
        }
        // The chain tests Weapon first, so an object matching several types goes only to the
        // weapons list. A piece matching none still has its assignment cleared and is paid for.
        if(gladiator instanceof Weapon) {
            buyer.getWeapons().add((Weapon)gladiator);
            seller.getWeapons().remove((Weapon)gladiator);
        } else if(gladiator instanceof Equipment) {
            buyer.getEquipment().add((Equipment)gladiator);
            seller.getEquipment().remove((Equipment)gladiator);
        } else if (gladiator instanceof Item) {
            buyer.getItems().add((Item)gladiator);
            seller.getItems().remove((Item)gladiator);
        } else if (gladiator instanceof Mount) {
            buyer.getMounts().add((Mount)gladiator);
            seller.getMounts().remove((Mount)gladiator);
        }
        // Clearing the assignment after the list move means the piece reaches the buyer with no
        // holder set.
        gladiator.assign(null);
        buyer.SubtractDenarii(price);
        seller.AddDenarii(price);
    }
}
