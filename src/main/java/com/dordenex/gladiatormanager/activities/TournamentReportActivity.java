/*
 * Shows the outcome of the player's latest tournament battle and applies what follows from it,
 * then routes to the next screen. onCreate reads the player, world and opponent state from the
 * application object and picks the tournament and the battle. It fills in up to three fighters per
 * side, then applies win or loss effects, bet payouts, achievements and story progress. Proceed
 * decides whether the tournament continues with another battle or ends in the final report. In
 * multiplayer, Proceed saves the tournament before leaving. rerender swaps in a fresh tournament
 * object that shares the same event id, so later calls work on current state.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.DominusImageHelper;
import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Tournament;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.league.League;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TournamentReportActivity extends BaseActivity implements Renderable {

    private final int slide = 0;
    /**
     * Starts as the "playerWin" intent extra, defaulting to false, and may be set true in
     * onCreate. It drives the result text, the rewards and the story branches, and is passed on to
     * whichever screen comes next.
     */
    private boolean playerWin;
    private Battle _battle;
    private Tournament _tournament;
    private World world;
    private Player _player;
    private OpponentData opponentData;
    private AchievementData achievementData;

    /**
     * Set on the first Proceed call so that repeated taps launch only one next activity.
     */
    private boolean continuing = false;

    /**
     * Stays null until viewBattleLog stores the battle's report factory in it.
     */
    private ReportFactory reporter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_report);

        Intent tournamentBattleIntent = getIntent();

        playerWin = tournamentBattleIntent.getBooleanExtra("playerWin", false);

        GladiatorApp globalVariable = (GladiatorApp)getApplicationContext();

        _player = globalVariable.getPlayerState();
        world =globalVariable.getWorldState();
        opponentData = globalVariable.getOpponentState();


        // Without player or world state there is nothing to show, so the screen closes at once.
        if(_player == null || world == null)
        {
            finish();
            return;
        }

        _tournament = world.getActiveTournament(true);

        // The options button starts visible.
        findViewById(R.id.button_options).setVisibility(View.VISIBLE);

        // With no active tournament, the first stored tournament is used. If the world has no
        // tournaments at all, the player goes straight to the final report and this screen
        // finishes.
        if(_tournament == null)
        {
            if(world.getTournaments() == null || world.getTournaments().size() <= 0)
            {
                Intent finalReportIntent = new Intent(TournamentReportActivity.this, TournamentFinalReportActivity.class);
                finalReportIntent.putExtra("playerWin", playerWin);
                startActivity(finalReportIntent);
                finish();
                return;
            }

            _tournament = world.getTournaments().get(0);
        }

        // Prefers the current-round battle involving the player. It falls back to the tournament's
        // current battle when the player has no fight this round.
        _battle = _tournament.getCurrentRoundBattleByDominus(_player);

        if(_battle == null)
        {
            _battle = _tournament.GetCurrentBattle();
        }


        TextView tName = (TextView)findViewById(R.id.tournament_name);
        TextView tRound = (TextView)findViewById(R.id.tournament_round);
        if(_tournament == null)
        {
            tName.setText(R.string.battle_result);
            tRound.setVisibility(View.INVISIBLE);
        }
        else {
            tName.setText(_tournament.GetName());
            tRound.setText(getResources().getString(R.string.round) + " " + _tournament.GetRoundNumber());

            // The options button leads to the other rounds of the current round. It is hidden when
            // the round has at most one battle, since there would be nothing else to view.
            if(_tournament.GetCurrentRoundBattles() == null || _tournament.GetCurrentRoundBattles().size() <= 1){
                findViewById(R.id.button_options).setVisibility(View.INVISIBLE);
            }
        }

        // When the player is the second entrant's dominus, the battle is reported as a win
        // whatever the intent extra said.
        if(_battle.GetSecondEntrant().dominus.equals(_player)) playerWin = true;


        TextView gladiator1NameText = (TextView)findViewById(R.id.gladiator_1_name);
        TextView gladiator1InjuryText = (TextView)findViewById(R.id.gladiator_1_injury);

        ImageView gladiator1Icon = (ImageView)findViewById(R.id.gladiator_1_icon);
        ImageView gladiator1InjuryIcon = (ImageView)findViewById(R.id.gladiator_1_injury_icon);


        TextView gladiator2NameText = (TextView)findViewById(R.id.gladiator_2_name);
        TextView gladiator2InjuryText = (TextView)findViewById(R.id.gladiator_2_injury);

        ImageView gladiator2Icon = (ImageView)findViewById(R.id.gladiator_2_icon);
        ImageView gladiator2InjuryIcon = (ImageView)findViewById(R.id.gladiator_2_injury_icon);

        TextView gladiator3NameText = (TextView)findViewById(R.id.gladiator_3_name);
        TextView gladiator3InjuryText = (TextView)findViewById(R.id.gladiator_3_injury);

        ImageView gladiator3Icon = (ImageView)findViewById(R.id.gladiator_3_icon);
        ImageView gladiator3InjuryIcon = (ImageView)findViewById(R.id.gladiator_3_injury_icon);


        TextView gladiator4NameText = (TextView)findViewById(R.id.gladiator_4_name);
        TextView gladiator4InjuryText = (TextView)findViewById(R.id.gladiator_4_injury);

        ImageView gladiator4Icon = (ImageView)findViewById(R.id.gladiator_4_icon);
        ImageView gladiator4InjuryIcon = (ImageView)findViewById(R.id.gladiator_4_injury_icon);

        TextView gladiator5NameText = (TextView)findViewById(R.id.gladiator_5_name);
        TextView gladiator5InjuryText = (TextView)findViewById(R.id.gladiator_5_injury);

        ImageView gladiator5Icon = (ImageView)findViewById(R.id.gladiator_5_icon);
        ImageView gladiator5InjuryIcon = (ImageView)findViewById(R.id.gladiator_5_injury_icon);


        TextView gladiator6NameText = (TextView)findViewById(R.id.gladiator_6_name);
        TextView gladiator6InjuryText = (TextView)findViewById(R.id.gladiator_6_injury);

        ImageView gladiator6Icon = (ImageView)findViewById(R.id.gladiator_6_icon);
        ImageView gladiator6InjuryIcon = (ImageView)findViewById(R.id.gladiator_6_injury_icon);

        TextView playerName = (TextView)findViewById(R.id.text_player_name);
        TextView playerWon = (TextView)findViewById(R.id.text_player_won);

        TextView oppName = (TextView)findViewById(R.id.text_opp_name);
        TextView oppWon = (TextView)findViewById(R.id.text_opp_won);

        ImageView tournamentPic = (ImageView)findViewById(R.id.tournament_icon);

        // The icon is chosen in order: the standard icon, then underground, then the league image.
        // Troy, Hyperion and Pankration are checked last, so their icons override any earlier
        // choice.
        int tourImg = R.drawable.events_icon_tournament;
        if(_tournament != null &&_tournament.IsUnderground())
        {
            tourImg = R.drawable.events_icon_underground;
        }

        if(_tournament != null && _tournament.isLeagueTournament())
        {
            League activeLeague = world.getActiveLeague();

            if(activeLeague != null)
            {
                // The drawable name is built at run time as "events_icon_" plus the league image
                // name. getIdentifier returns 0 when no drawable matches, and then the standard
                // tournament icon is used.
                tourImg = getResources().getIdentifier("events_icon_" + activeLeague.getImage(), "drawable", getPackageName());
                if(tourImg == 0)
                    tourImg = R.drawable.events_icon_tournament;
            }
        }

        if(_tournament != null && _tournament.GetTournamentType() == TournamentType.Troy)
            tourImg = R.drawable.events_icon_tournament_troy;

        if(_tournament != null && _tournament.GetTournamentType() == TournamentType.Hyperion)
            tourImg = R.drawable.events_icon_tournament_hyperion;

        if(_tournament != null && _tournament.GetTournamentType() == TournamentType.Pankration)
            tourImg = R.drawable.events_icon_tournament_pankration;

        tournamentPic.setImageResource(tourImg);

        // Turning off bitmap filtering keeps scaled images sharp-edged instead of smoothed. The
        // same call is made on every portrait, head and injury drawable below.
        tournamentPic.getDrawable().setFilterBitmap(false);

        ImageView winFlair = (ImageView)findViewById(R.id.win_flair);
        ImageView loseFlair = (ImageView)findViewById(R.id.lose_flair);
        ImageView loseFlair2 = (ImageView)findViewById(R.id.lose_flair2);

        Random rand = new Random();

        // Randomly swaps which lose-flair view is used, so a defeat shows one of the two flair
        // images at random. Both start hidden, and only the one named loseFlair is shown on a
        // loss.
        if(rand.nextBoolean())
        {
            ImageView tempFlair = loseFlair2;
            loseFlair2 = loseFlair;
            loseFlair = tempFlair;
        }

        loseFlair2.setVisibility(View.GONE);
        loseFlair.setVisibility(View.GONE);



        TextView result = (TextView)findViewById(R.id.tournament_result);


        playerName.setText(_player.GetName());
        oppName.setText(_battle.GetSecondEntrant().dominus.GetName());


        // The player's portrait goes in the player slot and the second entrant's dominus portrait
        // goes in the opponent slot. Each is resolved from a drawable name at run time.
        String opponentProfilePicString = DominusImageHelper.getProfilePicResource(_player);
        Drawable opponentProfilePicDrawable = getDrawable(getResources().getIdentifier(opponentProfilePicString, "drawable", getPackageName()));
        opponentProfilePicDrawable.setFilterBitmap(false);
        ImageView playerPic = (ImageView)findViewById(R.id.player_profile_pic);

        playerPic.setImageDrawable(opponentProfilePicDrawable);


        String playerProfilePicString = DominusImageHelper.getProfilePicResource(_battle.GetSecondEntrant().dominus);
        Drawable playerProfilePicDrawable = getDrawable(getResources().getIdentifier(playerProfilePicString, "drawable", getPackageName()));
        playerProfilePicDrawable.setFilterBitmap(false);
        ImageView oppPic = (ImageView)findViewById(R.id.opp_profile_pic);

        oppPic.setImageDrawable(playerProfilePicDrawable);



        // Slots one to three show the first side's fighters and slots four to six the second
        // side's. A missing fighter hides the slot's whole parent view rather than leaving it
        // blank.
        if(_battle.getFirstPlayerGladiators().length > 0)
        {
            ICombatant combatant = _battle.getFirstPlayerGladiators()[0];

            gladiator1NameText.setText(combatant.GetName());

            gladiator1InjuryText.setText(combatant.GetInjury().GetName());


            // Gladiators use the zoomed gladiator head drawable, and any other combatant uses its
            // appearance plus "_head". For example, an appearance "a" gives
            // "gladiator_head_a_zoomed" for a Gladiator and "a_head" otherwise.
            String imageName = "gladiator_head_" + combatant.getAppearance() + "_zoomed";

            if(!(combatant instanceof Gladiator))
            {
                imageName = combatant.getAppearance() + "_head";
            }

            Drawable head = getDrawable(getResources().getIdentifier(imageName, "drawable", getPackageName()));

            gladiator1Icon.setImageDrawable(head);

            head.setFilterBitmap(false);

            // injuryIcon maps the combatant's injury type to a status icon resource.
            Drawable injury = getDrawable(injuryIcon(combatant));

            injury.setFilterBitmap(false);

            gladiator1InjuryIcon.setImageDrawable(injury);

        }
        else
        {
            ((View)gladiator1Icon.getParent()).setVisibility(View.GONE);
        }

        // Same steps as slot one, for the first side's second fighter.
        if(_battle.getFirstPlayerGladiators().length > 1)
        {
            ICombatant combatant = _battle.getFirstPlayerGladiators()[1];

            gladiator2NameText.setText(combatant.GetName());

            gladiator2InjuryText.setText(combatant.GetInjury().GetName());

            String imageName = "gladiator_head_" + combatant.getAppearance() + "_zoomed";

            if(!(combatant instanceof Gladiator))
            {
                imageName = combatant.getAppearance() + "_head";
            }

            Drawable head = getDrawable(getResources().getIdentifier(imageName, "drawable", getPackageName()));

            gladiator2Icon.setImageDrawable(head);

            head.setFilterBitmap(false);

            Drawable injury = getDrawable(injuryIcon(combatant));

            injury.setFilterBitmap(false);

            gladiator2InjuryIcon.setImageDrawable(injury);

        }
        else
        {
            ((View)gladiator2Icon.getParent()).setVisibility(View.GONE);
        }

        // Same steps as slot one, for the first side's third fighter.
        if(_battle.getFirstPlayerGladiators().length > 2)
        {
            ICombatant combatant = _battle.getFirstPlayerGladiators()[2];

            gladiator3NameText.setText(combatant.GetName());

            gladiator3InjuryText.setText(combatant.GetInjury().GetName());

            String imageName = "gladiator_head_" + combatant.getAppearance() + "_zoomed";

            if(!(combatant instanceof Gladiator))
            {
                imageName = combatant.getAppearance() + "_head";
            }

            Drawable head = getDrawable(getResources().getIdentifier(imageName, "drawable", getPackageName()));

            gladiator3Icon.setImageDrawable(head);

            head.setFilterBitmap(false);

            Drawable injury = getDrawable(injuryIcon(combatant));

            injury.setFilterBitmap(false);

            gladiator3InjuryIcon.setImageDrawable(injury);
        }
        else
        {
            ((View)gladiator3Icon.getParent()).setVisibility(View.GONE);
        }

        // Slots four to six repeat the slot-one steps with the second entrant's fighters.
        if(_battle.getSecondPlayerGladiators().length > 0)
        {
            ICombatant combatant = _battle.getSecondPlayerGladiators()[0];

            gladiator4NameText.setText(combatant.GetName());

            gladiator4InjuryText.setText(combatant.GetInjury().GetName());

            String imageName = "gladiator_head_" + combatant.getAppearance() + "_zoomed";

            if(!(combatant instanceof Gladiator))
            {
                imageName = combatant.getAppearance() + "_head";
            }

            Drawable head = getDrawable(getResources().getIdentifier(imageName, "drawable", getPackageName()));

            gladiator4Icon.setImageDrawable(head);

            head.setFilterBitmap(false);

            Drawable injury = getDrawable(injuryIcon(combatant));

            injury.setFilterBitmap(false);

            gladiator4InjuryIcon.setImageDrawable(injury);


        }
        else
        {
            ((View)gladiator4Icon.getParent()).setVisibility(View.GONE);
        }

        if(_battle.getSecondPlayerGladiators().length > 1)
        {
            ICombatant combatant = _battle.getSecondPlayerGladiators()[1];

            gladiator5NameText.setText(combatant.GetName());

            gladiator5InjuryText.setText(combatant.GetInjury().GetName());

            String imageName = "gladiator_head_" + combatant.getAppearance() + "_zoomed";

            if(!(combatant instanceof Gladiator))
            {
                imageName = combatant.getAppearance() + "_head";
            }

            Drawable head = getDrawable(getResources().getIdentifier(imageName, "drawable", getPackageName()));

            gladiator5Icon.setImageDrawable(head);

            Drawable injury = getDrawable(injuryIcon(combatant));

            head.setFilterBitmap(false);
            injury.setFilterBitmap(false);

            gladiator5InjuryIcon.setImageDrawable(injury);

        }
        else
        {
            ((View)gladiator5Icon.getParent()).setVisibility(View.GONE);
        }

        if(_battle.getSecondPlayerGladiators().length > 2)
        {
            ICombatant combatant = _battle.getSecondPlayerGladiators()[2];

            gladiator6NameText.setText(combatant.GetName());

            gladiator6InjuryText.setText(combatant.GetInjury().GetName());

            String imageName = "gladiator_head_" + combatant.getAppearance() + "_zoomed";

            if(!(combatant instanceof Gladiator))
            {
                imageName = combatant.getAppearance() + "_head";
            }

            Drawable head = getDrawable(getResources().getIdentifier(imageName, "drawable", getPackageName()));

            gladiator6Icon.setImageDrawable(head);

            Drawable injury = getDrawable(injuryIcon(combatant));

            head.setFilterBitmap(false);
            injury.setFilterBitmap(false);

            gladiator6InjuryIcon.setImageDrawable(injury);

        }
        else
        {
            ((View)gladiator6Icon.getParent()).setVisibility(View.GONE);
        }

        // Achievement state is looked up by the player's login id. It is used here for upgrades
        // and achievements, and later by Proceed when it resolves the tournament.
        achievementData = globalVariable.getAchievementState(_player.getLoginId());

        if(playerWin)
        {
            result.setText("Victorious");
            winFlair.setVisibility(View.VISIBLE);
            loseFlair.setVisibility(View.GONE);

            playerWon.setVisibility(View.VISIBLE);
            oppWon.setVisibility(View.INVISIBLE);

            // Influence is gained only when the tournament counts as a valid progression.
            if(_tournament.IsValidProgression())
                _player.AddInfluence(1);

            // The TonsOfDamage achievement is withheld when the world uses custom settings.
            if(_battle.getImpactAchieved() && !world.hasCustomSettings())
            {
                achievementData.achieve(AchievementType.TonsOfDamage);
            }

            // Beating an Opponent in a battle where the first side cheated lowers that opponent's
            // opinion by 2.
            if(_battle.GetSecondEntrant().dominus instanceof Opponent && _battle.hasFirstCheated() != null) ((Opponent) _battle.GetSecondEntrant().dominus).AdjustOpinion(-2);

            // Three reward branches are exclusive. The first is an underground non-Ascension
            // tournament with more than 13 knockout rounds and the LegendaryPitFights upgrade,
            // which tries to add the Tigris helmet. The second is the four-round underground Troy
            // tournament with Midas acquired. Only when neither applies is the Celtic shield
            // checked.
            if(_tournament.IsUnderground() && _tournament.GetTournamentType() != TournamentType.Ascension && _tournament.getKnockoutRounds() > 13 && achievementData.hasUpgrade(UpgradeType.LegendaryPitFights)){

                // The helmet message is shown only when addTigris reports that the helmet was
                // actually gained.
                boolean helmetGained = _player.addTigris();
                TextView bonusText = (TextView)findViewById(R.id.bonus_text);
                if(helmetGained){
                    bonusText.setText(R.string.gained_tigris_helmet);
                }
            }
            else if(_tournament.IsUnderground() && _tournament.GetTournamentType() == TournamentType.Troy && _tournament.getKnockoutRounds() == 4 && _tournament.isMidasAcquired())
            {
                TextView bonusText = (TextView)findViewById(R.id.bonus_text);
                bonusText.setText(R.string.hand_of_midas_gained);
            }
            else{

                // Each of the three offhand slots is checked for an Old Celtic Shield carried by a
                // Gaul or Briton gladiator in the matching position. Later slots overwrite earlier
                // matches, so the highest matching slot decides which shield and gladiator are
                // used.
                Equipment offhandEquipment = null;
                ICombatant respectfulGladiator = null;

                if(_battle.GetFirstEntrant().firstOffhand instanceof Equipment && ((Equipment)_battle.GetFirstEntrant().firstOffhand).getName().equals(Equipment.OldCelticShield) && _battle.GetFirstEntrant().gladiators.size() > 0 && (_battle.GetFirstEntrant().gladiators.get(0).getOriginType() == OriginType.Gaul || _battle.GetFirstEntrant().gladiators.get(0).getOriginType() == OriginType.Briton))
                {
                    offhandEquipment = (Equipment)_battle.GetFirstEntrant().firstOffhand;
                    respectfulGladiator = _battle.GetFirstEntrant().gladiators.get(0);
                }

                if(_battle.GetFirstEntrant().secondOffhand instanceof Equipment && ((Equipment)_battle.GetFirstEntrant().secondOffhand).getName().equals(Equipment.OldCelticShield) && _battle.GetFirstEntrant().gladiators.size() > 1 && (_battle.GetFirstEntrant().gladiators.get(1).getOriginType() == OriginType.Gaul || _battle.GetFirstEntrant().gladiators.get(1).getOriginType() == OriginType.Briton))
                {
                    offhandEquipment = (Equipment)_battle.GetFirstEntrant().secondOffhand;
                    respectfulGladiator = _battle.GetFirstEntrant().gladiators.get(1);
                }

                if(_battle.GetFirstEntrant().thirdOffhand instanceof Equipment && ((Equipment)_battle.GetFirstEntrant().thirdOffhand).getName().equals(Equipment.OldCelticShield) && _battle.GetFirstEntrant().gladiators.size() > 2 && (_battle.GetFirstEntrant().gladiators.get(2).getOriginType() == OriginType.Gaul || _battle.GetFirstEntrant().gladiators.get(2).getOriginType() == OriginType.Briton))
                {
                    offhandEquipment = (Equipment)_battle.GetFirstEntrant().thirdOffhand;
                    respectfulGladiator = _battle.GetFirstEntrant().gladiators.get(2);
                }
                // The shield is transformed only if the player's own equipment list contains that
                // exact shield. The bonus text names the gladiator who carried it.
                if(offhandEquipment != null && _player.getEquipment().contains(offhandEquipment))
                {
                    TextView bonusText = (TextView)findViewById(R.id.bonus_text);
                    bonusText.setText(String.format(getString(R.string.celtic_shield_transformed), respectfulGladiator.GetName()));
                    offhandEquipment.transForm();
                }
            }
        }
        else
        {
            result.setText("Defeated");
            winFlair.setVisibility(View.GONE);
            loseFlair.setVisibility(View.VISIBLE);

            playerWon.setVisibility(View.INVISIBLE);
            oppWon.setVisibility(View.VISIBLE);

            // When an Opponent wins, it gains 1 influence and 50 denarii.
            if(_battle.GetSecondEntrant().dominus instanceof Opponent) {
                _battle.GetSecondEntrant().dominus.AddInfluence(1);
                _battle.GetSecondEntrant().dominus.AddDenarii(50);

                // If the first side did not cheat, the loser's gladiator count drops by one unless
                // the first instruction is Care. With one gladiator and any other instruction, the
                // count reaches 0 and the opponent's opinion rises by 1.
                if (_battle.hasFirstCheated() == null) {
                    int gladiators = _battle.GetFirstEntrant().gladiators.size();

                    if (_battle.GetFirstEntrant().firstInstruction != InstructionType.Care || _battle.GetFirstEntrant().firstInstruction == InstructionType.Throw)
                        gladiators--;

                    if (gladiators < 1) {
                        ((Opponent) _battle.GetSecondEntrant().dominus).AdjustOpinion(1);
                    }
                }
            }
        }

        TextView bonusText = (TextView)findViewById(R.id.bonus_text);

        // A bet pays out when the player bet on themselves and won, or bet against themselves and
        // lost. It then adds the battle's winnings to the player's denarii.
        if(_battle.getBetAmount() > 0)
        {
            String betResultText = "";
            if((_battle.isBetOnSelf() && playerWin) || (!_battle.isBetOnSelf() && !playerWin))
            {
                _player.AddDenarii(_battle.getBetWinnings());
                betResultText = String.format(getString(R.string.bet_result), _battle.getBetWinnings());
            }
            else
            {
                betResultText = String.format(getString(R.string.bet_lost), _battle.getBetAmount());
            }
            // Bet text goes first, and any reward text already in the bonus field follows after a
            // blank line. For example, a bet result plus a shield message shows as two paragraphs.
            if(bonusText.getText() != null && bonusText.getText().length() > 0)
            {
                betResultText = betResultText + "\n\n" + bonusText.getText();
            }
            bonusText.setText(betResultText);
        }
        else{
            _player.SubtractDenarii(_battle.getBetAmount());
        }

        // OneManArmy needs a single fighter on the first side against more than two on the second,
        // with the first side winning and the player marked as the winner.
        if(_battle.getFirstPlayerGladiators().length == 1 && _battle.getSecondPlayerGladiators().length > 2 && _battle.firstWins() && playerWin)
        {
            achievementData.achieve(AchievementType.OneManArmy);
        }

        // Runs after the bet text is set, so the Solonius loss message replaces whatever bonus
        // text was shown before.
        resolveStoryConsequences();

        // overrideFonts is applied to the whole decor view after every text is set.
        overrideFonts(this.getWindow().getDecorView());
    }

    @Override
    public void rerender(){
        GladiatorApp globalVariable = (GladiatorApp)getApplicationContext();

        _player = globalVariable.getPlayerState();
        world =globalVariable.getWorldState();
        opponentData = globalVariable.getOpponentState();

        for(Tournament tournament : world.getTournaments()){
            if(_tournament.GetEvent() != null && tournament.GetEvent() != null && _tournament.GetEvent().getId().equals(tournament.GetEvent().getId()) && _tournament != tournament){
                _tournament = tournament;
                break;
            }
        }

        _tournament.updateReferences(_player,opponentData);
    }

    /**
     * Goes through the player's stories. For the SoloniusThrow line at progress 1 or 3, in the
     * "Rome's finest" tournament against Solonius, a win sets progress 3 and lowers his opinion by
     * 15. A loss sets progress 4, pays 300 denarii and raises his opinion by 10. For the
     * MurderPlot line, each of the second side's fighters is passed to murderProgress.
     */
    private void resolveStoryConsequences() {

        List<Story> stories = StoryFactory.getStories(_player);

        for(Story story : stories)
        {
            if(_tournament.GetName().equals("Rome's finest") && story.getStoryLine() == StoryLine.SoloniusThrow && (story.getProgress() == 1 || story.getProgress() == 3) && _battle.GetSecondEntrant().dominus.GetName().equals("Solonius"))
            {
                if(_battle.GetSecondEntrant().dominus instanceof Opponent)
                {
                    Opponent dominus = (Opponent)_battle.GetSecondEntrant().dominus;
                    if(story.getProgress() == 1 || story.getProgress() == 3) {
                        if (playerWin ) {
                            dominus.AdjustOpinion(-15);
                            story.setProgress(_player,3);
                        }
                        else{
                            story.setProgress(_player,4);
                            TextView bonusText = (TextView)findViewById(R.id.bonus_text);
                            bonusText.setText(R.string.solonius_payout);
                            _player.AddDenarii(300);
                            dominus.AdjustOpinion(10);
                        }
                    }
                }
            }
            else if(story.getStoryLine() == StoryLine.MurderPlot) {

                for(ICombatant gladiator : _battle.getSecondPlayerGladiators())
                {
                    story.murderProgress(_player, opponentData, _battle.GetSecondEntrant().dominus, gladiator);
                }

            }
        }
    }

    /**
     * Returns the drawable id for each listed injury type, and -1 for any type not covered by the
     * switch.
     */
    private int injuryIcon(ICombatant gladiator)
    {
        switch(gladiator.GetInjury().GetInjuryType()){
            case UnInjured:
                return R.drawable.icon_uninjured;
            case FleshWound:
                return R.drawable.icon_fleshwound;
            case BrokenBones:
                return R.drawable.icon_brokenbones;
            case Ill:
                return R.drawable.icon_ill;
            case SeverelyWounded:
                return R.drawable.icon_severlyinjured;
            case MultipleInjuries:
                return R.drawable.icon_multipleinjuries;
            case Dead:
                return R.drawable.icon_dead;
        }

        return -1;
    }

    /**
     * Builds one line per combatant in the form "name: injury", adding "(Used bandage)" right
     * after the injury when the battle records a bandage for that id. For example, it gives "X:
     * Flesh Wound(Used bandage)\n".
     */
    private String getInjuryText(ICombatant[] gladiators)
    {
        String returnString = "";
        for(ICombatant gladiator: gladiators){

            String bandaged = _battle.usedBandage(gladiator.getId()) ? "(Used bandage)" : "";

            returnString = returnString + gladiator.GetName() + ": " + gladiator.GetInjury().GetName() + bandaged + "\n";
        }
        return returnString;
    }

    public void viewBattleLog(View view)
    {

        // Keeps the battle's report factory in a field and sends its action reports as a
        // parcelable list under "report" to the battle log screen. This screen stays open
        // underneath.
        reporter = _battle.getReportFactory();
        ArrayList<Report> reports = reporter.ActionReport();
        Intent battleLogIntent = new Intent(TournamentReportActivity.this, BattleReportActivity.class);

        battleLogIntent.putParcelableArrayListExtra("report", reports);

        startActivity(battleLogIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
        return;
    }

    /**
     * The button is disabled and the flag set before any work is done, so a second tap does
     * nothing.
     */
    public void Proceed(View v)
    {
        if(!continuing) {

            continuing = true;

            findViewById(R.id.button_continue).setEnabled(false);

            Class activityToLaunch;

            boolean save = true;

            // A decided winner leads to the final report, and a player still in the tournament
            // fights the next battle without saving. Otherwise the tournament is resolved first if
            // it still has no winner, and then the final report opens.
            if (_tournament.GetWinner(_player, opponentData) != null)
                activityToLaunch = TournamentFinalReportActivity.class;
            else if (_tournament.IsStillParticipating(_player)) {
                activityToLaunch = TournamentBattleActivity.class;
                save = false;
            }
            else{
                if(_tournament.GetWinner(_player, opponentData) == null){
                    World.resolveTournament(_tournament, _player, opponentData, achievementData);
                }

                activityToLaunch = TournamentFinalReportActivity.class;
            }

            GladiatorApp globalVariable = (GladiatorApp) getApplicationContext();

            // Only the routes to the final report save. In multiplayer, the single tournament is
            // stored under the player's login, player and host ids.
            if(save && globalVariable.isMultiplayer())
            {
                ArrayList<Tournament> tournaments = new ArrayList<>();
                tournaments.add(_tournament);
                globalVariable.saveMultiplayerTournament(tournaments, _player.getLoginId(), _player.GetId(), _player.getHostId());
            }



            Intent tournamentBattleIntent = new Intent(TournamentReportActivity.this, activityToLaunch);
            tournamentBattleIntent.putExtra("playerWin", playerWin);
            startActivity(tournamentBattleIntent);

            finish();
        }

    }

    /**
     * Opens the other-rounds screen with the same win flag and closes this report.
     */
    public void OtherRounds(View v)
    {
        Intent tournamentRoundsIntent = new Intent(TournamentReportActivity.this, TournamentOtherRoundsActivity.class);
        tournamentRoundsIntent.putExtra("playerWin", playerWin);

        startActivity(tournamentRoundsIntent);

        finish();
    }


}
