/*
 * Lists the player's messages through MessageAdapter and offers an action that marks them all
 * read.
 */
package com.dordenex.gladiatormanager.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.MessageAdapter;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class MessageActivity extends MenuActivity {

    Player player;
    MessageAdapter messagesAdapter;
    OpponentData opponentData;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message);
        SetTitle(getString(R.string.messages));
        overrideFonts(this.getWindow().getDecorView());


    }

    @Override
    protected void onResume() {
        // The adapter is rebuilt on every resume, so the list reflects the current player and
        // opponent state; without a player the screen closes.
        super.onResume();

        ListView list = findViewById(R.id.list_messages);

        GladiatorApp app = (GladiatorApp)getApplicationContext();
        player = app.getPlayerState();
        opponentData = app.getOpponentState();
        if (player == null) {
            finish();
            return;
        }

        messagesAdapter = new MessageAdapter(this, player, opponentData);
        list.setAdapter(messagesAdapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Marks each message in the player's list as read, then tells the adapter to redraw. It relies
     * on onResume having set player and messagesAdapter.
     */
    public void markAllRead (View view) {
        for (Message message : player.getMessages()) {
            message.setRead();
        }
        messagesAdapter.notifyDataSetChanged();
    }



}
