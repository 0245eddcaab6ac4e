/*
 * Shows one end-of-week result screen, chosen by the "resultType" extra: elections, escape
 * attempts, league, the Carthaginian artifact reward or the plague. onResume applies that event's
 * effects to the shared player, world and opponent state from GladiatorApp. goNext picks the
 * following screen by checking events in a fixed order (elections, league, plague, artifacts,
 * escapes) and falls back to WeekReportActivity when none is pending. The handled flags record
 * which events this chain of screens has already shown. goNext forwards them as intent extras and
 * onCreate merges them back in, so an event already shown is skipped rather than repeated.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StoryActor;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.EscapeAttempt;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.league.League;
import com.dordenex.gladiatormanager.world.story.Story;

public class ResultActivity extends BaseActivity {

    private World world;
    private Player player;
    private OpponentData opponentData;
    /**
     * These are public so goNext can read them from whichever ResultActivity or
     * LeagueResultActivity is passed in as its context. They start false and are only ever set to
     * true, so within a chain they only accumulate.
     */
    public Boolean handledElections = false;
    public Boolean handledLeague = false;
    public Boolean handledPlague = false;
    public Boolean handledArtifacts = false;

    /**
     * The type this instance displays. goNext reads it from the prior instance and forwards it as
     * the "handled" extra.
     */
    private String resultType;
    /**
     * Kept in the saved instance state because the plague effects are applied once and the world
     * status then becomes 3. After recreation the text could not be rebuilt, so the saved copy is
     * the only source for it.
     */
    private String plagueResultString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Intent intent = getIntent();
        resultType = intent.getStringExtra("resultType");
        // goNext passes the result type the previous screen handled ("league", "elections"…).
        String handled = intent.getStringExtra("handled");

        // The "handled" string names only the screen directly before this one. The boolean extras
        // below carry the flags that screen had itself accumulated. Merging both keeps flags set
        // earlier in the chain from being lost.
        if (handled != null) {

            if (handled.equals("league")) {
                handledLeague = true;
            }

            if (handled.equals("plague")) {
                handledPlague = true;
            }

            if (handled.equals("artifacts")) {
                handledArtifacts = true;
            }

            if (handled.equals("elections")) {
                handledElections = true;
            }
        }

        if (intent.getBooleanExtra("handledElections", false)) handledElections = true;
        if (intent.getBooleanExtra("handledLeague", false)) handledLeague = true;
        if (intent.getBooleanExtra("handledPlague", false)) handledPlague = true;
        if (intent.getBooleanExtra("handledArtifacts", false)) handledArtifacts = true;

        // Restores the plague text only. All other result text is recomputed in onResume from the
        // current state.
        if (savedInstanceState != null) {
            plagueResultString = savedInstanceState.getString("plagueResult");
        }

        world = ((GladiatorApp)getApplicationContext()).getWorldState();
        player = ((GladiatorApp)getApplicationContext()).getPlayerState();
        opponentData = ((GladiatorApp) getApplicationContext()).getOpponentState();

        overrideFonts(getWindow().getDecorView());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("plagueResult", plagueResultString);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without player or world state there is nothing to show or update, so the screen closes
        // instead of failing on the lookups below.
        if (player == null || world == null) {
            finish();
            return;
        }

        // This may be null, so the artifact branch checks it before testing for the upgrade.
        AchievementData achievement = ((GladiatorApp)getApplicationContext()).getAchievementState(player.getLoginId());

        // Each branch fills this with its own text, and it stays empty when a branch adds nothing.
        // For example, the artifact screen shows empty info text when no reward was granted.
        String resultString = "";
        if ("elections".equals(resultType)) {
            // Which race counts depends on the phase. Once consul elections have started, a win
            // means being elected consul. Before that, a win means being elected senator.
            boolean win = (!player.isConsulElectionsStarted() && player.isElectedSenator()) || (player.isConsulElectionsStarted() && player.isElectedConsul());
            if (player.isConsulElectionsStarted()) {
                ((TextView)findViewById(R.id.title_elections)).setText(R.string.consul_elections_result);
            }
            else {
                ((TextView)findViewById(R.id.title_elections)).setText(R.string.senate_elections_result);
            }

            // The celebratory image is shown only on a win.
            if (!win) {
                findViewById(R.id.image_layout_result).setVisibility(View.GONE);
            }
            else {
                findViewById(R.id.image_layout_result).setVisibility(View.VISIBLE);
            }

            if (player.isElectedConsul()) {
                ((TextView)findViewById(R.id.info_text)).setText(R.string.ascending_to_the_consul_has_a_couple_of_advantages);
            }

            // Elections are marked done here, before the user taps next, so that goNext moves on
            // instead of routing back to this screen.
            handledElections = true;
            // Three outcomes are possible: consul won, senate won, or lost.
            String resultText = GladiatorApp.getContextString(win ? (player.isElectedConsul() ? R.string.consul_election_won : R.string.election_won) : R.string.election_lost_short);
            ((TextView)findViewById(R.id.election_result_text)).setText(resultText);
        }
        else if ("escapees".equals(resultType)) {
            ((TextView)findViewById(R.id.title_elections)).setText(R.string.escape_attempts);
            ((ImageView)findViewById(R.id.result_image)).setImageResource(R.drawable.servile_war);
            findViewById(R.id.image_layout_result).setVisibility(View.VISIBLE);

            // Null entries are skipped, and each attempt's log text goes on its own line.
            for (EscapeAttempt attempt : player.GetEscapeAttempts()) {
                if (attempt != null) resultString += attempt.logText + "\n";
            }

            ((TextView)findViewById(R.id.info_text)).setText(R.string.increase_to_prevent);
            ((TextView)findViewById(R.id.election_result_text)).setText(resultString);

            // The attempts are cleared after they are rendered, so goNext's non-empty check no
            // longer sends the player back here. A later onResume on this screen would then list
            // nothing.
            player.ClearEscapeAttempts();
        }
        else if ("league".equals(resultType) && world.getLeagueResult() != null) {
            ((ImageView)findViewById(R.id.result_image)).setImageResource(R.drawable.servile_war);
            findViewById(R.id.image_layout_result).setVisibility(View.VISIBLE);

            // Maps the active league to the short name inserted into league_concludes. For
            // example, "Solar League" becomes "Solar". A null league falls into the Lunar case,
            // and any name not listed falls through to "Jupiter".
            League currentLeague = world.getActiveLeague();
            String leagueString = "";
            if (currentLeague == null || currentLeague.getName().equals("Lunar League")) {
                leagueString = "Lunar";
            }
            else if (currentLeague.getName().equals("Bacchus League")) {
                leagueString = "Bacchus";
            }
            else if  (currentLeague.getName().equals("Vulcan League")) {
                leagueString = "Vulcan";
            }
            else if (currentLeague.getName().equals("Solar League")) {
                leagueString = "Solar";
            }
            else if (currentLeague.getName().equals("Annum League")) {
                leagueString = "Annum";
            }
            else {
                leagueString = "Jupiter";
            }

            ((TextView)findViewById(R.id.election_result_text)).setText(String.format(getString(R.string.league_concludes), leagueString));
            ((TextView)findViewById(R.id.title_elections)).setText(R.string.league_result);
            ((TextView)findViewById(R.id.info_text)).setText(world.getLeagueResult());

            // This lets goNext skip the league step on the next hop.
            handledLeague = true;

        }
        else if ("artifacts".equals(resultType) && StoryFactory.isStoryActive(player, StoryLine.CarthaginianArtifact)) {
            Story storyLine = StoryFactory.getStory(StoryLine.CarthaginianArtifact, player);
            StoryActor initiator = storyLine.getInitiator(player, opponentData);
            // The story's initiator is resolved to an opponent. If that fails, the weakest
            // opponent is used instead. dominus can still be null, and the text below then says
            // "someone".
            Opponent dominus = StoryFactory.getOpponentForStoryActor(opponentData, initiator);
            if (dominus == null) dominus = opponentData.getWeakestOpponent();

            // The flag is set even when no reward is granted, so the artifact screen is not
            // offered again in this chain.
            handledArtifacts = true;

            // A reward is given only when the story's normalized progress is exactly 1 and a
            // dominus was found. With the CarthaginianArtifacts upgrade the player gets the Ksour
            // Essef; otherwise the reward is a master-crafted cuirass.
            if (storyLine.getNormalizedProgress() == 1 && dominus != null) {
                if (achievement != null && achievement.hasUpgrade(UpgradeType.CarthaginianArtifacts)) {
                    ((ImageView)findViewById(R.id.result_image)).setImageResource(R.drawable.ksour_essef);
                    player.getEquipment().add(Equipment.GetKsourEssef());
                    resultString = String.format(getString(R.string.x_added_to_armory), "The legendary Ksour Essef");
                }
                else {
                    ((ImageView)findViewById(R.id.result_image)).setImageResource(R.drawable.cuirass);
                    player.getEquipment().add(new Equipment(EquipmentType.Cuirass, QualityType.MasterCrafted));
                    resultString = String.format(getString(R.string.x_added_to_armory), "Master crafted Cuirass");
                }
                findViewById(R.id.image_layout_result).setVisibility(View.VISIBLE);
                // Progress is overwritten only after the equipment has been added, using a value
                // StoryFactory computes from this dominus and 3.
                storyLine.setProgress(player, StoryFactory.getNumberForDominus(dominus, 3));
            }

            ((TextView)findViewById(R.id.election_result_text)).setText(String.format(getString(R.string.carth_blacksmith_descr), dominus != null ? dominus.GetName() : "someone"));
            ((TextView)findViewById(R.id.title_elections)).setText(R.string.artifact_reforged);
            ((TextView)findViewById(R.id.info_text)).setText(resultString);
        }
        else if ("plague".equals(resultType)) {
            ((ImageView)findViewById(R.id.result_image)).setImageResource(R.drawable.antonine_plague);
            findViewById(R.id.image_layout_result).setVisibility(View.VISIBLE);

            // The flag is set before the effects run, so goNext moves past the plague once this
            // screen is left.
            handledPlague = true;

            // Every undefeated opponent loses two slaves, has its denarii adjusted and gets one
            // live gladiator made ill. The status check stops a second onResume from repeating
            // this, because the status is set to 3 at the end of this branch.
            for (Opponent opponent : opponentData.getOpponents()) {
                if (!opponent.isDefeated() && world.getPlagueStatus() != 3) {

                    opponent.loseSlave();
                    opponent.loseSlave();
                    opponent.SubtractDenarii(-50);

                    Gladiator gladiator = opponent.GetRandomAliveGladiator();

                    if (gladiator != null && !gladiator.IsDead()) {
                        gladiator.GetInjury().Injure(2, InjuryType.Ill);
                    }
                }
            }

            // Status 1 uses the milder tiers. Above 80 slaves the player loses 3, from 21 to 80
            // loses 2, from 1 to 20 loses 1, and with 0 loses none. For example, 50 slaves means
            // losing 2.
            if (world.getPlagueStatus() == 1) {
                int lostSlaves = 0;
                if (player.GetSlaves() > 80) lostSlaves = 3;
                else if (player.GetSlaves() > 20) lostSlaves = 2;
                else if (player.GetSlaves() > 0) lostSlaves = 1;

                int sickGlads = 0;

                // At most one gladiator falls ill in this case, and only when a healthy active one
                // exists.
                if (player.GetHealthyActiveGladiators().size() > 0) {
                    Gladiator gladiator = player.GetRandomAvailableGladiator();
                    if (gladiator != null) {
                        sickGlads++;
                        gladiator.GetInjury().Injure(2, InjuryType.Ill);
                    }
                }
                resultString = String.format(getString(R.string.plague_precautions_result), lostSlaves);
                if (sickGlads > 0) {
                    // The verb is chosen from the count, giving "is" for one sick gladiator and
                    // "are" otherwise.
                    resultString += " " + String.format(getString(R.string.and_x_glads_are_sick), sickGlads, sickGlads == 1 ? getString(R.string.is) : getString(R.string.are));
                }

                player.loseSlaves(lostSlaves);
            }
            else if (world.getPlagueStatus() == 2) {
                // Status 2 uses the harsher tiers: above 80 lose 8, 41 to 80 lose 6, 21 to 40 lose
                // 5, 11 to 20 lose 4, 2 to 10 lose 2, and exactly 1 loses 1. For example, 15
                // slaves means losing 4.
                int lostSlaves = 0;

                if (player.GetSlaves() > 80) lostSlaves = 8;
                else if (player.GetSlaves() > 40) lostSlaves = 6;
                else if (player.GetSlaves() > 20) lostSlaves = 5;
                else if (player.GetSlaves() > 10) lostSlaves = 4;
                else if (player.GetSlaves() > 1) lostSlaves = 2;
                else if (player.GetSlaves() > 0) lostSlaves = 1;

                int sickGlads = 0;

                if (player.GetHealthyActiveGladiators().size() > 0) {
                    Gladiator gladiator = player.GetRandomAvailableGladiator();
                    if (gladiator != null) {
                        gladiator.GetInjury().Injure(2, InjuryType.Ill);
                        sickGlads++;
                        // A second gladiator is any one other than the first, and it is skipped if
                        // it is on an adventure or dead. So at most two gladiators fall ill.
                        Gladiator gladiatorTwo = player.GetGladiatorNotHavingId(gladiator.getId());
                        if (gladiatorTwo != null && !gladiatorTwo.isOnAdventure() && !gladiatorTwo.IsDead()) {
                            gladiatorTwo.GetInjury().Injure(2, InjuryType.Ill);
                            sickGlads++;
                        }
                    }
                }

                player.loseSlaves(lostSlaves);

                resultString = String.format(getString(R.string.plague_no_precautions_result), lostSlaves);
                if (sickGlads > 0) {
                    resultString += " " + String.format(getString(R.string.and_x_glads_are_sick), sickGlads, sickGlads == 1 ? getString(R.string.is) : getString(R.string.are));
                }
            }
            // The text is captured only on the first, effect-applying run. Afterwards status 3 is
            // stored, so later resumes show the saved plagueResultString instead of an empty
            // string.
            if (world.getPlagueStatus() != 3) plagueResultString = resultString;
            world.setPlagueStatus(3);

            ((TextView)findViewById(R.id.election_result_text)).setText(R.string.plague_flavor_text);
            ((TextView)findViewById(R.id.title_elections)).setText(R.string.plague_arrives);
            ((TextView)findViewById(R.id.info_text)).setText(plagueResultString);
        }

    }

    /**
     * Decides and starts the screen that follows context, using the flags of context when it is a
     * ResultActivity or LeagueResultActivity. Events are checked in this priority: elections,
     * league, plague (status 1 or 2), artifacts, escape attempts, and finally the week report.
     */
    public static void goNext(Player player, World world, Context context) {
        Intent intent = null;
        String resultType = null;

        // The artifact screen is eligible only when the story is active and its normalized
        // progress is exactly 1.
        boolean artifactsDone = false;
        if (StoryFactory.isStoryActive(player, StoryLine.CarthaginianArtifact)) {
            Story story = StoryFactory.getStory(StoryLine.CarthaginianArtifact, player);
            if (story.getNormalizedProgress() == 1)
                artifactsDone = true;
        }

        // Elections come first whenever they finished this week, unless the current screen already
        // handled them.
        if (player.isElectionFinishedThisWeek() && !(context instanceof ResultActivity && ((ResultActivity)context).handledElections) && !(context instanceof LeagueResultActivity && ((LeagueResultActivity)context).handledElections)) {
            intent = new Intent(context, ResultActivity.class);
            resultType = "elections";
        }
        else if (world.getLeagueResult() != null) {
            // League results go to LeagueResultActivity. When that activity is the caller itself,
            // the league counts as handled.
            if (!(context instanceof ResultActivity && ((ResultActivity) context).handledLeague) && !(context instanceof LeagueResultActivity))  {
                intent = new Intent(context, LeagueResultActivity.class);
                resultType = "league";
            }
            else {
                // Once the league is done, this falls through to the same plague, artifact, escape
                // and week-report chain used below.
                if ((world.getPlagueStatus() == 1 || world.getPlagueStatus() == 2) && !(context instanceof ResultActivity && ((ResultActivity) context).handledPlague) && !(context instanceof LeagueResultActivity && ((LeagueResultActivity) context).handledPlague)){
                    intent = new Intent(context, ResultActivity.class);
                    resultType = "plague";
                }
                else {
                    // Artifacts are offered only in weeks that are multiples of 6 and later than
                    // week 50. Week 54 qualifies (54 % 6 == 0 and 54 > 50), while week 48 does
                    // not.
                    if (artifactsDone && world.getWeek() % 6 == 0 && world.getWeek() > 50  && !(context instanceof ResultActivity && ((ResultActivity) context).handledArtifacts) && !(context instanceof LeagueResultActivity && ((LeagueResultActivity) context).handledArtifacts)) {
                        intent = new Intent(context, ResultActivity.class);
                        resultType = "artifacts";
                    }
                    else {
                        if (player.GetEscapeAttempts().size() > 0) {
                            intent = new Intent(context, ResultActivity.class);
                            resultType = "escapees";
                        }
                        else {
                            intent = new Intent(context, WeekReportActivity.class);
                        }
                    }
                }
            }
        }
        else if (world.getPlagueStatus() == 1 || world.getPlagueStatus() == 2) {
            // While the plague is pending at status 1 or 2, it takes priority over artifacts and
            // escapes.
            if (!(context instanceof ResultActivity && ((ResultActivity) context).handledPlague) && !(context instanceof LeagueResultActivity && ((LeagueResultActivity) context).handledPlague)) {
                intent = new Intent(context, ResultActivity.class);
                resultType = "plague";
            }
            else if (artifactsDone && world.getWeek() % 6 == 0 && world.getWeek() > 50 && !(context instanceof ResultActivity && ((ResultActivity) context).handledArtifacts) && !(context instanceof LeagueResultActivity && ((LeagueResultActivity) context).handledArtifacts)) {
                intent = new Intent(context, ResultActivity.class);
                resultType = "artifacts";
            }
            else if (player.GetEscapeAttempts().size() > 0) {
                intent = new Intent(context, ResultActivity.class);
                resultType = "escapees";
            }
            else {
                intent = new Intent(context, WeekReportActivity.class);
            }
        }
        else {
            // With no election, league or plague pending, only artifacts and escapes remain before
            // the week report.
            if (artifactsDone && world.getWeek() % 6 == 0 && world.getWeek() > 50 && !(context instanceof ResultActivity && ((ResultActivity) context).handledArtifacts) && !(context instanceof LeagueResultActivity && ((LeagueResultActivity) context).handledArtifacts)) {
                intent = new Intent(context, ResultActivity.class);
                resultType = "artifacts";
            }
            else if (player.GetEscapeAttempts().size() > 0) {
                intent = new Intent(context, ResultActivity.class);
                resultType = "escapees";
            }
            else {
                intent = new Intent(context, WeekReportActivity.class);
            }
        }
        // Extras are added only for result screens, so the WeekReportActivity intent carries none.
        if (resultType != null) {
            intent.putExtra("resultType", resultType);
            // The prior screen's own type is sent as "handled" together with all four of its
            // flags. This is how the next instance learns everything that has been shown so far.
            if (context instanceof ResultActivity) {
                String resultTypePrior = ((ResultActivity) context).resultType;
                if (((ResultActivity) context).resultType != null) {
                    intent.putExtra("handled", resultTypePrior);
                }
                ResultActivity prior = (ResultActivity) context;
                intent.putExtra("handledElections", Boolean.TRUE.equals(prior.handledElections));
                intent.putExtra("handledLeague", Boolean.TRUE.equals(prior.handledLeague));
                intent.putExtra("handledPlague", Boolean.TRUE.equals(prior.handledPlague));
                intent.putExtra("handledArtifacts", Boolean.TRUE.equals(prior.handledArtifacts));
            }

            // A LeagueResultActivity caller always marks the league as handled through the
            // "handled" string, which is why no handledLeague boolean is sent.
            if (context instanceof LeagueResultActivity) {
                intent.putExtra("handled", "league");
                LeagueResultActivity prior = (LeagueResultActivity) context;
                intent.putExtra("handledElections", Boolean.TRUE.equals(prior.handledElections));
                intent.putExtra("handledPlague", Boolean.TRUE.equals(prior.handledPlague));
                intent.putExtra("handledArtifacts", Boolean.TRUE.equals(prior.handledArtifacts));
            }
        }

        // Every branch above assigns intent, so it is non-null here.
        context.startActivity(intent);
    }


    /**
     * Computes the next screen from this instance's flags, then finishes so this result screen
     * does not stay in the back stack.
     */
    public void next(View view) {
        goNext(player, world, this);
        finish();
    }
}
