/*
 * Shows one tournament event and lets the player choose combatants, register them, swap registered
 * ones, claim attendance, or look at rival entrants. onResume reads world, player, opponent and
 * achievement state from the application object, finds the event by the "id" extra and fills the
 * header. render() then redraws the slot panel and every button state from the event plus the
 * local pending list. Choosing and swapping go through TournamentGladiatorSelectionActivity with
 * request code 1, and onActivityResult either appends the returned id to pending or asks the event
 * to replace a registered combatant. startTournament hands pending to the event and saves a
 * multiplayer action before closing, while attendTournament and the arbiter dialog decide which
 * player attends the event.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.ClickablePixelImageView;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.MountedTournamentType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Injury;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.league.League;

import java.util.ArrayList;
import java.util.Random;

/**
 * Implements Renderable so outside code can call rerender() to refresh this screen from the
 * current application state.
 */
public class TournamentDetailsActivity extends BaseActivity implements Renderable {

    private World _world;
    private TournamentEvent _tournament;

    /**
     * Screen density captured in onResume and multiplied into the dp sizes in renderGladiator; at
     * density 2.0 the 54 dp paper frame becomes 108 px.
     */
    float density;

    /**
     * Ids of combatants chosen but not yet submitted, in slot order so index 0 to 2 feed slots 1
     * to 3; handed to the event in startTournament.
     */
    ArrayList<String> pending;

    private String name;
    private String id;
    private Player _player;
    private OpponentData _opponentData;
    private AchievementData _achData;

    /**
     * Guard for the selection launchers: a tap while it is set only clears it instead of opening
     * another screen, and render() resets it to false.
     */
    boolean selecting = false;

