/*
 * Supplies a list view with the player's messages, newest first, building each row through
 * MessageListViewHolder. The constructor works on a clone of the player's message list. It drops
 * at most one transfer message whose subject and subject inventory both come back null for the
 * given player and opponent, then reverses the order.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TransferMessage;

import java.util.ArrayList;
import java.util.Collections;

public class MessageAdapter extends BaseAdapter {
    private final Context _c;
    private final ArrayList<Message> messages;


    public MessageAdapter(Context c, Player player, OpponentData opponent) {
        // The removal and reversal below act on this clone, not on the list getMessages returns.
        messages = (ArrayList)player.getMessages().clone();
        // drop a transfer message whose subject no longer exists
        for( Message message : messages ) {
            if( message instanceof TransferMessage ) {
                TransferMessage tMessage = (TransferMessage) message;
                if (tMessage.GetSubject(player, opponent) == null && tMessage.GetSubjectInventory(player, opponent) == null) {
                    // Removing inside a for-each loop would make the iterator throw on its next
                    // step, so the loop stops right after the first removal.
                    messages.remove(message);
                    break;
                }
            }
        }
        // After reversing, position 0 holds the last message of the player's list.
        Collections.reverse(messages);
        _c = c;
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        return messages.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = messages.get(position);
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.message_list_layout, null);
        }
        // A new holder is built on every call, whether the view is recycled or not, so each row is
        // fully rebound to the message at this position.
        MessageListViewHolder holder = new MessageListViewHolder(convertView, _c, message);
        convertView.setTag(holder);

        return convertView;
    }
}
