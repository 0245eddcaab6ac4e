/*
 * Shows leaderboards in one list. The spinner picks a board (scores, gladiator hall of fame,
 * ascension) and three buttons pick a scope (all, own, friends). toggleScores combines the two int
 * fields to choose which cached list to bind to the shared ListView. onResume starts the remote
 * fetches once through loadMyScores, whose callbacks fill the list fields and may grant
 * achievements when the player's id appears in a full top-ten list. Friend lists are fetched only
 * when first shown. A hall-of-fame row can open Challenge, which lets the player pick one of their
 * own gladiators, resolves a one-on-one Battle on the spot and opens its report.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.DisplayAdapter;
import com.dordenex.gladiatormanager.adapters.HallOfFameArrayAdapter;
import com.dordenex.gladiatormanager.adapters.IChallengeHandler;
import com.dordenex.gladiatormanager.common.Achievement;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.factories.RemoteTournamentFactory;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Dtos.AscensionScore;
import com.dordenex.gladiatormanager.state.Dtos.HallOfFame;
import com.dordenex.gladiatormanager.state.Dtos.Highscore;
import com.dordenex.gladiatormanager.state.Friend;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.IAscensionScoreRepositoryHandler;
import com.dordenex.gladiatormanager.state.IHallOfFameRepositoryHandler;
import com.dordenex.gladiatormanager.state.IHighscoreRepositoryHandler;
import com.dordenex.gladiatormanager.state.IMyHallOfFameRepositoryHandler;
import com.dordenex.gladiatormanager.state.IMyScoreRepositoryHandler;
import com.dordenex.gladiatormanager.state.RemoteRepository;
import com.dordenex.gladiatormanager.views.DialogGladiator;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.ICombatant;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class HighscoresActivity extends BackActivity
{
    /**
     * The only list view; every board and scope change installs a new adapter on it rather than
     * updating an existing one.
     */
    private ListView lv;
    /**
     * Each fetch callback assigns a new list to these fields instead of filling the existing one,
     * so an adapter already built keeps its old list; fresh data appears only when a new adapter
     * is created.
     */
    private ArrayList<Highscore> highscores = new ArrayList<>();
    private ArrayList<Highscore> myScores = new ArrayList<>();
    private ArrayList<Highscore> friendScores = new ArrayList<>();
    private ArrayList<AscensionScore> ascension = new ArrayList<>();
    private ArrayList<AscensionScore> myAscension = new ArrayList<>();
    private ArrayList<AscensionScore> friendAscension = new ArrayList<>();
    private ArrayList<HallOfFame> hallOfFame = new ArrayList<>();
    private ArrayList<HallOfFame> myHallOfFame = new ArrayList<>();
    private ArrayList<HallOfFame> friendHallOfFame = new ArrayList<>();

    /**
     * Spinner position: 0 for scores, 1 for the gladiator hall of fame, 2 for ascension, following
     * the order of the strings given to the spinner adapter.
     */
    private int scoreToggle = 0;
    /**
     * Scope: 0 for all players, 1 for the player's own entries, 2 for friends; set by allScores,
     * yourScores and friendScores.
     */
    private int showingAllScores = 0;
    private RemoteRepository remoteRepo;
    private AchievementData achievementData;
    UiSoundHandler soundHandler;
    String loginId;
    /**
     * Set once loading starts and never cleared, so the remote fetches run once per activity
     * instance even though onResume runs on every return.
     */
    private boolean startedLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highscores);
        // The login id comes from the starting intent; without it the activity closes, and the
        // return stops the rest of setup from running on a finishing activity.
        loginId = getIntent().getStringExtra("loginId");
        if (loginId == null)
        {
            finish();
            return;
        }
        myScores = new ArrayList<>();
        var app = (GladiatorApp)getApplicationContext();
        remoteRepo = app.getRemoteRepo();
        achievementData = app.getAchievementState(loginId);
        soundHandler = app.getSoundHandler();
        // Later code reads friends and achievements from this state, so the activity closes when
        // the state is missing.
        if (achievementData == null)
        {
            finish();
            return;
        }
        lv = findViewById(R.id.listView_highscores);

        Spinner spinner = findViewById(R.id.spinner_highscores);
        // The order of these three strings fixes what each scoreToggle value means.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[]
                {getString(R.string.highscores),
                getString(R.string.gladiators),
                getString(R.string.ascension)});
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View first, int position, long id) {
                // The position is used as the board index directly, and the list is redrawn for
                // the current scope.
                scoreToggle = position;
                toggleScores();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Loading uses the login id stored in the achievement state, not the intent's, and is
        // skipped when that id is null.
        if (achievementData.getLoginId() != null)
        {
            loadMyScores(remoteRepo, achievementData, achievementData.getLoginId());
        }
        // The highscores callback draws only the default board, so a non-default board is redrawn
        // here, for example on return from a battle report.
        if (scoreToggle > 0)
            toggleScores();
    }

    /**
     * Sends the highscores, hall of fame, own scores and own hall of fame requests one after
     * another, each asking for 10 entries. Ascension waits for the highscores callback, and own
     * ascension waits for the ascension callback. Only the highscores result is drawn right away;
     * the other results are only stored and appear on the next toggleScores. The parameters shadow
     * the fields of the same names.
     */
    private void loadMyScores(RemoteRepository remoteRepo, AchievementData achievementData, String loginId)
    {
        if (startedLoading)
            return;
        startedLoading = true;
        // Inside the anonymous handlers `this` refers to the handler, so the activity is captured
        // here for the adapter.
        var self = this;
        remoteRepo.getHighestScores(10, new IHighscoreRepositoryHandler()
        {
            @Override
            public void onHighscoresRetrieved(ArrayList<Highscore> data)
            {
                highscores = data;

                // The achievement is checked only when the board holds at least ten entries. With
                // ten entries and the player's email at seventh, SeasonSixChampion is granted.
                // With nine entries nothing is granted, even if the player is listed. achieve runs
                // once per matching entry.
                if (highscores.size() >= 10)
                {
                    for (Highscore score : highscores)
                        if (achievementData != null && achievementData.getLoginId() != null && score != null &&
                                score.email != null && score.email.equals(loginId))
                            achievementData.achieve(AchievementType.SeasonSixChampion);
                }
                // The list is drawn only if the default board and scope are still selected when
                // the data arrives.
                if (showingAllScores == 0 && scoreToggle == 0)
                {
                    var adapter = new DisplayAdapter(self, android.R.layout.simple_list_item_1, highscores);
                    lv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                remoteRepo.getAscensionScores(10, new IAscensionScoreRepositoryHandler() {
                    @Override
                    public void onAscensionScoresRetrieved(ArrayList<AscensionScore> data)
                    {
                        ascension = data;
                        // Same ten-entry rule as above, but entries are matched on loginId and
                        // grant Demigod.
                        if (data.size() >= 10)
                        {
                            for (int i = 0; i < data.size(); ++i)
                            {
                                AscensionScore score = data.get(i);
                                if (achievementData != null && achievementData.getLoginId() != null && score != null &&
                                        score.loginId != null && score.loginId.equals(loginId))
                                    achievementData.achieve(AchievementType.Demigod);
                            }
                        }
                        // Nested here, so myAscension is the last list to be filled.
                        remoteRepo.getMyAscensionScores(10, loginId, new IAscensionScoreRepositoryHandler()
                        {
                            @Override
                            public void onAscensionScoresRetrieved(ArrayList<AscensionScore> data)
                            {
                                myAscension = data;
                            }
                        });
                    }
                });
            }
        });

        // These three results are only stored; the user sees them after the next board or scope
        // change.
        remoteRepo.getHallOfFame(10, new IHallOfFameRepositoryHandler() {
            @Override
            public void onHallOfFameRetrieved(ArrayList<HallOfFame> data)
            {
                hallOfFame = data;
            }
        });
        remoteRepo.getMyScores(10, loginId, new IMyScoreRepositoryHandler() {
            @Override
            public void onMyScoresRetrieved(ArrayList<Highscore> data)
            {
                myScores = data;
            }
        });
        remoteRepo.getMyHallOfFame(10, loginId, new IMyHallOfFameRepositoryHandler() {
            @Override
            public void onMyHallOfFameRetrieved(ArrayList<HallOfFame> data)
            {
                myHallOfFame = data;
            }
        });
    }

    /**
     * Greys all three scope labels, highlights the active one in Cream, then binds one of nine
     * lists chosen by the (scope, board) pair. Hall-of-fame boards use HallOfFameArrayAdapter and
     * the others use DisplayAdapter. For the friends scope, the cached list is bound at once, and
     * a fetch starts if the cache is empty.
     */
    private void toggleScores()
    {
        var highscoreText = (TextView)findViewById(R.id.highscore_text);
        var myScoresText = (TextView)findViewById(R.id.your_scores_text);
        var friendScoresText = (TextView)findViewById(R.id.friend_scores_text);
        highscoreText.setTextColor(getColor(R.color.DisabledGray));
        myScoresText.setTextColor(getColor(R.color.DisabledGray));
        friendScoresText.setTextColor(getColor(R.color.DisabledGray));
        // A scope value outside 0 to 2 leaves all three labels grey.
        if (showingAllScores == 0)
            highscoreText.setTextColor(getColor(R.color.Cream));
        else if (showingAllScores == 1)
            myScoresText.setTextColor(getColor(R.color.Cream));
        else if (showingAllScores == 2)
            friendScoresText.setTextColor(getColor(R.color.Cream));

        if (showingAllScores == 0 && scoreToggle == 0)
        {
            var adapter = new DisplayAdapter(this, android.R.layout.simple_list_item_1, highscores);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else if (showingAllScores == 1 && scoreToggle == 0)
        {
            var adapter = new DisplayAdapter(this, android.R.layout.simple_list_item_1, myScores);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else if (showingAllScores == 2 && scoreToggle == 0)
        {
            // Friends marked for removal, null entries and entries without an id are left out of
            // the request.
            ArrayList<String> friendEmails = new ArrayList<>();
            for (Friend friend : achievementData.getFriends())
            {
                if (friend != null && !friend.pendingRemoval && friend.id != null)
                    friendEmails.add(friend.id);
            }
            // The fetch runs only when there is at least one friend and nothing cached. An empty
            // result leaves the cache empty, so opening this view again repeats the request.
            if (friendEmails.size() > 0 && friendScores.size() == 0)
            {
                var self = this;
                remoteRepo.getFriendScores(10, friendEmails, new IMyScoreRepositoryHandler()
                {
                    @Override
                    public void onMyScoresRetrieved(ArrayList<Highscore> data)
                    {
                        friendScores = data;
                        // Rechecked because the user may have switched board or scope while the
                        // request was pending.
                        if (showingAllScores == 2 && scoreToggle == 0)
                        {
                            var adapter = new DisplayAdapter(self, android.R.layout.simple_list_item_1, friendScores);
                            lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            // Bound immediately, so the first visit shows an empty list until the callback rebinds
            // the fetched data.
            var adapter = new DisplayAdapter(this, android.R.layout.simple_list_item_1, friendScores);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else if (showingAllScores == 0 && scoreToggle == 1)
        {
            // The adapter is given whether the player holds WonTournament. Challenges from this
            // global board pass topScore true, which is the only route to the Challenger
            // achievement.
            var adapter = new HallOfFameArrayAdapter(this, R.layout.hof_layout, achievementData.hasAchievement(AchievementType.WonTournament), hallOfFame,
                    new IChallengeHandler() {
                        @Override
                        public void onChallenged(HallOfFame enemy)
                        {
                            Challenge(enemy, true);
                        }
                    });
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else if (showingAllScores == 1 && scoreToggle == 1)
        {
            // Challenges from the player's own entries pass topScore false, so they cannot earn
            // Challenger.
            var adapter = new HallOfFameArrayAdapter(this, R.layout.hof_layout, achievementData.hasAchievement(AchievementType.WonTournament), myHallOfFame,
                    new IChallengeHandler() {
                        @Override
                        public void onChallenged(HallOfFame enemy) {
                            Challenge(enemy, false);
                        }
                    });
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else if (showingAllScores == 2 && scoreToggle == 1)
        {
            ArrayList<String> friendEmails = new ArrayList<>();
            for (Friend friend : achievementData.getFriends())
            {
                if (friend != null && !friend.pendingRemoval && friend.id != null)
                    friendEmails.add(friend.id);
            }
            if (friendEmails.size() > 0 && friendHallOfFame.size() == 0)
            {
                var self = this;
                // Same lazy-fetch pattern as the friend scores above, with a recheck for board 1.
                remoteRepo.getFriendHallOfFame(10, friendEmails, new IMyHallOfFameRepositoryHandler()
                {
                    @Override
                    public void onMyHallOfFameRetrieved(ArrayList<HallOfFame> data)
                    {
                        friendHallOfFame = data;
                        if (showingAllScores == 2 && scoreToggle == 1)
                        {
                            var adapter = new HallOfFameArrayAdapter(self, R.layout.hof_layout, achievementData.hasAchievement(AchievementType.WonTournament), friendHallOfFame,
                                    new IChallengeHandler() {
                                        @Override
                                        public void onChallenged(HallOfFame enemy)
                                        {
                                            Challenge(enemy, false);
                                        }
                                    });
                            lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            // Friend hall-of-fame rows also challenge with topScore false.
            var adapter = new HallOfFameArrayAdapter(this, R.layout.hof_layout, achievementData.hasAchievement(AchievementType.WonTournament), friendHallOfFame,
                    new IChallengeHandler() {
                        @Override
                        public void onChallenged(HallOfFame enemy)
                        {
                            Challenge(enemy, false);
                        }
                    });
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else if (showingAllScores == 0 && scoreToggle == 2)
        {
            var adapter = new DisplayAdapter(this, android.R.layout.simple_list_item_1, ascension);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else if (showingAllScores == 1 && scoreToggle == 2)
        {
            var adapter = new DisplayAdapter(this, android.R.layout.simple_list_item_1, myAscension);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else if (showingAllScores == 2 && scoreToggle == 2)
        {
            ArrayList<String> friendEmails = new ArrayList<>();
            for (Friend friend : achievementData.getFriends())
            {
                if (friend != null && !friend.pendingRemoval && friend.id != null)
                    friendEmails.add(friend.id);
            }
            if (friendEmails.size() > 0 && friendAscension.size() == 0)
            {
                var self = this;
                // Same lazy-fetch pattern, for friend ascension scores.
                remoteRepo.getFriendAscensionScores(10, friendEmails, new IAscensionScoreRepositoryHandler()
                {
                    @Override
                    public void onAscensionScoresRetrieved(ArrayList<AscensionScore> data)
                    {
                        friendAscension = data;
                        if (showingAllScores == 2 && scoreToggle == 2)
                        {
                            var adapter = new DisplayAdapter(self, android.R.layout.simple_list_item_1, friendAscension);
                            lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            var adapter = new DisplayAdapter(this, android.R.layout.simple_list_item_1, friendAscension);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a dialog listing the player's own hall-of-fame gladiators as challengers. The default
     * buttons are hidden, and the continue button is relabelled as cancel. For each entry, the
     * factory turns both the entry and the enemy into an owner (Dominus) and looks up the
     * combatant by entry id. Tapping a gladiator closes the dialog and resolves the fight.
     */
    public void Challenge(HallOfFame enemy, boolean topScore)
    {
        var dialog = new Dialog(this, R.style.GmDialog);
        dialog.setContentView(R.layout.simple_dialog_black);
        dialog.show();
        var gladiatorContainer = (LinearLayout)dialog.findViewById(R.id.gladiator_container);
        var scrollView = (ScrollView)dialog.findViewById(R.id.scroll_view);
        // The container is cleared so that only the gladiators added below appear.
        gladiatorContainer.removeAllViews();
        scrollView.setVisibility(View.VISIBLE);
        ((TextView)dialog.findViewById(R.id.title)).setText(getString(R.string.challenge) + " " + enemy.name);
        ((TextView)dialog.findViewById(R.id.body)).setVisibility(View.GONE);
        ((FrameLayout)dialog.findViewById(R.id.first_button)).setVisibility(View.GONE);
        ((FrameLayout)dialog.findViewById(R.id.second_button)).setVisibility(View.GONE);
        ((FrameLayout)dialog.findViewById(R.id.third_button)).setVisibility(View.GONE);
        dialog.findViewById(R.id.extra_button).setVisibility(View.GONE);
        dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        ((TextView)dialog.findViewById(R.id.continue_button_text)).setText(R.string.cancel);
        // With an empty own hall of fame, the dialog shows only the cancel button. The enemy is
        // converted again on every pass, so each choice gets its own enemy owner and combatant.
        for (HallOfFame mine : myHallOfFame)
        {
            var factory = new RemoteTournamentFactory();
            var myOwner = factory.HallOfFamerToCombatant(mine);
            ICombatant me = myOwner.GetGladiatorById(mine.id);
            var enemyOwner = factory.HallOfFamerToCombatant(enemy);
            ICombatant en = enemyOwner.GetGladiatorById(enemy.id);
            var gladiator = new DialogGladiator(this);
            // A gladiator is not offered against itself. If the challenged entry is one of the
            // player's own, that entry is skipped, because both ids match.
            if (!me.getId().equals(en.getId()))
            {
                gladiator.drawGeneric(me);
                gladiatorContainer.addView(gladiator);
                gladiator.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (soundHandler != null)
                            soundHandler.playUiSound(SoundEffectType.SwitchOn);
                        // The dialog closes before the battle starts, because startBattle opens
                        // another activity.
                        dialog.cancel();
                        startBattle(myOwner, me, enemyOwner, en, topScore);
                    }
                });
            }
        }
    }

    /**
     * Shows one long, centred, gold laurel toast for each newly earned achievement that
     * popNewAchievements returns. It then passes the login id to the app's setAchievementState.
     */
    private void checkAchievements()
    {
        var achievements = achievementData.popNewAchievements();

        for (Achievement achievement : achievements)
        {
            var toast = Toasty.custom(this, getFormattedAchievementText(achievement.getName(), achievement.getDescription(), achievement.getGems()),
                    R.drawable.achievement_laurel_wreath, R.color.colorGold, Toast.LENGTH_LONG, true, true);
            toast.setGravity(Gravity.CENTER, 0, 40);
            toast.show();
        }
        ((GladiatorApp)getApplicationContext()).setAchievementState(achievementData.getLoginId());
    }

    /**
     * Joins three parts: the label plus the name, a newline plus the description, and a newline
     * plus the gem count. Bold and black cover the label and name, grey covers the whole text, and
     * the gem line is shrunk to 0.8. For example, if s1 is 10 characters and the name is 10,
     * label1 is 20. With description "Win", s2 is 4 characters, so the smaller size runs from 24
     * to the end.
     */
    private CharSequence getFormattedAchievementText(String name, String description, int gems)
    {
        String s1 = getString(R.string.achieved_colon) + " ";
        String s2 = "\n" + description;
        String s3 = "\n+" + gems + " " + getString(R.string.gems);

        SpannableStringBuilder ssb = new SpannableStringBuilder(s1).append(name).append(s2).append(s3);
        int label1 = s1.length() + name.length();
        ssb.setSpan(new StyleSpan(Typeface.BOLD),0,label1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(0.8f),s2.length() + label1,ssb.length(),0);
        // The grey colour span covering all the text is set before the black span over the label
        // range.
        ssb.setSpan(new ForegroundColorSpan(Color.argb(255,85,85,85)), 0, ssb.length(),0);
        ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, label1,0);

        return ssb;
    }

    /**
     * Wraps each side in an EntrantsTuple holding a single combatant, then builds a Battle with
     * the false flag and resolves it here with argument 1, before the report opens. The report
     * receives the finished battle and the winner flag. Challenger is granted only for a win with
     * topScore, and the toasts are shown before the report activity starts.
     */
    private void startBattle(Dominus left, ICombatant me, Dominus right, ICombatant en, boolean topScore)
    {
        var mineList = new ArrayList<ICombatant>();
        mineList.add(me);
        var myTeam = new EntrantsTuple(left, mineList);
        var enemyList = new ArrayList<ICombatant>();
        enemyList.add(en);
        var enemyTeam = new EntrantsTuple(right, enemyList);
        var battle = new Battle(myTeam, enemyTeam, false);
        battle.ResolveBattle(1);
        if (battle.firstWins() && topScore)
        {
            achievementData.achieve(AchievementType.Challenger);
            checkAchievements();
        }
        var intent = BattleReportActivity.Start(this, battle.firstWins(), battle, achievementData.getSound(), achievementData.getPerformanceMode(), 0, R.drawable.events_icon_tournament, true);
        // The report is flagged as an event battle, in addition to the arguments passed to Start.
        intent.putExtra("eventBattle", true);
        startActivity(intent);
    }

    public void triumphs(View view)
    {
        // Passes the login id under the same "loginId" extra that this activity itself requires.
        var intent = new Intent(this, TriumphActivity.class);
        intent.putExtra("loginId", loginId);
        startActivity(intent);
    }

    public void Previous(View view)
    {
        finish();
    }

    /**
     * Each scope button sets the scope, keeps the spinner's board and redraws; the highlighted
     * label follows from the new value.
     */
    public void yourScores(View view)
    {
        showingAllScores = 1;
        toggleScores();
    }

    public void allScores(View view)
    {
        showingAllScores = 0;
        toggleScores();
    }

    public void friendScores(View view)
    {
        showingAllScores = 2;
        toggleScores();
    }
}
