package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.KnifeAnimation;
import com.dordenex.gladiatormanager.animations.YoungBloodAnimation;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TransferMessage;
import com.dordenex.gladiatormanager.world.armory.Inventory;

/**
 * Shows one message from the player's inbox, chosen by the "messageId" extra. A TransferMessage
 * gets an accept/decline form for a gladiator or item deal; any other message is shown read-only
 * with a delete button.
 */
public class MessageDetailsActivity extends BaseActivity {
    private Message message;
    private TransferMessage transfer;
    /**
     * Reply choice: 0 means nothing picked yet, 1 means declined, 2 means accepted. Set by
     * declined() and accepted(), and read by updateButtonState() and Confirm().
     */
    int acceptStatus = 0;
    private Player player;
    Gladiator subject;
    Inventory subjectInventory;
    TextView accept, decline;
    ImageView acceptCross, declineCross;
    private OpponentData opponentData;


    /**
     * Only state lookups happen here. The message itself is resolved in onResume, so it is read
     * again each time the activity comes back to the front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_details);

        player = ((GladiatorApp)this.getApplicationContext()).getPlayerState();
        opponentData = ((GladiatorApp)this.getApplicationContext()).getOpponentState();

        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        String messageId = getIntent().getStringExtra("messageId");
        // With no player state, no message can be resolved, so the screen closes at once.
        if(player == null){
            finish();
            return;
        }
        // An unknown or missing id gives null here and the screen closes instead of showing an
        // empty message.
        message = player.getMessageById(messageId);
        if (message == null)
        {
            finish();
            return;
        }

        // Opening the message marks it read before anything is drawn, even when it is a transfer
        // that is never answered.
        message.setRead();

        accept = findViewById(R.id.message_agree);
        decline = findViewById(R.id.message_decline);
        acceptCross = findViewById(R.id.msg_accept_cross);
        declineCross = findViewById(R.id.msg_decline_cross);

        TextView denariiText = findViewById(R.id.text_denarii);
        denariiText.setText(player.GetDenarii()+"");

        // The transfer layout and the standard layout share one screen. Each branch shows its own
        // background and panel and hides the other's.
        if (message instanceof TransferMessage)
        {
            transfer = (TransferMessage) message;
            // Only one of subjectInventory and subject is set, depending on what kind of transfer
            // this is. The display and confirm code below pick their branch by which one is
            // non-null.
            if(transfer.isInventory())
            {
                subjectInventory = transfer.GetSubjectInventory(player,opponentData);
            }
            else
            {
                subject = transfer.GetSubject(player,opponentData);
            }

            TextView sender = findViewById(R.id.transfer_message_sender);
            TextView title = findViewById(R.id.transfer_message_title);
            sender.setText(message.getSenderName());
            title.setText(message.getTitle());

            View background = findViewById(R.id.background2);
            background.setVisibility(View.VISIBLE);
            background = findViewById(R.id.background1);
            background.setVisibility(View.GONE);

            findViewById(R.id.transfer_message).setVisibility(View.VISIBLE);
            findViewById(R.id.standard_message).setVisibility(View.GONE);
            TextView confirm = findViewById(R.id.text_confirm);
            TextView denarii = findViewById(R.id.text_amount);
            denarii.setText(transfer.getAmount() +"");
            confirm.setText(getString(R.string.send_reply));
            // acceptStatus is still 0 on first display, so the confirm button starts disabled
            // until a reply is chosen.
            updateButtonState();

            TextView questionText = findViewById(R.id.question_text);
            if(transfer.IsPlayerSelling())
                questionText.setText(R.string.sell_gladiator);
            else
                questionText.setText(R.string.buy_gladiator);

            // If the subject lookup returns null, the picture and detail fields stay unfilled, but
            // the question text and amount are still shown.
            if(subject != null){
                ImageView gladiatorimage = findViewById(R.id.gladiator_animation);
                AnimationDrawable animation;
                if(subject.isKid())
                {
                    animation = new YoungBloodAnimation().GenerateIdle(this,subject.getAppearance(),null);
                }
                else
                {
                    // Appearance "7" uses the "_dark" variant of the knife idle animation.
                    KnifeAnimation knifeAnimation = new KnifeAnimation(subject.getAppearance().equals("7") ? "_dark" : "");
                    animation = knifeAnimation.GenerateIdle(this,subject.getAppearance(),null);
                }

                gladiatorimage.setBackground(animation);

                animation.start();

                updateTransferFields();
            }
            else if (subjectInventory != null){
                ImageView itemImage = findViewById(R.id.gladiator_animation);

                // The drawable is looked up by the name the inventory reports. A name with no
                // matching resource gives id 0.
                int imageId = getResources().getIdentifier(subjectInventory.getImageName(),"drawable",getPackageName());

                Drawable drawable = getDrawable(imageId);

                itemImage.setBackground(drawable);
                // Filtering is turned off so the scaled item image keeps hard pixel edges.
                drawable.setFilterBitmap(false);

                updateTransferFields();
                // This overrides the gladiator question set above with the item wording.
                if(transfer.IsPlayerSelling())
                    questionText.setText(R.string.sell_item);
                else
                    questionText.setText(R.string.buy_item);
            }
            // Returning here keeps the standard-message setup below from overwriting the transfer
            // layout.
            return;

        }

        // Standard message
        TextView sender = findViewById(R.id.message_sender);
        TextView title = findViewById(R.id.message_title);
        TextView text = findViewById(R.id.message_text);

        sender.setText(message.getSenderName());
        title.setText(message.getTitle());
        text.setText(message.getText());

        View background = findViewById(R.id.background2);
        background.setVisibility(View.GONE);
        background = findViewById(R.id.background1);
        background.setVisibility(View.VISIBLE);

        findViewById(R.id.transfer_message).setVisibility(View.GONE);
        findViewById(R.id.standard_message).setVisibility(View.VISIBLE);
        TextView confirm = findViewById(R.id.text_confirm);
        confirm.setText(getString(R.string.delete_message));
        // A plain message only offers delete. Hiding accept means acceptStatus stays 0, but
        // Confirm does not check it for non-transfer messages.
        accept.setVisibility(View.GONE);
    }


    /**
     * Confirm stays disabled until a reply is picked. A decline is always allowed. An accept is
     * allowed only if the transfer says the player can accept it now, for example with enough
     * denarii or room.
     */
    private void updateButtonState() {
        ImageView confirm = findViewById(R.id.button_confirm);
        switch (acceptStatus)
        {
            case 0 -> confirm.setEnabled(false);
            case 2 -> {
                if(transfer == null || transfer.CanAccept(player, opponentData))
                    confirm.setEnabled(true);
                else
                    confirm.setEnabled(false);
            }
            default -> confirm.setEnabled(true);
        }
    }

