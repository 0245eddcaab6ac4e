/*
 * Fills one message row with its icon, title, sender, week and read or unread colours, and opens
 * the message's details screen on tap. The constructor picks the icon, sets text colours from the
 * read flag, then calls BuildInterface for the texts and background tint. A transfer message whose
 * opponent id maps to a known dominus shows that dominus's portrait instead of the default icon. A
 * tap plays a press sound when a sound handler exists, tints the row as read, and starts
 * MessageDetailsActivity with the message id in the "messageId" extra.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.MessageDetailsActivity;
import com.dordenex.gladiatormanager.common.DominusImageHelper;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.TransferMessage;

class MessageListViewHolder {
    private final Context _c;
    private final Message _message;

    public TextView sender;
    public TextView when;
    public TextView title;
    public ImageView image;
    public LinearLayout layout;

    public MessageListViewHolder(View view, Context c, Message message) {
        this._c = c;
        this._message = message;

        sender = view.findViewById(R.id.text_sender_name);
        when = view.findViewById(R.id.text_when);
        title = view.findViewById(R.id.text_title);
        image = view.findViewById(R.id.message_icon);
        layout = view.findViewById(R.id.message_layout);
        
        int icon;
        
        // The icon starts from the message kind: a message titled as the ludus report gets the
        // paper icon, messages from one fixed sender name get the stone icon, and all others get
        // the default.
        if( message.getTitle().equals(GladiatorApp.getContextString(R.string.ludus_report)) ) {
            icon = R.drawable.messages_pop_paper;
        } else if( message.getSenderName().equals("Magistrate Septus") ){
            icon = R.drawable.messages_pop_stone;
        } else {
            icon = R.drawable.messages_pop;
        }
        // transfer messages show the sending dominus' portrait
        if( message instanceof TransferMessage) {
            TransferMessage tMessage = (TransferMessage) message;
            String id = tMessage.getOpponentId();
            if ( id != null ) {
                // Opponent data is read from the application state rather than passed in, so the
                // portrait follows the app's current opponent data.
                GladiatorApp gladiatorApp = (GladiatorApp)c.getApplicationContext();
                OpponentData opponent = gladiatorApp.getOpponentState();
                Dominus dominus = opponent.getDominusById(id);
                if ( dominus != null ) {
                    String profileName = DominusImageHelper.getProfilePicResource(dominus);
                    // The portrait is looked up by drawable resource name in the app's package and
                    // replaces the icon chosen above.
                    icon = c.getResources().getIdentifier(profileName, "drawable", c.getPackageName());
                }
            }
        }
        Drawable img = c.getDrawable(icon);
        // With bitmap filtering off, the scaled icon keeps hard pixel edges instead of being
        // smoothed.
        img.setFilterBitmap(false);
        image.setImageDrawable(img);

        // Read messages use black text and unread ones cream, including the week label, which is
        // not kept as a field.
        if( message.getRead() ) {
            title.setTextColor(Color.BLACK);
            sender.setTextColor(Color.BLACK);
            when.setTextColor(Color.BLACK);

            TextView tempView = view.findViewById(R.id.label_week) ;
            tempView.setTextColor(Color.BLACK);
        } else {
            title.setTextColor(c.getColor(R.color.Cream));
            sender.setTextColor(c.getColor(R.color.Cream));
            when.setTextColor(c.getColor(R.color.Cream));

            TextView tempView = view.findViewById(R.id.label_week) ;
            tempView.setTextColor(c.getColor(R.color.Cream));
        }

        BuildInterface();

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiSoundHandler soundHandler = ((GladiatorApp)_c.getApplicationContext()).getSoundHandler();
                if ( soundHandler != null ) {
                    soundHandler.playUiSound(SoundEffectType.Press);
                }

                Intent i = new Intent(_c, MessageDetailsActivity.class);
                i.putExtra("messageId", _message.getId());
                // The light gray tint matches the one BuildInterface gives read messages, so the
                // row already looks read when the details screen opens.
                layout.setBackgroundTintList( ColorStateList.valueOf( _c.getResources().getColor(R.color.colorLtGray)));
                _c.startActivity(i);
            }
        });

        BaseActivity.overrideFonts(view, c);
    }

    private void BuildInterface() {
        title.setText( _message.getTitle() );
        sender.setText( _message.getSenderName() );
        // The stored week is shown plus one, so week 0 displays as "1".
        when.setText( ""+(_message.getWeek()+1) );

        if (_message.getRead()) {
            layout.setBackgroundTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.colorLtGray)));
        } else {
            layout.setBackgroundTintList( ColorStateList.valueOf(  _c.getResources().getColor(R.color.colorSoftGold)) );
        }

        // MULTIPLY blends the tint colour with the row's background drawable instead of painting
        // over it.
        layout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }
}
