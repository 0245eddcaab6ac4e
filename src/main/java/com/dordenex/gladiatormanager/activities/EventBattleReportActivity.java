/*
 * Shows the result screen for an event battle and applies the battle's outcome to the shared game
 * state held by GladiatorApp. A caller fills the launching intent with addGladiatorInfoToIntent
 * (up to three combatants per side) and adds flags such as playerWin, scenario, influence, oppId,
 * isDangerous and danger. onCreate reads those extras, picks which two dominus figures to show,
 * fills or hides six gladiator slots, and then branches on win or loss, rogue danger and scenario
 * number to move influence, denarii, opinions and items and to write the report text. The state is
 * persisted at the end. On recreation the changes guarded by the restored flag are skipped and the
 * report text saved by onSaveInstanceState is shown again.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.DominusImageHelper;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.factories.RogueGladiatorAttackFactory;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Injury;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.Random;

/**
 * Holds no UI input except the Proceed handler, and back presses are ignored, so the report is
 * left only through Proceed.
 */
public class EventBattleReportActivity extends BaseActivity {

    private AchievementData achievementData;
    /**
     * Player state from GladiatorApp; changes made to it here are seen by the rest of the game and
     * are saved by setState at the end of onCreate.
     */
    private Player _player;
    private OpponentData opponentData;
    private World world;
    /**
     * Outcome flag from the "playerWin" extra; a missing extra counts as a loss.
     */
    private boolean playerWin;
    /**
     * Stake from the "influence" extra, default 0, doubled for fights to the death. When it is
     * zero and the fight is not a rogue attack, the practice or sparring texts are shown instead
     * of any scenario result.
     */
    private int influenceStake;