    /**
     * True shows the player's own slot panel, false shows the list of rival combatants; switched
     * by select_player and select_opp.
     */
    private boolean showingSlots = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_details);

        Intent intent = getIntent();

        // The "id" extra is the key used to look the event up again in onResume and rerender, so
        // it must name an event in the current world.
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");

        setTitle(name);
        // Created once here rather than in onResume, so choices survive returning from the
        // selection screen; a recreated activity starts with an empty list.
        pending = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        // Density is read from the default display's metrics so dp values can be turned into
        // pixels when rows are built in code.
        display.getMetrics(metrics);

        density = metrics.density;

        // State is fetched on every resume so changes made on other screens show up when this one
        // returns to the front.
        GladiatorApp app = (GladiatorApp) getApplicationContext();
        _world = app.getWorldState();
        _player = app.getPlayerState();
        _opponentData = app.getOpponentState();

        // Everything below dereferences the world and player, so the screen closes and returns
        // early when either is missing.
        if(_world == null || _player == null) {
            finish();
            return;
        }

        _achData = app.getAchievementState(_player.getLoginId());

        // An id that no longer matches an event in this world makes the screen close instead of
        // showing an empty header.
        _tournament = _world.getTournamentEventById(id);

        if(_tournament == null)
            finish();
        else {
            TextView name = findViewById(R.id.tournament_name);
            TextView leagueText = findViewById(R.id.text_league);

            name.setText(_tournament.getName());

            ImageView icon = findViewById(R.id.img_league_icon);

            int imgRef;

            // Icon choice runs in order and later checks overwrite earlier ones: underground or
            // standard icon first, then the Troy, Hyperion and Pankration icons, then the league
            // icon.
            if(_tournament.getUnderground())
                imgRef = R.drawable.events_icon_underground;
            else
                imgRef = R.drawable.events_icon_tournament;

            // The league line stays hidden unless the league or Invader branch below turns it on.
            leagueText.setVisibility(View.GONE);

            if(_tournament.getTournamentType() == TournamentType.Troy)
                imgRef = R.drawable.events_icon_tournament_troy;

            if(_tournament.getTournamentType() == TournamentType.Hyperion)
                imgRef = R.drawable.events_icon_tournament_hyperion;

            if(_tournament.getTournamentType() == TournamentType.Pankration)
                imgRef = R.drawable.events_icon_tournament_pankration;

            if(_tournament.isLeagueTournament()) {
                League currentLeague = _world.getActiveLeague();

                if (currentLeague != null) {
                    // League tournaments use the drawable named "events_icon_" plus the active
                    // league's image name, and show the league name; with no active league the
                    // earlier icon stands.
                    imgRef = getResources().getIdentifier("events_icon_" + currentLeague.getImage(), "drawable", getPackageName());
                    leagueText.setText(currentLeague.getName());
                    leagueText.setVisibility(View.VISIBLE);
                }
            }

            // Invader events only change the label to the online text and keep whichever icon was
            // chosen above.
            if(_tournament.getTournamentType() == TournamentType.Invader) {
                leagueText.setText(R.string.online_tournament);
                leagueText.setVisibility(View.VISIBLE);
            }

            // getIdentifier returns 0 when no drawable has the built name, so that case falls back
            // to the standard tournament icon.
            Drawable iconDrawable = getDrawable(imgRef != 0 ? imgRef : R.drawable.events_icon_tournament);

            // Bitmap filtering is turned off so the pixel-art icon stays sharp when scaled; the
            // other setFilterBitmap(false) calls have the same purpose.
            iconDrawable.setFilterBitmap(false);
            icon.setImageDrawable(iconDrawable);

            render();
        }
    }

    public void render() {
        selecting = false;

        LinearLayout opponents = findViewById(R.id.upcoming_opponents);
        LinearLayout players = findViewById(R.id.player_slots);

        // Only one panel is visible at a time, and the opponents list is rebuilt only while it is
        // the visible one.
        if(showingSlots) {
            players.setVisibility(View.VISIBLE);
            opponents.setVisibility(View.GONE);
        }
        else {
            players.setVisibility(View.GONE);
            opponents.setVisibility(View.VISIBLE);

            if(_tournament != null)
                renderOpponents();
        }

        // Checked after the panel switch so a missing event closes the screen before any slot code
        // dereferences it.
        if(_tournament == null) {
            finish();
            return;
        }

        // Ids this player already has registered in the event; used for the slots when nothing is
        // pending.
        ArrayList<String> entries = _tournament.getGladiatorsOfDominus(_player);

        View combatantSlot1Active = findViewById(R.id.layout_comb_1_active);
        View combatantSlot2Active = findViewById(R.id.layout_comb_2_active);
        View combatantSlot3Active = findViewById(R.id.layout_comb_3_active);

        View combatantSlot1 = findViewById(R.id.layout_comb_1);
        View combatantSlot2 = findViewById(R.id.layout_comb_2);
        View combatantSlot3 = findViewById(R.id.layout_comb_3);

        PixelImageView gladIcon1 = findViewById(R.id.glad_icon_1);
        PixelImageView gladIcon2 = findViewById(R.id.glad_icon_2);
        PixelImageView gladIcon3 = findViewById(R.id.glad_icon_3);

        FrameLayout removeGlad1 = findViewById(R.id.remove_1);
        FrameLayout removeGlad2 = findViewById(R.id.remove_2);
        FrameLayout removeGlad3 = findViewById(R.id.remove_3);

        FrameLayout changeGlad1 = findViewById(R.id.change_1);
        FrameLayout changeGlad2 = findViewById(R.id.change_2);
        FrameLayout changeGlad3 = findViewById(R.id.change_3);

        PixelImageView registerImg = findViewById(R.id.img_register);
        TextView registerTxt = findViewById(R.id.text_register);

        PixelImageView attendImg = findViewById(R.id.img_attend);
        TextView attendText = findViewById(R.id.text_attend);

        PixelImageView line1 = findViewById(R.id.line_1);
        PixelImageView line2 = findViewById(R.id.line_2);

        TextView gladiatorName1 = findViewById(R.id.gladiator_name);
        TextView gladiatorLevel1 = findViewById(R.id.gladiator_level);
        TextView gladiatorFame1 = findViewById(R.id.gladiator_fame);

        TextView gladiatorName2 = findViewById(R.id.gladiator2_name);
        TextView gladiatorLevel2 = findViewById(R.id.gladiator2_level);
        TextView gladiatorFame2 = findViewById(R.id.gladiator2_fame);

        TextView gladiatorName3 = findViewById(R.id.gladiator3_name);
        TextView gladiatorLevel3 = findViewById(R.id.gladiator3_level);
        TextView gladiatorFame3 = findViewById(R.id.gladiator3_fame);

        FrameLayout attendLayout = findViewById(R.id.attend_layout);
        FrameLayout participateLayout = findViewById(R.id.register_layout);

        // Once registered, the pending list no longer matters: remove buttons are hidden, change
        // buttons allow swapping a registered combatant, and the attend button replaces the
        // register button.
        if(_tournament.isParticipating(_player)) {
            removeGlad1.setVisibility(View.GONE);
            removeGlad2.setVisibility(View.GONE);
            removeGlad3.setVisibility(View.GONE);

            changeGlad1.setVisibility(View.VISIBLE);
            changeGlad2.setVisibility(View.VISIBLE);
            changeGlad3.setVisibility(View.VISIBLE);

            attendLayout.setVisibility(View.VISIBLE);
            participateLayout.setVisibility(View.GONE);
        }
        else {
            removeGlad1.setVisibility(View.VISIBLE);
            removeGlad2.setVisibility(View.VISIBLE);
            removeGlad3.setVisibility(View.VISIBLE);

            changeGlad1.setVisibility(View.GONE);
            changeGlad2.setVisibility(View.GONE);
            changeGlad3.setVisibility(View.GONE);

            attendLayout.setVisibility(View.GONE);
            participateLayout.setVisibility(View.VISIBLE);
        }

        League currentLeague = _world.getActiveLeague();

        TextView flavorText = findViewById(R.id.flavor_text);
        // The active league is passed for flavor text only when this is a league tournament; other
        // events get null.
        flavorText.setText( _tournament.getFlavorText(_tournament.isLeagueTournament() ? currentLeague : null) );

        TextView roundsText = findViewById(R.id.text_rounds);
        TextView beastsText = findViewById(R.id.text_beasts);
        TextView equitesText = findViewById(R.id.text_equites);
        TextView levelText = findViewById(R.id.text_max_level);
        View levelLayout = findViewById(R.id.layout_max_level);

        LinearLayout unlockedLayout = findViewById(R.id.unlock_layout);
        // The unlock notice is hidden by default and shown again only when the event is locked and
        // the player has not registered.
        unlockedLayout.setVisibility(View.GONE);

        // Register button states, first match wins: locked shows an enabled "upgrades" label
        // because startTournament then opens UpgradesActivity; Ascension without any first-place
        // trophy shows the not-eligible label; fewer pending ids than the team size disables it;
        // otherwise it is enabled. With team size 3 and 2 pending, the button stays disabled until
        // a third is chosen.
        if(!_tournament.isParticipating(_player)) {

            if(isLocked()) {
                unlockedLayout.setVisibility(View.VISIBLE);
                registerImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Cream)));
                registerTxt.setTextColor(getColor(R.color.colorBlack));
                registerImg.setEnabled(true);
                registerTxt.setText(getString(R.string.upgrades));
            }
            else if(_tournament.getTournamentType() == TournamentType.Ascension && _player.getFirstPlaceTrophies().size() < 1) {
                registerImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Cream)));
                registerTxt.setTextColor(getColor(R.color.colorBlack));
                registerImg.setEnabled(true);
                registerTxt.setText(getString(R.string.not_eligable));
            }
            else if(pending.size() < _tournament.getTeamSize()) {
                registerImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.ButtonDisabled)));
                registerTxt.setTextColor(getColor(R.color.DisabledLightGray));
                registerImg.setEnabled(false);
            }
            else {
                registerImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Cream)));
                registerTxt.setTextColor(getColor(R.color.colorBlack));
                registerImg.setEnabled(true);
            }
        }
        else {
            // The attend label is reset on each render before the branches below may replace it.
            attendText.setText(R.string.attend);

            // When not attending: if another player attends and the player's arbiter cooldown is
            // 0, claiming is offered unless the attending player's cooldown is exactly 5, the
            // value a claim sets on the claimer, which shows cannot-reclaim; a nonzero own
            // cooldown disables the button; with nobody attending the plain attend button is
            // enabled.
            if(!_tournament.isAttending(_player)){

                if(_tournament.isAnyoneAttending()) {
                    if(_player.getArbiterCooldown() == 0) {
                        Player attendingPlayer = _opponentData.getOnlinePlayerById(_tournament.getAttendingPlayerId());

                        if(attendingPlayer != null && attendingPlayer.getArbiterCooldown() == 5) {
                            attendImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.ButtonDisabled)));
                            attendText.setTextColor(getColor(R.color.DisabledLightGray));
                            attendImg.setEnabled(false);
                            attendText.setText(R.string.cannot_reclaim);
                        }
                        else {
                            attendImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Cream)));
                            attendText.setTextColor(getColor(R.color.colorBlack));
                            attendImg.setEnabled(true);
                            attendText.setText(R.string.claim_attendance);
                        }
                    }
                    else {
                        attendImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.ButtonDisabled)));
                        attendText.setTextColor(getColor(R.color.DisabledLightGray));
                        attendImg.setEnabled(false);
                        attendText.setText(R.string.other_player_attending);
                    }
                }
                else {
                    attendImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Cream)));
                    attendText.setTextColor(getColor(R.color.colorBlack));
                    attendImg.setEnabled(true);
                }
            }
            else {
                // While already attending, the button stays usable only with the AutoManage
                // upgrade, relabelled to let the doctore attend; tapping it calls
                // attendTournament, which clears this player's attendance.
                if(_achData.hasUpgrade(UpgradeType.AutoManage)) {
                    attendImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Cream)));
                    attendText.setTextColor(getColor(R.color.colorBlack));
                    attendText.setText(R.string.let_doctore_attend);
                    attendImg.setEnabled(true);
                }
                else {
                    attendImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.ButtonDisabled)));
                    attendText.setTextColor(getColor(R.color.DisabledLightGray));
                    attendImg.setEnabled(false);
                }
            }
        }

        // Slot 1 shows a combatant when either list has an id; pending is preferred, so while
        // choosing the slots show the new picks and after registration they show the registered
        // entries.
        if(pending.size() > 0 || entries.size() > 0 ){

            ICombatant combatant1;
            if(pending.size() > 0)
                combatant1 = _player.GetCombatantById(pending.get(0));
            else
                combatant1 = _player.GetCombatantById(entries.get(0));

            // An id that no longer resolves to a combatant shows the generic gladiators icon with
            // a "none" name and empty level and fame values.
            if(combatant1 != null){
                String resName = "";

                // Head drawables are named "gladiator_head_<appearance>_zoomed" for gladiators and
                // "<appearance>_head" for other combatants; slots 2 and 3 and renderGladiator use
                // the same rule.
                if(combatant1 instanceof Gladiator)
                    resName = "gladiator_head_" + combatant1.getAppearance() + "_zoomed";
                else
                    resName = combatant1.getAppearance() + "_head";

                int resId = getResources().getIdentifier(resName, "drawable", getPackageName());
                // The head is decoded, copied and scaled to 32 by 32 pixels without filtering, so
                // heads of any source size fill the slot the same way.
                Bitmap original= BitmapFactory.decodeResource(getResources(), resId);
                Bitmap copy= Bitmap.createBitmap(original,0,0,original.getWidth(), original.getHeight());

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(copy, 32, 32, false);

                BitmapDrawable scaledDrawable = new BitmapDrawable(getResources(),scaledBitmap);
                scaledDrawable.setFilterBitmap(false);
                gladIcon1.setImageDrawable(scaledDrawable);

                gladiatorName1.setText(combatant1.GetName());
                gladiatorLevel1.setText(getString(R.string.level) + " " + combatant1.getLevel());
                gladiatorFame1.setText(getString(R.string.fame) + " " + combatant1.getFame());
            }
            else {
                Drawable combatantDrawable 	= getDrawable(R.drawable.icon_gladiators);
                combatantDrawable.setFilterBitmap(false);
                gladIcon1.setImageDrawable(combatantDrawable);

                gladiatorName1.setText(getString(R.string.none));
                gladiatorLevel1.setText(getString(R.string.level ) + " ");
                gladiatorFame1.setText(getString(R.string.fame) + " ");
            }

            // The filled layout replaces the empty placeholder layout for this slot; the else
            // branch does the reverse.
            combatantSlot1Active.setVisibility(View.VISIBLE);
            combatantSlot1.setVisibility(View.GONE);
        }
        else {
            combatantSlot1Active.setVisibility(View.GONE);
            combatantSlot1.setVisibility(View.VISIBLE);
        }

        // Slot 2 exists only for team sizes above 1; for single-combatant events both its layouts
        // and the first connector line are hidden.
        if(_tournament.getTeamSize() > 1) {

            if(pending.size() > 1 || entries.size() > 1){

                ICombatant combatant2;
                if(pending.size() > 1)
                    combatant2 = _player.GetCombatantById(pending.get(1));
                else
                    combatant2 = _player.GetCombatantById(entries.get(1));

                if(combatant2 != null){
                    String resName = "";

                    if(combatant2 instanceof Gladiator)
                        resName = "gladiator_head_" + combatant2.getAppearance() + "_zoomed";
                    else
                        resName = combatant2.getAppearance() + "_head";

                    int resId2 = getResources().getIdentifier(resName, "drawable", getPackageName());
                    Bitmap original= BitmapFactory.decodeResource(getResources(), resId2);
                    Bitmap copy= Bitmap.createBitmap(original,0,0,original.getWidth(), original.getHeight());
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(copy, 32, 32, false);
                    BitmapDrawable scaledDrawable = new BitmapDrawable(getResources(),scaledBitmap);

                    scaledDrawable.setFilterBitmap(false);
                    gladIcon2.setImageDrawable(scaledDrawable);

                    gladiatorName2.setText(combatant2.GetName());
                    gladiatorLevel2.setText(getString(R.string.level) + " " + combatant2.getLevel());
                    gladiatorFame2.setText(getString(R.string.fame) + " " + combatant2.getFame());

                }

                combatantSlot2Active.setVisibility(View.VISIBLE);
                combatantSlot2.setVisibility(View.GONE);
            }
            else {
                combatantSlot2Active.setVisibility(View.GONE);
                combatantSlot2.setVisibility(View.VISIBLE);
            }
        }
        else {
            combatantSlot2Active.setVisibility(View.GONE);
            combatantSlot2.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        // Slot 3 follows the same rule for team sizes above 2; with team size 2, slot 2 is shown
        // while slot 3 and the second line are hidden.
        if(_tournament.getTeamSize() > 2) {

            if(pending.size() > 2 || entries.size() > 2){

                ICombatant combatant3;
                if(pending.size() > 2)
                    combatant3 = _player.GetCombatantById(pending.get(2));
                else
                    combatant3 = _player.GetCombatantById(entries.get(2));

                if(combatant3 != null){
                    String resName = "";

                    if(combatant3 instanceof Gladiator)
                        resName = "gladiator_head_" + combatant3.getAppearance() + "_zoomed";
                    else
                        resName = combatant3.getAppearance() + "_head";

                    int resId3 = getResources().getIdentifier(resName, "drawable", getPackageName());
                    Bitmap original= BitmapFactory.decodeResource(getResources(), resId3);
                    Bitmap copy=Bitmap.createBitmap(original,0,0,original.getWidth(), original.getHeight());
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(copy, 32, 32, false);
                    BitmapDrawable scaledDrawable = new BitmapDrawable(getResources(),scaledBitmap);

                    scaledDrawable.setFilterBitmap(false);
                    gladIcon3.setImageDrawable(scaledDrawable);

                    gladiatorName3.setText(combatant3.GetName());
                    gladiatorLevel3.setText(getString(R.string.level) + " " + combatant3.getLevel());
                    gladiatorFame3.setText(getString(R.string.fame) + " " + combatant3.getFame());
                }

                combatantSlot3Active.setVisibility(View.VISIBLE);
                combatantSlot3.setVisibility(View.GONE);
            }
            else {
                combatantSlot3Active.setVisibility(View.GONE);
                combatantSlot3.setVisibility(View.VISIBLE);
            }
        }
        else {
            combatantSlot3Active.setVisibility(View.GONE);
            combatantSlot3.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        String swords;
        String maxSize;

        if(_tournament.GetTeamSize() == 1)
            swords = getString(R.string.free_for_all);
        else
            swords = Integer.toString(_tournament.GetTeamSize());

        // The rounds figure is "1+" for underground events and otherwise half of getTeams(); 16
        // teams shows "8".
        if(_tournament.getUnderground())
            maxSize = "1+";
        else
            maxSize = Integer.toString(_tournament.getTeams() / 2);

        roundsText.setText(maxSize);
        beastsText.setText(_tournament.getBeastsAllowed() ? getString(R.string.allowed) : getString(R.string.prohibited));

        // Mounted rules map to labels: Full is allowed, FinalOnly is the final round, OpeningOnly
        // is the opening round, and None is prohibited.
        if(_tournament.getMountedTournamentType() != MountedTournamentType.None){
            if(_tournament.getMountedTournamentType() == MountedTournamentType.Full)
                equitesText.setText(getString(R.string.allowed));
            else if(_tournament.getMountedTournamentType() == MountedTournamentType.FinalOnly)
                equitesText.setText(getString(R.string.in_the_final_round));
            else if(_tournament.getMountedTournamentType() == MountedTournamentType.OpeningOnly)
                equitesText.setText(getString(R.string.int_the_opening_round));
        }
        else {
            equitesText.setText(getString(R.string.prohibited));
        }

        if(_tournament.getTournamentType() == TournamentType.Invader) {

        }

        // Only Rookie events show a level cap, computed from the current world week by
        // TournamentEvent.maxTournamentLevel; other types hide the row.
        if(_tournament.getTournamentType() == TournamentType.Rookie) {
            levelLayout.setVisibility(View.VISIBLE);
            levelText.setText(TournamentEvent.maxTournamentLevel(_world.getWeek()) + "");
        }
        else
            levelLayout.setVisibility(View.GONE);

        if(_tournament.getTournamentType() == TournamentType.Junior) {

        }
    }

    /**
     * Collects every rival's registered combatants and rebuilds the opponents list with one row
     * per combatant.
     */
    public void renderOpponents() {

        ArrayList<ICombatant> combatants = new ArrayList<>();

        // Participants are keyed by dominus id; the player's own id is skipped so only rivals are
        // listed.
        for(String key: _tournament.getParticipants().keySet()) {

            if(_player.GetId().equals(key))
                continue;


            // Each id is resolved against the preset opponents, the default opponent and the
            // online opponents; ids that resolve to nothing are skipped.
            Dominus dominus = _player.GetDominusById(key, _opponentData.getOpponents(), _opponentData.getDefaultOpponent(), _opponentData.getOnlineOpponents());

            if(dominus == null)
                continue;

            ArrayList<String> entries = _tournament.getGladiatorsOfDominus(dominus);

            for(String combId: entries) {

                // The lookup may yield null, which is still added; renderGladiator returns early
                // on null so no row is drawn.
                ICombatant comb = dominus.GetCombatantById(combId);

                combatants.add(comb);
            }
        }

        LinearLayout container = findViewById(R.id.gladiator_container);
        // Old rows are removed before adding new ones so repeated renders do not stack duplicate
        // entries.
        container.removeAllViews();

        for(ICombatant glad: combatants) {
            renderGladiator(container, glad);
        }
    }

    /**
     * Returns true only for a league tournament whose active league is named exactly "Bacchus
     * League" without the LeagueOfBacchus upgrade, or exactly "Vulcan League" without the
     * VulcanLeague upgrade; no event or no active league gives false.
     */
    private boolean isLocked() {

        if(_tournament != null && _world.getActiveLeague() != null) {
            boolean lockBacchus = _tournament.isLeagueTournament() && _world.getActiveLeague().getName().equals("Bacchus League") && !_achData.hasUpgrade(UpgradeType.LeagueOfBacchus);
            boolean lockVulcan = _tournament.isLeagueTournament() && _world.getActiveLeague().getName().equals("Vulcan League") && !_achData.hasUpgrade(UpgradeType.VulcanLeague);

            return lockBacchus || lockVulcan;
        }

        return false;
    }

    /**
     * Builds one row: a 54 dp paper button with a 36 dp head centred on it, a column with name and
     * level text, and a 300 by 4 dp divider added beneath the row.
     */
    private void renderGladiator(LinearLayout container, ICombatant combatant) {

        if(combatant == null)
            return;

        LinearLayout parentLayout = new LinearLayout(this);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding of 8 dp at the sides and bottom and 4 dp on top, converted to pixels with the
        // stored density.
        layout.setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (8 * density));

        PixelImageView headImg = new PixelImageView(this);

        String resName = "";

        if(combatant instanceof Gladiator)
            resName = "gladiator_head_" + combatant.getAppearance() + "_zoomed";
        else
            resName = combatant.getAppearance() + "_head";

        int resId = getResources().getIdentifier(resName, "drawable", getPackageName());
        Drawable headDrawable = getDrawable(resId);
        headDrawable.setFilterBitmap(false);
        headImg.setImageDrawable(headDrawable);

        // The activity is kept in a local so the anonymous click listener can use it as the Intent
        // context, where this would mean the listener.
        TournamentDetailsActivity self = this;

        FrameLayout frame = new FrameLayout(this);

        ClickablePixelImageView paper = new ClickablePixelImageView(this);
        paper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(self, GladiatorDetailsActivityRevisited.class);

                // The extra key is "gladiator" or "beast" depending on the combatant's class, so
                // the details screen knows which kind of id it gets.
                intent.putExtra(combatant instanceof Gladiator ? "gladiator" : "beast", combatant.getId());
                startActivity(intent);
            }
        });

        Drawable paperDrawable = getDrawable(R.drawable.paper_pop_36);

        paperDrawable.setFilterBitmap(false);
        paper.setImageDrawable(paperDrawable);

        // The paper is added first so the head image is drawn on top of it inside the frame.
        frame.addView(paper);
        frame.addView(headImg);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(54 * density), (int)(54 * density));
        FrameLayout.LayoutParams imgParams = new  FrameLayout.LayoutParams((int)(36 * density), (int)(36 * density), Gravity.CENTER);

        paper.setLayoutParams(params);
        headImg.setLayoutParams(imgParams);
        // The margin is set on the same params object already given to the head, leaving 4 dp of
        // space below it.
        imgParams.setMargins(0, 0, 0, (int) (4 * density));

        TextView name = new TextView(this);
        TextView level = new TextView(this);

        name.setTextAppearance(R.style.titleDownScaled);
        name.setText(combatant.GetName());

        level.setTextAppearance(R.style.footnote);

        // Level and fame are joined into one footnote line, the level text and number, a dash,
        // then the fame text and number.
        String levelAndFame = getString(R.string.level) + " " + combatant.getLevel() + " - " + getString(R.string.fame) + " " + combatant.getFame();

        level.setText(levelAndFame);

        name.setTextColor(getColor(R.color.colorBlack));
        level.setTextColor(getColor(R.color.colorBlack));

        layout.addView(name);
        layout.addView(level);

        PixelImageView image = new PixelImageView(this);

        Drawable drawable = getDrawable(R.drawable.finance_line_medium);
        image.setLayoutParams(new LinearLayout.LayoutParams((int)(300 * density), (int) (4 * density)));
        drawable.setFilterBitmap(false);
        image.setImageDrawable(drawable);

        parentLayout.addView(frame);
        parentLayout.addView(layout);
        container.addView(parentLayout);
        // The divider is added to the container, not to the row, so it sits under the row across
        // the list.
        container.addView(image);
    }

    /**
     * Drops the first pending pick if there is one; later picks shift down, so slot 2's choice
     * moves into slot 1 on the next render.
     */
    public void removeGlad1(View view) {
        if(pending.size() > 0)
            pending.remove(0);

        render();
    }

    /**
     * Drops the second pending pick only when at least two exist; a third pick moves up into slot
     * 2.
     */
    public void removeGlad2(View view) {
        if(pending.size() > 1)
            pending.remove(1);

        render();
    }

    /**
     * Drops the third pending pick only when three exist.
     */
    public void removeGlad3(View view) {

        if(pending.size() > 2)
            pending.remove(2);

        render();
    }

    /**
     * Opens the selection screen with "replace" set to the first registered combatant, whose
     * result goes through replaceCombatant in onActivityResult; needs at least one registered
     * entry because of get(0).
     */
    public void changeGlad1(View view) {
        if(selecting)
        {
            selecting = false;
            return;
        }

        selecting = true;

        Intent intent = new Intent(this, TournamentGladiatorSelectionActivity.class);
        intent.putExtra("name", _tournament.getName());
        intent.putExtra("id", _tournament.getId());

        ArrayList<String> participants = _tournament.getGladiatorsOfDominus(_player);

        intent.putExtra("replace", participants.get(0));
        startActivityForResult(intent, 1);

        render();
    }

    /**
     * Same as changeGlad1 for the second registered combatant, so it needs at least two registered
     * entries.
     */
    public void changeGlad2(View view) {
        if(selecting)
        {
            selecting = false;
            return;
        }

        selecting = true;

        Intent intent = new Intent(this, TournamentGladiatorSelectionActivity.class);
        intent.putExtra("name", _tournament.getName());
        intent.putExtra("id", _tournament.getId());

        ArrayList<String> participants = _tournament.getGladiatorsOfDominus(_player);

        intent.putExtra("replace", participants.get(1));
        startActivityForResult(intent, 1);

        render();
    }

    /**
     * Same as changeGlad1 for the third registered combatant, so it needs three registered
     * entries.
     */
    public void changeGlad3(View view) {
        if(selecting)
        {
            selecting = false;
            return;
        }

        selecting = true;

        Intent intent = new Intent(this, TournamentGladiatorSelectionActivity.class);
        intent.putExtra("name", _tournament.getName());
        intent.putExtra("id", _tournament.getId());

        ArrayList<String> participants = _tournament.getGladiatorsOfDominus(_player);

        intent.putExtra("replace", participants.get(2));
        startActivityForResult(intent, 1);

        render();
    }

    /**
     * Plays the back sound only when the app has a sound handler, then closes the screen.
     */
    public void back(View v) {
        GladiatorApp app = (GladiatorApp) getApplicationContext();
        UiSoundHandler handler = app.getSoundHandler();

        if(handler != null)
            handler.playUiSound(SoundEffectType.Back);

        finish();
    }

    /**
     * Opens the selection screen with the current pending ids so it can see what is already
     * chosen; without a "replace" extra the returned id is added to pending.
     */
    public void join(View v) {

        if(selecting)
        {
            selecting = false;
            return;
        }

        selecting = true;

        Intent intent = new Intent(this, TournamentGladiatorSelectionActivity.class);
        intent.putExtra("name", _tournament.getName());
        intent.putExtra("id", _tournament.getId());
        intent.putExtra("pending", pending);

        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("id");
            String replace = data.getStringExtra("replace");

            if(replace != null) {

                if(_tournament.replaceCombatant(_player, replace, id))
                    render();
            }
            else {
                if(!pending.contains(id))
                    pending.add(id);
            }
        }

        render();
    }

    /**
     * Toggles this player's attendance. If another player attends and this player has a host id,
     * the arbiter dialog takes over; otherwise attendance is cleared on every event of the current
     * week first, so at most one event this week is attended, then set here. Each change is saved
     * as a multiplayer action and redrawn.
     */
    public void attendTournament(View view) {

        if(!_tournament.isAttending(_player)) {

            if(_tournament.isAnyoneAttending() && _player.getHostId() != null) {
                showArbiterDialog();
                return;
            }
            else {
                for (TournamentEvent event : _world.getTournamentEventsByWeek(_world.getWeek())) {

                    if (event.isAttending(_player)) {
                        event.setAttending(_player, false);
                    }
                }

                _tournament.setAttending(_player, true);
            }
        }
        else
            _tournament.setAttending(_player, false);

        GladiatorApp app = (GladiatorApp) getApplicationContext();
        app.saveMultiplayer(_player.getLoginId(), MultiplayerActionType.TournamentAttendance);
        render();
    }

    /**
     * Builds a confirmation dialog for taking over attendance from the player who currently
     * attends this event.
     */
    public void showArbiterDialog() {
        final Dialog dialog = new Dialog(this, R.style.GmDialog);
        dialog.setContentView(R.layout.simple_dialog_epic);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.show();

        LinearLayout bottomBar = dialog.findViewById(R.id.bottom_bar);
        LinearLayout backgroundBar = dialog.findViewById(R.id.background_container);

        TextView title = dialog.findViewById(R.id.title);
        title.setText(R.string.request_tournament_attendance);

        TextView explanation = dialog.findViewById(R.id.body);
        explanation.setText(R.string.arbiter_expl);

        TextView costs = dialog.findViewById(R.id.body_2);
        costs.setText(R.string.arbiter_costs);

        dialog.findViewById(R.id.extra_button).setVisibility(View.VISIBLE);
        bottomBar.setBackground(getDrawable(R.drawable.stone_options));

        TextView extraText = dialog.findViewById(R.id.extra_button_text);
        extraText.setText(R.string.claim_attendance);

        // Claiming needs at least 50 denarii, the amount the click handler deducts; below that the
        // claim button is disabled and its text greyed.
        if(_player.GetDenarii() < 50) {
            dialog.findViewById(R.id.extra_button).setEnabled(false);
            TextView text = dialog.findViewById(R.id.extra_button_text);
            text.setTextColor(getColor(R.color.Warmgray));
        }
        else {
            dialog.findViewById(R.id.extra_button).setEnabled(true);
            TextView text = dialog.findViewById(R.id.extra_button_text);
            text.setTextColor(getColor(R.color.colorBlack));
        }

        dialog.findViewById(R.id.extra_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Conditions are checked again on click because attendance may have changed while
                // the dialog was open. A claim frees the other player's attendance, sets this
                // player's cooldown to 5, costs 50 denarii and 5 influence, removes the other
                // player from the waiting list, then reuses attendTournament to record and save; a
                // player with 80 denarii ends with 30.
                dialog.cancel();

                if(_tournament.isAnyoneAttending() && _player.getHostId() != null) {
                    Player attendingPlayer = _opponentData.getOnlinePlayerById(_tournament.getAttendingPlayerId());

                    if(attendingPlayer != null) {
                        _tournament.setAttending(attendingPlayer, false);
                        _player.setArbiterCooldown(5);
                        _player.SubtractDenarii(50);
                        _player.AddInfluence(-5);

                        GladiatorApp app = (GladiatorApp) getApplicationContext();
                        app.removeWaitingPlayer(attendingPlayer.GetId());

                        attendTournament(null);
                    }
                }
            }
        });

        // Filtering is turned off for the dialog backgrounds so their pixel art stays sharp.
        bottomBar.getBackground().setFilterBitmap(false);
        backgroundBar.getBackground().setFilterBitmap(false);

        TextView text = dialog.findViewById(R.id.body_2);
        text.setTextColor(getColor(R.color.accent_green1));
        dialog.findViewById(R.id.body_line).setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);

        TextView continueText = dialog.findViewById(R.id.continue_text);
        // The continue button is relabelled as cancel and only closes the dialog without changes.
        continueText.setText(R.string.cancel);

        dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Locked events open UpgradesActivity with the login id and display name instead of
     * registering anything.
     */
    public void startTournament(View view) {

        if(isLocked()) {
            Intent upgrades = new Intent(this, UpgradesActivity.class);
            upgrades.putExtra("loginId", _player.getLoginId());
            upgrades.putExtra("displayName", _player.getDisplayName());
            startActivity(upgrades);
        }
        else {
            // Registration needs at least one pending pick and the player not already registered
            // in this event.
            if(pending.size() == 0 || _tournament.isParticipating(_player))
                return;

            // Set when the player already takes part in a tournament this week or someone attends this one.
            boolean eventCancelled = false;

            for(TournamentEvent event: _world.getTournamentEventsByWeek(_world.getWeek())){
                if(event.isParticipating(_player))
                    eventCancelled = true;
            }

            if(_tournament.isAnyoneAttending())
                eventCancelled = true;

            // Spiculus can be added only when the player is past week 10, the event is not
            // cancelled, the Spiculus upgrade is owned, Spiculus has not joined before, and the
            // event is neither underground nor Rookie nor Junior.
            if(_player.getWeek() > 10 && !eventCancelled && _achData.hasUpgrade(UpgradeType.Spiculus) && !_player.hasSpiculusJoined() && !_tournament.getUnderground() && !(_tournament.getTournamentType() == TournamentType.Rookie || _tournament.getTournamentType() == TournamentType.Junior)) {
                Random r = new Random();

                // nextInt(4) yields 0 to 3 and only 3 passes, so the chance is 1 in 4.
                if(r.nextInt(4) > 2) {
                    // Reuses the default opponent's Spiculus or creates and stores one, heals him
                    // if not fighting fit, then enters the default opponent and Spiculus in this
                    // event.
                    Gladiator spiculus = _opponentData.getDefaultOpponent().GetGladiatorByName("Spiculus");

                    if(spiculus == null) {
                        spiculus = Seed.createSpiculusGladiator();
                        _opponentData.getDefaultOpponent().AddGladiator(spiculus);
                    }

                    if(!spiculus.isFightingFit())
                        spiculus.SetInjury(new Injury(InjuryType.UnInjured, 0));

                    _tournament.addParticipant(_opponentData.getDefaultOpponent(), true);
                    _tournament.addCombatant(_opponentData.getDefaultOpponent(), spiculus, true);
                }
            }

            // Registering counts as progress 1 for the Guidance4 objective, but only while that
            // objective is active.
            Objective o = _player.getObjective(ObjectiveType.Guidance4);

            if(o != null) {
                if(o.isActive())
                    o.setProgress(1, _player);
            }

            // The pending ids are submitted with the opponent data, and the negation of
            // eventCancelled is passed as the last argument.
            _tournament.Participate(_player, _opponentData, pending, !eventCancelled);

            GladiatorApp app = (GladiatorApp) getApplicationContext();
            app.saveMultiplayer(_player.getLoginId(), MultiplayerActionType.TournamentParticipation);

            // The screen closes after the save, and the pending list goes with it.
            finish();
        }
    }

    /**
     * Switches to the rivals list; render rebuilds it from the event's participants.
     */
    public void select_opp(View view) {
        showingSlots = false;
        render();
    }

    /**
     * Switches back to the player's own slots panel.
     */
    public void select_player(View view) {
        showingSlots = true;
        render();
    }

    /**
     * Refreshes world, player and event from the application and redraws; opponent and achievement
     * data keep the values read in the last onResume.
     */
    @Override
    public void rerender() {
        GladiatorApp app = (GladiatorApp) getApplicationContext();
        _world = app.getWorldState();
        _player = app.getPlayerState();
        _tournament = _world.getTournamentEventById(id);
        render();
    }
}
