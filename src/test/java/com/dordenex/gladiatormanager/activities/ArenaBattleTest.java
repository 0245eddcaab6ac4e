/*
 * Robolectric tests of the arena. Most tests start a new game with one gladiator, enter him in the
 * tournament event that ArenaFlow.openEvent gives for index 0, press Advance on the overview, and
 * open the tournament battle screen that press starts. From there they drive the screens through
 * the Screens and ArenaFlow helpers, then check the game state the application holds (player,
 * world, opponents, achievements). The active tournament and its current battle are read back from
 * that state, so changes made on a screen show there. Two tests build a Battle or a beast
 * combatant directly, with no screens, to check combat rules.
 */
package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.ArenaFlow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.ArenaFlow;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.ActionType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.factories.BeastFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Tournament;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ArenaBattleTest {

    /** A new game, one gladiator entered (so attended) in a tournament, then Advance. */
    private static TournamentBattleActivity advanceToTheBattle(String house, OverviewActivity[] overviewOut) {
        OverviewActivity overview = ArenaFlow.newGameWithGladiators(house, 1);
        Player player = app(overview).getPlayerState();
        TournamentEvent event = ArenaFlow.openEvent(app(overview).getWorldState(), 0);
        // Entering the gladiator makes the player attend this tournament, so Advance leads into
        // its battle screen.
        ArenaFlow.enter(ArenaFlow.openTournament(ArenaFlow.openArena(overview), event), player.GetGladiators().get(0));
        // Screens.follow then opens the intent this press started, and fails unless that intent
        // names the battle screen.
        Screens.click(overview, R.id.layout_advance);
        // overviewOut is a one-element array that works as a second return value; callers that
        // don't need the overview pass null.
        if (overviewOut != null) overviewOut[0] = overview;
        return Screens.follow(overview, TournamentBattleActivity.class);
    }

    private static Battle currentBattle(Activity screen) {
        // The battle is looked up through the application's world on each call rather than kept,
        // so whatever a screen changed on it is visible.
        return app(screen).getWorldState().getActiveTournament(true).GetCurrentBattle();
    }

    @Test
    public void anAttendedTournamentIsFoughtInTheAnimatedArenaAndTheWeekMovesOn() {
        OverviewActivity[] overview = new OverviewActivity[1];
        TournamentBattleActivity battle = advanceToTheBattle("Fightone", overview);
        World world = app(battle).getWorldState();
        Tournament tournament = world.getActiveTournament(true);
        TournamentEvent event = tournament.GetEvent();
        // The battle screen's title is the name of the event the active tournament belongs to.
        assertEquals(event.getName(), ((TextView) battle.findViewById(R.id.tournament_title)).getText().toString());

        // A gladiator far above the week's field, so the house wins the final.
        Player player = app(battle).getPlayerState();
        player.GetGladiators().get(0).getRawAttributes().adjustStrength(40);
        player.GetGladiators().get(0).getRawAttributes().adjustMaxLife(400);
        // denarii is the balance before any prize, so the final can check that the reward was
        // added exactly once; finals counts the final reports seen for this test's event.
        int denarii = player.GetDenarii(), finals = 0;
        Activity screen = battle;
        boolean sawArena = false, sawOtherRounds = false;
        // Each pass handles the current screen and moves to the next one it starts. The loop stops
        // on the week report or a result screen, or after 40 steps, so a screen that starts
        // nothing cannot loop forever.
        for (int step = 0; step < 40 && !(screen instanceof WeekReportActivity || screen instanceof ResultActivity
                || screen instanceof LeagueResultActivity); step++) {
            if (screen instanceof TournamentBattleActivity) {
                Screens.press(screen, "Begin fight");
            } else if (screen instanceof BattleReportActivity) {
                // On the animated report the test waits for the animation. It then checks that the
                // log has one row per line of the "report" extra, that the health bar is shown,
                // and that the fighter image has a frame animation.
                ArenaFlow.awaitAnimation((BattleReportActivity) screen);
                ListView log = screen.findViewById(R.id.reportlogs);
                int lines = screen.getIntent().getParcelableArrayListExtra("report").size();
                assertEquals(lines, log.getAdapter().getCount());
                assertEquals(View.VISIBLE, screen.findViewById(R.id.healthbar1).getVisibility());
                ImageView fighter = screen.findViewById(R.id.gladiator1_animation);
                assertTrue(fighter.getBackground() instanceof AnimationDrawable);
                assertTrue(((AnimationDrawable) fighter.getBackground()).getNumberOfFrames() > 0);
                sawArena = true;
                // A click on the report's root view moves on to the next screen.
                Screens.click(screen, R.id.activity_battle_report);
            } else if (screen instanceof TournamentReportActivity && !sawOtherRounds) {
                // The plain log of the round's battle, then the other battles of the round.
                Screens.press(screen, "View battle log");
                BattleReportActivity log = Screens.follow(screen, BattleReportActivity.class);
                // The plain log hides the health bar that the animated report shows, but still
                // lists the same number of report lines.
                assertEquals(View.GONE, log.findViewById(R.id.healthbar1).getVisibility());
                assertEquals(log.getIntent().getParcelableArrayListExtra("report").size(),
                        ((ListView) log.findViewById(R.id.reportlogs)).getAdapter().getCount());
                // After two clicks on its root, the log is finishing and has started no screen, so
                // the round report stays beneath it.
                Screens.click(log, R.id.activity_battle_report);
                Screens.click(log, R.id.activity_battle_report);
                assertTrue(log.isFinishing());
                assertNull(shadowOf(log).getNextStartedActivity());
                // sawOtherRounds lets this branch run once, so later round reports take the other
                // branches.
                Screens.press(screen, "Other rounds");
                sawOtherRounds = true;
            } else if (screen instanceof TournamentReportActivity
                    && tournament.GetWinner(player, app(screen).getOpponentState()) != null) {
                // The won final's report: "Other rounds" leads on to the final report, not to the final again.
                Screens.press(screen, "Other rounds");
            } else {
                // Only the final report whose title is this test's event is checked; a final
                // report for any other event only moves on.
                if (screen instanceof TournamentFinalReportActivity && event.getName().contentEquals(
                        ((TextView) screen.findViewById(R.id.tournament_title)).getText())) {
                    Dominus winner = tournament.GetWinner(player, app(screen).getOpponentState());
                    assertSame(player, winner);
                    assertEquals(denarii + tournament.getWinningReward(), player.GetDenarii()); // the prize, once
                    assertEquals(View.VISIBLE, screen.findViewById(R.id.victorious_flairs).getVisibility());
                    assertTrue(app(screen).getAchievementState(player.getLoginId()).hasAchievement(AchievementType.WonTournament));
                    assertEquals(winner.GetName(), ((TextView) screen.findViewById(R.id.tournament_winner)).getText().toString());
                    int winnings = tournament.getWinningReward();
                    // A prize above zero must appear in the flexbox as its plain number; with no
                    // prize, no view there may show "0".
                    assertEquals(winnings > 0, shows(screen.findViewById(R.id.flexbox_container), "" + winnings));
                    finals++;
                }
                // The other rounds screen moves on by itself when the round had only one battle.
                if (screen instanceof TournamentFinalReportActivity) Screens.click(screen, R.id.button_continue);
                else if (!screen.isFinishing()) Screens.press(screen, "Proceed");
            }
            // The next pass works on the screen that ArenaFlow.followAny returns for this one.
            screen = ArenaFlow.followAny(screen);
        }
        assertTrue(sawArena);
        assertEquals(1, finals);
        assertTrue(sawOtherRounds);
        // After the tournament the week has gone from 1 to 2, and the finished tournament is no
        // longer among the world's tournaments.
        assertEquals(2, world.getWeek());
        assertFalse(world.getTournaments().contains(tournament));
    }

    @Test
    public void anInstructionAndAWeaponChosenBeforeTheFightAreTakenIntoIt() {
        TournamentBattleActivity battle = advanceToTheBattle("Fighttwo", null);
        Battle fight = currentBattle(battle);

        // The instruction picker's result is handed back to the battle screen and must land as the
        // first instruction of the current battle's first entrant.
        Screens.click(battle, R.id.comb1_instruction_block);
        TournamentGladiatorInstructionActivity instruction = Screens.follow(battle, TournamentGladiatorInstructionActivity.class);
        Screens.press(instruction, "All out");
        Screens.returnResult(instruction, battle);
        assertEquals(InstructionType.AllOut, fight.GetFirstEntrant().firstInstruction);

        // A weapon from the market (bought by the game's own purchase rule) taken in hand.
        Player player = app(battle).getPlayerState();
        com.dordenex.gladiatormanager.world.armory.Weapon sword = null;
        // Picks the cheapest weapon for which both two-hand checks are false; on a tie in worth,
        // the weapon met first is kept because the test is strictly less than.
        for (com.dordenex.gladiatormanager.world.armory.Weapon w : app(battle).getWorldState().getWeapons()) {
            if (!w.requiresBothHands() && !w.alwaysTwoHanded() && (sword == null || w.getWorth() < sword.getWorth())) sword = w;
        }
        // The purchase must succeed so the weapon is in the inventory before the gear list is
        // opened.
        assertTrue(player.purchaseMarketItem(app(battle).getWorldState(), sword.getId(), sword.getWorth()));
        // The tap goes to the parent of the first slot's item view; the test then expects the gear
        // screen to have been started.
        tap((View) battle.findViewById(R.id.comb1_slot1_item).getParent());
        GearSelectionActivity gear = Screens.follow(battle, GearSelectionActivity.class);
        ListView list = gear.findViewById(R.id.listview_weapons);
        View row = null;
        // Rows are matched by inventory id. getView with no recycled view builds the row the way
        // the adapter renders it, so its select button can be tapped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((com.dordenex.gladiatormanager.world.armory.Inventory) list.getAdapter().getItem(i)).getId().equals(sword.getId())) {
                row = list.getAdapter().getView(i, null, list); // the row as the list shows it
            }
        }
        assertNotNull("the bought weapon is not offered", row);
        // Select is tapped twice before the result goes back; afterwards the first entrant's first
        // weapon must be the bought one.
        tap(row.findViewById(R.id.button_select));
        tap(row.findViewById(R.id.button_select));
        Screens.returnResult(gear, battle);
        assertEquals(sword.getId(), fight.GetFirstEntrant().firstWeapon.getId());

        // Emptying the hand again: the gladiator fights with the arena's default weapon.
        tap((View) battle.findViewById(R.id.comb1_slot1_item).getParent());
        gear = Screens.follow(battle, GearSelectionActivity.class);
        Screens.press(gear, "Empty");
        Screens.returnResult(gear, battle);
        // After Empty, the first weapon's id is the string "default".
        assertEquals("default", fight.GetFirstEntrant().firstWeapon.getId());
    }

    @Test
    public void aBetOnTheHouseIsPaidFromTheDenariiAndWonBackOnlyOnAWin() {
        TournamentBattleActivity battle = advanceToTheBattle("Fightthree", null);
        Player player = app(battle).getPlayerState();
        Battle fight = currentBattle(battle);

        // Without the Gambler opportunity the house tab only shows the house.
        tap(battle.findViewById(R.id.left_tab));
        // Without the Gambler opportunity, a tap on the left tab must start no screen.
        assertNull(shadowOf(battle).getNextStartedActivity());

        player.getInfluenceData().addOpportunity(InfluenceOpportunity.Gambler);
        int denarii = player.GetDenarii();
        // Once the opportunity is added, the same tap starts the betting screen.
        tap(battle.findViewById(R.id.left_tab));
        BettingDetailsActivity bet = Screens.follow(battle, BettingDetailsActivity.class);
        // One "Bet more" and then Confirm takes 50 from the balance, and records a 50 stake on the
        // player's own side.
        Screens.press(bet, "Bet more");
        Screens.press(bet, "Confirm");
        assertEquals(denarii - 50, player.GetDenarii());
        assertEquals(50, fight.getBetAmount());
        assertTrue(fight.isBetOnSelf());

        Screens.press(battle, "Begin fight");
        BattleReportActivity report = Screens.follow(battle, BattleReportActivity.class);
        ArenaFlow.awaitAnimation(report);
        Screens.click(report, R.id.activity_battle_report);
        TournamentReportActivity round = Screens.follow(report, TournamentReportActivity.class);
        // After the fight the balance is 50 lower, plus the battle's bet winnings only if the
        // first entrant won. For example, with 200 at the start and a loss, 150 is left.
        assertEquals(denarii - 50 + (fight.firstWins() ? fight.getBetWinnings() : 0), player.GetDenarii());
        // Leaves the round report, so the next screen it starts is opened before the test ends.
        Screens.click(round, R.id.button_continue);
        ArenaFlow.followAny(round);
    }

    @Test
    public void aBetIsCappedAtTheDenariiInHand() {
        TournamentBattleActivity battle = advanceToTheBattle("Fightfour", null);
        Player player = app(battle).getPlayerState();
        player.getInfluenceData().addOpportunity(InfluenceOpportunity.Gambler);
        // Subtracting the balance minus 30 leaves exactly 30 denarii.
        player.SubtractDenarii(player.GetDenarii() - 30);

        tap(battle.findViewById(R.id.left_tab));
        BettingDetailsActivity bet = Screens.follow(battle, BettingDetailsActivity.class);
        // Two raises would ask for more than the 30 in hand, yet the confirmed stake stops at 30
        // and the balance ends at 0.
        Screens.press(bet, "Bet more");
        Screens.press(bet, "Bet more");
        Screens.press(bet, "Confirm");
        assertEquals(0, player.GetDenarii());
        assertEquals(30, currentBattle(battle).getBetAmount());
    }

    @Test
    public void aBetNeverOverdrawsAndRaisingOneCountsTheStakeAlreadyPaid() {
        TournamentBattleActivity battle = advanceToTheBattle("Fightfive", null);
        Player player = app(battle).getPlayerState();
        player.getInfluenceData().addOpportunity(InfluenceOpportunity.Gambler);
        // Subtracting the balance minus 10 leaves exactly 10 denarii.
        player.SubtractDenarii(player.GetDenarii() - 10);

        // With less than the default stake, confirming at once bets what is in hand.
        tap(battle.findViewById(R.id.left_tab));
        BettingDetailsActivity bet = Screens.follow(battle, BettingDetailsActivity.class);
        // Confirming without a raise stakes all 10 in hand, which leaves 0.
        Screens.press(bet, "Confirm");
        assertEquals(0, player.GetDenarii());
        assertEquals(10, currentBattle(battle).getBetAmount());

        // The balance is now 70. One raise and Confirm bring the stake to 80 and the balance to 0,
        // so the 10 already staked counts toward the new stake instead of being charged again.
        player.AddDenarii(70);
        tap(battle.findViewById(R.id.left_tab));
        bet = Screens.follow(battle, BettingDetailsActivity.class);
        Screens.press(bet, "Bet more");
        Screens.press(bet, "Confirm");
        assertEquals(0, player.GetDenarii());
        assertEquals(80, currentBattle(battle).getBetAmount());
    }

    @Test
    public void aSideWhoseLastFighterFallsOnHisOwnTurnLosesADecidedFight() {
        OverviewActivity overview = ArenaFlow.newGameWithGladiators("Fightfive", 1);
        Player player = app(overview).getPlayerState();
        Dominus rival = app(overview).getOpponentState().getOpponents().get(0);
        Gladiator bleeder = player.GetGladiators().get(0), foe = rival.GetGladiators().get(0);
        bleeder.getRawAttributes().adjustInitiative(100); // strikes first
        foe.getRawAttributes().adjustMaxLife(1000); // and cannot fell the foe
        // Bleeding at 1 life: the bleeder falls during his own first turn.
        Combatant combatant = bleeder.AsCombatant(new ReportFactory(), 1, Weapon.GetDefaultFistWeapon(), null, null, null, null, null);
        // The life field is set by reflection because the combatant is built at full life.
        ReflectionHelpers.setField(combatant, "_currentLife", 1);
        combatant.Effect(StatusEffect.BLEEDING, 10);
        Battle fight = new Battle(new EntrantsTuple(player, new ArrayList<ICombatant>(Arrays.asList(bleeder))),
                new EntrantsTuple(rival, new ArrayList<ICombatant>(Arrays.asList(foe))), false);

        // ResolveBattle(1) is false for this fight, in which the player's only fighter falls. The
        // report must still hold a Victory action, so the fight was decided rather than drawn.
        assertFalse(fight.ResolveBattle(1));
        assertTrue("decided, not a draw", fight.getReportFactory().ActionReport().stream()
                .anyMatch(r -> r.getActionType() == ActionType.Victory));
    }

    @Test
    public void aHydrasSecondHeadOnlyAddsItsOwnBonuses() {
        Combatant hydra = BeastFactory.createHydra("Hydra").AsCombatant(new ReportFactory(), 1, null, null, null, null, null, null);
        // The stats are read before the effect, as the baseline for the checks below.
        int initiative = hydra.GetInitiative(), strength = hydra.GetStrength(), maxLife = hydra.GetMaxLife();

        // After TWO_HEADS, initiative grows by half of itself rounded down (10 becomes 15, 11
        // becomes 16), while strength and max life stay the same.
        hydra.Effect(StatusEffect.TWO_HEADS, 99);

        assertEquals(initiative + initiative / 2, hydra.GetInitiative());
        assertEquals(strength, hydra.GetStrength());
        assertEquals(maxLife, hydra.GetMaxLife());
    }

    /**
     * True when this view, or any view nested in it, is a TextView whose text equals the string;
     * hidden views are searched too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Lets 600 ms of main-looper time pass before the click, then runs what the click posted. The
     * result of performClick is not checked.
     */
    private static void tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        view.performClick();
        Screens.idle();
    }
}