    /**
     * Opponent looked up by the "oppId" extra; several later steps check it for null before using
     * it.
     */
    private Opponent opp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_report);
        // On recreation the outcome below was already applied, so only the screen is rebuilt.
        final boolean restored = savedInstanceState != null;
        // Player, world and opponent objects are the application-wide instances, so every
        // adjustment below changes live game state, not a copy made for this screen.
        final GladiatorApp gladiatorApp = (GladiatorApp) getApplicationContext();
        _player = gladiatorApp.getPlayerState();
        world = gladiatorApp.getWorldState();
        opponentData = gladiatorApp.getOpponentState();

        // Without a player or world there is nothing to report or update, so the activity closes
        // before any view is filled; opponentData is not checked here.
        if (_player == null || world == null) { finish(); return; }

        achievementData = gladiatorApp.getAchievementState(_player.getLoginId());

        Intent intent = getIntent();
        playerWin = intent.getBooleanExtra("playerWin", false);

        String glad1name = intent.getStringExtra("glad1name");
        String glad2name = intent.getStringExtra("glad2name");
        String glad3name = intent.getStringExtra("glad3name");
        String glad4name = intent.getStringExtra("glad4name");
        String glad5name = intent.getStringExtra("glad5name");
        String glad6name = intent.getStringExtra("glad6name");

        // An icon id of -1 marks an empty slot. addGladiatorInfoToIntent writes no extras for a
        // missing combatant, so that slot reads the default -1 and is hidden later.
        int glad1icon = intent.getIntExtra("glad1icon", -1);
        int glad2icon = intent.getIntExtra("glad2icon", -1);
        int glad3icon = intent.getIntExtra("glad3icon", -1);
        int glad4icon = intent.getIntExtra("glad4icon", -1);
        int glad5icon = intent.getIntExtra("glad5icon", -1);
        int glad6icon = intent.getIntExtra("glad6icon", -1);

        int glad1injury = intent.getIntExtra("glad1injury", -1);
        int glad2injury = intent.getIntExtra("glad2injury", -1);
        int glad3injury = intent.getIntExtra("glad3injury", -1);
        int glad4injury = intent.getIntExtra("glad4injury", -1);
        int glad5injury = intent.getIntExtra("glad5injury", -1);
        int glad6injury = intent.getIntExtra("glad6injury", -1);

        String glad1injuryName = intent.getStringExtra("glad1injuryName");
        String glad2injuryName = intent.getStringExtra("glad2injuryName");
        String glad3injuryName = intent.getStringExtra("glad3injuryName");
        String glad4injuryName = intent.getStringExtra("glad4injuryName");
        String glad5injuryName = intent.getStringExtra("glad5injuryName");
        String glad6injuryName = intent.getStringExtra("glad6injuryName");

        // The stake is read before the toDeath doubling below, so every gain, loss and text
        // further down uses the doubled value.
        influenceStake = intent.getIntExtra("influence", 0);
        // Scenario number selecting the event-specific result branch; 0 when absent, which falls
        // through to the generic texts.
        int scenario = intent.getIntExtra("scenario", 0);
        String oppId = intent.getStringExtra("oppId");

        String bonusText = intent.getStringExtra("bonusText");

        boolean sparring = intent.getBooleanExtra("sparring", false);
        int sparringExp = intent.getIntExtra("sparringExp", 0);
        boolean toDeath = intent.getBooleanExtra("toDeath", false);

        boolean isBeast = intent.getBooleanExtra("isBeast", false);
        boolean isDangerous = intent.getBooleanExtra("isDangerous", false);
        int danger = intent.getIntExtra("danger", 0);

        if(toDeath){
            // For example, a stake of 40 becomes 80 for a fight to the death.
            influenceStake *= 2;
        }

        opp = opponentData.getOpponentById(oppId);

        // playerDominus and oppDominus are the two figures shown on the report, and playerDominus
        // is also the one that pays rogue-attack damage; by default they are the player and the
        // looked-up opponent.
        Dominus playerDominus = _player;
        Dominus oppDominus = opp;

        // In scenario 16 the player fights for an ally. The ally defaults to opp, but if a
        // LudusPact story is found and its initiator resolves by name, the initiator takes that
        // place. The ally is then shown on the player's side and bears any damage, while the other
        // side shows the default opponent.
        if(scenario == 16){ // defending the ally of a ludus pact
            Story alliedStory = StoryFactory.getStoryInDesiredState(_player, opponentData, StoryLine.LudusPact, 1, 10);
            Opponent ally = opp;
            if(alliedStory != null){
                Opponent initiator = opponentData.getOpponentByName(alliedStory.getInitiator(_player, opponentData).name());

                if (initiator != null) {
                    // Defending the ally raises the initiator's opinion by 15 once per battle
                    // report for scenario 16.
                    if (!restored) initiator.AdjustOpinion(15);
                    ally = initiator;
                }
            }
            playerDominus = ally;
            oppDominus = opponentData.getDefaultOpponent();
        }

        TextView resultView = findViewById(R.id.result_text);
        // Word inserted into the report formats: the beast string when the player's side fought as
        // a beast, otherwise the gladiator string.
        String you = getString(isBeast ? R.string.beast : R.string.gladiator);

        ((TextView)findViewById(R.id.tournament_name)).setText(R.string.battle_result);

        // Slots 1 to 3 show the first side's combatants and slots 4 to 6 the second side's,
        // matching the order addGladiatorInfoToIntent writes them.
        TextView glad1NameView = findViewById(R.id.gladiator_1_name);
        TextView glad1InjuryView = findViewById(R.id.gladiator_1_injury);
        ImageView glad1IconView = findViewById(R.id.gladiator_1_icon);
        ImageView glad1InjuryIconView = findViewById(R.id.gladiator_1_injury_icon);

        TextView glad2NameView = findViewById(R.id.gladiator_2_name);
        TextView glad2InjuryView = findViewById(R.id.gladiator_2_injury);
        ImageView glad2IconView = findViewById(R.id.gladiator_2_icon);
        ImageView glad2InjuryIconView = findViewById(R.id.gladiator_2_injury_icon);

        TextView glad3NameView = findViewById(R.id.gladiator_3_name);
        TextView glad3InjuryView = findViewById(R.id.gladiator_3_injury);
        ImageView glad3IconView = findViewById(R.id.gladiator_3_icon);
        ImageView glad3InjuryIconView = findViewById(R.id.gladiator_3_injury_icon);

        TextView glad4NameView = findViewById(R.id.gladiator_4_name);
        TextView glad4InjuryView = findViewById(R.id.gladiator_4_injury);
        ImageView glad4IconView = findViewById(R.id.gladiator_4_icon);
        ImageView glad4InjuryIconView = findViewById(R.id.gladiator_4_injury_icon);

        TextView glad5NameView = findViewById(R.id.gladiator_5_name);
        TextView glad5InjuryView = findViewById(R.id.gladiator_5_injury);
        ImageView glad5IconView = findViewById(R.id.gladiator_5_icon);
        ImageView glad5InjuryIconView = findViewById(R.id.gladiator_5_injury_icon);

        TextView glad6NameView = findViewById(R.id.gladiator_6_name);
        TextView glad6InjuryView = findViewById(R.id.gladiator_6_injury);
        ImageView glad6IconView = findViewById(R.id.gladiator_6_icon);
        ImageView glad6InjuryIconView = findViewById(R.id.gladiator_6_injury_icon);

        TextView playerNameView = findViewById(R.id.text_player_name);
        TextView playerWonNameView = findViewById(R.id.text_player_won);
        TextView oppNameView = findViewById(R.id.text_opp_name);
        TextView oppWonNameView = findViewById(R.id.text_opp_won);

        ImageView youWonView = findViewById(R.id.win_flair);
        ImageView youLostView = findViewById(R.id.lose_flair);
        ImageView youLostView2 = findViewById(R.id.lose_flair2);

        TextView tournamentResultView = findViewById(R.id.tournament_result);

        // A coin flip swaps which of the two lose-flair views plays the role of youLostView. Only
        // that one is shown on defeat; the other stays hidden.
        Random rand = new Random();
        if(rand.nextBoolean()){
            youLostView = findViewById(R.id.lose_flair2);
            youLostView2 = findViewById(R.id.lose_flair);
        }

        // lose flairs are hidden to start
        youLostView.setVisibility(View.GONE);
        youLostView2.setVisibility(View.GONE);

        playerNameView.setText(playerDominus.GetName());
        // A null opponent dominus is shown under the capitalised "unknown" string.
        oppNameView.setText(oppDominus == null ? TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)) : oppDominus.GetName());

        // The profile picture resource name is resolved by name to a drawable id at run time.
        String resourcename = DominusImageHelper.getProfilePicResource(playerDominus);
        int resId = getResources().getIdentifier(resourcename, "drawable", getPackageName());
        Drawable res = getDrawable(resId);
        // Turning off bitmap filtering keeps scaled images with hard pixel edges instead of
        // smoothing them.
        res.setFilterBitmap(false);
        ((ImageView)findViewById(R.id.player_profile_pic)).setImageDrawable(res);

        resourcename = DominusImageHelper.getProfilePicResource(oppDominus);
        resId = getResources().getIdentifier(resourcename, "drawable", getPackageName());
        Drawable res1 = getDrawable(resId);
        res1.setFilterBitmap(false);
        ((ImageView)findViewById(R.id.opp_profile_pic)).setImageDrawable(res1);

        // A slot with an icon gets its name, injury text, head icon and injury icon. Otherwise the
        // slot's whole parent container is hidden so the row collapses.
        if(glad1icon != -1) {
            glad1NameView.setText(glad1name);
            glad1InjuryView.setText(glad1injuryName);
            Drawable glad1res = getDrawable(glad1icon);
            glad1res.setFilterBitmap(false);
            glad1IconView.setImageDrawable(glad1res);
            Drawable glad1injuryres = getDrawable(glad1injury);
            glad1injuryres.setFilterBitmap(false);
            glad1InjuryIconView.setImageDrawable(glad1injuryres);
        }else{
            ((View)glad1IconView.getParent()).setVisibility(View.GONE);
        }

        if(glad2icon != -1) {
            glad2NameView.setText(glad2name);
            glad2InjuryView.setText(glad2injuryName);
            Drawable glad2res = getDrawable(glad2icon);
            glad2res.setFilterBitmap(false);
            glad2IconView.setImageDrawable(glad2res);
            Drawable glad2injuryres = getDrawable(glad2injury);
            glad2injuryres.setFilterBitmap(false);
            glad2InjuryIconView.setImageDrawable(glad2injuryres);
        }else{
            ((View)glad2IconView.getParent()).setVisibility(View.GONE);
        }

        if(glad3icon != -1) {
            glad3NameView.setText(glad3name);
            glad3InjuryView.setText(glad3injuryName);
            Drawable glad3res = getDrawable(glad3icon);
            glad3res.setFilterBitmap(false);
            glad3IconView.setImageDrawable(glad3res);
            Drawable glad3injuryres = getDrawable(glad3injury);
            glad3injuryres.setFilterBitmap(false);
            glad3InjuryIconView.setImageDrawable(glad3injuryres);
        }else{
            ((View)glad3IconView.getParent()).setVisibility(View.GONE);
        }

        if (glad4icon != -1) {
            glad4NameView.setText(glad4name);
            glad4InjuryView.setText(glad4injuryName);
            Drawable glad4res = getDrawable(glad4icon);
            glad4res.setFilterBitmap(false);
            glad4IconView.setImageDrawable(glad4res);
            Drawable glad4injuryres = getDrawable(glad4injury);
            glad4injuryres.setFilterBitmap(false);
            glad4InjuryIconView.setImageDrawable(glad4injuryres);
        }else{
            ((View)glad4IconView.getParent()).setVisibility(View.GONE);
        }

        if (glad5icon != -1) {
            glad5NameView.setText(glad5name);
            glad5InjuryView.setText(glad5injuryName);
            Drawable glad5res = getDrawable(glad5icon);
            glad5res.setFilterBitmap(false);
            glad5IconView.setImageDrawable(glad5res);
            Drawable glad5injuryres = getDrawable(glad5injury);
            glad5injuryres.setFilterBitmap(false);
            glad5InjuryIconView.setImageDrawable(glad5injuryres);
        }
        else{
            ((View)glad5IconView.getParent()).setVisibility(View.GONE);
        }

        if (glad6icon != -1) {
            glad6NameView.setText(glad6name);
            glad6InjuryView.setText(glad6injuryName);
            Drawable glad6res = getDrawable(glad6icon);
            glad6res.setFilterBitmap(false);
            glad6IconView.setImageDrawable(glad6res);
            Drawable glad6injuryres = getDrawable(glad6injury);
            glad6injuryres.setFilterBitmap(false);
            glad6InjuryIconView.setImageDrawable(glad6injuryres);
        }else{
            ((View)glad6IconView.getParent()).setVisibility(View.GONE);
        }

        // Win branch: the winner flair and name label are shown, and the stake is credited before
        // any scenario-specific handling.
        if(playerWin){
            tournamentResultView.setText(getString(R.string.victorious));
            youWonView.setVisibility(View.VISIBLE);
            youLostView.setVisibility(View.GONE);
            playerWonNameView.setVisibility(View.VISIBLE);
            oppWonNameView.setVisibility(View.GONE);

            // The stake moves from opponent to player. With a stake of 40 the player gains 40 and
            // the opponent, if known, loses 40.
            if (!restored) _player.AddInfluence(influenceStake);
            if (null != opp && !restored) {
                opp.AddInfluence(-influenceStake);
            }

            // Outside hard mode the danger used for damage drops by 5; for example 7 becomes 2,
            // and 5 or less leads to the no-damage text. The loss path further down gets the
            // danger value without this reduction.
            if(!world.isHardModeEnabled()){
                danger -= 5;
            }
            // rogue gladiator attack
            if(isDangerous){
                // Beating a rogue attack raises every opponent's opinion of the player by 1.
                for (Opponent appOpponent : opponentData.getOpponents()) {
                    if (!restored) appOpponent.AdjustOpinion(1);
                }

                // Damage is based on a required security of danger times 20 minus playerDominus's
                // security total. For example, danger 3 needs 60; with security 45 the shortfall
                // min is 15.
                if(danger >0){
                    int minSecurity = danger * 20;
                    int min = minSecurity - playerDominus.GetSecurityTotal();

                    // lose a building and coins
                    if(min > playerDominus.GetDenarii() && playerDominus.getConstruction().getConstructionLevel() > 0){

                        // All coins are taken, except that holdings above 200 keep 100. For
                        // example, 350 denarii loses 250, while 150 loses all 150.
                        int denToLose = playerDominus.GetDenarii();
                        if (denToLose > 0){
                            if (denToLose > 200)
                            {
                                denToLose -= 100;
                            }
                            if (!restored) playerDominus.AddDenarii(-denToLose);
                        }

                        // The building is lost in scenario 16 as well; only the report text
                        // differs there.
                        if (!restored) playerDominus.loseRandomBuilding();
                        if(scenario == 16) {
                            resultView.setText(String.format(getString(R.string.ally_defense_won), playerDominus.GetName()));
                        }else{
                            resultView.setText(String.format(getString(R.string.event_battle_won_report), you, denToLose, " " + getString(R.string.and_one_building_destroyed)));
                        }
                    }
                    else //lose only coins
                    {
                        // For scenario 16 this coins-only branch only shows the ally text and
                        // deducts no denarii.
                        if(scenario == 16) {
                            resultView.setText(String.format(getString(R.string.ally_defense_won), playerDominus.GetName()));
                        }
                        else
                        {
                            // Here the shortfall itself is the coin loss; with a shortfall of 15,
                            // 15 denarii are deducted and reported.
                            if (!restored) playerDominus.AddDenarii(-min);
                            resultView.setText(String.format(getString(R.string.event_battle_won_report), you, min,""));
                        }
                    }
                }
                else{
                    if(scenario == 16) {
                        resultView.setText(String.format(getString(R.string.ally_defense_won), playerDominus.GetName()));
                    }else{
                        resultView.setText(String.format(getString(R.string.event_battle_won_no_damage), you));
                    }
                }
            }
            // normal opponent. not a rogue gladiator
            else if (influenceStake != 0){
                if (scenario == 1) { // aspiring senator
                    if (!restored) opponentData.playerActionTaken(false);
                    resultView.setText(String.format(getString(R.string.aspiring_senator_eliminated), influenceStake));
                }
                else if (scenario == 2){ // scholar
                    if (!restored) opponentData.playerActionTaken(false);
                    _player.setFounderChainProgress(20);
                    resultView.setText(String.format(getString(R.string.scholar_persuaded_event)));

                }
                else if (scenario == 3){
                    // Scenario 3 pays a fixed 300 denarii on top of the stake, and both numbers
                    // appear in the report.
                    if (!restored) _player.AddDenarii(300);

                    String oppString;
                    // An opponent literally named "Unknown", or none at all, is replaced in the
                    // text by the generic "your opponent" string.
                    if (null != opp && !opp.GetName().equals("Unknown"))
                    {
                        oppString = opp.GetName();
                    }
                    else{
                        oppString = getString(R.string.your_opponent);
                    }
                    resultView.setText(String.format(getString(R.string.event_battle_won_coin), you, influenceStake, 300, oppString));
                }
                else if (scenario == 4){ // advocate
                    if (!restored) opponentData.playerActionTaken(false);
                    if (!restored) _player.AddInfluence(influenceStake);
                    resultView.setText(String.format(getString(R.string.event_battle_won_advocate_murdered)));
                }
                else if (scenario == 5) { // retrieve enbarr
                    // Retrieving the mount is grouped under one restored check so the mount is not
                    // added to the list a second time on recreation.
                    if (!restored) {
                        opponentData.playerActionTaken(true);
                        _player.AddInfluence(influenceStake);
                        _player.EnbarrRetrieved();
                        _player.getMounts().add(Mount.GetEnbarr());
                    }
                    resultView.setText(String.format(getString(R.string.event_battle_won_enbarr_received)));
                }
                else if (scenario == 7) { // lazy streetfight
                    if (!restored) {
                        opponentData.playerActionTaken(true);
                        _player.AddInfluence(influenceStake);
                    }
                    // The report names slot 3, the third combatant on the first side.
                    resultView.setText(String.format(getString(R.string.lazy_streetfight_result), glad3name));
                }
                else if (scenario == 14) { // dark blade
                    if (!restored) _player.AddInfluence(influenceStake);
                    // The weapon is looked up by name and its assignment cleared with
                    // assign(null).
                    Weapon darkblade = _player.getWeaponByName(Weapon.DarkBlade);
                    darkblade.assign(null);
                    resultView.setText(String.format(getString(R.string.dark_blade_streetfight_result), glad3name));
                }
                else if (scenario == 20) { // myrmex
                    // The Myrmex weapon is added only when the player does not already own one, so
                    // repeating this step never creates a duplicate.
                    if (_player.getWeaponByName(Weapon.Myrmex) == null)
                    {
                        _player.getWeapons().add(Weapon.GetMyrmex());
                    }
                    if (!restored) _player.AddInfluence(influenceStake);
                    _player.setMyrmexJoined();
                    resultView.setText(String.format(getString(R.string.myrmex_streetfight_result), glad3name));
                }
                else if (scenario == 27) { // spy scared straight
                    if (!restored) _player.AddInfluence(influenceStake);
                    // This text uses the slot 1 name, unlike the neighbouring spy scenarios, which
                    // use slot 3.
                    resultView.setText(String.format(getString(R.string.spy_scared_straight), glad1name));
                }
                else if (scenario == 28) { // spy defeated
                    if (!restored) _player.AddInfluence(influenceStake);
                    resultView.setText(String.format(getString(R.string.spy_defeated), glad3name));
                }
                else if (scenario == 29) { // spy defeated guilty
                    if (!restored) _player.AddInfluence(influenceStake);
                    resultView.setText(String.format(getString(R.string.spy_defeated_guilty), glad3name, oppDominus.GetName()));
                }
                else if (scenario == 98 || scenario == 99)
                {
                    // Scenarios 98 and 99 are the underworld fights; 99 is the hard one and gives
                    // loot plus 10 influence, while 98 gives 5 influence. Both come on top of the
                    // stake credited above.
                    if (scenario == 99) {
                            // hard

                            if (!restored) {
                                // The loot steps up one quality per hard win: a Shoddy piece
                                // becomes Old, and an Old piece becomes Regular. If no non-Regular
                                // loot is found, a new Shoddy piece is added. For example, a
                                // player holding Shoddy loot holds Old loot after the win.
                                Item loot = _player.getItemByTypeNotQuality(ItemType.MonsterLoot, QualityType.Regular, false);
                                if (loot != null && loot.getQuality() == QualityType.Shoddy) {
                                    _player.removeItem(loot);
                                    _player.getItems().add(new Item(ItemType.MonsterLoot, QualityType.Old));
                                } else if (loot != null && loot.getQuality() == QualityType.Old) {
                                    _player.removeItem(loot);
                                    _player.getItems().add(new Item(ItemType.MonsterLoot, QualityType.Regular));
                                } else {
                                    _player.getItems().add(new Item(ItemType.MonsterLoot, QualityType.Shoddy));
                                }
                            }

                            resultView.setText(String.format(getString(R.string.underworld_hard_result)));

                            if (!restored) _player.AddInfluence(10);
                    } else {
                        resultView.setText(String.format(getString(R.string.underworld_easy_result)));
                        if (!restored) _player.AddInfluence(5);
                    }
                }
                else{ // any other kind of opponent
                    String oppString;
                    if (null != opp && !opp.GetName().equals("Unknown"))
                    {
                        oppString = opp.GetName();
                    }
                    else{
                        oppString = getString(R.string.your_opponent);
                    }

                    // Beating an ordinary opponent lowers that opponent's opinion of the player by
                    // 1.
                    if (null != opp && !restored)
                        opp.AdjustOpinion(-1);

                    resultView.setText(String.format(getString(R.string.event_battle_won), you, influenceStake, oppString));
                }
            }
            // practice
            else{
                // With no stake the fight was practice. Sparring reports the experience gained,
                // with any bonus text on its own line below.
                if (sparring) {
                    String sparringString = String.format(getString(R.string.exp_gained_sparring), sparringExp);
                    if (bonusText != null) {
                        sparringString += "\n" + bonusText;
                    }
                    resultView.setText(sparringString);
                } else {
                    resultView.setText(String.format(getString(R.string.your_x_is_victorious), you));
                }
            }
        }
        else{
            // Loss branch: the defeat flair and opponent label are shown, and the opponent, if
            // known, gains the stake.
            tournamentResultView.setText(R.string.defeated);
            youWonView.setVisibility(View.GONE);
            youLostView.setVisibility(View.VISIBLE);
            playerWonNameView.setVisibility(View.GONE);
            oppWonNameView.setVisibility(View.VISIBLE);

            if (null != opp && !restored) {
                opp.AddInfluence(influenceStake);
            }

            if(isDangerous){
                // The rogue-loss call both applies the damage and returns the report text, so it
                // is skipped on recreation and the saved text is shown instead.
                if (!restored) resultView.setText(RogueGladiatorAttackFactory.LoseRogueBattle(danger, playerDominus, world, true));
            }else if (influenceStake != 0) {
                if (scenario == 1) { // aspiring senator
                    if (!restored) _player.AddInfluence(-influenceStake);
                    resultView.setText(String.format(getString(R.string.event_battle_lost_1), you, influenceStake));
                }
                else if (scenario == 4){ // advocate
                    if (!restored) {
                        // The advocate loss costs a fixed 500 denarii and 100 influence, whatever
                        // the stake.
                        _player.SubtractDenarii(500);
                        _player.AddInfluence(-100);
                    }
                    resultView.setText(String.format(getString(R.string.event_battle_lost_advocate)));
                }
                else if (scenario == 14){ // dark blade
                    // Losing the dark blade fight changes nothing for the player beyond the
                    // opponent's gain above.
                    resultView.setText(String.format(getString(R.string.event_battle_lost_dark_blade), glad3name));
                }
                else if (scenario == 20){ // myrmex
                    if (!restored) _player.AddInfluence(-influenceStake);
                    resultView.setText(String.format(getString(R.string.event_battle_lost_myrmex), glad3name));
                }
                else if (scenario == 98 || scenario == 99){
                    // Both underworld difficulties cost 100 influence and show the same defeat
                    // text.
                    if (scenario == 99) { // lose underworld battle
                        if (!restored) _player.AddInfluence(-100);
                        resultView.setText(String.format(getString(R.string.underworld_hard_result_defeat), 100));
                    } else {
                        if (!restored) _player.AddInfluence(-100);
                        resultView.setText(String.format(getString(R.string.underworld_hard_result_defeat), 100));
                    }
                }
                else{
                    // Any other staked loss takes the stake from the player. With a stake of 40
                    // the player loses 40 and the opponent gains 40.
                    if (!restored) _player.AddInfluence(-influenceStake);
                    resultView.setText(String.format(getString(R.string.event_battle_lost_2), you, influenceStake));
                }
            }
                else{
                    resultView.setText(String.format(getString(R.string.your_x_is_defeated), you));
                }
            }

        // Persists every change made above. A recreated activity applies nothing again and shows
        // the report text saved before recreation.
        if (restored) resultView.setText(savedInstanceState.getCharSequence("resultText"));
        // Saved on the first creation and on every recreation alike.
        gladiatorApp.setState(_player.getLoginId());
        overrideFonts(getWindow().getDecorView());
    }

    /**
     * Leaving super out swallows the back press, so this screen can only be closed through
     * Proceed.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Writes the per-slot extras that onCreate reads. The first side's first three combatants go
     * to slots 1 to 3 and the second side's to slots 4 to 6; combatants beyond the third on a side
     * are not written. A Gladiator's head icon is resolved from "gladiator_head_" plus its
     * appearance plus "_zoomed", for example appearance 5 gives gladiator_head_5_zoomed. Any other
     * combatant uses its appearance followed by "_head".
     */
    public static void addGladiatorInfoToIntent(AchievementData achData, Intent intent, Battle battle, Context context)
    {
        if (battle.getFirstPlayerGladiators().length > 0) {
            ICombatant glad1 = battle.getFirstPlayerGladiators()[0];
            String glad1resourcename = glad1 instanceof Gladiator ? "gladiator_head_" + glad1.getAppearance() + "_zoomed" : glad1.getAppearance() + "_head";
            int glad1id = context.getResources().getIdentifier(glad1resourcename, "drawable", context.getPackageName());

            // The injury icon and the injury name both come from the combatant's current injury
            // type, so the picture and the text always describe the same injury.
            int glad1injuryre = injuryIcon(glad1);

            intent.putExtra("glad1name", glad1.GetName());
            intent.putExtra("glad1icon", glad1id);
            intent.putExtra("glad1injury", glad1injuryre);
            intent.putExtra("glad1injuryName", Injury.GetInjuryName(glad1.GetInjury().GetInjuryType()));
        }

        if (battle.getFirstPlayerGladiators().length > 1) {
            ICombatant glad2 = battle.getFirstPlayerGladiators()[1];
            String glad2resourcename = glad2 instanceof Gladiator ? "gladiator_head_" + glad2.getAppearance() + "_zoomed" : glad2.getAppearance() + "_head";
            int glad2id = context.getResources().getIdentifier(glad2resourcename, "drawable", context.getPackageName());

            int glad2injuryre = injuryIcon(glad2);

            intent.putExtra("glad2name", glad2.GetName());
            intent.putExtra("glad2icon", glad2id);
            intent.putExtra("glad2injury", glad2injuryre);
            intent.putExtra("glad2injuryName", Injury.GetInjuryName(glad2.GetInjury().GetInjuryType()));
        }

        if (battle.getFirstPlayerGladiators().length > 2) {
            ICombatant glad3 = battle.getFirstPlayerGladiators()[2];
            String glad3resourcename = glad3 instanceof Gladiator ? "gladiator_head_" + glad3.getAppearance() + "_zoomed" : glad3.getAppearance() + "_head";
            int glad3id = context.getResources().getIdentifier(glad3resourcename, "drawable", context.getPackageName());

            int glad3injuryre = injuryIcon(glad3);

            intent.putExtra("glad3name", glad3.GetName());
            intent.putExtra("glad3icon", glad3id);
            intent.putExtra("glad3injury", glad3injuryre);
            intent.putExtra("glad3injuryName", Injury.GetInjuryName(glad3.GetInjury().GetInjuryType()));
        }

        if (battle.getSecondPlayerGladiators().length > 0) {
            ICombatant glad4 = battle.getSecondPlayerGladiators()[0];
            String glad4resourcename = glad4 instanceof Gladiator ? "gladiator_head_" + glad4.getAppearance() + "_zoomed" : glad4.getAppearance() + "_head";
            int glad4id = context.getResources().getIdentifier(glad4resourcename, "drawable", context.getPackageName());

            int glad4injuryre = injuryIcon(glad4);

            intent.putExtra("glad4name", glad4.GetName());
            intent.putExtra("glad4icon", glad4id);
            intent.putExtra("glad4injury", glad4injuryre);
            intent.putExtra("glad4injuryName", Injury.GetInjuryName(glad4.GetInjury().GetInjuryType()));
        }

        if (battle.getSecondPlayerGladiators().length > 1) {
            ICombatant glad5 = battle.getSecondPlayerGladiators()[1];
            String glad5resourcename = glad5 instanceof Gladiator ? "gladiator_head_" + glad5.getAppearance() + "_zoomed" : glad5.getAppearance() + "_head";
            int glad5id = context.getResources().getIdentifier(glad5resourcename, "drawable", context.getPackageName());

            int glad5injuryre = injuryIcon(glad5);

            intent.putExtra("glad5name", glad5.GetName());
            intent.putExtra("glad5icon", glad5id);
            intent.putExtra("glad5injury", glad5injuryre);
            intent.putExtra("glad5injuryName",Injury.GetInjuryName(glad5.GetInjury().GetInjuryType()));
        }

        if (battle.getSecondPlayerGladiators().length > 2) {
            ICombatant glad6 = battle.getSecondPlayerGladiators()[2];
            String glad6resourcename = glad6 instanceof Gladiator ? "gladiator_head_" + glad6.getAppearance() + "_zoomed" : glad6.getAppearance() + "_head";
            int glad6id = context.getResources().getIdentifier(glad6resourcename, "drawable", context.getPackageName());

            int glad6injuryre = injuryIcon(glad6);

            intent.putExtra("glad6name", glad6.GetName());
            intent.putExtra("glad6icon", glad6id);
            intent.putExtra("glad6injury", glad6injuryre);
            intent.putExtra("glad6injuryName", Injury.GetInjuryName(glad6.GetInjury().GetInjuryType()));
        }
    }

    /**
     * Maps a combatant's injury type to its drawable id. A type not listed in the switch leaves
     * the result at -1, and onCreate passes that value straight to getDrawable.
     */
    private static int injuryIcon(ICombatant glad) {
        int val = -1;
        switch (glad.GetInjury().GetInjuryType())
        {
            case UnInjured:
                val = R.drawable.icon_uninjured;
                break;
            case FleshWound:
                val = R.drawable.icon_fleshwound;
                break;
            case BrokenBones:
                val = R.drawable.icon_brokenbones;
                break;
            case Ill:
                val = R.drawable.icon_ill;
                break;
            case SeverelyWounded:
                val = R.drawable.icon_severlyinjured;
                break;
            case MultipleInjuries:
                val = R.drawable.icon_multipleinjuries;
                break;
            case Dead:
                val = R.drawable.icon_dead;
                break;
        }
        return val;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Keeps the shown report text so a recreated activity can display it without running the
     * outcome logic again; the "resultText" key must match the one read in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("resultText", ((TextView) findViewById(R.id.result_text)).getText());
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs; it only
     * closes the screen, since the outcome was already saved in onCreate.
     */
    public void Proceed(View v){
        finish();
    }
}
