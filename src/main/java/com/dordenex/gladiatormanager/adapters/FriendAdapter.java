package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.Friend;

import java.util.ArrayList;

/**
 * Lists the friends. The list is kept by reference, so friends added or removed show up after
 * notifyDataSetChanged.
 */
public class FriendAdapter extends BaseAdapter {
    private final ArrayList<Friend> _friends;
    private final Context _c;

    public FriendAdapter(Context context, ArrayList<Friend> friends) {
        _friends = friends;
        _c = context;
    }

    @Override
    public int getCount() {
        return _friends.size();
    }

    @Override
    public Object getItem(int position) {
        return _friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a friend before the row is removed.
        return position;
    }

    /**
     * Rows are not recycled: the holder sets the online icon but never clears it, so a reused row
     * could keep another friend's online dot.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a row is inflated on every call, so scrolling costs one
        // inflation per shown row.
        View view = ((LayoutInflater) _c.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.friend_list_layout, null);

        FriendListViewHolder vh = new FriendListViewHolder(view, parent, _c, _friends.get(position), position);
        view.setTag(vh);

        return view;
    }
}
