package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.DominusImageHelper;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.BribeFactory;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.factories.UndergroundBattleFactory;
import com.dordenex.gladiatormanager.factories.WeaponSelectionFactory;
import com.dordenex.gladiatormanager.sounds.SoundPlayer;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.ChampionTier;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.WeekResolver;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Invader;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Origins;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Tournament;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.league.League;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.Random;

public class TournamentBattleActivity extends BaseActivity implements Renderable {
    /**
     * Player state loaded from the application object in onCreate and loaded again in rerender;
     * gear lookups in onActivityResult resolve picked ids against it.
     */
    private Player _player;
    /**
     * World state from the application object; supplies the tournament list, active league, week,
     * tutorial step and the hard and nightmare mode flags.
     */
    private World _world;
    /**
     * The tournament being fought, chosen in onCreate and possibly swapped for another instance in
     * rerender; every round-specific rule on this screen reads from it.
     */
    private Tournament _tournament;
    /**
     * Set in onResume from the tournament's current battle; rendering reads both entrants from it,
     * and the pickers and beginFight write instructions and gear into them.
     */
    private Battle _battle;
    /**
     * Opponent state from the application object, passed on to ResolveRound, updateReferences and
     * retireFromBonusRounds.
     */
    private OpponentData opponentData;
    /**
     * Created in onCreate; drives the opponent's cheat roll in activateOpponentCheats and the
     * opponent's random instructions in beginFight.
     */
    private Random random;
    /**
     * Score difference from the last renderCombatants pass over the player's side; it is left
     * unchanged while the opponent's side is shown, so betting odds and opponent instruction
     * choices always use the player-side value.
     */
    private int playerScoreDiff = 0;
    /**
     * Score difference from the latest renderCombatants pass of either side; render reads it only
     * in player view, right after renderCombatants has drawn the first entrant, so the label uses
     * the player-side number.
     */
    private int scoreDiff = 0;
    /**
     * Set by render when the second entrant's dominus is the very same object as _player; when
     * true, opponent cheats and opponent instruction choices are skipped.
     */
    private boolean battlingSelf;
    /**
     * Which side is drawn: true for the first entrant, false for the second. It also decides
     * whether gear slots accept taps and whether the instruction and tactics layouts appear.
     */
    private boolean isPlayerView = true;
    /**
     * Tooltip helper created in onCreate; render closes any open tooltip before showing the ones
     * that apply to the current state.
     */
    TooltipManager tooltip;
    /**
     * Per-login achievement data loaded in onCreate; read for sound, for tooltip hiding and for
     * the Instructions, Tactician and UndyingLoyalty upgrades.
     */
    AchievementData achievementData;
    /**
     * Guard that lets beginFight run only once, so a double tap cannot resolve the same round
     * twice.
     */
    private boolean starting = false;

