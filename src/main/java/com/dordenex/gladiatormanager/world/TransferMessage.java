/*
 * Represents a trade offer between the player and another dominus for one gladiator or one
 * inventory item, at a fixed price in denarii. The constructors build the localized title and body
 * text, and the wording and argument order depend on whether the player is selling or buying.
 * CanAccept checks the week window, availability, transferability and funds, and it can also
 * change state: it sets _indirectTransfer and adds a notice to _text. Accept calls CanAccept
 * first, then sends the work to GladiatorTransfer or ItemTransfer. The counterpart is looked up by
 * id among opponents first, then among online players, and that same fallback appears in several
 * methods.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Transfers.Transfer;
import com.dordenex.gladiatormanager.world.armory.Inventory;

public class TransferMessage extends Message {
    private final int _amount;
    private final boolean _playerSelling;
    private final String _opponentId;
    /**
     * Chooses the path Accept takes: an item transfer when true, a gladiator transfer otherwise.
     */
    private boolean isInventory = false;
    /**
     * Set by CanAccept when the gladiator is unavailable; GladiatorTransfer then queues the change
     * through Transfer.TransferToPlayer with a false flag and returns, instead of moving the
     * gladiator and money now.
     */
    private boolean _indirectTransfer = false;
    /**
     * Becomes true once a transfer has run or been handed to Transfer; CanAccept refuses while it
     * is true, and Decline clears it.
     */
    private boolean _accepted;
    private final String _subjectId;

    public TransferMessage(String from, int amount, String subject, String subjectId, String opponentId, int week,
            boolean playerSelling, boolean isInventory) {
        // The title is purchase_request when the player is selling and gladiator_offer when
        // buying, with the subject's name filled in.
        super(from, "", String.format(GladiatorApp.getContextString(playerSelling
                        ? R.string.purchase_request
                        : R.string.gladiator_offer),
                subject));

        serializeType = "TransferMessage";
        _playerSelling = playerSelling;
        _week = week;

        // The two format strings get their arguments in different orders: sender, amount, subject
        // when selling, and sender, subject, amount when buying.
        if(playerSelling)
            _text = String.format(GladiatorApp.getContextString(R.string.x_offers_y_denarii_for_gladiator), from, amount,
                    subject);
        else{
            _text = String.format(GladiatorApp.getContextString(R.string.x_offers_gladiator_for_y_denarii), from,
                    subject, amount);
        }
        _subjectId = subjectId;
        _amount = amount;
        _opponentId = opponentId;
        this.isInventory = isInventory;
    }

    public TransferMessage(String from, int amount, String subject, String subjectId, String opponentId, int week,
            boolean isInventory) {
        // This shorter constructor always passes playerSelling as true.
        this(from, amount, subject, subjectId, opponentId, week, true, isInventory);
    }

    public void setText(String txt){
        _text = txt;
    }
    public boolean IsPlayerSelling() {
        return _playerSelling;
    }

    public void Accept(Player player, OpponentData opponentData) {

        // Nothing happens unless CanAccept passes, and the CanAccept call is also what sets
        // _indirectTransfer for unavailable gladiators.
        if (CanAccept(player, opponentData)) {
            Opponent opponent = opponentData.getOpponentById(_opponentId);
            // Only a counterpart found as an Opponent gets its opinion raised by 3; an online
            // player found by the fallback lookup gets no change.
            Dominus d = opponent;
            if (d != null) {
                opponent.AdjustOpinion(3);
            }
            if (d == null)
                d = opponentData.getOnlinePlayerById(_opponentId);
            // For items, a counterpart that neither lookup finds is replaced by the default
            // opponent; for gladiators, d is passed on as it is, possibly null.
            if (!isInventory)
                GladiatorTransfer(player, d);
            else
                ItemTransfer(player, d == null ? opponentData.getDefaultOpponent() : d);
        }
    }

    private void ItemTransfer(Player player, Dominus d) {


        if (_playerSelling) {
            // When selling, the item is looked up in the player's own inventory and d is passed
            // before player. When d is null, the name falls back to the localized "unknown" with
            // its first letter capitalized.
            Transfer.TransferToPlayer(d, player, GetSubjectFor(player), _amount, d != null ? d.GetName() : TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)));
            _accepted = true;
            return;
        }
            Inventory item;
            // When buying, the item is looked up in the counterpart's inventory, and player is
            // passed before d.
            item = GetSubjectFor(d);
            _accepted = true;
            Transfer.TransferToPlayer(player, d, item, _amount, d != null ? d.GetName() : TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)));

    }

    private void GladiatorTransfer(Player player, Dominus d) {
        Gladiator gladiator;
        if (_playerSelling) {
            gladiator = player.GetGladiatorById(_subjectId);
            if (_indirectTransfer){// gladiator unavailable, transfer at the end of the week
                Transfer.TransferToPlayer(d, player, gladiator, _amount, d != null ? d.GetName() : TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)), false);
                return;
            }
            if (gladiator != null) {
                // A gladiator below 50 loyalty gains 20 when it changes hands, so 45 becomes 65,
                // while 50 stays at 50.
                if (gladiator.getLoyalty() < 50)
                    gladiator.adjust_loyalty(20);
                player.RemoveGladiator(gladiator);
                d.AddGladiator(gladiator);
                player.AddDenarii(_amount);
                d.AddDenarii(-_amount);
                _accepted = true;

            }
        } else {

            // With no counterpart, the gladiator comes from the player's offered-gladiators list,
            // and on success it is removed from that list with nobody credited.
            if(d == null){
                gladiator = player.GetOfferedGladiatorById(getSubjectId());
            }else
                gladiator = d.GetGladiatorById(getSubjectId());

            if (_indirectTransfer){// gladiator unavailable, transfer at the end of the week
                Transfer.TransferToPlayer(player, d, gladiator, _amount, d != null ? d.GetName() : TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)), false);
                return;
            }
            if (gladiator != null) {
                if (gladiator.getLoyalty() < 50)
                    gladiator.adjust_loyalty(20);
                player.AddGladiator(gladiator);
                // No funds check happens here; the buyer's balance was checked against _amount in
                // CanAccept.
                player.AddDenarii(-_amount);
                if(d == null){
                    player.GetOfferedGladiators().remove(gladiator);
                }else {
                    d.AddDenarii(_amount);
                    d.RemoveGladiator(gladiator);
                }
                _accepted = true;
            }
        }
    }

    public boolean CanAccept(Player player, OpponentData opponentData) {
        Dominus opponent = opponentData.getOpponentById(_opponentId);
        if(opponent == null)
            opponent = opponentData.getOnlinePlayerById(_opponentId);

        Gladiator subject = GetSubject(player, opponentData);

        //transfer is this week
        if ((_week == player.getWeek() || (_week + 1 == player.getWeek() && opponent == null)) && !_accepted) {
            if (subject != null) {
                boolean available = subject.getAvaillable();
                if (_playerSelling) {
                    if (!available) { // unavailable gladiators change owner at the end of the week
                        _text += GladiatorApp.getContextString(R.string.gladiator_transfers_end_of_Week);
                        _indirectTransfer = true;
                    }
                    // A sale also needs a counterpart that was found and is not defeated.
                    return opponent != null && subject != null && !opponent.isDefeated();
                }
                if (!available) {
                    _text += GladiatorApp.getContextString(R.string.gladiator_transfers_end_of_Week);
                    _indirectTransfer = true;
                }
                // A purchase needs a transferable gladiator and enough denarii; with an amount of
                // 500, a balance of 499 fails and 500 passes.
                return subject != null && subject.getTransferable() && player.GetDenarii() >= _amount;
            }
            //ITEMS
            if (GetSubjectInventory(player, opponentData) != null && (_playerSelling || player.GetDenarii() >= _amount))
                return true;
        }
        return false;
    }

    /**
     * Uses the same lookup as GladiatorTransfer: the player's roster when selling, otherwise the
     * counterpart's roster, or the offered list when no counterpart is found.
     */
    public Gladiator GetSubject(Player player, OpponentData opponentData) {
        Dominus opponent = opponentData.getOpponentById(_opponentId);
        if(opponent == null)
            opponent = opponentData.getOnlinePlayerById(_opponentId);
        if (_playerSelling)
            return player.GetGladiatorById(_subjectId);
        else{
            if(opponent == null)
                return  player.GetOfferedGladiatorById(getSubjectId());
            else
                return opponent.GetGladiatorById(getSubjectId());
        }
    }

    public Inventory GetSubjectInventory(Player player, OpponentData opponentData) {
        if (_playerSelling)
            return GetSubjectFor(player);
        else {
            Dominus opponent = opponentData.getOpponentById(_opponentId);
            if(opponent == null)
                opponent = opponentData.getOnlinePlayerById(_opponentId);
            // Unlike GetSubject, a purchase with no counterpart found gets no fallback and returns
            // null.
            if (opponent == null)
                return null;
            return GetSubjectFor(opponent);
        }
    }

    private Inventory GetSubjectFor(Dominus player) {

        // Searches weapons, then equipment, items and mounts, and the first match wins; if an id
        // occurs in two categories, the earlier one is returned. Returns null when nothing
        // matches.
        Inventory item = player.getWeaponById(_subjectId);
        if (item == null)
            item = player.getEquipmentById(_subjectId);
        if (item == null)
            item = player.getItemById(_subjectId);
        if (item == null)
            item = player.getMountById(_subjectId);
        return item;
    }

    public boolean GetAccepted() {
        return _accepted;
    }
    public boolean getIndirectTransfer(){
        return _indirectTransfer;
    }

    public void Decline() {
        // Only clears _accepted; _indirectTransfer and any notice added to _text stay as they are.
        _accepted = false;
    }

    public String getSubjectId() {
        return _subjectId;
    }

    public String getOpponentId() {
        return _opponentId;
    }

    public int getAmount() {
        return _amount;
    }

    public boolean isInventory() {
        return isInventory;
    }


}