    /**
     * Fills the gladiator stats or the item stats and hides the other panel. With neither subject
     * set, it leaves the layout unchanged.
     */
    private void updateTransferFields() {
        LinearLayout gladView = findViewById(R.id.transfer_glad_details);
        LinearLayout itemView = findViewById(R.id.transfer_item_details);
        LinearLayout gladLayout = findViewById(R.id.glad_layout);
        LinearLayout itemLayout = findViewById(R.id.item_layout);

        if(subject != null){
            gladView.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.GONE);
            gladLayout.setVisibility(View.VISIBLE);
            itemLayout.setVisibility(View.GONE);
            TextView strength = findViewById(R.id.text_strength);
            TextView cunning = findViewById(R.id.text_cunning);
            TextView initiative = findViewById(R.id.text_initiative);
            TextView health = findViewById(R.id.text_health);
            TextView fame = findViewById(R.id.text_fame);
            TextView text_level = findViewById(R.id.text_level);
            TextView text_age = findViewById(R.id.text_age);
            TextView text_injury = findViewById(R.id.text_injury);

            TextView text_origin = findViewById(R.id.text_origin);
            text_origin.setText(subject.getOriginName());

            text_level.setText(Integer.toString(subject.getLevel()));
            text_age.setText(Integer.toString(subject.GetAgeInYears()));
            cunning.setText(Integer.toString(subject.GetCunning()));
            strength.setText(Integer.toString(subject.GetStrength()));
            initiative.setText(Integer.toString(subject.GetInitiative()));
            health.setText(Integer.toString(subject.GetMaxLife()));
            fame.setText(Integer.toString(subject.getFame()));
            text_injury.setText(subject.GetInjury().GetName());

            return;
        }


