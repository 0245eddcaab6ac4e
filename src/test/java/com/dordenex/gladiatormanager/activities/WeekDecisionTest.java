/*
 * Tests the decision screen: the decision a week makes, decisions put into the player's state, and
 * particular kinds of choice such as a cheap slave, a street fight, an auction and an adventure. A
 * decision screen is reached in one of two ways: weeksDecision advances to the report and follows
 * it, while ownDecision adds an event to the player and opens a second overview on the same
 * intent, which is expected to open the decision. choose picks a row, presses continue and
 * dismisses the consequences dialog. fromFactory takes the first event in the DecisionFactory pool
 * that has a choice of the wanted kind, and indexOf turns that kind into a row index, on the
 * assumption that rows follow the order of the choices.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.WeekScreens;
import com.dordenex.gladiatormanager.factories.DecisionFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.world.decisions.AuctionChoice;
import com.dordenex.gladiatormanager.world.decisions.CheapSlaveChoice;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.GladiatorAdventureChoice;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;
import com.dordenex.gladiatormanager.world.decisions.StreetfightChoice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class WeekDecisionTest {
    @Before
    public void sounds() {
        // Every media source is reported as 100 ms long with no preparation delay, so the screens'
        // sounds can play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The week's decision, as the game makes it (WeekResolver), opened by the week report. */
    private static DecisionActivity weeksDecision(String house) {
        OverviewActivity overview = Screens.newGame(Screens.launch(), house);
        WeekReportActivity report = WeekScreens.advanceToReport(overview);
        // The week report goes on to the decision screen when the week brought a decision.
        return Screens.follow(report, DecisionActivity.class);
    }

    /** A decision of this week set up in the player's state, opened the way the overview does. */
    private static DecisionActivity ownDecision(OverviewActivity overview, DecisionEvent event) {
        // Adding the event opens nothing by itself; the decision screen is expected to follow from
        // the new overview.
        WeekScreens.app(overview).getPlayerState().addDecision(event);
        OverviewActivity again = Screens.open(OverviewActivity.class, overview.getIntent());
        return Screens.follow(again, DecisionActivity.class);
    }

    /** The decision of the factory's pool whose choices include one of this kind. */
    private static DecisionEvent fromFactory(GladiatorApp app, Class<? extends Choice> kind) {
        Player player = app.getPlayerState();
        // Every event in the pool is built against the current player, world and opponents, so
        // which event is found depends on the pool's order and on that state.
        for (DecisionEvent event : new DecisionFactory().getAllDecisions(player.getLoginId(),
                app.getWorldState(), player, app.getOpponentState(), null)) {
            for (Choice choice : event.getChoices()) if (kind.isInstance(choice)) return event;
        }
        // A pool with no choice of that kind fails the test with the kind's name.
        throw new AssertionError("no decision with a " + kind.getSimpleName());
    }

    private static List<View> rows(DecisionActivity screen) {
        ViewGroup container = screen.findViewById(R.id.flex_container);
        List<View> rows = new ArrayList<>();
        // Rows are listed in container order, and indexOf relies on that matching the order of the
        // event's choices.
        for (int i = 0; i < container.getChildCount(); i++) rows.add(container.getChildAt(i));
        return rows;
    }

    /** Picks the row, presses the select button, and continues past the consequences. */
    private static void choose(DecisionActivity screen, int row) {
        View view = rows(screen).get(row);
        // Clicking a disabled row would pick nothing, so the test fails at once with the row
        // index.
        assertTrue("row " + row + " can't be picked", view.isEnabled());
        view.performClick();
        Screens.click(screen, R.id.button_continue);
        // The consequences dialog is taken as the latest one shown after continue; its own
        // continue button goes on, and idling runs what that starts.
        Dialog consequences = ShadowDialog.getLatestDialog();
        consequences.findViewById(R.id.continue_button).performClick();
        Screens.idle();
    }

    private static int indexOf(DecisionEvent event, Class<? extends Choice> kind) {
        for (int i = 0; i < event.getChoices().size(); i++) if (kind.isInstance(event.getChoices().get(i))) return i;
        throw new AssertionError(kind.getSimpleName());
    }

    @Test
    public void theWeeksDecisionIsTakenOnItsScreen() {
        DecisionActivity screen = weeksDecision("Week House D");
        Player player = WeekScreens.app(screen).getPlayerState();
        // hasActiveDecision returns the open event, or null once it has been taken.
        DecisionEvent decision = player.hasActiveDecision();
        assertNotNull(decision);
        // Continue stays hidden until a row has been picked.
        assertEquals(View.GONE, screen.findViewById(R.id.button_continue).getVisibility());

        int row = 0;
        while (!rows(screen).get(row).isEnabled()) row++;
        choose(screen, row);

        // The row index is also the choice index, so the chosen choice must be marked selected.
        assertTrue(decision.getChoices().get(row).isSelected());
        assertNull(player.hasActiveDecision());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOverviewOpensEachNewDecision() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House L");
        Player player = WeekScreens.app(overview).getPlayerState();
        // Each pass adds a new decision and goes back to the overview, which must open that
        // decision, with its id in the "eventId" extra.
        for (String name : new String[] {"First", "Second"}) {
            ArrayList<Choice> choices = new ArrayList<>();
            choices.add(new RejectionChoice("No"));
            // The event is dated the player's current week so it counts as this week's.
            DecisionEvent event = new DecisionEvent(name, player.getWeek(), name, "", choices);
            player.addDecision(event);

            WeekScreens.backTo(overview);
            DecisionActivity screen = Screens.follow(overview, DecisionActivity.class);
            assertEquals(event.getId(), screen.getIntent().getStringExtra("eventId"));
            // The first decision is taken before the second is added, so each time the overview
            // has exactly one new one to open.
            choose(screen, 0);
        }
    }

    @Test
    public void aCheapSlaveCostsItsPriceAndIsRefusedWhenDenariiAreShort() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House E");
        WeekScreens.advanceToReport(overview);
        GladiatorApp app = WeekScreens.app(overview);
        Player player = app.getPlayerState();
        // Clearing first leaves the added event as the only decision in play.
        player.clearDecisions();
        DecisionEvent plebe = fromFactory(app, CheapSlaveChoice.class);
        int denarii = player.GetDenarii();
        int slaves = player.GetSlaves();

        DecisionActivity screen = ownDecision(overview, plebe);
        choose(screen, indexOf(plebe, CheapSlaveChoice.class));

        // The cheap slave costs exactly 50 denarii and adds one slave.
        assertEquals(denarii - 50, player.GetDenarii());
        assertEquals(slaves + 1, player.GetSlaves());

        // Short of the 50 denarii: the slave can't be picked, refusing still can.
        player.clearDecisions();
        // Adding minus the purse plus 49 leaves exactly 49 whatever the purse held: 950 denarii
        // plus −901 gives 49.
        player.AddDenarii(-player.GetDenarii() + 49);
        // A fresh event is taken from the factory because the first one has already been taken.
        DecisionEvent again = fromFactory(app, CheapSlaveChoice.class);
        screen = ownDecision(overview, again);
        assertFalse(rows(screen).get(indexOf(again, CheapSlaveChoice.class)).isEnabled());
        assertTrue(rows(screen).get(indexOf(again, RejectionChoice.class)).isEnabled());
    }

    @Test
    public void backDoesNotSkipADecision() {
        DecisionActivity screen = weeksDecision("Week House F");
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertNotNull(WeekScreens.app(screen).getPlayerState().hasActiveDecision());
    }

    @Test
    public void aStreetFightLeadsToTheEventBattleReport() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House G");
        WeekScreens.advanceToReport(overview);
        GladiatorApp app = WeekScreens.app(overview);
        app.getPlayerState().clearDecisions();
        DecisionEvent fight = fromFactory(app, StreetfightChoice.class);
        // The looking glass in the house's items is what the street fight turns into the
        // canInspect extra below.
        app.getPlayerState().getItems().add(new Item(ItemType.LookingGlass, QualityType.Regular));

        DecisionActivity screen = ownDecision(overview, fight);
        choose(screen, indexOf(fight, StreetfightChoice.class));

        // The detailed report is started last, on top of the event's report; the looking glass
        // lets the player inspect the fighters there.
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(BattleReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getBooleanExtra("canInspect", false));
        // The event report opens from the next intent, once the detailed report's intent has been
        // taken off the queue.
        EventBattleReportActivity eventReport = Screens.follow(screen, EventBattleReportActivity.class);
        assertFalse(eventReport.isFinishing());
    }

    @Test
    public void aWonEventBattlePaysOnceWhenItsReportIsRecreated() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House K");
        GladiatorApp app = WeekScreens.app(overview);
        Player player = app.getPlayerState();
        Opponent opp = app.getOpponentState().getOpponents().get(0);
        // What the decision screen sends for a won street fight against an opponent.
        Intent won = new Intent(overview, EventBattleReportActivity.class).putExtra("oppId", opp.GetId())
                .putExtra("playerWin", true).putExtra("influence", 10).putExtra("scenario", 0);
        // setup runs the whole start of the screen, so any payout for the win has already happened
        // before influence is read.
        ActivityController<EventBattleReportActivity> report = Robolectric.buildActivity(EventBattleReportActivity.class, won).setup();
        int influence = player.GetInfluence();
        String shown = ((TextView) report.get().findViewById(R.id.result_text)).getText().toString();

        report.recreate(); // e.g. the screen is turned
        // Recreating the screen must neither pay the influence a second time nor change the result
        // text.
        assertEquals(influence, player.GetInfluence());
        assertEquals(shown, ((TextView) report.get().findViewById(R.id.result_text)).getText().toString());
    }

    @Test
    public void anAuctionChoiceOpensTheAuctionOfItsSubject() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House H");
        int week = WeekScreens.app(overview).getPlayerState().getWeek();
        ArrayList<Choice> choices = new ArrayList<>();
        // The auction subject is passed on as a string extra, and the auction screen must receive
        // the same value.
        choices.add(new AuctionChoice("Attend", Equipment.ShieldOfLeonidas));
        choices.add(new RejectionChoice("No time"));
        DecisionEvent auction = new DecisionEvent("Auction", week, "An auction", "", choices);

        DecisionActivity screen = ownDecision(overview, auction);
        choose(screen, 0);

        AuctionActivity auctionScreen = Screens.follow(screen, AuctionActivity.class);
        assertEquals(Equipment.ShieldOfLeonidas, auctionScreen.getIntent().getStringExtra("subject"));
    }

    @Test
    public void anAdventureSendsTheGladiatorAwayAndAscendedHousesSeeTheEventsShortcut() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House J");
        GladiatorApp app = WeekScreens.app(overview);
        Player player = app.getPlayerState();
        Gladiator hero = Seed.RandomGladiator(new Random(), 1);
        player.AddGladiator(hero);
        // Ascension level 1 on the house's profile is what the test expects to make the events
        // shortcut visible.
        app.getAchievementState(player.getLoginId()).setAscensionLevel(1);
        ArrayList<Choice> choices = new ArrayList<>();
        choices.add(new GladiatorAdventureChoice("Go", hero.GetName(), hero.getId(), 1, 2, "Gone"));
        choices.add(new RejectionChoice("Stay"));
        DecisionActivity screen = ownDecision(overview, new DecisionEvent("Quest", player.getWeek(), "A quest", "", choices));

        View events = screen.findViewById(R.id.layout_events);
        assertEquals(View.VISIBLE, events.getVisibility());
        ((ViewGroup) events).getChildAt(0).performClick();
        Screens.follow(screen, EventsActivity.class);

        choose(screen, 0);
        // Taking the adventure row marks the gladiator named in the choice as away on an
        // adventure.
        assertTrue(hero.isOnAdventure());
    }
}
