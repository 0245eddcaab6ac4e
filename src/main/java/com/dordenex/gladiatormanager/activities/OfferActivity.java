/*
 * A bid screen where the player offers denarii for a gladiator, beast or item that belongs to
 * another dominus. onCreate reads the intent extras and resolves the owner, which is either a
 * computer Opponent or, in multiplayer, an online Player. onResume sets a starting bid and the
 * button state, and offerMore and offerLess then change the bid. confirm posts a transfer message
 * to an online owner and saves it, or asks the Opponent to decide at once and transfers the
 * subject when it accepts. All later methods read the fields that onCreate fills; when the screen
 * stays open, exactly one of _owner and onlineOwner is set.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TransferMessage;
import com.dordenex.gladiatormanager.world.Transfers.Transfer;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;

public class OfferActivity extends BaseActivity {

    TextView _offerText;
    /**
     * Gladiator or beast being bid on; it stays null for item offers.
     */
    ICombatant target;
    Inventory targetItem;
    /**
     * Computer owner, which decides in confirm straight away.
     */
    Opponent _owner;
    /**
     * Multiplayer owner, which receives a transfer message instead of deciding now.
     */
    Player onlineOwner;
    /**
     * Current bid in denarii, mirrored in _offerText after every change.
     */
    int _offerAmount = 0;
    Player _player;
    boolean isItem;
    boolean isBeast;
    /**
     * Only meaningful when isItem is true; it picks the DetermineItemSale overload and the wording
     * in the acceptance dialog.
     */
    boolean isWeapon;
    private OpponentData opponentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);

        _offerText = findViewById(R.id.text_offer);

        _player = ((GladiatorApp) getApplicationContext()).getPlayerState();
        opponentData = ((GladiatorApp) getApplicationContext()).getOpponentState();

        Intent intent = getIntent();
        // The "item" extra takes precedence; without it the beast id is used if present, otherwise
        // the gladiator id.
        String gladiatorId = intent.getStringExtra("gladiator");
        String beastId = intent.getStringExtra("beast");
        String itemId = intent.getStringExtra("item");

        // With no player state every later step would dereference null, so the screen closes at
        // once.
        if (_player == null) {
            finish();
            return;
        }

        TextView titleText = findViewById(R.id.title);

        isItem = itemId != null;
        isBeast = beastId != null;

        // Item lookup searches the offline opponents plus, in multiplayer only, the online ones;
        // the combatant lookup below passes the online list separately.
        ArrayList<Dominus> opponents = new ArrayList<>();
        opponents.addAll(opponentData.getOpponents());
        if(((GladiatorApp) getApplicationContext()).isMultiplayer())
            opponents.addAll(opponentData.getOnlineOpponents());

        if (isItem) {
            titleText.setText("Purchase item");
            Dominus owner = _player.getItemOwnerById(itemId, opponents, opponentData.getDefaultOpponent());
            // A null owner or a non-Opponent owner is kept only in multiplayer when it is a
            // Player; any other case closes the screen.
            if (owner == null || !(owner instanceof Opponent)) {
                if(((GladiatorApp) getApplicationContext()).isMultiplayer() && owner instanceof Player) {
                    onlineOwner = (Player) owner;
                    targetItem = owner.getWeaponById(itemId);
                    isWeapon = true;

                    // The search tries weapons first, then equipment, items and mounts, and clears
                    // isWeapon when no weapon matched; targetItem stays null if nothing matches.
                    if (targetItem == null) {
                        isWeapon = false;
                        targetItem = owner.getEquipmentById(itemId) != null ? owner.getEquipmentById(itemId) : owner.getItemById(itemId) != null ? owner.getItemById(itemId) : owner.getMountById(itemId);
                    }
                } else {
                    finish();
                    return;
                }
            } else {
                _owner = (Opponent) owner;

                targetItem = owner.getWeaponById(itemId);
                isWeapon = true;

                if (targetItem == null) {
                    isWeapon = false;
                    targetItem = owner.getEquipmentById(itemId) != null ? owner.getEquipmentById(itemId) : owner.getItemById(itemId) != null ? owner.getItemById(itemId) : owner.getMountById(itemId);
                }
            }
        } else {
            // Online opponents are passed here even outside multiplayer, but a Player owner is
            // accepted only when multiplayer is on.
            Dominus owner = _player.getOwnerById(isBeast ? beastId : gladiatorId, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
            if (owner == null || !(owner instanceof Opponent)) {
                if(((GladiatorApp) getApplicationContext()).isMultiplayer() && owner instanceof Player) {
                    onlineOwner = (Player) owner;
                    target = owner.GetCombatantById(isBeast ? beastId : gladiatorId);
                } else {
                    finish();
                    return;
                }
            } else {
                _owner = (Opponent) owner;
                target = owner.GetCombatantById(isBeast ? beastId : gladiatorId);
            }
        }

        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The name falls back to the unknown string when neither a combatant nor an item was
        // resolved.
        String ICombatantName = target != null ? target.GetName() : targetItem != null ? targetItem.getName() : getString(R.string.unknown);

        TextView introLabel = findViewById(R.id.intro_label);
        introLabel.setText(String.format(getString(R.string.how_much_would_you_like_to_offer_for_s), ICombatantName));

        // This runs on every resume, so updatePrice overwrites any bid the player adjusted
        // earlier.
        updatePrice();
        updateButton();
    }

    private void updatePrice() {
        if (target == null && targetItem == null)
            return;

        // Example: an item worth 200 starts at 250. A level 3 gladiator with fame 5 starts at 300
        // + 250 + 50 = 600, which becomes 450 if the player holds only 450 denarii.
        if (isItem)
            _offerAmount = targetItem.getWorth() + 50;
        else
            _offerAmount = target.getLevel() * 100 + 250 + target.getFame() * 10;

        _offerAmount = _offerAmount > _player.GetDenarii() ? _player.GetDenarii() : _offerAmount;

        _offerText.setText(Integer.toString(_offerAmount));
    }

    private void updateButton() {
        FrameLayout buttonLayout = findViewById(R.id.extra_button);
        TextView buttonText = findViewById(R.id.extra_button_text);

        // Because && binds tighter than ||, this reads as (no online owner and no usable opponent)
        // or nothing to buy or a bid below 1. An opponent counts as unusable once GetCommunicated
        // is true, which confirm causes through Communicated().
        if (onlineOwner == null && (_owner == null || _owner.GetCommunicated()) || (target == null && targetItem == null) || _offerAmount < 1) {
            buttonLayout.setEnabled(false);
            buttonText.setText(R.string.unavailable);
            return;
        }

        if(onlineOwner != null) {
            // The button is blocked if this week the online owner already holds a transfer message
            // from this player for the same gladiator, beast or item.
            for (Message message : onlineOwner.getMessages()) {
                if (message.getWeek() == onlineOwner.getWeek() && message instanceof TransferMessage && target != null && ((TransferMessage) message).getSubjectId() != null && ((TransferMessage) message).getSubjectId().equals(target.getId()) && ((TransferMessage) message).getOpponentId().equals(_player.GetId())) {
                    buttonLayout.setEnabled(false);
                    buttonText.setText(R.string.unavailable);
                    return;
                } else if (message.getWeek() == onlineOwner.getWeek() && message instanceof TransferMessage && targetItem != null && ((TransferMessage) message).getSubjectId() != null && ((TransferMessage) message).getSubjectId().equals(targetItem.getId()) && ((TransferMessage) message).getOpponentId().equals(_player.GetId())) {
                    buttonLayout.setEnabled(false);
                    buttonText.setText(R.string.unavailable);
                    return;
                }
            }
        }

        buttonLayout.setEnabled(true);
        buttonText.setText(R.string.request_purchase);
    }

    public void offerMore(View view) {
        // A step of 100, or 50 for items under 400, applies only while bid + 100 stays below the
        // player's denarii. Otherwise the bid jumps to exactly the denarii. Example: bid 950 with
        // 1000 denarii gives 1050, which is not below 1000, so 50 is added and the bid becomes
        // 1000.
        _offerAmount += _offerAmount + 100 < _player.GetDenarii() ? isItem && _offerAmount < 400 ? 50 : 100 : _player.GetDenarii() - _offerAmount;
        _offerText.setText(Integer.toString(_offerAmount));
        updateButton();
    }

    public void offerLess(View view) {
        if (_offerAmount > 0) {
            // The step mirrors offerMore, so the bid can reach zero or below, for example an item
            // bid of 30 becomes -20; updateButton then disables the button because the bid is
            // under 1.
            _offerAmount -= isItem && _offerAmount < 400 ? 50 : 100;
            _offerText.setText(Integer.toString(_offerAmount));
        }
        updateButton();
    }

    public void confirm(View view) {
        // An online owner gives no immediate answer. The offer is stored as a transfer message,
        // the owner is saved with the Offer action, and setState is then called with the player's
        // login id. If neither subject was resolved, no message is added, but the save and the
        // dialog still happen.
        if (_owner == null) {
            if (onlineOwner != null) {
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.offer_sent);
                alertDialog.setMessage(String.format(getString(R.string.online_player_can_accept), onlineOwner.GetName()));
                if (target != null)
                    onlineOwner.addTransferMessage(_player.GetName(), _offerAmount, target.GetName(), target.getId(), _player, false);
                else if(targetItem != null)
                    onlineOwner.addTransferMessage(_player.GetName(), _offerAmount, targetItem.getName(), targetItem.getId(), _player, true);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alertDialog.show();

                ((GladiatorApp) getApplicationContext()).saveOnlinePlayer(onlineOwner.getLoginId(), onlineOwner, MultiplayerActionType.Offer);
                ((GladiatorApp) getApplicationContext()).setState(_player.getLoginId());
            }

            return;
        }

        // The opponent is marked before the decision, so the following updateButton disables
        // further bids whether or not the offer succeeds.
        _owner.Communicated();

        updateButton();

        String result = null;
        if (isItem) {
            // The minimum price factor starts at 1, or 1.25 with Vulcan ascension, and opinion
            // shifts it by (60 - opinion)/100. Example: no ascensions and opinion 40 give 1 + 0.2
            // = 1.2; opinion 80 lowers the base to 0.8.
            double minPrice = Ascension.isMinimumVulcanAscension(_player.getAscensionLevel()) ? 1.25 : 1;
            minPrice += (60 - _owner.GetOpinion()) / 100.0;
            minPrice += Ascension.isMinimumVulcanAscension(_player.getAscensionLevel()) ? 0.1 : 0;
            minPrice += Ascension.isMinimumHyperionAscension(_player.getAscensionLevel()) ? 0.1 : 0;
            result = isWeapon ? _owner.DetermineItemSale((Weapon) targetItem, _offerAmount, minPrice) : _owner.DetermineItemSale(targetItem, _offerAmount, minPrice);
        } else {
            // Combatants use Minerva for the 1.25 base and Juno for +0.1, while Hyperion adds only
            // 0.05 here, against 0.1 for items.
            double minPrice = Ascension.isMinimumMinervaAscension(_player.getAscensionLevel()) ? 1.25 : 1;
            minPrice += (60 - _owner.GetOpinion()) / 100.0;
            minPrice += Ascension.isMinimumJunoAscension(_player.getAscensionLevel()) ? 0.1 : 0;
            minPrice += Ascension.isMinimumHyperionAscension(_player.getAscensionLevel()) ? 0.05 : 0;
            // The cast follows isBeast, so a gladiator id always reaches DetermineGladiatorSale.
            result = isBeast ? _owner.DetermineBeastSale((Beast) target, _offerAmount, minPrice) : _owner.DetermineGladiatorSale((Gladiator) target, _offerAmount, minPrice);
        }

        // A null result means the owner agreed, but the sale also needs the player to still afford
        // the bid.
        boolean accepted = (result == null) && (_player.GetDenarii() >= _offerAmount);

        if (accepted) {
            if (isItem)
                Transfer.TransferToPlayer(_player, _owner, targetItem, _offerAmount, _owner.GetName());
            else
                Transfer.TransferToPlayer(_player, _owner, target, _offerAmount, _owner.GetName(), isBeast);
        } else {
            // The owner's reason is appended under the formatted heading, which takes the bid and
            // the subject name.
            result = String.format(getString(R.string.your_bid_not_accepted) + " \n" + result, _offerAmount, isItem ? targetItem.getName() : target.GetName());
            // Each declined bid is also kept in the player's message list under the owner's name.
            _player.addMessage(new Message(_owner.GetName(), result, getString(R.string.bid_not_accepted)));
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(accepted ? getString(R.string.accepted_excl)+"!" : getString(R.string.declined_excl));
        if (isItem)
            alertDialog.setMessage(accepted ? String.format(getString(R.string.item_transfer_accepted), _offerAmount, isWeapon ? "the weapon" : "the equipment", targetItem.getName()) : result);
         else
            alertDialog.setMessage(accepted ? String.format(getString(R.string.combatant_bid_accepted), isBeast ? "beast" : "gladiator") : result);

        // Inside the anonymous listeners, this would mean the listener, so the activity is
        // captured here.
        final OfferActivity self = this;

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        self.finish();
                    }
                });

        // This button opens the overview and then the armory or gladiator list on top of it, and
        // closes this screen.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(isItem ? R.string.go_to_armory : R.string.go_to_gladiators), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent newIntent = new Intent(self, OverviewActivity.class);
                self.startActivity(newIntent);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Intent intent = new Intent(self, isItem ? ArmoryActivity.class : GladiatorsActivity.class);
                self.startActivity(intent);
                finish();
                self.finish();
            }
        });

        alertDialog.show();

        ((GladiatorApp) getApplicationContext()).setState(_player.getLoginId());
    }

    public void back(View view) {
        // The back sound plays only when the app has a sound handler; the screen closes either
        // way.
        UiSoundHandler soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if (soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Back);

        finish();
    }
}
