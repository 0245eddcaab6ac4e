/*
 * Robolectric tests that drive the intrigue flow through the game's screens and then check the
 * world state. Each test starts from a new game whose house owns one gladiator bought from the
 * market. The sabotage tests walk a single UI path: Intrigue tab, first rival cell, dominus
 * details, sabotage, agent selection, intrigue report. They then check the rival's opinion, the
 * message count and the agent's active flag. The remaining tests either build a StealAction with a
 * seeded Random to compare the reported costs with the denarii and influence actually applied, or
 * open a screen from an Intent and check what it shows.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.intrigue.IntrigueAction;
import com.dordenex.gladiatormanager.world.intrigue.StealAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class WorldIntrigueTest {
    /**
     * Screen of the new game that every UI path starts from by pressing its Intrigue tab.
     */
    private OverviewActivity overview;
    private GladiatorApp app;
    private Player player;

    /**
     * Runs before each test, so each test gets a fresh house and one gladiator; the media provider
     * is set before any screen is created.
     */
    @Before
    public void newHouseWithOneGladiator() {
        // A long clip: the looping night ambience of the report spins the idle looper on a 100 ms one.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1_000_000, 0));
        overview = Screens.newGame(Screens.launch(), "Intrigue House");
        app = (GladiatorApp) overview.getApplicationContext();
        player = app.getPlayerState();
        // Sabotage needs an agent of our own, and firstAgent reads the first row of that house's
        // gladiators.
        buyGladiator(app);
    }

    /** Setup: the house buys the cheapest gladiator of the market (the market's own purchase). */
    static Gladiator buyGladiator(GladiatorApp app) {
        // Linear scan with a strict comparison, so on equal worth the earlier gladiator is kept;
        // an empty market leaves this null and the getId call below throws.
        Gladiator cheapest = null;
        for (Gladiator g : app.getWorldState().getGladiators())
            if (cheapest == null || g.getWorth() < cheapest.getWorth()) cheapest = g;
        // Pays exactly the gladiator's worth; a refused purchase fails the setup rather than
        // leaving a house with no agent.
        assertTrue(app.getPlayerState().purchaseMarketGladiator(app.getWorldState(), cheapest.getId(), cheapest.getWorth()));
        return cheapest;
    }

    /** Intrigue tab → the first rival house of the grid → its sabotage → the agent selection. */
    private AgentSelectionActivity sabotageFirstRival(IntrigueActivity[] tab, Opponent[] rival) {
        Screens.press(overview, "Intrigue");
        IntrigueActivity intrigue = Screens.follow(overview, IntrigueActivity.class);
        View cell = ((GridView) intrigue.findViewById(R.id.gridView)).getChildAt(0);
        // The rival is looked up by the name printed in the first cell, so the test follows
        // whichever house the grid shows first.
        rival[0] = app.getOpponentState().getOpponentByName(
                ((TextView) cell.findViewById(R.id.text_dominus)).getText().toString());
        cell.findViewById(R.id.container_dominus).performClick();
        DominusDetailsActivity details = Screens.follow(intrigue, DominusDetailsActivity.class);
        // Guards that the details screen opened for the same house that was clicked.
        assertEquals(rival[0].GetName(), ((TextView) details.findViewById(R.id.dominus_name)).getText().toString());
        details.findViewById(R.id.sabotage_section).findViewById(R.id.action_button_container).performClick();
        tab[0] = intrigue;
        return Screens.follow(details, AgentSelectionActivity.class);
    }

    private static View firstAgent(AgentSelectionActivity agents) {
        return ((LinearLayout) agents.findViewById(R.id.gladiator_container)).getChildAt(0);
    }

    @Test
    public void sabotageARivalHouseFromTheIntrigueTab() {
        Opponent[] rival = new Opponent[1];
        AgentSelectionActivity agents = sabotageFirstRival(new IntrigueActivity[1], rival);
        // Values taken before the agent is sent, so the assertions below measure only this
        // sabotage.
        int opinion = rival[0].GetOpinion();
        int messages = player.getMessages().size();
        firstAgent(agents).performClick();
        IntrigueReportActivity report = Screens.follow(agents, IntrigueReportActivity.class);
        report.findViewById(R.id.proceed_option).performClick();
        // Drains pending main-looper work so the report's outcome is applied before the checks.
        Screens.idle();

        assertTrue("the sabotaged house thinks less of us", rival[0].GetOpinion() < opinion);
        assertEquals(messages + 1, player.getMessages().size());
        // Index 0 is the gladiator bought in setup, the agent just sent.
        assertFalse("the agent has acted this week", player.GetGladiators().get(0).IsActive());
    }

    @Test
    public void aRetreatedAgentCannotBeSentAgainThisWeek() {
        Opponent[] rival = new Opponent[1];
        AgentSelectionActivity agents = sabotageFirstRival(new IntrigueActivity[1], rival);
        int opinion = rival[0].GetOpinion();
        firstAgent(agents).performClick();
        IntrigueReportActivity report = Screens.follow(agents, IntrigueReportActivity.class);
        // Declining is the retreat; the agent has still used its turn.
        report.findViewById(R.id.decline_option).performClick();
        Screens.idle();
        assertEquals("a retreat costs no opinion", opinion, rival[0].GetOpinion());

        // Same path a second time; rival[0] is simply overwritten with the same first house.
        AgentSelectionActivity again = sabotageFirstRival(new IntrigueActivity[1], rival);
        // An agent that can't be chosen is shown without a click listener, so its absence is the
        // check.
        assertFalse("the retreated agent is not offered", firstAgent(again).hasOnClickListeners());
    }

    @Test
    public void theWeekReportLetsTheHouseDefendAgainstARivalsTheft() {
        // A pending steal on the first visible rival, aimed at our house, is what the week report
        // must surface.
        Opponent thief = app.getOpponentState().getVisibleOpponents().get(0);
        Gladiator agent = thief.GetRandomAvailableGladiator();
        IntrigueAction theft = new StealAction(player, thief);
        theft.setPendingAgent(agent);
        thief.setPendingIntrigueAction(theft);
        int messages = player.getMessages().size();

        // The week report moves straight on to the intrigue report while a rival action is
        // pending.
        WeekReportActivity week = Screens.open(WeekReportActivity.class, new Intent());
        IntrigueReportActivity report = Screens.follow(week, IntrigueReportActivity.class);
        // The pending action is cleared once shown, so a second week report wouldn't show it
        // again.
        assertNull("shown once", thief.getPendingIntrigueAction());
        report.findViewById(R.id.proceed_option).performClick();
        Screens.idle();

        assertEquals("the public report and the chief of security's word", messages + 2, player.getMessages().size());
        assertFalse(agent.IsActive());
    }

    @Test
    public void theDefendersChoiceCostsWhatTheReportShows() {
        Opponent thief = app.getOpponentState().getVisibleOpponents().get(0);
        player.AddInfluence(100);
        // Seed, defender's choice, reported cost: 1 draws the spies' intel, 10 the bad feeling and
        // 2 the security for a friend; the report screen's own sequence follows.
        int[][] cases = {{1, 1, -50}, {10, 1, -10}, {2, -1, -10}};
        for (int[] c : cases) {
            IntrigueAction theft = new StealAction(player, thief, new Random(c[0]));
            // The text doubles as the assertion message, so a failing row names its scenario.
            String text = theft.getDefendingDecisionText();
            theft.setDefenderChoice(c[1]);
            int denarii = player.GetDenarii(), influence = player.GetInfluence();
            // Applies the bonuses to the player; the two checks below compare each bonus with the
            // real change.
            theft.getScenarioBonuses();
            assertEquals(text, c[2], theft.getDefenderDenariiBonus() + theft.getDefenderInfluenceBonus());
            assertEquals(text, theft.getDefenderDenariiBonus(), player.GetDenarii() - denarii);
            assertEquals(text, theft.getDefenderInfluenceBonus(), player.GetInfluence() - influence);
        }
    }

    @Test
    public void theSacrificedGoatCostsTheFiftyDenariiShownOnProceed() {
        Opponent rival = app.getOpponentState().getVisibleOpponents().get(0);
        // Seeds 63 and 30 both draw the goat for our agent; the rival's defence draws 0 and 1.
        for (long seed : new long[]{63, 30}) {
            // Here our house is the thief, so the attacker's costs land on the player.
            IntrigueAction theft = new StealAction(rival, player, new Random(seed));
            assertEquals(R.string.goat_sacrificed, theft.getDecisionText());
            // The arguments as the report passes them for the proceed option; the value is read
            // before anything is applied.
            int shownOnProceed = theft.getDenariiChange(false, 1);
            int denarii = player.GetDenarii();
            theft.getScenarioBonuses();
            assertEquals(-50, shownOnProceed);
            assertEquals(shownOnProceed, player.GetDenarii() - denarii);
            // The same -50 must appear as the applied change and as the recorded attacker bonus.
            assertEquals(shownOnProceed, theft.getAttackerDenariiBonus());
        }
    }

    @Test
    public void theIntriguePlanAgainstARivalsGladiatorShowsItsTarget() {
        // Any available gladiator of the first visible rival serves as the plan's subject.
        Gladiator target = app.getOpponentState().getVisibleOpponents().get(0).GetRandomAvailableGladiator();
        // The extras the gladiator details screen passes
        Intent plan = new Intent().putExtra("subject", target.getId()).putExtra("isGladiator", true);

        IntrigueActionsActivity intrigue = Screens.open(IntrigueActionsActivity.class, plan);
        // The plan screen must resolve the id from the extras to the gladiator and show its name.
        assertEquals(target.GetName(), ((TextView) intrigue.findViewById(R.id.text_subject_name)).getText().toString());
    }
}
