/*
 * Shows the player's friend code and own stats, lists friends with per-friend details, and runs
 * the friend-request flow against a RemoteRepository. onCreate reads the login id and achievement
 * state, starts async fetches of outgoing and incoming requests, wires the two text-field
 * listeners, and binds the friend list to a FriendAdapter. Each of the two request lists has its
 * head taken into an "active" field. The button handlers (add, cancel, accept, deny, remove) act
 * on those fields and on the expanded friend, then toggle paired layouts: add-friend versus
 * friend-added, and player details versus friend details. Friend data is refreshed asynchronously,
 * and the adapter is notified so the list redraws.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.FriendAdapter;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Dtos.AchievementDto;
import com.dordenex.gladiatormanager.state.Dtos.FriendRequest;
import com.dordenex.gladiatormanager.state.Dtos.Highscore;
import com.dordenex.gladiatormanager.state.Friend;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.IAchievementRepositoryHandler;
import com.dordenex.gladiatormanager.state.IFriendRequestRepositoryHandler;
import com.dordenex.gladiatormanager.state.IMyScoreRepositoryHandler;
import com.dordenex.gladiatormanager.state.RemoteRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FriendsActivity extends BackActivity {

    private AchievementData achievementData;
    private RemoteRepository remoteRepo;
    private ArrayList<Friend> friends;
    FriendAdapter arrayAdapter;
    LinearLayout friendDetailsLayout;
    LinearLayout playerDetailsLayout;
    LinearLayout addFriendLayout;
    LinearLayout friendAddedLayout;
    LinearLayout friendRequestReceivedLayout;
    private String friendCode;
    /**
     * The friend whose details panel is open, or null; the same object also has its own expanded
     * flag set, and closeFriendInfo clears both.
     */
    private Friend expanded;
    /**
     * Filled by the repository callbacks in onCreate; the first element is removed into the
     * matching active request, and what remains is the queue that accept and deny step through.
     */
    private ArrayList<FriendRequest> outgoing;
    private ArrayList<FriendRequest> incoming;
    private FriendRequest activeOutgoingFriendRequest;
    /**
     * Captured only when the user presses Done in the friend-code field; addFriend reads it, and
     * cancelFriend resets it to null.
     */
    private String addedFriendCode;
    private FriendRequest activeIcomingFriendRequest;
    /**
     * Comes from the launching intent, defaulting to 0, and is shown until fetchMyScore replaces
     * the text with the remote score.
     */
    private int topScore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        Intent myIntent = getIntent();
        String loginId = myIntent.getStringExtra("loginId");
        // Without a login id, no achievement state can be looked up, so the screen closes; the
        // return stops the rest of setup from running.
        if (loginId == null ) {
            finish();
            return;
        }
        topScore = myIntent.getIntExtra("topScore",0);
        final GladiatorApp gladiatorApp = ((GladiatorApp) getApplicationContext());
        remoteRepo = gladiatorApp.getRemoteRepo();
        achievementData = gladiatorApp.getAchievementState(loginId);
        if (achievementData == null ) {
            finish();
            return;
        }
        ListView listView = findViewById(R.id.friends_lv);
        final TextView friendCodeView = findViewById(R.id.friend_code_view);
        final TextView friendNameView = findViewById(R.id.friend_request_name_text);
        final TextView playerHighscoreView = findViewById(R.id.player_highscore);
        final TextView playerAscensionView = findViewById(R.id.player_ascension);
        final TextView playerAchievementsView = findViewById(R.id.player_achievements);
        final EditText friendCodeEdit = findViewById(R.id.friend_code_edit);
        final EditText onlineNameEdit = findViewById(R.id.online_name_text);
        final Button addButton = findViewById(R.id.add_friend_button);
        addFriendLayout = findViewById(R.id.add_friend_layout);
        friendAddedLayout = findViewById(R.id.friend_added_layout);
        friendRequestReceivedLayout = findViewById(R.id.friend_request_received_layout);
        playerDetailsLayout = findViewById(R.id.player_details_layout);
        friendDetailsLayout = findViewById(R.id.friend_details_layout);
        // Starting state: own stats and the add-friend panel are visible, while friend details,
        // the pending-outgoing panel and the incoming-request panel stay hidden until data or taps
        // show them.
        playerDetailsLayout.setVisibility(View.VISIBLE);
        friendDetailsLayout.setVisibility(View.GONE);
        addFriendLayout.setVisibility(View.VISIBLE);
        friendAddedLayout.setVisibility(View.GONE);
        friendRequestReceivedLayout.setVisibility(View.GONE);
        if (achievementData.getFavoriteName()!= null) {
            onlineNameEdit.setText(achievementData.getFavoriteName());
        }
        playerHighscoreView.setText(""+topScore);
        playerAscensionView.setText(""+ achievementData.getAscensionLevel());
        playerAchievementsView.setText(""+achievementData.getAchievements().size());
        // Only the first outgoing request becomes active. If it already carries an
        // acceptedLoginId, the other player has accepted it, so completeFriendRequest adds that
        // player as a friend and restores the add-friend panel.
        remoteRepo.getOutgoingFriendRequests(achievementData.getFriendCode(), new IFriendRequestRepositoryHandler() {
            @Override
            public void onFriendRequestsRetrieved(ArrayList<FriendRequest> friendRequests) {
                outgoing = friendRequests;
                if (outgoing.size()> 0 ) {
                    addFriendLayout.setVisibility(View.GONE);
                    friendAddedLayout.setVisibility(View.VISIBLE);
                    activeOutgoingFriendRequest = outgoing.remove(0);
                    if (activeOutgoingFriendRequest.acceptedLoginId != null) {
                        completeFriendRequest();
                    }
                }
            }
        } );

        // The first incoming request is shown with its name cut to 14 characters, so a
        // 20-character name displays its first 14. An empty or null name leaves the view's
        // existing text unchanged here.
        remoteRepo.getFriendRequests(achievementData.getFriendCode(), new IFriendRequestRepositoryHandler() {
            @Override
            public void onFriendRequestsRetrieved(ArrayList<FriendRequest> friendRequests) {
                incoming = friendRequests;
                if (incoming.size()>0) {
                    friendRequestReceivedLayout.setVisibility(View.VISIBLE);
                    activeIcomingFriendRequest = incoming.remove(0);
                    String name = activeIcomingFriendRequest.name;
                    if (name != null && name.length() > 0 ) {
                        name = name.substring(0, Math.min(name.length(), 14) );
                        friendNameView.setText(name);
                    }
                }

            }
        } );

        friendCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The add button is enabled only for a non-empty code that differs from the player's
            // own code and is not found by contains on the friends list. Any other input disables
            // it.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                try {
                    addedFriendCode = v.getText().toString();
                    if (addedFriendCode.length()> 0 && !addedFriendCode.equals(friendCode) && !achievementData.getFriends().contains(addedFriendCode)) {
                        addButton.setEnabled(true);
                    } else {
                        addButton.setEnabled(false);
                    }
                } catch(Exception e) {

                }
            }
            // Returning false leaves the Done action unconsumed, so the default editor handling
            // still runs.
            return false;
            }
        });

        onlineNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        String name = v.getText().toString();
                        // Only names of 3 to 19 characters are stored; for example, "Al" is
                        // ignored and "Maximus" is saved. The login id is then passed to
                        // setAchievementState.
                        if (name.length()> 2 && name.length()< 20 ) {
                            achievementData.setFavoriteName(name);
                            ((GladiatorApp) getApplicationContext()).setAchievementState(achievementData.getLoginId());
                        }

                    } catch(Exception e) {


                    }
                }
                return false;
            }
        });


        // friendCode is set here, after the listeners are attached but before any of them can
        // fire, so the own-code comparison in the friend-code listener sees it.
        friendCode = achievementData.getFriendCode();
        friendCodeView.setText(achievementData.getFriendCode());
        friends = achievementData.getFriends();
        // The adapter is built over the friends list, so the notifyDataSetChanged calls elsewhere
        // redraw whatever that list and its Friend objects hold.
        arrayAdapter = new FriendAdapter(this ,  friends);
        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();
        fetchMyScore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is decremented before each fetch, so only the first 9 friends are refreshed.
        // The 10th friend has its flag cleared, then the loop breaks, and friends beyond it are
        // neither reset nor fetched.
        int count = 10 ;
        for ( Friend f : friends) {
            f.expanded = false ;
            if (--count < 1) {
                break;
            }
            fetchFriendInfo(f);
            // The save is issued once per fetched friend, right after the fetch request, before
            // its callbacks have filled in new values.
            remoteRepo.saveAchievementData(achievementData);
        }
    }

    /**
     * Tapping the friend that is already expanded closes the panel instead of reopening it.
     */
    public void showFriendInfo(Friend f) {
        if (f.equals(expanded)) {
            closeFriendInfo(null);
            return;
        }
        expanded = f;
        f.expanded = true;
        TextView friendNameView = findViewById(R.id.friend_name);
        TextView friendScoreView = findViewById(R.id.friend_score);
        TextView ascensionScoreView = findViewById(R.id.ascension_score);
        TextView achievementsAmountView = findViewById(R.id.achievements_amount);
        TextView lastSeenView = findViewById(R.id.last_seen_text);
        friendNameView.setText(f.name);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        if (f.lastSeen != null) {
            // Shows last-seen time relative to now, such as "2 hr. ago", in abbreviated form. A
            // friend whose lastSeen was never set shows the unknown string.
            lastSeenView.setText(DateUtils.getRelativeTimeSpanString(f.lastSeen.getTime(), new Date().getTime(), 0L, DateUtils.FORMAT_ABBREV_ALL ) );
        } else {
            lastSeenView.setText(getString(R.string.unknown));
        }


        // These fields show whatever the Friend object holds at this moment; values that
        // fetchFriendInfo delivers later do not update this panel.
        friendScoreView.setText(""+f.highestScore);
        ascensionScoreView.setText(""+f.ascensionLevel);
        achievementsAmountView.setText(""+f.achievements);


        friendDetailsLayout.setVisibility(View.VISIBLE);
        playerDetailsLayout.setVisibility(View.GONE);
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * The view may be null, because showFriendInfo calls this directly to toggle the panel closed.
     */
    public void closeFriendInfo(View v) {
        friendDetailsLayout.setVisibility(View.GONE);
        playerDetailsLayout.setVisibility(View.VISIBLE);
        if (expanded != null) {
            expanded.expanded = false;
        }
        expanded = null;
        arrayAdapter.notifyDataSetChanged();
    }

    public void fetchMyScore() {
        // Asks for a single score entry for the player's own login. Its imperium value overwrites
        // the topScore placeholder, and an empty result leaves the placeholder in place.
        remoteRepo.getMyScores(1, achievementData.getLoginId(), new IMyScoreRepositoryHandler() {
            @Override
            public void onMyScoresRetrieved(ArrayList<Highscore> result) {
                if (result.size() > 0) {
                    TextView playerHighscoreView = findViewById(R.id.player_highscore);
                    playerHighscoreView.setText(""+result.get(0).imperium);
                }
            }
        });
    }
    /**
     * Sends two independent requests whose callbacks can arrive in either order. Each one only
     * moves lastSeen forward, so the later of the two timestamps wins. Only the achievement
     * callback notifies the adapter.
     */
    public void fetchFriendInfo(final Friend friend) {
        remoteRepo.getMyScores(1, friend.id, new IMyScoreRepositoryHandler() {
            @Override
            public void onMyScoresRetrieved(ArrayList<Highscore> result) {
                if (result.size() > 0) {
                    // The highest score is the imperium of the single returned entry, and
                    // lastUpdated is turned into a Date so it can be compared with lastSeen.
                    friend.highestScore = result.get(0).imperium;
                    Date lastUpdated = new Date(result.get(0).lastUpdated);
                    if (friend.lastSeen == null || lastUpdated.after(friend.lastSeen)) {
                        friend.lastSeen = lastUpdated;
                    }
                }
            }
        });

        remoteRepo.getAchievementData(friend.id, new IAchievementRepositoryHandler() {
            @Override
            public void onAchievementRetrieved(AchievementDto achievement) {
                if (achievement != null) {
                    // Ascension level and achievement count are replaced outright, while the name
                    // is replaced only when the remote copy has one, keeping the stored name
                    // otherwise.
                    friend.ascensionLevel = achievement.ascensionLevel;
                    friend.achievements = achievement.achieved.size();
                    Date lastUpdated = achievement.lastUpdated;
                    if (achievement.name != null) {
                        friend.name = achievement.name;
                    }
                    // A lastSeen value newer than what the score fetch set is kept. Otherwise
                    // the existing lastSeen is left as it is.
                    if (lastUpdated != null && (friend.lastSeen == null|| lastUpdated.after(friend.lastSeen)) ) {
                        friend.lastSeen = lastUpdated;
                    }
                    if ( achievement.friends != null )  {
                        achievement.friends.get(achievementData.getLoginId());
                    }
                    arrayAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Called once the other player has accepted. A non-null result from addFriend means a new
     * friend was added, and it is then announced, saved and fetched. In every case, the outgoing
     * request is cancelled remotely and the add-friend panel comes back.
     */
    private void completeFriendRequest() {
        Friend newFriend = achievementData.addFriend(activeOutgoingFriendRequest.acceptedLoginId, activeOutgoingFriendRequest.acceptedName);
        if (newFriend != null) {
            Toast.makeText(this, String.format(getString(R.string.friend_request_completed),activeOutgoingFriendRequest.acceptedName), Toast.LENGTH_SHORT).show();
            ((GladiatorApp) getApplicationContext()).setAchievementState(achievementData.getLoginId());
            fetchFriendInfo(newFriend);
        }
        remoteRepo.cancelFriendRequest(activeOutgoingFriendRequest);
        activeOutgoingFriendRequest = null;
        addFriendLayout.setVisibility(View.VISIBLE);
        friendAddedLayout.setVisibility(View.GONE);
        remoteRepo.saveAchievementData(achievementData);
        arrayAdapter.notifyDataSetChanged();
    }

    public void copyFriendCode(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the player's own code as plain text so it can be pasted elsewhere to share.
        ClipData clip = ClipData.newPlainText("friend code", friendCode );
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.friend_code_copied), Toast.LENGTH_SHORT).show();

    }

    public void addFriend(View v) {
        // This check needs more than 10 characters, which is stricter than the listener's
        // non-empty check; shorter codes make the enabled button do nothing.
        if (addedFriendCode != null && addedFriendCode.length() > 10 ) {
            EditText addFriendEdit = findViewById(R.id.friend_code_edit);
            addFriendEdit.setText("");
            // The request records the sender's login id, favorite name, the current time, the
            // sender's own code and the target code. It becomes the active outgoing request that
            // cancelFriend can withdraw.
            activeOutgoingFriendRequest = new FriendRequest(achievementData.getLoginId(), achievementData.getFavoriteName(), Calendar.getInstance().getTime(), friendCode, addedFriendCode);
            remoteRepo.addFriendRequest(activeOutgoingFriendRequest);
            addFriendLayout.setVisibility(View.GONE);
            friendAddedLayout.setVisibility(View.VISIBLE);
            remoteRepo.saveAchievementData(achievementData);
        }
    }

    /**
     * Clearing addedFriendCode means addFriend does nothing until the user confirms a code in the
     * field again.
     */
    public void cancelFriend(View v) {
        remoteRepo.cancelFriendRequest(activeOutgoingFriendRequest);
        activeOutgoingFriendRequest = null;
        addedFriendCode = null;
        addFriendLayout.setVisibility(View.VISIBLE);
        friendAddedLayout.setVisibility(View.GONE);
    }

    public void acceptFriend(View v) {

        Friend f = achievementData.addFriend(activeIcomingFriendRequest.loginId, activeIcomingFriendRequest.name);
        // The accepted login id and name are written onto the request before it is sent back.
        // acceptedLoginId is the field that the outgoing-request callback in onCreate checks to
        // complete a request.
        activeIcomingFriendRequest.acceptedLoginId = achievementData.getLoginId();
        activeIcomingFriendRequest.acceptedName = achievementData.getFavoriteName();
        // When the result is null, the request is not sent back and no friend info is fetched. The
        // queue still advances, and the data is saved either way.
        if (f != null) {
            remoteRepo.addFriendRequest(activeIcomingFriendRequest);
            fetchFriendInfo(f);
        }

        activeIcomingFriendRequest = null;
        // Moves on to the next waiting request and shows its name.
        if (incoming.size() > 0 ) {
            activeIcomingFriendRequest = incoming.remove(0);
            showIncomingName();
        } else {
            friendRequestReceivedLayout.setVisibility(View.GONE);
        }
        remoteRepo.saveAchievementData(achievementData);
    }

    public void denyFriend(View v) {
        // The denied request is cancelled remotely, and then the next queued request, if any,
        // takes its place.
        remoteRepo.cancelFriendRequest(activeIcomingFriendRequest);
        activeIcomingFriendRequest = null;
        if (incoming.size() > 0 ) {
            activeIcomingFriendRequest = incoming.remove(0);
            showIncomingName();
        } else {
            friendRequestReceivedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the first display in onCreate, an empty or null name writes an empty string. This
     * keeps the previous request's name from staying on screen.
     */
    private void showIncomingName() {
        TextView friendNameView = findViewById(R.id.friend_request_name_text);
        String name = activeIcomingFriendRequest.name;
        if (name != null && name.length() > 0 ) {
            name = name.substring(0, Math.min(name.length(), 14) );
        } else {
            name = "";
        }
        friendNameView.setText(name);
    }
    /**
     * Removes the currently expanded friend, so it relies on a details panel being open.
     * closeFriendInfo runs afterward because it sets expanded to null.
     */
    public void removeFriend(View v) {
        achievementData.removeFriend(expanded);
        ((GladiatorApp) getApplicationContext()).setAchievementState(achievementData.getLoginId());
        // Unlike the other saves in this class, this one passes an extra true argument to
        // saveAchievementData.
        remoteRepo.saveAchievementData(achievementData,true);
        closeFriendInfo(v);
        arrayAdapter.notifyDataSetChanged();
    }
}