        if(subjectInventory != null)
        {
            itemView.setVisibility(View.VISIBLE);
            gladView.setVisibility(View.GONE);
            itemLayout.setVisibility(View.VISIBLE);
            gladLayout.setVisibility(View.GONE);

            TextView quality = findViewById(R.id.text_quality);
            TextView type = findViewById(R.id.text_type);

            quality.setText(subjectInventory.getQuality().toString());
            type.setText(subjectInventory.getTypeText());

            TextView damage = findViewById(R.id.text_damage);
            TextView block = findViewById(R.id.text_block);
            TextView reach = findViewById(R.id.text_reach);

            damage.setText(subjectInventory.getStatBonus().damageBonus + "");
            block.setText(subjectInventory.getStatBonus().blockValue + "");
            reach.setText(subjectInventory.getStatBonus().reach + "");

        }
    }

    /**
     * Called when the accept option is tapped. It highlights accept, moves the cross mark to it,
     * and checks the button again, since an accept may be blocked.
     */
    public void accepted(View view)
    {

        acceptStatus = 2;
        decline.setTextColor(Color.BLACK);
        accept.setTextColor(getColor(R.color.Cream));
        acceptCross.setVisibility(View.VISIBLE);
        declineCross.setVisibility(View.GONE);
        updateButtonState();
    }

    /**
     * Called when the decline option is tapped. It highlights decline and re-enables confirm.
     */
    public void declined(View view)
    {
        acceptStatus = 1;
        accept.setTextColor(Color.BLACK);
        decline.setTextColor(getColor(R.color.Cream));
        acceptCross.setVisibility(View.GONE);
        declineCross.setVisibility(View.VISIBLE);
        updateButtonState();
    }

    /**
     * For a transfer, a decline just drops the message. An accept reports the outcome and then
     * applies it. With no choice made, nothing happens. A plain message is deleted.
     */
    public void Confirm(View view)
    {
        if(message instanceof TransferMessage)
        {
            if(acceptStatus == 1)
            {

                player.getMessages().remove(message);
                finish();
                return;
            }
            // The summary text is built before Accept(view) runs, so it uses the amount and
            // subject as they are before the transfer is applied.
            if(acceptStatus == 2)
            {
                acceptStatus = 0;
                String info;
                if(subjectInventory != null) {
                    info = String.format(GladiatorApp.getContextString(R.string.item_transfer_accepted), transfer.getAmount(), getString(R.string.item), subjectInventory.getName());
                }
                else if(((TransferMessage) message).IsPlayerSelling())
                {
                    info = String.format(GladiatorApp.getContextString(R.string.gladiator_transfer_accepted_outgoing), transfer.getAmount(), subject.GetName(),message.getSenderName());
                }
                else
                {
                    // Gladiator purchases use different wording depending on whether the transfer
                    // is indirect.
                    if(((TransferMessage) message).getIndirectTransfer())
                        info = String.format(GladiatorApp.getContextString(R.string.gladiator_transfer_accepted), transfer.getAmount(), getString(R.string.gladiator), subject.GetName());
                    else
                        info = String.format(GladiatorApp.getContextString(R.string.gladiator_transfer_accepted_now), transfer.getAmount(), getString(R.string.gladiator), subject.GetName());
                }
                infoMessage(getString(R.string.offer_accepted),info);
                // The screen is not finished here. The info screen opens on top, and when it
                // returns, onResume finds the message gone and closes this one.
                Accept(view);
            }
            return;
        }
        player.getMessages().remove(message);
        finish();
    }

    public void infoMessage(String title, String message)
    {
        Intent intent = new Intent(this, InfoLightActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("info", message);
        intent.putExtra("backText", "Continue");
        startActivity(intent);
    }

    /**
     * Removes the message, applies the transfer to both sides, and then stores the local state.
     */
    public void Accept(View view)
    {
        player.getMessages().remove(this.message);
        transfer.Accept(player,opponentData);

        ((GladiatorApp)this.getApplicationContext()).setState(player.getLoginId());

        if(((GladiatorApp)this.getApplicationContext()).isMultiplayer())
        {
            // The counterpart is looked up among opponents first, then among online players. Only
            // a real Player counterpart gets both sides saved with a TransferAccepted action.
            Dominus domin = opponentData.getOpponentById(transfer.getOpponentId());
            if(domin == null)
                domin = opponentData.getOnlinePlayerById(transfer.getOpponentId());

            if(domin instanceof Player)
            {
                ((GladiatorApp)this.getApplicationContext()).saveOnlinePlayer(((Player) domin).getLoginId(),(Player) domin, MultiplayerActionType.TransferAccepted);
                ((GladiatorApp)this.getApplicationContext()).savePlayer(player.getLoginId(),MultiplayerActionType.TransferAccepted);
            }
        }
    }

    public void Previous(View view)
    {
        finish();
    }

    /**
     * Same as Previous, but plays the back sound when a sound handler exists.
     */
    public void back(View view) {
        UiSoundHandler soundHandler = ((GladiatorApp)this.getApplicationContext()).getSoundHandler();
        if(soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Back);

        finish();
    }
}
