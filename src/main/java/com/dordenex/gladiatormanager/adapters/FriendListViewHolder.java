/*
 * Binds one friend row. It sets the name, a background that alternates by position and an online
 * indicator. It also wires an info button whose arrow is mirrored when the friend is expanded and
 * which asks the hosting FriendsActivity to show that friend's details.
 */
package com.dordenex.gladiatormanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.FriendsActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.state.Friend;

import java.util.Date;

class FriendListViewHolder {

	  private final Context 		_c;
	  private final Friend	  	_friend;
	  public TextView 			name;
      public ImageView          status;
      public LinearLayout       layout;
      public ImageButton        info;
      public Button             remove;
      ViewGroup                 _parent;


	public FriendListViewHolder(View v, ViewGroup parent, Context c, Friend friend, int pos){
		  _c = c;
		  _parent = parent;
		  _friend = friend;
		  name = v.findViewById(R.id.text_name);
          status = v.findViewById(R.id.status_indicator);
          layout = v.findViewById(R.id.friend_layout);
        // Even positions get the gray background and odd positions the white one, so rows 0, 1, 2
        // read gray, white, gray.
        layout.setBackground(c.getDrawable(pos % 2 == 0 ? R.color.colorVeryTransparantGray : R.color.colorVeryTransparantWhite));
        info = v.findViewById(R.id.button_info);

        BuildInterface();

        BaseActivity.overrideFonts(v, c);


          // An expanded friend flips the info button horizontally; a collapsed one is reset to
          // normal, which matters when a row view is reused.
          if(friend.expanded)
              info.setScaleX(-1f);
          else
              info.setScaleX(1f);


          info.setOnClickListener(new DebouncedClickListener() {
              @Override
              public void onSingleClick(View v) {
                  // The context may wrap the activity, so scanForActivity looks for it; if none is
                  // found, or it is not a FriendsActivity, the click does nothing.
                  Activity activity = ActivityHelper.scanForActivity(_c);
                  if(activity == null || !(activity instanceof FriendsActivity))
                      return;

                  ((FriendsActivity)activity).showFriendInfo(friend);
              }
          });
	  }

	  protected void BuildInterface() {
        this.name.setText(_friend.name);

        // 1000 * 60 * 10 ms is 600,000 ms, so the cutoff is ten minutes before now. A friend last
        // seen after it gets the online image, and otherwise the status image is not changed here.
        Date lastMinute = new Date(System.currentTimeMillis() - 1000 * 60 * 10);
        if(_friend.lastSeen != null && _friend.lastSeen.after(lastMinute)){
            status.setImageResource(R.drawable.online);
        }
	  }
}
