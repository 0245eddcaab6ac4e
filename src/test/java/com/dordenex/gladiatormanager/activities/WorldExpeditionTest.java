/*
 * Robolectric tests of the expedition against the rebels, starting from a new house that owns one
 * bought gladiator. The organise helper walks from the overview's uprising bookmark to the
 * expedition screen and keeps that screen's controller. This lets the leader picker return to it
 * and lets the tests call its fund handlers directly. Tests cover setting out, raising and cutting
 * funds, and the senate's refusal when no slaves have been added. After three resolved weeks, they
 * follow the route back through the overview to the adventure and battle report screens.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WorldExpeditionTest {
    private OverviewActivity overview;
    private GladiatorApp app;
    private Player player;
    private Gladiator leader;

    @Before
    public void newHouseWithAGladiator() {
        // The marching clip is started without a null check.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1_000_000, 0));
        overview = Screens.newGame(Screens.launch(), "Expedition House");
        app = (GladiatorApp) overview.getApplicationContext();
        player = app.getPlayerState();
        // The leader picker's first entry is expected to be this gladiator, as the leader
        // assertion below checks.
        leader = WorldIntrigueTest.buyGladiator(app);
        player.AddInfluence(150);
    }

    /** Overview uprising bookmark → the rebels → organise an expedition (kept alive to come back to). */
    private ActivityController<ExpeditionActivity> organise() {
        Screens.click(overview, R.id.layout_uprising);
        UprisingActivity uprising = Screens.follow(overview, UprisingActivity.class);
        Screens.click(uprising, R.id.button_expedition);
        Intent next = shadowOf(uprising).getNextStartedActivity();
        assertEquals(ExpeditionActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is built into a controller by hand rather than followed, so this same
        // ExpeditionActivity can be cycled after the leader picker closes.
        ActivityController<ExpeditionActivity> c = Robolectric.buildActivity(ExpeditionActivity.class, next).setup();
        Screens.idle();
        return c;
    }

    private void chooseLeader(ActivityController<ExpeditionActivity> c) {
        Screens.click(c.get(), R.id.leader_select_layout);
        DoctoreSelectionActivity pick = Screens.follow(c.get(), DoctoreSelectionActivity.class);
        ((LinearLayout) pick.findViewById(R.id.gladiator_container)).getChildAt(0).performClick();
        // Picking a gladiator closes the picker.
        assertTrue(pick.isFinishing());
        // Runs the expedition screen through the pause-to-resume sequence it goes through when the
        // picker closes over it.
        c.pause().stop().restart().start().resume();
        Screens.idle();
    }

    @Test
    public void anExpeditionSetsOutAgainstTheRebels() {
        // Twenty escaped slaves are added here; the refusal test adds none and expects the senate
        // to say no.
        app.getWorldState().addEscapedSlaves(20);
        ActivityController<ExpeditionActivity> c = organise();
        chooseLeader(c);
        int denarii = player.GetDenarii();
        // Funds are read after the leader is chosen, just before setting out.
        int funds = player.getExpedition().getFunds();

        Screens.click(c.get(), R.id.button_start_expedition);

        assertTrue(player.getExpedition().isStarted());
        assertEquals(leader.getId(), player.getExpedition().getGladiatorId());
        // Setting out takes exactly the expedition's funds from the purse, e.g. 500 with funds of
        // 200 leaves 300.
        assertEquals(denarii - funds, player.GetDenarii());
        assertTrue("the leader marches off", leader.isOnAdventure());
    }

    @Test
    public void fundsCutBackBeforeSettingOutNoLongerMakeAnArmy() {
        app.getWorldState().addEscapedSlaves(20);
        player.AddDenarii(5000);
        ActivityController<ExpeditionActivity> c = organise();
        chooseLeader(c);
        // Funds raised until the force is an army out to exterminate the rebels ...
        for (int press = 0; press < 60 && !player.getExpedition().getExtermination(); press++)
            c.get().moreFunds(null);
        // The loop stops at the first press that makes the force an extermination, or after 60
        // presses, which this assertion then rejects.
        assertTrue(player.getExpedition().getExtermination());
        assertEquals(app.getString(R.string.battle_story_army), player.getExpedition().getBattleStory());

        // ... then cut back to the senate's minimum: a small force again.
        while (player.getExpedition().getFunds() > 200)
            c.get().lessFunds(null);
        // At funds of 200 the senate still approves, but the force is no longer an army, so the
        // story falls back to the skirmish text.
        assertTrue(player.getExpedition().getApproval());
        assertFalse(player.getExpedition().getExtermination());
        assertEquals(app.getString(R.string.battle_story_skirmish), player.getExpedition().getBattleStory());
    }

    @Test
    public void theSenateRefusesAnExpeditionAgainstASmallRebellion() {
        // No escaped slaves are added here, unlike the other tests.
        ActivityController<ExpeditionActivity> c = organise();
        chooseLeader(c);
        int denarii = player.GetDenarii();

        Screens.click(c.get(), R.id.button_start_expedition);

        assertFalse(player.getExpedition().getApproval());
        assertFalse(player.getExpedition().isStarted());
        // A refused expedition neither starts nor takes any denarii.
        assertEquals(denarii, player.GetDenarii());
    }

    @Test
    public void theExpeditionsResultIsShownWhenItReturns() {
        app.getWorldState().addEscapedSlaves(20);
        ActivityController<ExpeditionActivity> c = organise();
        chooseLeader(c);
        Screens.click(c.get(), R.id.button_start_expedition);
        // The weeks pass (the week engine that Advance runs).
        for (int week = 0; week < 3; week++)
            new com.dordenex.gladiatormanager.state.WeekResolver(app).ResolveWeek(app.getString(R.string.roman_names));
        // Three resolved weeks must be enough for the adventure results to be waiting.
        assertTrue(player.hasAdventureResults());

        // Back on the overview; a decision of the week, if any, is seen first and the results after it.
        ActivityController<OverviewActivity> back = Robolectric.buildActivity(OverviewActivity.class, overview.getIntent()).setup();
        Screens.idle();
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // started screen.
        Intent shown = shadowOf(back.get()).getNextStartedActivity();
        // A decision of the week may or may not come first. When it does, another pause-to-resume
        // cycle lets the overview start the screen after it.
        if (shown != null && shown.getComponent().getClassName().equals(DecisionActivity.class.getName())) {
            back.pause().stop().restart().start().resume();
            Screens.idle();
            shown = shadowOf(back.get()).getNextStartedActivity();
        }
        assertEquals(AdventureActivity.class.getName(), shown.getComponent().getClassName());
        AdventureActivity adventure = Screens.open(AdventureActivity.class, shown);
        com.google.android.flexbox.FlexboxLayout choices = adventure.findViewById(R.id.flex_container);
        choices.getChildAt(0).performClick(); // the expedition's plan, then the battle
        Screens.idle();
        Screens.click(adventure, R.id.button_next);

        Intent report = shadowOf(adventure).getNextStartedActivity();
        assertEquals(BattleReportActivity.class.getName(), report.getComponent().getClassName());
        // The battle report is started first and the event battle report right after it; each call
        // takes the next intent in that order.
        assertEquals(EventBattleReportActivity.class.getName(), shadowOf(adventure).getNextStartedActivity().getComponent().getClassName());
        assertFalse("the leader is back", leader.isOnAdventure());
        // The expedition object is cleared once its result has been shown.
        assertEquals("the expedition is over", null, player.getExpedition());
    }
}