    /**
     * Names of the gladiators drawn in columns one to three, written by renderCombatants only for
     * Gladiator combatants and not for beasts.
     */
    String nameOne, nameTwo, nameThree;
    /**
     * Set once the opponent's cheat roll has been made; render runs many times per visit, and this
     * flag keeps the roll to at most one per activity instance.
     */
    private boolean cheatAttempted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_battle);

        // The application object holds all game state; this screen reads the player, world and
        // opponent data from it instead of receiving them through the intent.
        GladiatorApp app = ((GladiatorApp)this.getApplicationContext());

        _player = app.getPlayerState();
        _world = app.getWorldState();
        opponentData = app.getOpponentState();
        // Without player or world state nothing can be drawn, so the screen closes before any
        // other setup runs.
        if (_player == null || _world == null) { finish(); return; }

        // The tournament is searched for in stages: getActiveTournament(true) first, then
        // getActiveTournament(false), then the first tournament in the world list.
        _tournament = _world.getActiveTournament(true);
        if (_tournament == null) {
            _tournament = _world.getActiveTournament(false);
        }
        if (_tournament == null) {
            if (_world.getTournaments() != null && _world.getTournaments().size() > 0) {
                _tournament = _world.getTournaments().get(0);
            } else {
                // No tournament exists at all, so the week is resolved here and the user is routed
                // onward. The order decides priority: a finished election wins over a league
                // result, which wins over plague status 1 or 2; otherwise the weekly report opens.
                // For example, a week with both a league result and plague status 1 leads to
                // ResultActivity with resultType "league".
                WeekResolver resolver = new WeekResolver(((GladiatorApp) getApplicationContext()));
                resolver.ResolveWeek(getString(R.string.roman_names));

                Class<?> goal;
                String resultType = null;
                if (_player.isElectionFinishedThisWeek()) {
                    goal = ResultActivity.class;
                    resultType = "elections";
                } else if (_world.getLeagueResult() != null) {
                    goal = ResultActivity.class;
                    resultType = "league";
                } else if (_world.getPlagueStatus() == 1 || _world.getPlagueStatus() == 2) {
                    goal = ResultActivity.class;
                    resultType = "plague";
                } else {
                    goal = WeekReportActivity.class;
                }

                // The resultType extra is attached only for ResultActivity; WeekReportActivity is
                // started without extras.
                Intent returnToWeek = new Intent(this, goal);
                if (resultType != null) {
                    returnToWeek.putExtra("resultType", resultType);
                }
                startActivity(returnToWeek);
                finish();
            }
        }

        // Achievement data is keyed by the player's login id, so settings and upgrades follow the
        // logged-in account.
        achievementData = ((GladiatorApp)this.getApplicationContext()).getAchievementState(_player.getLoginId());
        if (achievementData.getSound()) {
            // The drum sound plays once when the screen is created, and only if sound is enabled
            // in the achievement data.
            SoundPlayer.playOnce(this, R.raw.short_drums);
        }

        random = new Random();

        tooltip = new TooltipManager(this);

        // Passes the window's root decor view, so overrideFonts receives the whole inflated layout
        // and not a single child.
        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The battle is fetched again on every resume, so returning from a finished round, a
        // picker or the bribe screen draws whatever battle the tournament reports as current.
        // Android delivers onActivityResult before onResume, so gear written by a picker is drawn
        // by the render calls below as long as GetCurrentBattle returns the same battle object.
        _battle = _tournament.GetCurrentBattle();

        FrameLayout cheatButton = (FrameLayout)findViewById(R.id.button_cheat);
        LinearLayout bribeInUse = (LinearLayout)findViewById(R.id.bribe_active);
        TextView bribeInUseText = (TextView)findViewById(R.id.used_bribe_text);
        ImageView bribeInUseIcon = (ImageView)findViewById(R.id.used_bribe_icon);
        TextView tournamentTitle = (TextView)findViewById(R.id.tournament_title);
        TextView tournamentRound = (TextView)findViewById(R.id.tournament_round);
        TextView tournamentChallenge = (TextView)findViewById(R.id.tournament_challenge);
        ImageView retireButton = (ImageView)findViewById(R.id.button_retire);

        // Icon choice is layered: underground or normal first, then a league image when this is a
        // league tournament, and finally the Troy, Hyperion and Pankration icons override
        // everything. A league image named "x" becomes the resource "events_icon_x"; getIdentifier
        // returns 0 when no such drawable exists, which falls back to the tournament icon.
        int icon = _tournament.IsUnderground() ? R.drawable.events_icon_underground : R.drawable.events_icon_tournament;
        if (_tournament.isLeagueTournament()) {
            League league = _world.getActiveLeague();
            if (league != null) {
                String pic = league.getImage();
                icon = getResources().getIdentifier("events_icon_" + pic, "drawable", getPackageName());
                if (icon == 0) {
                    icon = R.drawable.events_icon_tournament;
                }
            }
        }
        if (_tournament.GetTournamentType() == TournamentType.Troy) {
            icon = R.drawable.events_icon_tournament_troy;
        }
        if (_tournament.GetTournamentType() == TournamentType.Hyperion) {
            icon = R.drawable.events_icon_tournament_hyperion;
        }
        if (_tournament.GetTournamentType() == TournamentType.Pankration) {
            icon = R.drawable.events_icon_tournament_pankration;
        }
        ImageView iconView = (ImageView)findViewById(R.id.tournament_icon);
        iconView.setImageResource(icon);
        // Bitmap filtering is turned off so the scaled artwork keeps hard pixel edges; this
        // pattern repeats for most images on the screen.
        iconView.getDrawable().setFilterBitmap(false);

        tournamentTitle.setText(_tournament.GetName());
        // Round numbers are stored from zero and shown from one, so GetRoundNumber 0 reads "Round
        // 1".
        tournamentRound.setText(getString(R.string.round) + " " + (_tournament.GetRoundNumber() + 1));

        // hasFirstCheated returns the kind of bribe the player used, or null when none. Once a
        // bribe is used the cheat button is hidden and the bribe in use is shown; any kind other
        // than "poison", "chains" or "animal" is displayed as replaced guards.
        if (_battle.hasFirstCheated() != null) {

            cheatButton.setVisibility(View.GONE);
            bribeInUse.setVisibility(View.VISIBLE);

            Drawable bribeIcon;
            if (_battle.hasFirstCheated().equals("poison")) {
                bribeIcon = getDrawable(R.drawable.icon_poison);
                bribeInUseText.setText(R.string.poisoned_weapons);
            } else if (_battle.hasFirstCheated().equals("chains")) {
                bribeIcon = getDrawable(R.drawable.icon_enchain);
                bribeInUseText.setText(R.string.enchain_opponents);
            } else if (_battle.hasFirstCheated().equals("animal")) {
                bribeIcon = getDrawable(R.drawable.icon_animal);
                bribeInUseText.setText(R.string.release_wild_animal);
            } else {
                bribeIcon = getDrawable(R.drawable.icon_guards);
                bribeInUseText.setText(R.string.replace_guards);
            }
            bribeIcon.setFilterBitmap(false);
            bribeInUseIcon.setImageDrawable(bribeIcon);
        } else {

            cheatButton.setVisibility(View.VISIBLE);
            bribeInUse.setVisibility(View.GONE);
        }

        // Retiring is offered only during knockout rounds and never in Ascension or Prophecy
        // tournaments; INVISIBLE rather than GONE keeps the button's space so the layout does not
        // shift.
        if (_tournament.isInKnockoutRounds() && _tournament.GetTournamentType() != TournamentType.Ascension && _tournament.GetTournamentType() != TournamentType.Prophecy) {
            retireButton.setVisibility(View.VISIBLE);
        } else {
            retireButton.setVisibility(View.INVISIBLE);
        }

        // render draws the current side before the Ascension block below, which may add a beast to
        // the player's entrants; renderCombatants is therefore called again at the end of this
        // method.
        render();

        EntrantsTuple player = _battle.GetFirstEntrant();

        // Ascension tournaments forbid cheating. The explanatory tooltip appears only when
        // getKnockoutRounds is 0 and tooltips are not hidden, so it is not shown again in later
        // knockout rounds.
        if (_tournament.GetTournamentType() == TournamentType.Ascension) {
            cheatButton.setEnabled(false);
            if (!achievementData.getHideTooltips() && _tournament.getKnockoutRounds() == 0) {
                String text = String.format(getString(R.string.no_cheating_in_ascension));
                tooltip.show(cheatButton, ViewTooltip.Position.TOP, text, 0);
            }

            // With the UndyingLoyalty upgrade, a beast with the BestBoy trait, or failing that one
            // with GoodBoy, joins the player's combatants once the knockout round count exceeds
            // the number UndergroundBattleFactory gives for this tournament type. The contains
            // check keeps repeated resumes from adding the same beast twice; the addition changes
            // the battle's own entrant list.
            if (achievementData.hasUpgrade(UpgradeType.UndyingLoyalty)) {
                Beast beast = _player.GetBeastWithTrait(TraitType.BestBoy);
                if (beast == null) {
                    beast = _player.GetBeastWithTrait(TraitType.GoodBoy);
                }
                if (beast != null) {
                    if (!player.gladiators.contains(beast) && _tournament.getKnockoutRounds() > UndergroundBattleFactory.getNumberOfKnockoutRounds(_tournament.GetTournamentType(), _player, false)) {
                        player.gladiators.add(beast);
                    }
                }
            }
        }
        // Prophecy tournaments also forbid cheating, with their own tooltip text shown under the
        // same first-round condition.
        if (_tournament.GetTournamentType() == TournamentType.Prophecy) {
            cheatButton.setEnabled(false);
            if (!achievementData.getHideTooltips() && _tournament.getKnockoutRounds() == 0) {
                String text = String.format(getString(R.string.gods_do_not_allow_cheating));
                tooltip.show(cheatButton, ViewTooltip.Position.TOP, text, 0);
            }
        }
        // Invader tournaments forbid cheating when hard mode is on.
        if (_tournament.GetTournamentType() == TournamentType.Invader && _world.isHardModeEnabled()) {
            cheatButton.setEnabled(false);
            if (!achievementData.getHideTooltips() && _tournament.getKnockoutRounds() == 0) {
                String text = String.format(getString(R.string.no_cheating_in_online));
                tooltip.show(cheatButton, ViewTooltip.Position.TOP, text, 0);
            }
        }
        // Invader tournaments whose names start with Bronze, Silver, Gold or Diamond are treated
        // as tiered and forbid cheating; the check relies on the name prefix only.
        if (_tournament.GetTournamentType() == TournamentType.Invader && (_tournament.GetName().startsWith("Bronze") ||
                _tournament.GetName().startsWith("Silver") || _tournament.GetName().startsWith("Gold") || _tournament.GetName().startsWith("Diamond"))) {
            cheatButton.setEnabled(false);
            if (!achievementData.getHideTooltips() && _tournament.getKnockoutRounds() == 0) {
                String text = String.format(getString(R.string.no_cheating_in_tiered));
                tooltip.show(cheatButton, ViewTooltip.Position.TOP, text, 0);
            }
        }

        // Decides whether to hint that the player should cut losses and retire. Normally
        // isRewardAchieved decides it from the player's combatants and the bonus round number; in
        // Troy it is true only when getKnockoutRounds is exactly 4. Ascension and Prophecy never
        // show the hint.
        boolean reward = _player.isRewardAchieved(player.gladiators, _tournament.GetBonusRoundNumber());
        if (_tournament.GetTournamentType() == TournamentType.Troy) {
            reward = _tournament.getKnockoutRounds() == 4;
        }
        if (reward && _tournament.GetTournamentType() != TournamentType.Ascension && _tournament.GetTournamentType() != TournamentType.Prophecy) {
            tooltip.show(retireButton, ViewTooltip.Position.TOP, getString(R.string.cut_losses), 0);
        }

        // Drawn again so the column and score include any beast added above; the side follows
        // isPlayerView, which may still be the opponent's side from before the pause.
        if (isPlayerView) {
            renderCombatants(player);
        } else {
            renderCombatants(_battle.GetSecondEntrant());
        }
    }

    /**
     * Called through Renderable when state changes from outside this screen. It reloads all state
     * from the application object, then looks for a tournament in the world list with the same
     * event id but a different object and switches to it, so the screen follows a reloaded copy of
     * the same event.
     */
    @Override
    public void rerender() {
        GladiatorApp app = ((GladiatorApp)this.getApplicationContext());

        _player = app.getPlayerState();
        _world = app.getWorldState();
        opponentData = app.getOpponentState();

        for (Tournament tournament : _world.getTournaments()) {
            if (_tournament.GetEvent() != null && tournament.GetEvent() != null && _tournament.GetEvent().getId().equals(tournament.GetEvent().getId()) && _tournament != tournament) {
                _tournament = tournament;
                break;
            }
        }
        // updateReferences receives the freshly loaded player and opponent data before drawing;
        // render then works from _battle as already held.
        _tournament.updateReferences(_player, opponentData);
        render();
    }

    private void render() {
        // Any tooltip still open from an earlier pass is closed first, so only the hints that
        // apply to the current state stay visible.
        tooltip.close();

        // Tutorial hint to tap the opponent's name, shown from week two onwards while the tutorial
        // step is below 5; setOpponentView raises the step to 5, which stops the hint.
        if (!achievementData.getHideTooltips() && _world.getTutorialStep() < 5 && _world.getWeek() > 1) {
            tooltip
                    .show(findViewById(R.id.text_opp_name), ViewTooltip.Position.BOTTOM, getString(R.string.click_to_view_opponents), 0);
        }

        ImageView leftWindow = (ImageView)findViewById(R.id.left_tab);
        ImageView rightWindow = (ImageView)findViewById(R.id.right_tab);
        ImageView opponentBribeIcon = (ImageView)findViewById(R.id.opp_used_bribe_icon);
        ImageView betIconLeft = (ImageView)findViewById(R.id.icon_bet_1);
        ImageView betIconRight = (ImageView)findViewById(R.id.icon_bet_2);

        // Both bet markers are hidden first and at most one is shown again: the left one for a bet
        // on the player's side, the right one for a bet on the opponent, and only when the Gambler
        // opportunity is held and the bet amount is positive.
        betIconLeft.setVisibility(View.GONE);
        betIconRight.setVisibility(View.GONE);
        if (_player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Gambler) && _battle.getBetAmount() > 0) {
            if (_battle.isBetOnSelf()) {
                betIconLeft.setVisibility(View.VISIBLE);
            } else {
                betIconRight.setVisibility(View.VISIBLE);
            }
        }

        // Draws the chosen side's combatants and swaps the tab artwork so the active tab matches
        // isPlayerView.
        if (isPlayerView) {
            renderCombatants(_battle.GetFirstEntrant());

            Drawable left = getDrawable(R.drawable.arena_tab_large_left_active);
            left.setFilterBitmap(false);
            leftWindow.setImageDrawable(left);

            Drawable right = getDrawable(R.drawable.arena_tab_large_right_default);
            right.setFilterBitmap(false);
            rightWindow.setImageDrawable(right);
        } else {
            renderCombatants(_battle.GetSecondEntrant());

            Drawable left = getDrawable(R.drawable.arena_tab_large_left_default);
            left.setFilterBitmap(false);
            leftWindow.setImageDrawable(left);

            Drawable right = getDrawable(R.drawable.arena_tab_large_right_active);
            right.setFilterBitmap(false);
            rightWindow.setImageDrawable(right);
        }

        // Turns the score difference into a difficulty label and colour. Thresholds are strict:
        // above 45 is easy, above 15 moderate, above -10 challenging, above -40 hard, anything
        // else impossible. A difference of exactly 45 reads moderate; 140 against 110 gives 30,
        // also moderate. The label is left unchanged in opponent view.
        if (isPlayerView) {
            ImageView challengeIcon = (ImageView)findViewById(R.id.img_challenge_level);
            String challengeDesc = "";
            int challengeColor = Color.BLACK;
            if (scoreDiff > 45) {
                challengeDesc = getString(R.string.easy);
                challengeColor = this.getColor(R.color.accent_green1);
            } else if (scoreDiff > 15) {
                challengeDesc = getString(R.string.moderate);
                challengeColor = this.getColor(R.color.Paper4);
            } else if (scoreDiff > -10) {
                challengeDesc = getString(R.string.challenging);
                challengeColor = Color.BLACK;
            } else if (scoreDiff > -40) {
                challengeDesc = getString(R.string.hard);
                challengeColor = this.getColor(R.color.accent_yellow1);
            } else {
                challengeDesc = getString(R.string.impossible);
                challengeColor = this.getColor(R.color.accent_red1);
            }

            challengeIcon.setImageTintList(ColorStateList.valueOf(challengeColor));

            TextView diffView = (TextView)findViewById(R.id.tournament_challenge);
            diffView.setText(String.format(challengeDesc));
            diffView.setTextColor(challengeColor);
        }

        TextView opponentCheat = (TextView)findViewById(R.id.cheat_text);

        // The opponent dominus is read once here and reused for the name, profile picture,
        // registration circle and story checks below.
        Dominus opponent = _battle.GetSecondEntrant().dominus;

        // This is an identity comparison, true only when the second entrant's dominus is the same
        // Player object as _player.
        battlingSelf = _battle.GetSecondEntrant().dominus == _player;
        if (!battlingSelf) {
            // Cheats are activated before the text is set, so a cheat rolled on this pass already
            // shows as bribed guards.
            activateOpponentCheats();

            opponentBribeIcon.setImageResource(R.drawable.icon_fairplay);
            opponentCheat.setText(getString(_battle.hasSecondCheated() ? R.string.bribed_guards : R.string.fair_play_expected));
        } else {
            // When the player meets their own team, the bribed icon is shown and the cheat text
            // keeps whatever it last held.
            opponentBribeIcon.setImageResource(R.drawable.icon_bribed_v3);
        }
        opponentBribeIcon.getDrawable().setFilterBitmap(false);

        ImageView playerPic = (ImageView)findViewById(R.id.player_profile_pic);
        ImageView opponentPic = (ImageView)findViewById(R.id.opp_profile_pic);

        TextView playerName = (TextView)findViewById(R.id.text_player_name);
        TextView opponentName = (TextView)findViewById(R.id.text_opp_name);

        // Registration circles follow the champion tier. The player's circle is set by checks in a
        // fixed order, so Diamond first receives the gold outline and then the diamond one; the
        // opponent's circle changes only for an Invader. For tiers not matched here, the circle
        // keeps its layout image.
        ImageView playerCircle = (ImageView)findViewById(R.id.player_registration_circle);
        if (_player.getChampionTier() == ChampionTier.Bronze) {
            playerCircle.setImageResource(R.drawable.registration_circle_outline_bronze);
            playerCircle.getDrawable().setFilterBitmap(false);
        }

        ImageView opponentCircle = (ImageView)findViewById(R.id.opponent_registration_circle);
        if (opponent instanceof Invader) {
            if (((Invader)opponent).GetChampionTier() == ChampionTier.Bronze) {
                opponentCircle.setImageResource(R.drawable.registration_circle_outline_bronze);
                opponentCircle.getDrawable().setFilterBitmap(false);
            }
        }

        if (_player.getChampionTier() == ChampionTier.Silver) {
            playerCircle.setImageResource(R.drawable.registration_circle_outline_silver);
            playerCircle.getDrawable().setFilterBitmap(false);
        }
        if (opponent instanceof Invader) {
            if (((Invader)opponent).GetChampionTier() == ChampionTier.Silver) {
                opponentCircle.setImageResource(R.drawable.registration_circle_outline_silver);
                opponentCircle.getDrawable().setFilterBitmap(false);
            }
        }

        if (_player.getChampionTier() == ChampionTier.Gold || _player.getChampionTier() == ChampionTier.Diamond) {
            playerCircle.setImageResource(R.drawable.registration_circle_outline_gold);
            playerCircle.getDrawable().setFilterBitmap(false);
        }
        if (_player.getChampionTier() == ChampionTier.Diamond) {
            playerCircle.setImageResource(R.drawable.registration_circle_outline_diamond);
            playerCircle.getDrawable().setFilterBitmap(false);
        }
        if (opponent instanceof Invader) {
            if (((Invader)opponent).GetChampionTier() == ChampionTier.Gold) {
                opponentCircle.setImageResource(R.drawable.registration_circle_outline_gold);
                opponentCircle.getDrawable().setFilterBitmap(false);
            }
            if (((Invader)opponent).GetChampionTier() == ChampionTier.Diamond) {
                opponentCircle.setImageResource(R.drawable.registration_circle_outline_diamond);
                opponentCircle.getDrawable().setFilterBitmap(false);
            }
        }

        // getProfilePicResource gives a drawable name, or null to leave the current image in
        // place; the name is turned into a resource id through getIdentifier.
        String profilePicPlayer = DominusImageHelper.getProfilePicResource(_player);
        if (profilePicPlayer != null) {
            playerPic.setImageResource(getResources().getIdentifier(profilePicPlayer, "drawable", this.getPackageName()));
        }
        playerName.setText(_player.GetName());
        opponentName.setText(opponent.GetName());

        String profilePicOpponent = DominusImageHelper.getProfilePicResource(opponent);
        // An Invader with its own appearance name uses that in place of the helper's picture.
        if (opponent instanceof Invader && ((Invader)opponent).GetAppearance() != null) {
            profilePicOpponent = ((Invader)opponent).GetAppearance();
        }
        if (profilePicOpponent != null) {
            opponentPic.setImageResource(getResources().getIdentifier(profilePicOpponent, "drawable", this.getPackageName()));
        }
        // In Troy knockout rounds 3 and 4 the opponent is presented as Hector, replacing the name,
        // picture and comment set above; the name is a fixed string and is not translated.
        if (_tournament.GetTournamentType() == TournamentType.Troy) {
            if (_tournament.getKnockoutRounds() == 3) {
                opponentName.setText("Hector");
                opponentPic.setImageResource(R.drawable.troy_descendent_profile_pic);
                opponentCheat.setText(String.format(getString(R.string.hector_stage)));
            }
            if (_tournament.getKnockoutRounds() == 4) {
                opponentName.setText("Hector");
                opponentPic.setImageResource(R.drawable.troy_descendent_profile_pic);
                opponentCheat.setText(String.format(getString(R.string.hector_stage_2)));
            }
        }
        // Filtering is turned off only after every setImageResource call above, because each call
        // replaces the drawable and the new one would otherwise scale smoothly.
        opponentPic.getDrawable().setFilterBitmap(false);
        playerPic.getDrawable().setFilterBitmap(false);

        // Runs last so it overrides the comment text set above. During the SoloniusThrow story at
        // progress 1, in the tournament named "Rome's finest" against an opponent named
        // "Solonius", a special comment formatted with the player's name is shown; all three
        // conditions must hold.
        for (Story story : StoryFactory.getStories(_player)) {
            if (story.getStoryLine() == StoryLine.SoloniusThrow) {
                if (story.getProgress() == 1) {
                    if (_tournament.GetName().equals("Rome's finest")) {
                        if (opponent.GetName().equals("Solonius")) {
                            opponentCheat.setText(String.format(getString(R.string.solonius_throw_comment), _player.GetName()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws up to three combatant columns for the given entrant, where index 0, 1 and 2 map to
     * view ids ending in 1, 2 and 3. Gladiators without a weapon get gear picked automatically and
     * stored in the entrant's fields, and in player view the slots receive click handlers that
     * open pickers. Finally it sums both sides' scores and stores the difference in scoreDiff, and
     * in playerScoreDiff when the player's side is drawn.
     */
    private void renderCombatants(EntrantsTuple entrants) {
        TextView gladiatorNameOne = (TextView)findViewById(R.id.gladiator_name);
        TextView gladiatorNameTwo = (TextView)findViewById(R.id.gladiator_name_2);
        TextView gladiatorNameThree = (TextView)findViewById(R.id.gladiator_name_3);

        TextView gladiatorClassOne = (TextView)findViewById(R.id.gladiator_class);
        TextView gladiatorClassTwo = (TextView)findViewById(R.id.gladiator_class_2);
        TextView gladiatorClassThree = (TextView)findViewById(R.id.gladiator_class_3);

        // Instruction and tactics blocks need their upgrade and appear only on the player's side;
        // in opponent view they are hidden even when the upgrade is owned.
        if (achievementData.hasUpgrade(UpgradeType.Instructions) && isPlayerView) {
            findViewById(R.id.instruction_layout1).setVisibility(View.VISIBLE);
            findViewById(R.id.instruction_layout2).setVisibility(View.VISIBLE);
            findViewById(R.id.instruction_layout3).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.instruction_layout1).setVisibility(View.GONE);
            findViewById(R.id.instruction_layout2).setVisibility(View.GONE);
            findViewById(R.id.instruction_layout3).setVisibility(View.GONE);
        }
        if (achievementData.hasUpgrade(UpgradeType.Tactician) && isPlayerView) {
            findViewById(R.id.tactics_layout1).setVisibility(View.VISIBLE);
            findViewById(R.id.tactics_layout2).setVisibility(View.VISIBLE);
            findViewById(R.id.tactics_layout3).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tactics_layout1).setVisibility(View.GONE);
            findViewById(R.id.tactics_layout2).setVisibility(View.GONE);
            findViewById(R.id.tactics_layout3).setVisibility(View.GONE);
        }

        // Only the indices present are filled; columns beyond the entrant's size keep older text,
        // but their containers are hidden further down unless a combatant occupies them. Any
        // combatant that is not a Gladiator is labelled with the literal "Beast".
        if (entrants.gladiators.size() > 0) {
            gladiatorNameOne.setText(entrants.gladiators.get(0).GetName());
            if (entrants.gladiators.get(0) instanceof Gladiator) {
                gladiatorClassOne.setText(entrants.gladiators.get(0).getGladiatorClass().getName());
            } else {
                gladiatorClassOne.setText("Beast");
            }
        }
        if (entrants.gladiators.size() > 1) {
            gladiatorNameTwo.setText(entrants.gladiators.get(1).GetName());
            if (entrants.gladiators.get(1) instanceof Gladiator) {
                gladiatorClassTwo.setText(entrants.gladiators.get(1).getGladiatorClass().getName());
            } else {
                gladiatorClassTwo.setText("Beast");
            }
        }
        if (entrants.gladiators.size() > 2) {
            gladiatorNameThree.setText(entrants.gladiators.get(2).GetName());
            if (entrants.gladiators.get(2) instanceof Gladiator) {
                gladiatorClassThree.setText(entrants.gladiators.get(2).getGladiatorClass().getName());
            } else {
                gladiatorClassThree.setText("Beast");
            }
        }

        View container1 = findViewById(R.id.combatant_container1);
        View container2 = findViewById(R.id.combatant_container2);
        View container3 = findViewById(R.id.combatant_container3);

        // Placeholder icons for empty slots: right hand, left hand and head for gladiators, and
        // claw, claw and teeth for beasts.
        Drawable handRight = getDrawable(R.drawable.icon_righthand);
        Drawable handLeft = getDrawable(R.drawable.icon_lefthand);
        Drawable headIcon = getDrawable(R.drawable.icon_head);
        getDrawable(R.drawable.icon_torso);
        getDrawable(R.drawable.icon_mount);
        getDrawable(R.drawable.icon_consumable);
        Drawable claw = getDrawable(R.drawable.icon_claw);
        Drawable tooth = getDrawable(R.drawable.icon_teeth);

        ImageView instructionBlock1 = (ImageView)findViewById(R.id.comb1_instruction_block);
        ImageView instructionBlock2 = (ImageView)findViewById(R.id.comb2_instruction_block);
        ImageView instructionBlock3 = (ImageView)findViewById(R.id.comb3_instruction_block);

        ImageView tacticsBlock1 = (ImageView)findViewById(R.id.comb1_tactics_block);
        ImageView tacticsBlock2 = (ImageView)findViewById(R.id.comb2_tactics_block);
        ImageView tacticsBlock3 = (ImageView)findViewById(R.id.comb3_tactics_block);

        ImageView slot1Block1 = (ImageView)findViewById(R.id.comb1_slot1_block);
        ImageView slot1Block2 = (ImageView)findViewById(R.id.comb2_slot1_block);
        ImageView slot1Block3 = (ImageView)findViewById(R.id.comb3_slot1_block);

        ImageView slot2Block1 = (ImageView)findViewById(R.id.comb1_slot2_block);
        ImageView slot2Block2 = (ImageView)findViewById(R.id.comb2_slot2_block);
        ImageView slot2Block3 = (ImageView)findViewById(R.id.comb3_slot2_block);

        ImageView slot3Block1 = (ImageView)findViewById(R.id.comb1_slot3_block);
        ImageView slot3Block2 = (ImageView)findViewById(R.id.comb2_slot3_block);
        ImageView slot3Block3 = (ImageView)findViewById(R.id.comb3_slot3_block);

        ImageView slot4Block1 = (ImageView)findViewById(R.id.comb1_slot4_block);
        ImageView slot4Block2 = (ImageView)findViewById(R.id.comb2_slot4_block);
        ImageView slot4Block3 = (ImageView)findViewById(R.id.comb3_slot4_block);

        ImageView slot5Block1 = (ImageView)findViewById(R.id.comb1_slot5_block);
        ImageView slot5Block2 = (ImageView)findViewById(R.id.comb2_slot5_block);
        ImageView slot5Block3 = (ImageView)findViewById(R.id.comb3_slot5_block);

        ImageView slot6Block1 = (ImageView)findViewById(R.id.comb1_slot6_block);
        ImageView slot6Block2 = (ImageView)findViewById(R.id.comb2_slot6_block);
        ImageView slot6Block3 = (ImageView)findViewById(R.id.comb3_slot6_block);

        ImageView slot1Empty1 = (ImageView)findViewById(R.id.comb1_slot1_empty);
        ImageView slot1Empty2 = (ImageView)findViewById(R.id.comb2_slot1_empty);
        ImageView slot1Empty3 = (ImageView)findViewById(R.id.comb3_slot1_empty);
        ImageView slot2Empty1 = (ImageView)findViewById(R.id.comb1_slot2_empty);
        ImageView slot2Empty2 = (ImageView)findViewById(R.id.comb2_slot2_empty);
        ImageView slot2Empty3 = (ImageView)findViewById(R.id.comb3_slot2_empty);
        ImageView slot3Empty1 = (ImageView)findViewById(R.id.comb1_slot3_empty);
        ImageView slot3Empty2 = (ImageView)findViewById(R.id.comb2_slot3_empty);
        ImageView slot3Empty3 = (ImageView)findViewById(R.id.comb3_slot3_empty);
        ImageView slot4Empty1 = (ImageView)findViewById(R.id.comb1_slot4_empty);
        ImageView slot4Empty2 = (ImageView)findViewById(R.id.comb2_slot4_empty);
        ImageView slot4Empty3 = (ImageView)findViewById(R.id.comb3_slot4_empty);
        ImageView slot5Empty1 = (ImageView)findViewById(R.id.comb1_slot5_empty);
        ImageView slot5Empty2 = (ImageView)findViewById(R.id.comb2_slot5_empty);
        ImageView slot5Empty3 = (ImageView)findViewById(R.id.comb3_slot5_empty);
        ImageView slot6Empty1 = (ImageView)findViewById(R.id.comb1_slot6_empty);
        ImageView slot6Empty2 = (ImageView)findViewById(R.id.comb2_slot6_empty);
        ImageView slot6Empty3 = (ImageView)findViewById(R.id.comb3_slot6_empty);

        ImageView instructionIcon1 = (ImageView)findViewById(R.id.comb1_instruction_icon);
        ImageView instructionIcon2 = (ImageView)findViewById(R.id.comb2_instruction_icon);
        ImageView instructionIcon3 = (ImageView)findViewById(R.id.comb3_instruction_icon);

        ImageView tacticsIcon1 = (ImageView)findViewById(R.id.comb1_tactics_icon);
        ImageView tacticsIcon2 = (ImageView)findViewById(R.id.comb2_tactics_icon);
        ImageView tacticsIcon3 = (ImageView)findViewById(R.id.comb3_tactics_icon);

        // Ascension and origin flags are hidden before each pass and shown again per gladiator in
        // the loop, so flags from the other side do not linger.
        FrameLayout ascension1 = (FrameLayout)findViewById(R.id.ascension_flag_1);
        FrameLayout ascension2 = (FrameLayout)findViewById(R.id.ascension_flag_2);
        FrameLayout ascension3 = (FrameLayout)findViewById(R.id.ascension_flag_3);
        ascension1.setVisibility(View.GONE);
        ascension2.setVisibility(View.GONE);
        ascension3.setVisibility(View.GONE);

        FrameLayout origin1 = (FrameLayout)findViewById(R.id.origin_container);
        FrameLayout origin2 = (FrameLayout)findViewById(R.id.origin_container2);
        FrameLayout origin3 = (FrameLayout)findViewById(R.id.origin_container3);
        origin1.setVisibility(View.GONE);
        origin2.setVisibility(View.GONE);
        origin3.setVisibility(View.GONE);
        ImageView originIcon1 = (ImageView)findViewById(R.id.icon_origin);
        ImageView originIcon2 = (ImageView)findViewById(R.id.icon_origin2);
        ImageView originIcon3 = (ImageView)findViewById(R.id.icon_origin3);

        // The mount slot starts disabled in all three columns and receives a separate enabled
        // drawable per column only when the current round allows mounts.
        slot5Block1.setImageResource(R.drawable.arena_itemspace_disabled);
        slot5Block1.getDrawable().setFilterBitmap(false);
        slot5Block2.setImageResource(R.drawable.arena_itemspace_disabled);
        slot5Block2.getDrawable().setFilterBitmap(false);
        slot5Block3.setImageResource(R.drawable.arena_itemspace_disabled);
        slot5Block3.getDrawable().setFilterBitmap(false);

        if (_tournament.isMountedAllowedRound()) {
            Drawable mount1 = this.getDrawable(R.drawable.arena_itemspace);
            Drawable mount2 = this.getDrawable(R.drawable.arena_itemspace);
            Drawable mount3 = this.getDrawable(R.drawable.arena_itemspace);
            mount1.setFilterBitmap(false);
            mount2.setFilterBitmap(false);
            mount3.setFilterBitmap(false);
            slot5Block1.setImageDrawable(mount1);
            slot5Block2.setImageDrawable(mount2);
            slot5Block3.setImageDrawable(mount3);
        }

        // Column views are reused across renders and side switches, so each branch resets
        // everything both ways. A beast in column one gets disabled weapon and head slots with
        // claw, claw and teeth icons, hides armor, mount, item and instruction, and keeps tactics;
        // a gladiator restores the hand and head icons and every slot.
        if (entrants.gladiators.size() > 0 && entrants.gladiators.get(0) instanceof Beast) {
            slot1Block1.setImageResource(R.drawable.arena_itemspace_disabled);
            slot1Block1.getDrawable().setFilterBitmap(false);
            slot2Block1.setImageResource(R.drawable.arena_itemspace_disabled);
            slot2Block1.getDrawable().setFilterBitmap(false);
            slot3Block1.setImageResource(R.drawable.arena_itemspace_disabled);
            slot3Block1.getDrawable().setFilterBitmap(false);
            slot4Block1.setVisibility(View.INVISIBLE);
            slot5Block1.setVisibility(View.INVISIBLE);
            instructionBlock1.setVisibility(View.INVISIBLE);
            tacticsBlock1.setVisibility(View.VISIBLE);
            slot6Block1.setVisibility(View.INVISIBLE);
            slot6Empty1.setVisibility(View.INVISIBLE);
            slot4Empty1.setVisibility(View.INVISIBLE);
            slot5Empty1.setVisibility(View.INVISIBLE);
            instructionIcon1.setVisibility(View.INVISIBLE);
            tacticsIcon1.setVisibility(View.VISIBLE);
            findViewById(R.id.comb1_slot1_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb1_slot2_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb1_slot3_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb1_slot4_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb1_slot5_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb1_slot6_item).setVisibility(View.INVISIBLE);
            slot1Empty1.setImageDrawable(claw);
            slot2Empty1.setImageDrawable(claw);
            slot3Empty1.setImageDrawable(tooth);
            slot1Empty1.setVisibility(View.VISIBLE);
            slot2Empty1.setVisibility(View.VISIBLE);
            slot3Empty1.setVisibility(View.VISIBLE);

            slot1Block1.setEnabled(false);
            slot2Block1.setEnabled(false);
            slot3Block1.setEnabled(false);
        } else {
            // The gladiator branch does not show the comb1 item views directly; the update view
            // methods called from the loop set each item image visible or invisible depending on
            // whether gear is present.
            instructionBlock1.setVisibility(View.VISIBLE);
            tacticsBlock1.setVisibility(View.VISIBLE);
            slot1Block1.setImageResource(R.drawable.arena_itemspace);
            slot1Block1.getDrawable().setFilterBitmap(false);
            slot2Block1.setImageResource(R.drawable.arena_itemspace);
            slot2Block1.getDrawable().setFilterBitmap(false);
            slot3Block1.setImageResource(R.drawable.arena_itemspace);
            slot3Block1.getDrawable().setFilterBitmap(false);
            slot4Block1.setVisibility(View.VISIBLE);
            slot5Block1.setVisibility(View.VISIBLE);
            slot4Empty1.setVisibility(View.VISIBLE);
            slot5Empty1.setVisibility(View.VISIBLE);
            instructionIcon1.setVisibility(View.VISIBLE);
            tacticsIcon1.setVisibility(View.VISIBLE);
            slot1Empty1.setImageDrawable(handRight);
            slot2Empty1.setImageDrawable(handLeft);
            slot3Empty1.setImageDrawable(headIcon);

            slot1Block1.setEnabled(true);
            slot2Block1.setEnabled(true);
            slot3Block1.setEnabled(true);
            slot6Block1.setVisibility(View.VISIBLE);
            slot6Empty1.setVisibility(View.VISIBLE);
        }
        // Same beast or gladiator setup as column one, applied to column two.
        if (entrants.gladiators.size() > 1 && entrants.gladiators.get(1) instanceof Beast) {
            slot1Block2.setImageResource(R.drawable.arena_itemspace_disabled);
            slot1Block2.getDrawable().setFilterBitmap(false);
            slot2Block2.setImageResource(R.drawable.arena_itemspace_disabled);
            slot2Block2.getDrawable().setFilterBitmap(false);
            slot3Block2.setImageResource(R.drawable.arena_itemspace_disabled);
            slot3Block2.getDrawable().setFilterBitmap(false);
            slot4Block2.setVisibility(View.INVISIBLE);
            slot5Block2.setVisibility(View.INVISIBLE);
            instructionBlock2.setVisibility(View.INVISIBLE);
            tacticsBlock2.setVisibility(View.VISIBLE);
            slot4Empty2.setVisibility(View.INVISIBLE);
            slot5Empty2.setVisibility(View.INVISIBLE);
            instructionIcon2.setVisibility(View.INVISIBLE);
            tacticsIcon2.setVisibility(View.VISIBLE);
            slot1Empty2.setImageDrawable(claw);
            slot2Empty2.setImageDrawable(claw);
            slot3Empty2.setImageDrawable(tooth);

            slot1Block2.setEnabled(false);
            slot2Block2.setEnabled(false);
            slot3Block2.setEnabled(false);
            slot1Empty2.setVisibility(View.VISIBLE);
            slot2Empty2.setVisibility(View.VISIBLE);
            slot3Empty2.setVisibility(View.VISIBLE);
            slot6Block2.setVisibility(View.INVISIBLE);
            slot6Empty2.setVisibility(View.INVISIBLE);

            findViewById(R.id.comb2_slot1_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb2_slot2_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb2_slot3_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb2_slot4_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb2_slot5_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb2_slot6_item).setVisibility(View.INVISIBLE);
        } else {
            slot1Block2.setImageResource(R.drawable.arena_itemspace);
            slot1Block2.getDrawable().setFilterBitmap(false);
            slot2Block2.setImageResource(R.drawable.arena_itemspace);
            slot2Block2.getDrawable().setFilterBitmap(false);
            slot3Block2.setImageResource(R.drawable.arena_itemspace);
            slot3Block2.getDrawable().setFilterBitmap(false);
            instructionBlock2.setVisibility(View.VISIBLE);
            tacticsBlock2.setVisibility(View.VISIBLE);
            slot4Block2.setVisibility(View.VISIBLE);
            slot5Block2.setVisibility(View.VISIBLE);
            slot4Empty2.setVisibility(View.VISIBLE);
            slot5Empty2.setVisibility(View.VISIBLE);
            instructionIcon2.setVisibility(View.VISIBLE);
            tacticsIcon2.setVisibility(View.VISIBLE);
            slot1Empty2.setImageDrawable(handRight);
            slot2Empty2.setImageDrawable(handLeft);
            slot3Empty2.setImageDrawable(headIcon);

            slot1Block2.setEnabled(true);
            slot2Block2.setEnabled(true);
            slot3Block2.setEnabled(true);
            slot6Block2.setVisibility(View.VISIBLE);
            slot6Empty2.setVisibility(View.VISIBLE);
        }

        // Same beast or gladiator setup, applied to column three.
        if (entrants.gladiators.size() > 2 && entrants.gladiators.get(2) instanceof Beast) {
            slot1Block3.setImageResource(R.drawable.arena_itemspace_disabled);
            slot1Block3.getDrawable().setFilterBitmap(false);
            slot2Block3.setImageResource(R.drawable.arena_itemspace_disabled);
            slot2Block3.getDrawable().setFilterBitmap(false);
            slot3Block3.setImageResource(R.drawable.arena_itemspace_disabled);
            slot3Block3.getDrawable().setFilterBitmap(false);
            slot4Block3.setVisibility(View.INVISIBLE);
            slot5Block3.setVisibility(View.INVISIBLE);
            instructionBlock3.setVisibility(View.INVISIBLE);
            tacticsBlock3.setVisibility(View.VISIBLE);
            slot4Empty3.setVisibility(View.INVISIBLE);
            slot5Empty3.setVisibility(View.INVISIBLE);
            instructionIcon3.setVisibility(View.INVISIBLE);
            tacticsIcon3.setVisibility(View.VISIBLE);
            slot6Block3.setVisibility(View.INVISIBLE);
            slot6Empty3.setVisibility(View.INVISIBLE);
            slot1Block3.setEnabled(false);
            slot2Block3.setEnabled(false);
            slot3Block3.setEnabled(false);
            slot1Empty3.setImageDrawable(claw);
            slot2Empty3.setImageDrawable(claw);
            slot3Empty3.setImageDrawable(tooth);
            slot1Empty3.setVisibility(View.VISIBLE);
            slot2Empty3.setVisibility(View.VISIBLE);
            slot3Empty3.setVisibility(View.VISIBLE);
            findViewById(R.id.comb3_slot1_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb3_slot2_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb3_slot3_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb3_slot4_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb3_slot5_item).setVisibility(View.INVISIBLE);
            findViewById(R.id.comb3_slot6_item).setVisibility(View.INVISIBLE);
        } else {
            slot1Block3.setImageResource(R.drawable.arena_itemspace);
            slot1Block3.getDrawable().setFilterBitmap(false);
            slot2Block3.setImageResource(R.drawable.arena_itemspace);
            slot2Block3.getDrawable().setFilterBitmap(false);
            slot3Block3.setImageResource(R.drawable.arena_itemspace);
            slot3Block3.getDrawable().setFilterBitmap(false);
            slot4Block3.setVisibility(View.VISIBLE);
            slot5Block3.setVisibility(View.VISIBLE);
            slot4Empty3.setVisibility(View.VISIBLE);
            slot5Empty3.setVisibility(View.VISIBLE);
            instructionIcon3.setVisibility(View.VISIBLE);
            tacticsIcon3.setVisibility(View.VISIBLE);
            slot6Block3.setVisibility(View.VISIBLE);
            slot6Empty3.setVisibility(View.VISIBLE);
            instructionBlock3.setVisibility(View.VISIBLE);
            tacticsBlock3.setVisibility(View.VISIBLE);
            slot1Empty3.setImageDrawable(handRight);
            slot2Empty3.setImageDrawable(handLeft);
            slot3Empty3.setImageDrawable(headIcon);

            slot1Block3.setEnabled(true);
            slot2Block3.setEnabled(true);
            slot3Block3.setEnabled(true);
        }

        // Column one is always shown; columns two and three and their panel buttons stay hidden
        // unless the loop below meets a combatant at that index.
        ImageView panelButton1 = (ImageView)findViewById(R.id.gladiator_panel_button_1);
        ImageView panelButton2 = (ImageView)findViewById(R.id.gladiator_panel_button_2);
        ImageView panelButton3 = (ImageView)findViewById(R.id.gladiator_panel_button_3);

        container1.setVisibility(View.VISIBLE);
        container2.setVisibility(View.GONE);
        container3.setVisibility(View.GONE);
        panelButton2.setVisibility(View.GONE);
        panelButton3.setVisibility(View.GONE);

        // Collects every piece picked automatically during this pass, including nulls for slots
        // left empty. It is passed to each WeaponSelectionFactory call and checked directly by id
        // in the mount search, so later picks can see what earlier combatants were already given.
        ArrayList<Inventory> autoAssigned = new ArrayList<>();
        AchievementData achievementData = ((GladiatorApp)this.getApplicationContext()).getAchievementState(_player.getLoginId());

        // Each combatant adds its worth plus 10; for example two combatants worth 50 and 70 give a
        // score of 140.
        int score = 0;
        // Pankration rounds restrict main hands to fist weapons, so this flag is checked at each
        // weapon choice below.
        boolean cestus = _tournament.GetTournamentType() == TournamentType.Pankration;
        int combatantCount = 0;
        for (ICombatant combatant : entrants.gladiators) {
            // The assigned-cover views start as column one's main-hand view and are replaced by
            // the set for this index; any index other than 0 or 1 uses the column three set.
            View mainHand = this.findViewById(R.id.assigned_main_1);
            View offHand = this.findViewById(R.id.assigned_main_1);
            View chest = this.findViewById(R.id.assigned_main_1);
            View head = this.findViewById(R.id.assigned_main_1);
            View mount = this.findViewById(R.id.assigned_main_1);
            View item = this.findViewById(R.id.assigned_main_1);

            if (combatantCount == 0) {
                mainHand = this.findViewById(R.id.assigned_main_1);
                offHand = this.findViewById(R.id.assigned_offhand_1);
                chest = this.findViewById(R.id.assigned_chest_1);
                head = this.findViewById(R.id.assigned_head_1);
                mount = this.findViewById(R.id.assigned_mount_1);
                item = this.findViewById(R.id.assigned_item_1);
            } else if (combatantCount == 1) {
                mainHand = this.findViewById(R.id.assigned_main_2);
                offHand = this.findViewById(R.id.assigned_offhand_2);
                chest = this.findViewById(R.id.assigned_chest_2);
                head = this.findViewById(R.id.assigned_head_2);
                mount = this.findViewById(R.id.assigned_mount_2);
                item = this.findViewById(R.id.assigned_item_2);
            } else {
                mainHand = this.findViewById(R.id.assigned_main_3);
                offHand = this.findViewById(R.id.assigned_offhand_3);
                chest = this.findViewById(R.id.assigned_chest_3);
                head = this.findViewById(R.id.assigned_head_3);
                mount = this.findViewById(R.id.assigned_mount_3);
                item = this.findViewById(R.id.assigned_item_3);
            }

            // Tactics blocks get handlers for beasts and gladiators alike, but only in player
            // view; chooseTactics checks the Tactician upgrade again when tapped.
            if (isPlayerView) {
                if (combatantCount == 0) {
                    tacticsBlock1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TournamentBattleActivity.this.chooseTactics(0);
                        }
                    });
                }
                if (combatantCount == 1) {
                    tacticsBlock2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TournamentBattleActivity.this.chooseTactics(1);
                        }
                    });
                }
                if (combatantCount == 2) {
                    tacticsBlock3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TournamentBattleActivity.this.chooseTactics(2);
                        }
                    });
                }
            }

            boolean isGladiator = combatant instanceof Gladiator;
            if (isGladiator) {
                Gladiator gladiator = (Gladiator)combatant;
                GladiatorClass cls = gladiator.getGladiatorClass();

                // Instruction handlers are attached only for gladiators, because beast columns
                // hide the instruction block.
                if (isPlayerView) {
                    if (combatantCount == 0) {
                        instructionBlock1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TournamentBattleActivity.this.chooseInstruction(0);
                            }
                        });
                    }
                    if (combatantCount == 1) {
                        instructionBlock2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TournamentBattleActivity.this.chooseInstruction(1);
                            }
                        });
                    }
                    if (combatantCount == 2) {
                        instructionBlock3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TournamentBattleActivity.this.chooseInstruction(2);
                            }
                        });
                    }
                }

                // A null weapon for this combatant's index means no gear has been stored yet, for
                // example on the first render of a round, so every slot is filled automatically;
                // once a weapon is stored, later passes only redraw what the entrant holds.
                boolean autoContinue = true;
                if (combatantCount == 0 && entrants.firstWeapon == null) {
                    autoContinue = false;
                }
                if (combatantCount == 1 && entrants.secondWeapon == null) {
                    autoContinue = false;
                }
                if (combatantCount == 2 && entrants.thirdWeapon == null) {
                    autoContinue = false;
                }

                // No gear chosen yet for this combatant: pick the best available automatically
                if (!autoContinue) {
                    // Weapon choice: a weapon already assigned to this gladiator is kept if it is
                    // a Weapon and, in Pankration, a fist type, and its assigned cover is shown.
                    // Otherwise a classless or child gladiator gets the best weapon for their
                    // proficiencies, and a classed gladiator gets the best weapon of the class's
                    // preferred main type, with Cestus forced in Pankration.
                    Inventory pickedWeapon = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), entrants.dominus.getWeapons(), false);
                    Weapon weapon;
                    if (pickedWeapon != null && pickedWeapon instanceof Weapon && (!cestus || ((Weapon)pickedWeapon).isFistType())) {
                        weapon = (Weapon)pickedWeapon;
                        mainHand.setVisibility(View.VISIBLE);
                    } else if (ClassType.None.equals(cls.getType()) || gladiator.isKid()) {
                        // cestus equals the Pankration check, so inside this branch the type
                        // passed on is always Cestus.
                        if (_tournament.GetTournamentType() == TournamentType.Pankration) {
                            WeaponType type = cestus ? WeaponType.Cestus : cls.getPreferredMain();
                            weapon = WeaponSelectionFactory.getBestWeaponOfType(entrants.dominus.getWeapons(), autoAssigned, type, cls.hasPreferredTrait(TraitType.DualWield), true);
                        } else {
                            weapon = WeaponSelectionFactory.getBestWeapon(entrants.dominus.getWeapons(), autoAssigned, gladiator.getWeaponProficiency().isSpearProficient(), gladiator.getWeaponProficiency().isSwordProficient(), gladiator.getWeaponProficiency().isDaggerProficient(), gladiator.getWeaponProficiency().isAxeProficient(), gladiator.getWeaponProficiency().isBowProficient(), gladiator.getWeaponProficiency().isFistProficient(), gladiator.hasTrait(TraitType.DualWield), gladiator.isKid(), true);
                        }
                    } else {
                        WeaponType type = cestus ? WeaponType.Cestus : cls.getPreferredMain();
                        weapon = WeaponSelectionFactory.getBestWeaponOfType(entrants.dominus.getWeapons(), autoAssigned, type, cls.hasPreferredTrait(TraitType.DualWield), true);
                    }

                    // If nothing suitable was found, or a non-fist weapon slipped through in
                    // Pankration, a default weapon is used, the fist version in Pankration; after
                    // this step weapon is not null.
                    if (weapon == null || (cestus && !weapon.isFistType())) {
                        weapon = _tournament.GetTournamentType() == TournamentType.Pankration ? Weapon.GetDefaultFistWeapon() : Weapon.GetDefaultWeapon();
                    }
                    autoAssigned.add(weapon);

                    // The assigned offhand is kept only if the main hand leaves a hand free (or
                    // the gladiator has TitanicStrength), the weapon is not always two-handed, and
                    // the offhand fits: the weapon allows dual wielding, the offhand is Equipment,
                    // or it is a dagger the weapon accepts. Otherwise a weapon that needs both
                    // hands leaves the offhand empty, and anything else gets the best offhand for
                    // the gladiator.
                    Inventory pickedOffHand = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), entrants.dominus.getOffhandOptions(true), true);
                    if (pickedOffHand != null && (weapon != null && !weapon.requiresBothHands() || gladiator.hasTrait(TraitType.TitanicStrength)) && !weapon.alwaysTwoHanded() &&
                            (weapon.isDualWieldOption(gladiator.hasTrait(TraitType.TitanicStrength)) || pickedOffHand instanceof Equipment
                                    || (pickedOffHand.isDaggerType() && (weapon == null || weapon.allowDaggerOffhand())))) {
                        offHand.setVisibility(View.VISIBLE);
                    } else if (weapon != null && weapon.requiresBothHands()) {
                        pickedOffHand = null;
                    } else {
                        pickedOffHand = WeaponSelectionFactory.getBestOffhandForGladiator(gladiator, entrants.dominus.getWeapons(), entrants.dominus.getEquipment(), autoAssigned, gladiator.isKid(), weapon == null || weapon.isDualWieldOption(false));
                    }
                    autoAssigned.add(pickedOffHand);

                    // The offhand is stored and drawn before the weapon; both calls write into
                    // this entrant's fields for the current index.
                    updateOffhandView(entrants, pickedOffHand, combatantCount);
                    updateWeaponView(entrants, weapon, combatantCount);

                    // pickedWeapon is reused as a general holder for every slot's assigned piece.
                    // An assigned Equipment is kept as armor with its cover shown; otherwise the
                    // best armor for the gladiator is chosen.
                    pickedWeapon = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), entrants.dominus.getArmorOptions(), true);
                    Equipment armor;
                    if (pickedWeapon != null && pickedWeapon instanceof Equipment) {
                        armor = (Equipment)pickedWeapon;
                        chest.setVisibility(View.VISIBLE);
                    } else {
                        armor = WeaponSelectionFactory.getBestArmorForGladiator(gladiator, entrants.dominus.getArmorOptions(), autoAssigned, gladiator.isKid());
                    }
                    updateArmorView(entrants, armor, combatantCount);
                    autoAssigned.add(armor);

                    Equipment helmet;
                    // Helmet follows the same rule as armor: keep the assigned Equipment,
                    // otherwise pick the best helmet for the gladiator.
                    pickedWeapon = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), entrants.dominus.getHelmetOptions(), false);
                    if (pickedWeapon != null && pickedWeapon instanceof Equipment) {
                        helmet = (Equipment)pickedWeapon;
                        head.setVisibility(View.VISIBLE);
                    } else {
                        helmet = WeaponSelectionFactory.getBestHelmetForGladiator(gladiator, entrants.dominus.getHelmetOptions(), autoAssigned, gladiator.isKid());
                    }
                    updateHelmetView(entrants, helmet, combatantCount);
                    autoAssigned.add(helmet);

                    // With no assigned mount and an adult gladiator, the player's own beasts are
                    // considered. A beast qualifies if it can be mounted, is not fighting in this
                    // battle, is alive and not incapacitated, and is worthy of this gladiator;
                    // every qualifier goes into spares. A riderless qualifier becomes the pick
                    // when its worth beats the best seen so far and it is not already in
                    // autoAssigned. mountWorth rises even for a beast already taken, so beasts
                    // worth 30 (taken) and 20 end with no direct pick.
                    ArrayList<Mount> spares = new ArrayList<>();
                    Mount horse;
                    pickedWeapon = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), entrants.dominus.getMounts(), false);
                    if (pickedWeapon == null && !gladiator.isKid()) {
                        int mountWorth = 0;
                        for (Beast farmAnimal : entrants.dominus.GetBeasts()) {
                            if (farmAnimal.canMount()) {
                                if (!entrants.gladiators.contains(farmAnimal) && !farmAnimal.IsDead() && !farmAnimal.GetInjury().IsIncapacitated()) {
                                    Mount morph = new Mount(farmAnimal);
                                    if (Mount.worthyToMount(morph, gladiator)) {
                                        spares.add(morph);
                                        if (farmAnimal.getRider() == null) {
                                            if (morph.getWorth() > mountWorth) {
                                                mountWorth = morph.getWorth();
                                                boolean isEmpty = true;
                                                for (Inventory gear : autoAssigned) {
                                                    if (gear != null && gear.getId().equals(farmAnimal.getId())) {
                                                        isEmpty = false;
                                                    }
                                                }
                                                if (isEmpty) {
                                                    pickedWeapon = morph;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Without a direct Mount pick, the choice comes from the dominus's mounts plus
                    // the spare beasts, with any entry whose id matches a combatant in this battle
                    // removed, passed to getBestMount; children also take this path.
                    if (pickedWeapon == null || !(pickedWeapon instanceof Mount)) {
                        ArrayList<Mount> mountingOptions = entrants.dominus.getMounts();
                        ArrayList<Mount> options = new ArrayList<Mount>();
                        options.addAll(mountingOptions);
                        options.addAll(spares);
                        // Combatants in the battle cannot be used as mounts. The inner loop runs
                        // over a copy of the list, so options can be removed from while it runs.
                        for (ICombatant assigned : entrants.gladiators) {
                            for (Mount option : new ArrayList<Mount>(options)) {
                                if (assigned.getId().equals(option.getId())) {
                                    options.remove(option);
                                }
                            }
                        }
                        horse = WeaponSelectionFactory.getBestMount(options, autoAssigned, gladiator.isKid());
                    } else {
                        horse = (Mount)pickedWeapon;
                        mount.setVisibility(View.VISIBLE);
                    }
                    // The mount is stored and drawn only in rounds that allow mounts and only for
                    // adults; otherwise this index's mount field is left as it was during this
                    // pass.
                    if (_tournament.isMountedAllowedRound() && !gladiator.isKid()) {
                        updateMountView(entrants, horse, combatantCount);
                        autoAssigned.add(horse);
                    }

                    Item gadget;
                    // Items follow the assigned-first rule; the fallback getBestItem receives the
                    // kid flag along with two true flags.
                    pickedWeapon = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), entrants.dominus.getItems(), true);
                    if (pickedWeapon != null && pickedWeapon instanceof Item) {
                        gadget = (Item)pickedWeapon;
                        item.setVisibility(View.VISIBLE);
                    } else {
                        gadget = WeaponSelectionFactory.getBestItem(entrants.dominus.getItems(), autoAssigned, true, true, gladiator.isKid());
                    }
                    updateItemView(entrants, gadget, combatantCount);
                    autoAssigned.add(gadget);
                } else {
                    // Gear was already stored, so the entrant's fields are redrawn as they are.
                    // Only on this path are the ascension flag (reincarnation level above 0) and
                    // the origin icon (origin level exactly 2) shown for the column.
                    if (combatantCount == 0) {
                        if (isGladiator) {
                            Gladiator gladiator1 = (Gladiator)combatant;
                            if (gladiator1.getReincarnationLevel() > 0) {
                                ascension1.setVisibility(View.VISIBLE);
                            }
                            if (gladiator1.getOriginLevel() == 2) {
                                origin1.setVisibility(View.VISIBLE);
                                originIcon1.setImageResource(Origins.getOriginIcon(combatant.getOriginType()));
                            }
                        }

                        updateWeaponView(entrants, entrants.firstWeapon, combatantCount);
                        updateOffhandView(entrants, entrants.firstOffhand, combatantCount);
                        updateArmorView(entrants, entrants.firstArmor, combatantCount);
                        updateHelmetView(entrants, entrants.firstHelmet, combatantCount);
                        updateMountView(entrants, entrants.firstMount, combatantCount);
                        updateItemView(entrants, entrants.firstItem, combatantCount);
                    } else if (combatantCount == 1) {
                        if (isGladiator) {
                            Gladiator gladiator1 = (Gladiator)combatant;
                            if (gladiator1.getReincarnationLevel() > 0) {
                                ascension2.setVisibility(View.VISIBLE);
                            }
                            if (gladiator1.getOriginLevel() == 2) {
                                origin2.setVisibility(View.VISIBLE);
                                originIcon2.setImageResource(Origins.getOriginIcon(combatant.getOriginType()));
                            }
                        }

                        updateWeaponView(entrants, entrants.secondWeapon, combatantCount);
                        updateOffhandView(entrants, entrants.secondOffhand, combatantCount);
                        updateArmorView(entrants, entrants.secondArmor, combatantCount);
                        updateHelmetView(entrants, entrants.secondHelmet, combatantCount);
                        updateMountView(entrants, entrants.secondMount, combatantCount);
                        updateItemView(entrants, entrants.secondItem, combatantCount);
                    } else {
                        if (isGladiator) {
                            Gladiator gladiator1 = (Gladiator)combatant;
                            if (gladiator1.getReincarnationLevel() > 0) {
                                ascension3.setVisibility(View.VISIBLE);
                            }
                            if (gladiator1.getOriginLevel() == 2) {
                                origin3.setVisibility(View.VISIBLE);
                                originIcon3.setImageResource(Origins.getOriginIcon(combatant.getOriginType()));
                            }
                        }

                        updateWeaponView(entrants, entrants.thirdWeapon, combatantCount);
                        updateOffhandView(entrants, entrants.thirdOffhand, combatantCount);
                        updateArmorView(entrants, entrants.thirdArmor, combatantCount);
                        updateHelmetView(entrants, entrants.thirdHelmet, combatantCount);
                        updateMountView(entrants, entrants.thirdMount, combatantCount);
                        updateItemView(entrants, entrants.thirdItem, combatantCount);
                    }
                }

                // Gladiator portraits come from drawables named "gladiator_head_" plus the
                // appearance plus "_zoomed"; the name is resolved through getIdentifier.
                String gladiatorPic = null;
                if (isGladiator) {
                    gladiatorPic = "gladiator_head_" + combatant.getAppearance() + "_zoomed";
                } else {
                    gladiatorPic = combatant.getAppearance() + "_head";
                }
                Drawable gladiatorDrawable = getDrawable(getResources().getIdentifier(gladiatorPic, "drawable", this.getPackageName()));

                // Each gladiator reveals its panel button and, for columns two and three, its
                // container, and records its name in the matching name field.
                if (combatantCount == 0) {
                    panelButton1.setVisibility(View.VISIBLE);
                    panelButton1.setImageDrawable(gladiatorDrawable);
                    nameOne = combatant.GetName();
                } else if (combatantCount == 1) {
                    container2.setVisibility(View.VISIBLE);
                    panelButton2.setVisibility(View.VISIBLE);
                    nameTwo = combatant.GetName();
                    panelButton2.setImageDrawable(gladiatorDrawable);
                } else {
                    container3.setVisibility(View.VISIBLE);
                    panelButton3.setVisibility(View.VISIBLE);
                    panelButton3.setImageDrawable(gladiatorDrawable);
                    nameThree = combatant.GetName();
                }

                if (combatantCount == 0 && !gladiator.hasTrait(TraitType.DualWield) && entrants.firstOffhand != null && entrants.firstOffhand.isDualWieldOption(false)) {
                    if (!achievementData.getHideTooltips()) {

                    }
                } else if (!gladiator.isKid()) {
                    if (combatantCount == 0 && !ClassType.None.equals(gladiator.getGladiatorClass().getType()) && entrants.firstWeapon != null && !entrants.firstWeapon.getWeaponType().equals(gladiator.getGladiatorClass().getPreferredMain())) {
                        Weapon better = WeaponSelectionFactory.getBestWeaponOfType(_player.getWeapons(), null, gladiator.getGladiatorClass().getPreferredMain(), false, true);
                        if (better != null) {
                            if (better.getWeaponType() == gladiator.getGladiatorClass().getPreferredMain()) {
                                if (!achievementData.getHideTooltips()) {

                                }
                            }
                        }
                    }
                }
            } else if (combatant instanceof Beast) {
                // isGladiator is false in this branch, so a beast's portrait is its appearance
                // name followed by "_head".
                String gladiatorPic = null;
                if (isGladiator) {
                    gladiatorPic = "gladiator_head_" + combatant.getAppearance() + "_zoomed";
                } else {
                    gladiatorPic = combatant.getAppearance() + "_head";
                }
                Drawable gladiatorDrawable = getDrawable(getResources().getIdentifier(gladiatorPic, "drawable", this.getPackageName()));

                // Beasts carry no gear, so all six assigned covers for this column are hidden, and
                // the panel button gets a transparent white background tint.
                mainHand.setVisibility(View.GONE);
                offHand.setVisibility(View.GONE);
                head.setVisibility(View.GONE);
                chest.setVisibility(View.GONE);
                mount.setVisibility(View.GONE);
                item.setVisibility(View.GONE);

                if (combatantCount == 0) {
                    panelButton1.setVisibility(View.VISIBLE);
                    panelButton1.setImageDrawable(gladiatorDrawable);
                    panelButton1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTransparantWhite)));
                }
                if (combatantCount == 1) {
                    container2.setVisibility(View.VISIBLE);
                    panelButton2.setVisibility(View.VISIBLE);
                    panelButton2.setImageDrawable(gladiatorDrawable);
                    panelButton2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTransparantWhite)));
                }
                if (combatantCount == 2) {
                    container3.setVisibility(View.VISIBLE);
                    panelButton3.setVisibility(View.VISIBLE);
                    panelButton3.setImageDrawable(gladiatorDrawable);
                    panelButton3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTransparantWhite)));
                }
            }

            // Every combatant, beast or gladiator, counts worth plus 10 toward the side's score.
            score += combatant.getWorth() + (10);
            combatantCount++;
        }

        // The opposing score always comes from the battle's second side. For example 140 against
        // one opponent worth 100 (110 points) gives a difference of 30.
        int oppScore = 0;
        ICombatant[] opponents = _battle.getSecondPlayerGladiators();
        for (ICombatant gladiator : opponents) {
            oppScore += gladiator.getWorth() + (10);
        }
        int diff = score - oppScore;
        scoreDiff = diff;
        // playerScoreDiff updates only while the player's side is drawn, so betting odds and
        // beginFight keep the player-side value even after viewing the opponent.
        if (isPlayerView) {
            playerScoreDiff = diff;
        }
    }

    /**
     * Stores the weapon in the entrant's field for this index (0 first, 1 second, anything else
     * third) and draws it in slot 1. The assigned cover shows when the weapon reports a non-null
     * getAssigned, and is hidden for null or unassigned weapons.
     */
    private void updateWeaponView(EntrantsTuple entrants, Weapon weapon, int combatantNumber) {
        View cover = this.findViewById(R.id.assigned_main_1);
        ImageView item;
        ImageView empty;
        if (combatantNumber == 0) {
            item = (ImageView)findViewById(R.id.comb1_slot1_item);
            empty = (ImageView)findViewById(R.id.comb1_slot1_empty);
            entrants.firstWeapon = weapon;
            updateWeaponViewForCombatant(weapon, combatantNumber, item, empty);
            cover = this.findViewById(R.id.assigned_main_1);
        } else if (combatantNumber == 1) {
            item = (ImageView)findViewById(R.id.comb2_slot1_item);
            empty = (ImageView)findViewById(R.id.comb2_slot1_empty);
            entrants.secondWeapon = weapon;
            updateWeaponViewForCombatant(weapon, combatantNumber, item, empty);
            cover = this.findViewById(R.id.assigned_main_2);
        } else {
            item = (ImageView)findViewById(R.id.comb3_slot1_item);
            empty = (ImageView)findViewById(R.id.comb3_slot1_empty);
            entrants.thirdWeapon = weapon;
            updateWeaponViewForCombatant(weapon, combatantNumber, item, empty);
            cover = this.findViewById(R.id.assigned_main_3);
        }
        if (weapon != null && weapon.getAssigned() != null) {
            cover.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the offhand in the entrant's field for this index and draws it in slot 2; null clears
     * the slot and hides the cover.
     */
    private void updateOffhandView(EntrantsTuple entrants, Inventory offhand, int combatantNumber) {
        View cover = this.findViewById(R.id.assigned_offhand_1);
        ImageView item;
        ImageView empty;
        if (combatantNumber == 0) {
            item = (ImageView)findViewById(R.id.comb1_slot2_item);
            empty = (ImageView)findViewById(R.id.comb1_slot2_empty);
            entrants.firstOffhand = offhand;
            cover = this.findViewById(R.id.assigned_offhand_1);
        } else if (combatantNumber == 1) {
            item = (ImageView)findViewById(R.id.comb2_slot2_item);
            empty = (ImageView)findViewById(R.id.comb2_slot2_empty);
            entrants.secondOffhand = offhand;
            cover = this.findViewById(R.id.assigned_offhand_2);
        } else {
            item = (ImageView)findViewById(R.id.comb3_slot2_item);
            empty = (ImageView)findViewById(R.id.comb3_slot2_empty);
            entrants.thirdOffhand = offhand;
            cover = this.findViewById(R.id.assigned_offhand_3);
        }
        if (offhand != null && offhand.getAssigned() != null) {
            cover.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
        }
        updateOffhandViewForCombatant(offhand, combatantNumber, item, empty);
    }

    /**
     * Armor occupies slot 4 while the helmet uses slot 3; this method stores the armor in the
     * entrant's field and draws it in slot 4.
     */
    private void updateArmorView(EntrantsTuple entrants, Equipment armor, int combatantNumber) {
        View cover = this.findViewById(R.id.assigned_chest_1);
        ImageView item;
        ImageView empty;
        if (combatantNumber == 0) {
            item = (ImageView)findViewById(R.id.comb1_slot4_item);
            empty = (ImageView)findViewById(R.id.comb1_slot4_empty);
            cover = this.findViewById(R.id.assigned_chest_1);
            entrants.firstArmor = armor;
        } else if (combatantNumber == 1) {
            item = (ImageView)findViewById(R.id.comb2_slot4_item);
            empty = (ImageView)findViewById(R.id.comb2_slot4_empty);
            cover = this.findViewById(R.id.assigned_chest_2);
            entrants.secondArmor = armor;
        } else {
            item = (ImageView)findViewById(R.id.comb3_slot4_item);
            empty = (ImageView)findViewById(R.id.comb3_slot4_empty);
            cover = this.findViewById(R.id.assigned_chest_3);
            entrants.thirdArmor = armor;
        }
        if (armor != null && armor.getAssigned() != null) {
            cover.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
        }
        updateArmorViewForCombatant(armor, combatantNumber, item, empty);
    }

    /**
     * Stores the helmet in the entrant's field for this index and draws it in slot 3 with the same
     * assigned-cover rule.
     */
    private void updateHelmetView(EntrantsTuple entrants, Equipment helmet, int combatantNumber) {
        View cover = this.findViewById(R.id.assigned_head_1);
        ImageView item;
        ImageView empty;
        if (combatantNumber == 0) {
            item = (ImageView)findViewById(R.id.comb1_slot3_item);
            empty = (ImageView)findViewById(R.id.comb1_slot3_empty);
            cover = this.findViewById(R.id.assigned_head_1);
            entrants.firstHelmet = helmet;
        } else if (combatantNumber == 1) {
            item = (ImageView)findViewById(R.id.comb2_slot3_item);
            empty = (ImageView)findViewById(R.id.comb2_slot3_empty);
            cover = this.findViewById(R.id.assigned_head_2);
            entrants.secondHelmet = helmet;
        } else {
            item = (ImageView)findViewById(R.id.comb3_slot3_item);
            empty = (ImageView)findViewById(R.id.comb3_slot3_empty);
            cover = this.findViewById(R.id.assigned_head_3);
            entrants.thirdHelmet = helmet;
        }
        if (helmet != null && helmet.getAssigned() != null) {
            cover.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
        }
        updateHelmetViewForCombatant(helmet, combatantNumber, item, empty);
    }

    /**
     * Stores the item in the entrant's field for this index and draws it in slot 6.
     */
    private void updateItemView(EntrantsTuple entrants, Item item, int combatantNumber) {
        View cover = this.findViewById(R.id.assigned_item_1);
        ImageView image;
        ImageView empty;
        if (combatantNumber == 0) {
            image = (ImageView)findViewById(R.id.comb1_slot6_item);
            empty = (ImageView)findViewById(R.id.comb1_slot6_empty);
            cover = this.findViewById(R.id.assigned_item_1);
            entrants.firstItem = item;
        } else if (combatantNumber == 1) {
            image = (ImageView)findViewById(R.id.comb2_slot6_item);
            empty = (ImageView)findViewById(R.id.comb2_slot6_empty);
            cover = this.findViewById(R.id.assigned_item_2);
            entrants.secondItem = item;
        } else {
            image = (ImageView)findViewById(R.id.comb3_slot6_item);
            empty = (ImageView)findViewById(R.id.comb3_slot6_empty);
            cover = this.findViewById(R.id.assigned_item_3);
            entrants.thirdItem = item;
        }
        if (item != null && item.getAssigned() != null) {
            cover.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
        }
        updateItemViewForCombatant(item, combatantNumber, image, empty);
    }

    /**
     * Instructions are set only for the player's side: the choice goes to the first entrant's
     * field for this index and the icon is tinted black to show that one is set.
     */
    private void updateInstructionView(InstructionType instruction, int combatantNumber) {
        if (combatantNumber == 0) {
            ImageView instructionIcon = (ImageView)findViewById(R.id.comb1_instruction_icon);
            _battle.GetFirstEntrant().firstInstruction = instruction;
            instructionIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
        } else if (combatantNumber == 1) {
            ImageView instructionIcon = (ImageView)findViewById(R.id.comb2_instruction_icon);
            _battle.GetFirstEntrant().secondInstruction = instruction;
            instructionIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
        } else {
            ImageView instructionIcon = (ImageView)findViewById(R.id.comb3_instruction_icon);
            _battle.GetFirstEntrant().thirdInstruction = instruction;
            instructionIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
        }
    }

    /**
     * Stores the mount in the entrant's field for this index and draws it in slot 5.
     */
    private void updateMountView(EntrantsTuple entrants, Mount mount, int combatantNumber) {
        View cover = this.findViewById(R.id.assigned_mount_1);
        ImageView item;
        ImageView empty;
        if (combatantNumber == 0) {
            item = (ImageView)findViewById(R.id.comb1_slot5_item);
            empty = (ImageView)findViewById(R.id.comb1_slot5_empty);
            entrants.firstMount = mount;
            cover = this.findViewById(R.id.assigned_mount_1);
        } else if (combatantNumber == 1) {
            item = (ImageView)findViewById(R.id.comb2_slot5_item);
            empty = (ImageView)findViewById(R.id.comb2_slot5_empty);
            entrants.secondMount = mount;
            cover = this.findViewById(R.id.assigned_mount_2);
        } else {
            item = (ImageView)findViewById(R.id.comb3_slot5_item);
            empty = (ImageView)findViewById(R.id.comb3_slot5_empty);
            entrants.thirdMount = mount;
            cover = this.findViewById(R.id.assigned_mount_3);
        }
        if (mount != null && mount.getAssigned() != null) {
            cover.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
        }
        updateMountViewForCombatant(mount, combatantNumber, item, empty);
    }

    /**
     * Shared drawing pattern for one slot: a non-null piece shows its image, resolved by name
     * through getIdentifier, and hides the empty marker; null shows the empty marker. The slot's
     * parent view accepts taps only in player view, and the handler captures combatantNumber to
     * open the armor picker for that column.
     */
    private void updateArmorViewForCombatant(Equipment armor, int combatantNumber, ImageView item, ImageView empty) {
        Resources res = getResources();

        if (armor != null) {
            int resourceId = res.getIdentifier(armor.getImageName(), "drawable", this.getPackageName());
            item.setImageDrawable(getResources().getDrawable(resourceId));

            // Hide the empty armor indicator
            empty.setVisibility(View.INVISIBLE);
            item.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            item.setVisibility(View.INVISIBLE);
        }

        if (isPlayerView) {
            ((View)item.getParent()).setEnabled(true);
            ((View)item.getParent()).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TournamentBattleActivity.this.chooseArmor(combatantNumber);
                }
            });
        } else {
            ((View)item.getParent()).setEnabled(false);
        }
    }

    /**
     * Same drawing and tap pattern as the armor slot, opening the helmet picker.
     */
    private void updateHelmetViewForCombatant(Equipment helmet, int combatantNumber, ImageView item, ImageView empty) {
        Resources res = getResources();

        if (helmet != null) {
            // Get the appearance image for the helmet and equip it
            int resourceId = res.getIdentifier(helmet.getImageName(), "drawable", this.getPackageName());
            item.setImageDrawable(getResources().getDrawable(resourceId));

            // Hide the empty helmet indicator
            empty.setVisibility(View.INVISIBLE);
            item.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            item.setVisibility(View.INVISIBLE);
        }

        if (isPlayerView) {
            ((View)item.getParent()).setEnabled(true);
            ((View)item.getParent()).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TournamentBattleActivity.this.chooseHelmet(combatantNumber);
                }
            });
        } else {
            ((View)item.getParent()).setEnabled(false);
        }
    }

    /**
     * Same pattern, but the mount slot also requires a round that allows mounts before it is
     * enabled and tappable.
     */
    private void updateMountViewForCombatant(Mount mount, int combatantNumber, ImageView item, ImageView empty) {
        Resources res = getResources();

        if (mount != null) {
            int resourceId = res.getIdentifier(mount.getImageName(), "drawable", this.getPackageName());
            item.setImageDrawable(getResources().getDrawable(resourceId));

            empty.setVisibility(View.INVISIBLE);
            item.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            item.setVisibility(View.INVISIBLE);
        }

        if (_tournament.isMountedAllowedRound() && isPlayerView) {
            ((View)item.getParent()).setEnabled(true);
            ((View)item.getParent()).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TournamentBattleActivity.this.chooseMount(combatantNumber);
                }
            });
        } else {
            ((View)item.getParent()).setEnabled(false);
        }
    }

    /**
     * Same pattern for the item slot; the parameter holds an Item despite its name.
     */
    private void updateItemViewForCombatant(Item weapon, int combatantNumber, ImageView item, ImageView empty) {
        Resources res = getResources();

        if (weapon != null) {
            // Get the appearance image for the item and equip it
            int resourceId = res.getIdentifier(weapon.getImageName(), "drawable", this.getPackageName());
            item.setImageDrawable(getResources().getDrawable(resourceId));

            // Hide the empty item indicator
            empty.setVisibility(View.INVISIBLE);
            item.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            item.setVisibility(View.INVISIBLE);
        }

        if (isPlayerView) {
            ((View)item.getParent()).setEnabled(true);
            ((View)item.getParent()).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TournamentBattleActivity.this.chooseItem(combatantNumber);
                }
            });
        } else {
            ((View)item.getParent()).setEnabled(false);
        }
    }

    /**
     * Same pattern for the offhand slot, opening the offhand picker.
     */
    private void updateOffhandViewForCombatant(Inventory offhand, int combatantNumber, ImageView item, ImageView empty) {
        Resources res = getResources();

        if (offhand != null) {
            // Get the appearance image for the offhand and equip it
            int resourceId = res.getIdentifier(offhand.getImageName(), "drawable", this.getPackageName());
            item.setImageDrawable(getResources().getDrawable(resourceId));

            // Hide the empty weapon slot and show the equipped item
            empty.setVisibility(View.INVISIBLE);
            item.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            item.setVisibility(View.INVISIBLE);
        }

        if (isPlayerView) {
            ((View)item.getParent()).setEnabled(true);
            ((View)item.getParent()).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TournamentBattleActivity.this.chooseOffhand(combatantNumber);
                }
            });
        } else {
            ((View)item.getParent()).setEnabled(false);
        }
    }

    /**
     * Same pattern for the main-hand slot, opening the weapon picker.
     */
    private void updateWeaponViewForCombatant(Weapon weapon, int combatantNumber, ImageView item, ImageView empty) {
        Resources res = getResources();

        if (weapon != null) {
            // Get the appearance image for the weapon and equip it
            int resourceId = res.getIdentifier(weapon.getImageName(), "drawable", this.getPackageName());
            item.setImageDrawable(getResources().getDrawable(resourceId));

            // Hide the empty weapon slot and show the equipped item
            empty.setVisibility(View.INVISIBLE);
            item.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            item.setVisibility(View.INVISIBLE);
        }

        if (isPlayerView) {
            ((View)item.getParent()).setEnabled(true);
            ((View)item.getParent()).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TournamentBattleActivity.this.chooseWeapon(combatantNumber);
                }
            });
        } else {
            ((View)item.getParent()).setEnabled(false);
        }
    }

    /**
     * Opens the tactics screen for one of the player's combatants, but only with the Tactician
     * upgrade. It passes that combatant's mount id (null when it has none) and gladiator id. Every
     * picker uses request code 1, and onActivityResult tells them apart by which extras come back.
     */
    public void chooseTactics(int combatantNumber) {
        if (achievementData.hasUpgrade(UpgradeType.Tactician)) {
            String mountId = null;
            if (combatantNumber == 0 && _battle.GetFirstEntrant().firstMount != null) {
                mountId = _battle.GetFirstEntrant().firstMount.getId();
            } else if (combatantNumber == 1 && _battle.GetFirstEntrant().secondMount != null) {
                mountId = _battle.GetFirstEntrant().secondMount.getId();
            } else if (combatantNumber == 2 && _battle.GetFirstEntrant().thirdMount != null) {
                mountId = _battle.GetFirstEntrant().thirdMount.getId();
            }

            Intent myIntent = new Intent(this, TacticsActivity.class);
            myIntent.putExtra("combatantNumber", combatantNumber);
            myIntent.putExtra("mountId", mountId);
            myIntent.putExtra("gladiatorId", _battle.GetFirstEntrant().gladiators.get(combatantNumber).getId());
            this.startActivityForResult(myIntent, 1);
        }
    }

    /**
     * Opens the instruction picker for a column; the result returns as the "instruction" extra and
     * is applied by updateInstructionView.
     */
    public void chooseInstruction(int combatantNumber) {
        Intent myIntent = new Intent(this, TournamentGladiatorInstructionActivity.class);
        myIntent.putExtra("combatantNumber", combatantNumber);
        this.startActivityForResult(myIntent, 1);
    }

    /**
     * Opens the gear picker for a main hand. Empty slots become "" ids. The unavailable list holds
     * the other two combatants' weapons and all three offhands, including this combatant's own;
     * for combatant 1 the weapon ids added are the third's and then the first's.
     */
    public void chooseWeapon(int combatantNumber) {
        Intent myIntent = new Intent(this, GearSelectionActivity.class);

        String weaponId1 = _battle.GetFirstEntrant().firstWeapon != null ? _battle.GetFirstEntrant().firstWeapon.getId() : "";
        String weaponId2 = _battle.GetFirstEntrant().secondWeapon != null ? _battle.GetFirstEntrant().secondWeapon.getId() : "";
        String weaponId3 = _battle.GetFirstEntrant().thirdWeapon != null ? _battle.GetFirstEntrant().thirdWeapon.getId() : "";
        String equippedId = (combatantNumber == 0) ? weaponId1 : (combatantNumber == 1) ? weaponId2 : weaponId3;
        Weapon equipped = _battle.GetFirstEntrant().dominus.getWeaponById(equippedId);

        String offhandId1 = _battle.GetFirstEntrant().firstOffhand != null ? _battle.GetFirstEntrant().firstOffhand.getId() : "";
        String offhandId2 = _battle.GetFirstEntrant().secondOffhand != null ? _battle.GetFirstEntrant().secondOffhand.getId() : "";
        String offhandId3 = _battle.GetFirstEntrant().thirdOffhand != null ? _battle.GetFirstEntrant().thirdOffhand.getId() : "";

        ArrayList<String> unavailable = new ArrayList<String>();
        unavailable.add((combatantNumber == 0) ? weaponId2 : (combatantNumber == 1) ? weaponId3 : weaponId1);
        unavailable.add((combatantNumber == 0) ? weaponId3 : (combatantNumber == 1) ? weaponId1 : weaponId2);
        unavailable.add(offhandId1);
        unavailable.add(offhandId2);
        unavailable.add(offhandId3);

        myIntent.putExtra("pankration", _tournament.GetTournamentType() == TournamentType.Pankration);
        myIntent.putExtra("isKid", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isKid());
        myIntent.putExtra("unavailable", unavailable);
        myIntent.putExtra("equipped", equippedId);
        myIntent.putExtra("combatantNumber", combatantNumber);
        myIntent.putExtra("titanic", _battle.GetFirstEntrant().gladiators.get(combatantNumber).hasTrait(TraitType.TitanicStrength));
        myIntent.putExtra("gladiatorId", _battle.GetFirstEntrant().gladiators.get(combatantNumber).getId());
        myIntent.putExtra("canEquipFamilyItem", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isAdopted());
        // isLocked is true only when the current weapon cannot be unequipped and is assigned.
        myIntent.putExtra("isLocked", (equipped != null && !equipped.canUnequip()) && equipped.getAssigned() != null);
        // Whether a dagger offhand is allowed is read from the offhand of the combatant being
        // edited.
        Inventory editedOffhand = (combatantNumber == 0) ? _battle.GetFirstEntrant().firstOffhand : (combatantNumber == 1) ? _battle.GetFirstEntrant().secondOffhand : _battle.GetFirstEntrant().thirdOffhand;
        // Unlike chooseOffhand, the dagger flag here is true only when this combatant's current
        // offhand is a dagger.
        myIntent.putExtra("daggerOffhandAllowed", editedOffhand != null && editedOffhand.isDaggerType());

        this.startActivityForResult(myIntent, 1);
    }

    /**
     * Opens the gear picker for an offhand. The unavailable list holds the other two combatants'
     * offhands and all three main hands; isMainhand false marks the slot type.
     */
    public void chooseOffhand(int combatantNumber) {
        Intent myIntent = new Intent(this, GearSelectionActivity.class);

        String offhandId1 = _battle.GetFirstEntrant().firstOffhand != null ? _battle.GetFirstEntrant().firstOffhand.getId() : "";
        String offhandId2 = _battle.GetFirstEntrant().secondOffhand != null ? _battle.GetFirstEntrant().secondOffhand.getId() : "";
        String offhandId3 = _battle.GetFirstEntrant().thirdOffhand != null ? _battle.GetFirstEntrant().thirdOffhand.getId() : "";
        String equippedId = (combatantNumber == 0) ? offhandId1 : (combatantNumber == 1) ? offhandId2 : offhandId3;

        String weaponId1 = _battle.GetFirstEntrant().firstWeapon != null ? _battle.GetFirstEntrant().firstWeapon.getId() : "";
        String weaponId2 = _battle.GetFirstEntrant().secondWeapon != null ? _battle.GetFirstEntrant().secondWeapon.getId() : "";
        String weaponId3 = _battle.GetFirstEntrant().thirdWeapon != null ? _battle.GetFirstEntrant().thirdWeapon.getId() : "";

        // Whether a dagger offhand is allowed is read from the weapon of the combatant being
        // edited.
        Weapon editedWeapon = (combatantNumber == 0) ? _battle.GetFirstEntrant().firstWeapon : (combatantNumber == 1) ? _battle.GetFirstEntrant().secondWeapon : _battle.GetFirstEntrant().thirdWeapon;
        // No weapon, or a weapon that allows it, permits a dagger offhand.
        boolean dagger = editedWeapon == null || editedWeapon.allowDaggerOffhand();
        myIntent.putExtra("daggerOffhandAllowed", dagger);

        ArrayList<String> unavailable = new ArrayList<String>();
        unavailable.add((combatantNumber == 0) ? offhandId2 : (combatantNumber == 1) ? offhandId3 : offhandId1);
        unavailable.add((combatantNumber == 0) ? offhandId3 : (combatantNumber == 1) ? offhandId1 : offhandId2);
        unavailable.add(weaponId1);
        unavailable.add(weaponId2);
        unavailable.add(weaponId3);
        myIntent.putStringArrayListExtra("unavailable", unavailable);

        myIntent.putExtra("isMainhand", false);

        // canDualWield is true when no weapon is held or the weapon is a dual-wield option,
        // counting TitanicStrength. bothHandsTaken is true when the weapon needs both hands and
        // the gladiator lacks TitanicStrength, or when it is always two-handed.
        boolean dualWielding = true;
        boolean bothHandsTaken = false;
        if (combatantNumber == 0) {
            dualWielding = _battle.GetFirstEntrant().firstWeapon == null || _battle.GetFirstEntrant().firstWeapon.isDualWieldOption(_battle.GetFirstEntrant().gladiators.get(combatantNumber).hasTrait(TraitType.TitanicStrength));
            if ((_battle.GetFirstEntrant().firstWeapon != null && _battle.GetFirstEntrant().firstWeapon.requiresBothHands() && !_battle.GetFirstEntrant().gladiators.get(combatantNumber).hasTrait(TraitType.TitanicStrength)) || _battle.GetFirstEntrant().firstWeapon.alwaysTwoHanded()) {
                bothHandsTaken = true;
            }
        } else if (combatantNumber == 1) {
            dualWielding = _battle.GetFirstEntrant().secondWeapon == null || _battle.GetFirstEntrant().secondWeapon.isDualWieldOption(_battle.GetFirstEntrant().gladiators.get(combatantNumber).hasTrait(TraitType.TitanicStrength));
            if ((_battle.GetFirstEntrant().secondWeapon != null && _battle.GetFirstEntrant().secondWeapon.requiresBothHands() && !_battle.GetFirstEntrant().gladiators.get(combatantNumber).hasTrait(TraitType.TitanicStrength)) || _battle.GetFirstEntrant().secondWeapon.alwaysTwoHanded()) {
                bothHandsTaken = true;
            }
        } else {
            dualWielding = _battle.GetFirstEntrant().thirdWeapon == null || _battle.GetFirstEntrant().thirdWeapon.isDualWieldOption(_battle.GetFirstEntrant().gladiators.get(combatantNumber).hasTrait(TraitType.TitanicStrength));
            if ((_battle.GetFirstEntrant().thirdWeapon != null && _battle.GetFirstEntrant().thirdWeapon.requiresBothHands() && !_battle.GetFirstEntrant().gladiators.get(combatantNumber).hasTrait(TraitType.TitanicStrength)) || _battle.GetFirstEntrant().thirdWeapon.alwaysTwoHanded()) {
                bothHandsTaken = true;
            }
        }
        myIntent.putExtra("canDualWield", dualWielding);
        myIntent.putExtra("bothHandsTaken", bothHandsTaken);
        myIntent.putExtra("isKid", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isKid());

        myIntent.putExtra("equipped", equippedId);
        myIntent.putExtra("combatantNumber", combatantNumber);
        myIntent.putExtra("titanic", _battle.GetFirstEntrant().gladiators.get(combatantNumber).hasTrait(TraitType.TitanicStrength));
        myIntent.putExtra("gladiatorId", _battle.GetFirstEntrant().gladiators.get(combatantNumber).getId());
        myIntent.putExtra("canEquipFamilyItem", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isAdopted());

        this.startActivityForResult(myIntent, 1);
    }

    /**
     * Opens the gear picker in armor mode, excluding the other two combatants' armor through the
     * unavailable list.
     */
    public void chooseArmor(int combatantNumber) {
        Intent myIntent = new Intent(this, GearSelectionActivity.class);

        String equippedId = "";
        String armorId1 = _battle.GetFirstEntrant().firstArmor != null ? _battle.GetFirstEntrant().firstArmor.getId() : "";
        String armorId2 = _battle.GetFirstEntrant().secondArmor != null ? _battle.GetFirstEntrant().secondArmor.getId() : "";
        String armorId3 = _battle.GetFirstEntrant().thirdArmor != null ? _battle.GetFirstEntrant().thirdArmor.getId() : "";

        ArrayList<String> unavailable = new ArrayList<String>();
        unavailable.add((combatantNumber == 0) ? armorId2 : (combatantNumber == 1) ? armorId3 : armorId1);
        unavailable.add((combatantNumber == 0) ? armorId3 : (combatantNumber == 1) ? armorId1 : armorId2);
        myIntent.putStringArrayListExtra("unavailable", unavailable);

        myIntent.putExtra("isMainhand", false);
        myIntent.putExtra("isKid", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isKid());
        myIntent.putExtra("isArmor", true);
        myIntent.putExtra("gladiatorId", _battle.GetFirstEntrant().gladiators.get(combatantNumber).getId());

        equippedId = (combatantNumber == 0) ? armorId1 : (combatantNumber == 1) ? armorId2 : armorId3;
        myIntent.putExtra("equipped", equippedId);
        myIntent.putExtra("combatantNumber", combatantNumber);
        myIntent.putExtra("canEquipFamilyItem", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isAdopted());

        this.startActivityForResult(myIntent, 1);
    }

    /**
     * Opens the gear picker in helmet mode, excluding the other two combatants' helmets.
     */
    public void chooseHelmet(int combatantNumber) {
        Intent myIntent = new Intent(this, GearSelectionActivity.class);

        String equippedId = "";
        String helmetId1 = _battle.GetFirstEntrant().firstHelmet != null ? _battle.GetFirstEntrant().firstHelmet.getId() : "";
        String helmetId2 = _battle.GetFirstEntrant().secondHelmet != null ? _battle.GetFirstEntrant().secondHelmet.getId() : "";
        String helmetId3 = _battle.GetFirstEntrant().thirdHelmet != null ? _battle.GetFirstEntrant().thirdHelmet.getId() : "";

        ArrayList<String> unavailable = new ArrayList<String>();
        unavailable.add((combatantNumber == 0) ? helmetId2 : (combatantNumber == 1) ? helmetId3 : helmetId1);
        unavailable.add((combatantNumber == 0) ? helmetId3 : (combatantNumber == 1) ? helmetId1 : helmetId2);
        myIntent.putStringArrayListExtra("unavailable", unavailable);

        myIntent.putExtra("isMainhand", false);
        myIntent.putExtra("isKid", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isKid());
        myIntent.putExtra("isHelmet", true);
        myIntent.putExtra("gladiatorId", _battle.GetFirstEntrant().gladiators.get(combatantNumber).getId());

        equippedId = (combatantNumber == 0) ? helmetId1 : (combatantNumber == 1) ? helmetId2 : helmetId3;
        myIntent.putExtra("equipped", equippedId);
        myIntent.putExtra("combatantNumber", combatantNumber);
        myIntent.putExtra("canEquipFamilyItem", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isAdopted());

        this.startActivityForResult(myIntent, 1);
    }

    /**
     * Opens the gear picker in item mode with consumables excluded, and reports whether the
     * current item is locked in place using the same rule as weapons.
     */
    public void chooseItem(int combatantNumber) {
        Intent myIntent = new Intent(this, GearSelectionActivity.class);
        String equippedId = "";
        String itemId1 = _battle.GetFirstEntrant().firstItem != null ? _battle.GetFirstEntrant().firstItem.getId() : "";
        String itemId2 = _battle.GetFirstEntrant().secondItem != null ? _battle.GetFirstEntrant().secondItem.getId() : "";
        String itemId3 = _battle.GetFirstEntrant().thirdItem != null ? _battle.GetFirstEntrant().thirdItem.getId() : "";

        equippedId = (combatantNumber == 0) ? itemId1 : (combatantNumber == 1) ? itemId2 : itemId3;
        Item equipped = _battle.GetFirstEntrant().dominus.getItemById(equippedId);

        ArrayList<String> unavailable = new ArrayList<String>();
        unavailable.add((combatantNumber == 0) ? itemId2 : (combatantNumber == 1) ? itemId3 : itemId1);
        unavailable.add((combatantNumber == 0) ? itemId3 : (combatantNumber == 1) ? itemId1 : itemId2);
        myIntent.putStringArrayListExtra("unavailable", unavailable);

        myIntent.putExtra("isMainhand", false);
        myIntent.putExtra("isItem", true);
        myIntent.putExtra("gladiatorId", _battle.GetFirstEntrant().gladiators.get(combatantNumber).getId());
        myIntent.putExtra("isKid", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isKid());
        myIntent.putExtra("equipped", equippedId);
        myIntent.putExtra("combatantNumber", combatantNumber);
        myIntent.putExtra("canEquipFamilyItem", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isAdopted());
        myIntent.putExtra("excludeConsumables", true);
        myIntent.putExtra("isLocked", (equipped != null && !equipped.canUnequip()) && equipped.getAssigned() != null);

        this.startActivityForResult(myIntent, 1);
    }

    /**
     * Opens the gear picker in mount mode with the preBattle flag, excluding mounts held by the
     * other two combatants.
     */
    public void chooseMount(int combatantNumber) {
        Intent myIntent = new Intent(this, GearSelectionActivity.class);
        String equippedId = "";
        String mountId1 = _battle.GetFirstEntrant().firstMount != null ? _battle.GetFirstEntrant().firstMount.getId() : "";
        String mountId2 = _battle.GetFirstEntrant().secondMount != null ? _battle.GetFirstEntrant().secondMount.getId() : "";
        String mountId3 = _battle.GetFirstEntrant().thirdMount != null ? _battle.GetFirstEntrant().thirdMount.getId() : "";

        ArrayList<String> unavailable = new ArrayList<String>();
        unavailable.add((combatantNumber == 0) ? mountId2 : (combatantNumber == 1) ? mountId3 : mountId1);
        unavailable.add((combatantNumber == 0) ? mountId3 : (combatantNumber == 1) ? mountId1 : mountId2);
        myIntent.putStringArrayListExtra("unavailable", unavailable);

        myIntent.putExtra("isKid", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isKid());
        myIntent.putExtra("isMainhand", false);
        myIntent.putExtra("isMount", true);
        myIntent.putExtra("preBattle", true);
        myIntent.putExtra("gladiatorId", _battle.GetFirstEntrant().gladiators.get(combatantNumber).getId());

        equippedId = (combatantNumber == 0) ? mountId1 : (combatantNumber == 1) ? mountId2 : mountId3;
        myIntent.putExtra("equipped", equippedId);
        myIntent.putExtra("combatantNumber", combatantNumber);
        myIntent.putExtra("canEquipFamilyItem", _battle.GetFirstEntrant().gladiators.get(combatantNumber).isAdopted());

        this.startActivityForResult(myIntent, 1);
    }

    /**
     * Opens the bribe screen without requesting a result; a bribe made there shows up when
     * onResume reads hasFirstCheated.
     */
    public void cheat(View view) {
        Intent startIntent = new Intent(this, BribeActivity.class);
        startActivity(startIntent);
    }

    /**
     * Starts the round. The starting flag is set and never cleared, because this method ends by
     * finishing the activity.
     */
    public void beginFight(View view) {
        if (starting) {
            return;
        }
        starting = true;

        AchievementData achievementData = ((GladiatorApp)this.getApplicationContext()).getAchievementState(_player.getLoginId());
        // The opponent's instructions are chosen from playerScoreDiff and the owner's opinion,
        // with one independent random draw per combatant. Above 80, each gets Care, or Throw when
        // the difference is above 120, opinion is above 70 and a coin flip succeeds. Otherwise
        // opinion above 60 gives Care or nothing on a coin flip. Opinion below 50 rolls aggressive
        // orders; opinion from 50 to 60 leaves instructions as they were.
        if (!battlingSelf) {
            if (_battle.GetSecondEntrant().dominus instanceof Opponent) {
                Opponent owner = (Opponent)_battle.GetSecondEntrant().dominus;
                if (playerScoreDiff > 80) {
                    _battle.GetSecondEntrant().firstInstruction = (playerScoreDiff > 120 && owner.GetOpinion() > 70 && random.nextBoolean()) ? InstructionType.Throw : InstructionType.Care;
                    if (_battle.GetSecondEntrant().gladiators.size() > 1) {
                        _battle.GetSecondEntrant().secondInstruction = (playerScoreDiff > 120 && owner.GetOpinion() > 70 && random.nextBoolean()) ? InstructionType.Throw : InstructionType.Care;
                    }
                    if (_battle.GetSecondEntrant().gladiators.size() > 2) {
                        _battle.GetSecondEntrant().thirdInstruction = (playerScoreDiff > 120 && owner.GetOpinion() > 70 && random.nextBoolean()) ? InstructionType.Throw : InstructionType.Care;
                    }
                } else if (owner.GetOpinion() > 60) {
                    _battle.GetSecondEntrant().firstInstruction = random.nextBoolean() ? InstructionType.Care : null;
                    if (_battle.GetSecondEntrant().gladiators.size() > 1) {
                        _battle.GetSecondEntrant().secondInstruction = random.nextBoolean() ? InstructionType.Care : null;
                    }
                    if (_battle.GetSecondEntrant().gladiators.size() > 2) {
                        _battle.GetSecondEntrant().thirdInstruction = random.nextBoolean() ? InstructionType.Care : null;
                    }
                } else if (owner.GetOpinion() < 50) {
                    // On a coin flip, each combatant draws nextInt(opinion): below 5 gives Kill,
                    // otherwise a second draw below 15 gives AllOut, else nothing. With opinion
                    // 20, Kill has a 5 in 20 chance and AllOut 15 in 20 of what remains.
                    if (random.nextBoolean()) {
                        _battle.GetSecondEntrant().firstInstruction = (random.nextInt(owner.GetOpinion()) < 5) ? (InstructionType.Kill) : (random.nextInt(owner.GetOpinion()) < 15) ? InstructionType.AllOut : null;
                        if (_battle.GetSecondEntrant().gladiators.size() > 1) {
                            _battle.GetSecondEntrant().secondInstruction = (random.nextInt(owner.GetOpinion()) < 5) ? (InstructionType.Kill) : (random.nextInt(owner.GetOpinion()) < 15) ? InstructionType.AllOut : null;
                        }
                        if (_battle.GetSecondEntrant().gladiators.size() > 2) {
                            _battle.GetSecondEntrant().thirdInstruction = (random.nextInt(owner.GetOpinion()) < 5) ? (InstructionType.Kill) : (random.nextInt(owner.GetOpinion()) < 15) ? InstructionType.AllOut : null;
                        }
                    }
                }
            } else {
                // Opponents that are not an Opponent instance give every combatant the Care
                // instruction.
                _battle.GetSecondEntrant().firstInstruction = InstructionType.Care;
                if (_battle.GetSecondEntrant().gladiators.size() > 1) {
                    _battle.GetSecondEntrant().secondInstruction = InstructionType.Care;
                }
                if (_battle.GetSecondEntrant().gladiators.size() > 2) {
                    _battle.GetSecondEntrant().thirdInstruction = InstructionType.Care;
                }
            }
        }

        // Spy checks run after the opponent's instructions are chosen, so a spy's Throw overrides
        // them.
        checkGladiatorSpies();

        // This resolves the round. It returns whether the player's side (the first) won.
        boolean finished = _tournament.ResolveRound(_player, opponentData, achievementData);

        // The report icon is chosen like the one in onResume, but a missing league drawable leaves
        // 0 here; that 0 is replaced by the tournament icon when the report intent is built.
        int icon = R.drawable.events_icon_tournament;
        if (_tournament.IsUnderground()) {
            icon = R.drawable.events_icon_underground;
        }
        if (_tournament.isLeagueTournament()) {
            League league = _world.getActiveLeague();
            if (league != null) {
                String pic = league.getImage();
                icon = getResources().getIdentifier("events_icon_" + pic, "drawable", this.getPackageName());
            }
        }
        if (_tournament.GetTournamentType() == TournamentType.Troy) {
            icon = R.drawable.events_icon_tournament_troy;
        }
        if (_tournament.GetTournamentType() == TournamentType.Hyperion) {
            icon = R.drawable.events_icon_tournament_hyperion;
        }
        if (_tournament.GetTournamentType() == TournamentType.Pankration) {
            icon = R.drawable.events_icon_tournament_pankration;
        }

        // In nightmare mode, a lost fight or an injured first combatant resolves the event, marks
        // the tournament in progress and saves state at once through setState under the player's
        // login id.
        if (_world.isNightmareModeEnabled()) {
            if (!_battle.firstWins() || (_battle.GetFirstEntrant().gladiators.size() > 0 && _battle.GetFirstEntrant().gladiators.get(0).GetInjury().IsInjured())) {
                _tournament.GetEvent().setResolved(true);
                _tournament.setInProgress();
                ((GladiatorApp) this.getApplicationContext()).setState(_player.getLoginId());
            }
        }

        // The report receives the round outcome, the battle, the sound and performance settings,
        // the spectator count, the icon, whether the player owns a LookingGlass item, and a flag
        // that is true only for underground tournaments other than Ascension, Prophecy and Troy.
        Intent intent = BattleReportActivity.Start(this, finished, _battle, achievementData == null ? false : achievementData.getSound(), achievementData == null ? false : achievementData.getPerformanceMode(), _tournament.getSpectators(), icon == 0 ? R.drawable.events_icon_tournament : icon, _player.getItemByType(ItemType.LookingGlass, true) != null, _tournament.IsUnderground() && _tournament.GetTournamentType() != TournamentType.Ascension && _tournament.GetTournamentType() != TournamentType.Prophecy && _tournament.GetTournamentType() != TournamentType.Troy);
        startActivity(intent);

        // The screen finishes so it cannot be reopened for a round that has already been resolved.
        finish();
    }

    /**
     * For each side, any Gladiator at index 0 to 2 that is a spy for the other side's dominus gets
     * the Throw instruction; beasts and missing indices are skipped.
     */
    public void checkGladiatorSpies() {
        if (_battle.GetSecondEntrant().gladiators.size() > 0 && _battle.GetSecondEntrant().gladiators.get(0) instanceof Gladiator) {
            if (((Gladiator)_battle.GetSecondEntrant().gladiators.get(0)).isSpyFor(_battle.GetFirstEntrant().dominus.GetId())) {
                _battle.GetSecondEntrant().firstInstruction = InstructionType.Throw;
            }
        }
        if (_battle.GetSecondEntrant().gladiators.size() > 1 && _battle.GetSecondEntrant().gladiators.get(1) instanceof Gladiator) {
            if (((Gladiator)_battle.GetSecondEntrant().gladiators.get(1)).isSpyFor(_battle.GetFirstEntrant().dominus.GetId())) {
                _battle.GetSecondEntrant().secondInstruction = InstructionType.Throw;
            }
        }
        if (_battle.GetSecondEntrant().gladiators.size() > 2 && _battle.GetSecondEntrant().gladiators.get(2) instanceof Gladiator) {
            if (((Gladiator)_battle.GetSecondEntrant().gladiators.get(2)).isSpyFor(_battle.GetFirstEntrant().dominus.GetId())) {
                _battle.GetSecondEntrant().thirdInstruction = InstructionType.Throw;
            }
        }
        if (_battle.GetFirstEntrant().gladiators.size() > 0 && _battle.GetFirstEntrant().gladiators.get(0) instanceof Gladiator) {
            if (((Gladiator)_battle.GetFirstEntrant().gladiators.get(0)).isSpyFor(_battle.GetSecondEntrant().dominus.GetId())) {
                _battle.GetFirstEntrant().firstInstruction = InstructionType.Throw;
            }
        }
        if (_battle.GetFirstEntrant().gladiators.size() > 1 && _battle.GetFirstEntrant().gladiators.get(1) instanceof Gladiator) {
            if (((Gladiator)_battle.GetFirstEntrant().gladiators.get(1)).isSpyFor(_battle.GetSecondEntrant().dominus.GetId())) {
                _battle.GetFirstEntrant().secondInstruction = InstructionType.Throw;
            }
        }
        if (_battle.GetFirstEntrant().gladiators.size() > 2 && _battle.GetFirstEntrant().gladiators.get(2) instanceof Gladiator) {
            if (((Gladiator)_battle.GetFirstEntrant().gladiators.get(2)).isSpyFor(_battle.GetSecondEntrant().dominus.GetId())) {
                _battle.GetFirstEntrant().thirdInstruction = InstructionType.Throw;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only confirmed results are applied; combatantNumber defaults to 0 when missing. Each
        // picker sends back one kind of id, and every id present is handled independently.
        if (resultCode == Activity.RESULT_OK) {
            int combatantNumber = data.getIntExtra("combatantNumber", 0);

            String weaponId = data.getStringExtra("weaponId");
            String offhandId = data.getStringExtra("offhandId");
            String armorId = data.getStringExtra("armorId");
            String helmetId = data.getStringExtra("helmetId");
            String mountId = data.getStringExtra("mountId");
            String itemId = data.getStringExtra("itemId");
            InstructionType instruction = (InstructionType) data.getSerializableExtra("instruction");

            // The offhand is applied before the weapon, so a weapon returned alongside it checks
            // compatibility against the new offhand. "empty" clears the slot, "default" places the
            // default weapon, and any other id is looked up first as equipment, then as a weapon.
            if (offhandId != null) {
                Inventory selectedOffhand;
                if (offhandId.equals("empty")) {
                    selectedOffhand = null;
                    updateOffhandView(_battle.GetFirstEntrant(), selectedOffhand, combatantNumber);
                } else if (offhandId.equals("default")) {
                    selectedOffhand = Weapon.GetDefaultWeapon();
                    updateOffhandView(_battle.GetFirstEntrant(), selectedOffhand, combatantNumber);
                } else {
                    selectedOffhand = _player.getEquipmentById(offhandId);
                    if (selectedOffhand == null) {
                        selectedOffhand = _player.getWeaponById(offhandId);
                    }
                    updateOffhandView(_battle.GetFirstEntrant(), selectedOffhand, combatantNumber);
                }
            }
            if (weaponId != null) {
                Weapon selectedWeapon;
                // "default" or an empty id selects the default weapon, the fist version in
                // Pankration.
                if (weaponId.equals("default") || weaponId.equals("")) {
                    selectedWeapon = _tournament.GetTournamentType() == TournamentType.Pankration ? Weapon.GetDefaultFistWeapon() : Weapon.GetDefaultWeapon();
                } else {
                    selectedWeapon = _player.getWeaponById(weaponId);
                }

                boolean titanicStrength = _battle.GetFirstEntrant().gladiators.get(combatantNumber).hasTrait(TraitType.TitanicStrength);
                Inventory offhand = null;
                boolean dualWielding = false;
                // Index 0 and 2 are matched explicitly and any other index is treated as the
                // second combatant.
                if (combatantNumber == 0) {
                    dualWielding = _battle.GetFirstEntrant().firstOffhand != null && _battle.GetFirstEntrant().firstOffhand.isDualWieldOption(titanicStrength);
                    offhand = _battle.GetFirstEntrant().firstOffhand;
                } else if (combatantNumber == 2) {
                    dualWielding = _battle.GetFirstEntrant().thirdOffhand != null && _battle.GetFirstEntrant().thirdOffhand.isDualWieldOption(titanicStrength);
                    offhand = _battle.GetFirstEntrant().thirdOffhand;
                } else {
                    dualWielding = _battle.GetFirstEntrant().secondOffhand != null && _battle.GetFirstEntrant().secondOffhand.isDualWieldOption(titanicStrength);
                    offhand = _battle.GetFirstEntrant().secondOffhand;
                }

                // The current offhand is cleared when the new weapon cannot dual wield against a
                // dual-wield offhand (unless it accepts a dagger and the offhand is one), when the
                // weapon needs both hands and the gladiator lacks TitanicStrength, or when the
                // weapon is always two-handed. For example, a two-handed pick by a gladiator
                // without TitanicStrength empties the offhand.
                if ((!selectedWeapon.isDualWieldOption(titanicStrength) && dualWielding && (!selectedWeapon.allowDaggerOffhand() || !offhand.isDaggerType())) || (selectedWeapon.requiresBothHands() && !_battle.GetFirstEntrant().gladiators.get(combatantNumber).hasTrait(TraitType.TitanicStrength)) || selectedWeapon.alwaysTwoHanded()) {
                    updateOffhandView(_battle.GetFirstEntrant(), null, combatantNumber);
                }

                // The weapon is stored and drawn after any offhand clearing, so both slots end up
                // consistent.
                updateWeaponView(_battle.GetFirstEntrant(), selectedWeapon, combatantNumber);
            }
            // Armor and helmet ids use "empty" to clear the slot; any other id is looked up in the
            // player's equipment.
            if (armorId != null) {
                Equipment selectedArmor;
                if (armorId.equals("empty")) {
                    selectedArmor = null;
                    updateArmorView(_battle.GetFirstEntrant(), selectedArmor, combatantNumber);
                } else {
                    selectedArmor = _player.getEquipmentById(armorId);
                    updateArmorView(_battle.GetFirstEntrant(), selectedArmor, combatantNumber);
                }
            }
            if (helmetId != null) {
                Equipment selectedHelmet;
                if (helmetId.equals("empty")) {
                    selectedHelmet = null;
                    updateHelmetView(_battle.GetFirstEntrant(), selectedHelmet, combatantNumber);
                } else {
                    selectedHelmet = _player.getEquipmentById(helmetId);
                    updateHelmetView(_battle.GetFirstEntrant(), selectedHelmet, combatantNumber);
                }
            }
            if (mountId != null) {
                Mount selectedMount;
                if (mountId.equals("empty")) {
                    selectedMount = null;
                    updateMountView(_battle.GetFirstEntrant(), selectedMount, combatantNumber);
                } else {
                    // A mount id is looked up first among the player's mounts, then among the
                    // player's beasts, which are wrapped in a new Mount; an unknown id stores
                    // null.
                    selectedMount = _player.getMountById(mountId);
                    if (selectedMount == null) {
                        Beast owned = _player.GetBeastById(mountId);
                        if (owned != null) {
                            selectedMount = new Mount(owned);
                        }
                    }
                    updateMountView(_battle.GetFirstEntrant(), selectedMount, combatantNumber);
                }
            }
            if (itemId != null) {
                Item selectedItem;
                if (itemId.equals("empty")) {
                    selectedItem = null;
                    updateItemView(_battle.GetFirstEntrant(), selectedItem, combatantNumber);
                } else {
                    // Item ids are looked up among the player's items; "empty" clears the slot.
                    selectedItem = _player.getItemById(itemId);
                    updateItemView(_battle.GetFirstEntrant(), selectedItem, combatantNumber);
                }
            }
            if (instruction != null) {
                updateInstructionView(instruction, combatantNumber);
            }
        }
    }

    /**
     * Handles the opponent's cheating for this battle and applies the Cronus ascension curse to
     * the player's side.
     */
    private void activateOpponentCheats() {
        Dominus opponent = _battle.GetSecondEntrant().dominus;

        // The opponent may cheat from week two onwards, when the battle allows it and no cheat has
        // yet been made or attempted. The roll succeeds when nextInt(8) (0 to 7) plus the cheat
        // likelihood exceeds 9: a likelihood of 5 needs a roll of 5 or more, 3 in 8; a likelihood
        // of 2 can never succeed; 10 or more always does.
        if (_battle.canSecondCheat() && _world.getWeek() > 1) {
            if (!_battle.hasSecondCheated() && !cheatAttempted) {
                int cheatinessFactor = opponent.howLikelyToCheatAgainst(_player, _battle.getFirstPlayerGladiators(), _battle.getSecondPlayerGladiators());
                cheatAttempted = true;

                if (random.nextInt(8) + cheatinessFactor > 9) {
                    boolean underground = _tournament.IsUnderground();
                    ArrayList<Gladiator> gladiators = Gladiator.toGladiatorList(_battle.GetFirstEntrant().gladiators);
                    ArrayList<Gladiator> opponents = Gladiator.toGladiatorList(_battle.GetSecondEntrant().gladiators);
                    boolean canUseChains = BribeFactory.CanUseChains(opponent, gladiators, underground);
                    boolean canUsePoison = BribeFactory.CanUsePoisonedWeapons(opponent, opponents, underground);
                    boolean canUsePanther = BribeFactory.CanUseReleaseWildBeast(opponent, _battle.GetSecondEntrant().gladiators, underground);

                    // A wild beast is released only when that is possible, the likelihood is above
                    // 5, a one-in-three roll passes and the opponent is not named "Hannibal".
                    // Otherwise chains are used when possible, with a coin flip choosing poison
                    // instead when poison is also possible, and poison alone is the last option.
                    // Chains target the player's gladiators; poison targets the opponent's own.
                    if (canUsePanther && (cheatinessFactor > 5 && random.nextInt(3) > 1) && !opponent.GetName().equals("Hannibal")) {
                        BribeFactory.ReleaseWildBeast(_battle.GetSecondEntrant().gladiators, _battle, false, _tournament.IsUnderground());
                    } else if (canUseChains) {
                        if (!canUsePoison || !random.nextBoolean()) {
                            BribeFactory.Chains(gladiators, _battle, false, _tournament.IsUnderground());
                        } else {
                            BribeFactory.PoisonedWeapons(opponents, _battle, false, _tournament.IsUnderground());
                        }
                    } else if (canUsePoison) {
                        BribeFactory.PoisonedWeapons(opponents, _battle, false, _tournament.IsUnderground());
                    }
                }
            }
        }

        // If the battle no longer allows the opponent to cheat but a cheat is recorded, the
        // poison, chains and wild beast effects are all removed.
        if (!_battle.canSecondCheat() && _battle.hasSecondCheated()) {
            ArrayList<Gladiator> gladiators = Gladiator.toGladiatorList(_battle.GetFirstEntrant().gladiators);
            ArrayList<Gladiator> opponents = Gladiator.toGladiatorList(_battle.GetSecondEntrant().gladiators);

            BribeFactory.removePoisonedWeapons(opponents, _battle);
            BribeFactory.removeChains(gladiators, _battle);
            BribeFactory.removeWildBeast(_battle,  false);
        }

        // At the minimum Cronus ascension level and above, the player's side carries CurseOfTime;
        // the contains check keeps repeated renders from adding it twice.
        if (Ascension.isMinimumCronusAscension(_player.getAscensionLevel())) {
            if (!_battle.GetFirstEntrant().bonuses.contains(CombatEffect.CurseOfTime)) {
                _battle.GetFirstEntrant().bonuses.add(CombatEffect.CurseOfTime);
            }
        }
    }

    /**
     * Ends the tournament's bonus rounds for the player and opens the final report; in
     * multiplayer, the tournament is saved first under the player's login, id and host id.
     */
    public void retire(View view) {
        _tournament.retireFromBonusRounds(_player, opponentData);
        GladiatorApp app = (GladiatorApp)this.getApplicationContext();
        if (app.isMultiplayer()) {
            ArrayList<Tournament> tournaments = new ArrayList<>();
            tournaments.add(_tournament);
            app.saveMultiplayerTournament(tournaments, _player.getLoginId(), _player.GetId(), _player.getHostId());
        }
        Intent intent = new Intent(this, TournamentFinalReportActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * With the Gambler opportunity this opens the betting screen for the player's side, using
     * playerScoreDiff as the odds; without it, the same tap just switches to the player's view.
     */
    public void betSelf(View view) {
        if (_player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Gambler)){
            Intent startIntent = new Intent(this, BettingDetailsActivity.class);
            startIntent.putExtra("bet_on_self", true);
            startIntent.putExtra("odds", playerScoreDiff);
            startActivity(startIntent);
        } else {
            setPlayerView(view);
        }
    }

    /**
     * Betting on the opponent passes the negated difference, so a difference of 30 opens as odds
     * of -30; without Gambler the tap switches to the opponent's view.
     */
    public void betOpponent(View view) {
        if (_player.getInfluenceData().hasOpportunity(InfluenceOpportunity.Gambler)){
            Intent startIntent = new Intent(this, BettingDetailsActivity.class);
            startIntent.putExtra("bet_on_self", false);
            startIntent.putExtra("odds", -playerScoreDiff);
            startActivity(startIntent);
        } else {
            setOpponentView(view);
        }
    }

    /**
     * Viewing the opponent also moves the tutorial on to step 5, which stops the name hint in
     * render.
     */
    public void setOpponentView(View view) {
        isPlayerView = false;
        if (_world.getTutorialStep() < 5) {
            _world.setTutorialStep(5);
        }
        render();
    }

    public void setPlayerView(View view) {
        isPlayerView = true;
        render();
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }
}
