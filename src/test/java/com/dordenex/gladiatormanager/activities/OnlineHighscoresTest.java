/*
 * Robolectric tests for the highscores, hall of fame, triumphs and friends' ascension boards. Each
 * test writes records through the app's remote repository, either directly or by playing out the
 * end of a week. It then opens HighscoresActivity from the main menu and reads the items of its
 * list adapter, switching boards with the spinner position: 1 shows HallOfFame entries, and 2 with
 * "Friend scores" shows ascension rows. Repository queries answer through a callback, so the
 * helpers idle the main looper before reading results. The static helpers are shared, and
 * OnlineMultiplayerTest uses followToWeekReport to end a week.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.common.IDisplayable;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.factories.RemoteTournamentFactory;
import com.dordenex.gladiatormanager.state.Dtos.HallOfFame;
import com.dordenex.gladiatormanager.state.Dtos.Highscore;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Invader;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class OnlineHighscoresTest {

    @Before
    public void sounds() {
        // Gives every media source a 100 ms duration and no preparation delay, so sounds started
        // by the screens can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The end of week 4 writes a highscore and a hall-of-fame entry; the highscores screen reads them back. */
    @Test
    public void theEndOfAnEvenWeekIsReadBackOnTheHighscoresScreen() throws Exception {
        MainActivity main = Screens.launch();
        OverviewActivity overview = Screens.newGame(main, "Ravenna");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        Player player = app.getPlayerState();
        // Week 3 plus one advance lands on week 4, the even week whose end writes the scores.
        setWeek(app.getWorldState(), 3);
        player.AddInfluence(20);
        // A fixed seed makes the gladiator's generated stats the same on every run.
        Gladiator star = Seed.RandomGladiator(new Random(6), "Crixus", 3);
        player.AddGladiator(star);
        star.adjustFame(30);

        // Walks through whatever end-of-week screens appear until the week report is reached.
        WeekReportActivity report = advanceToWeekReport(overview);
        assertEquals(4, app.getWorldState().getWeek());
        // The hall-of-fame upload happens on one report in four (a random draw); the report is shown again until it has.
        Intent again = new Intent(app, WeekReportActivity.class);
        // Reopens the report until the hall of fame query returns an entry, at most 80 times; at
        // one chance in four per showing, all 80 fail with probability (3/4)^80, about 1e-10.
        for (int i = 0; i < 80 && myHallOfFame(app, player.getLoginId()).isEmpty(); i++) {
            Screens.open(WeekReportActivity.class, again);
        }

        Screens.press(main, "Highscores");
        HighscoresActivity scores = Screens.follow(main, HighscoresActivity.class);
        Screens.press(scores, "Your scores");
        // Exactly one personal highscore row; the prefix check uses the influence total at
        // assertion time, whatever the week's end added to it.
        List<String> rows = rows(scores);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Ravenna: " + player.GetInfluence() + " in week 4"));

        ((Spinner) scores.findViewById(R.id.spinner_highscores)).setSelection(1);
        // Idling lets the spinner's selection reload the list before its adapter is read.
        Screens.idle();
        ListAdapter gladiators = ((ListView) scores.findViewById(R.id.listView_highscores)).getAdapter();
        assertEquals(1, gladiators.getCount());
        // The one hall-of-fame entry is the starred gladiator by name.
        assertEquals(star.GetName(), ((HallOfFame) gladiators.getItem(0)).name);
    }

    /** A challenge from your hall of fame: your other gladiator is offered (never the enemy itself) and the fight opens the battle report. */
    @Test
    public void aChallengeOffersYourOtherGladiatorsAndOpensTheBattleReport() {
        MainActivity main = Screens.launch();
        OverviewActivity overview = Screens.newGame(main, "Nola");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        Player player = app.getPlayerState();
        app.getAchievementState(player.getLoginId()).achieve(AchievementType.WonTournament);
        Gladiator enemy = Seed.RandomGladiator(new Random(1), "Priscus", 5);
        Gladiator mine = Seed.RandomGladiator(new Random(2), "Verus", 5);
        // With fame 90 against 20, Priscus is expected on the top row of the hall of fame.
        enemy.adjustFame(90);
        mine.adjustFame(20);
        for (Gladiator g : new Gladiator[]{enemy, mine}) {
            player.AddGladiator(g);
            // Both gladiators are on the roster and in the hall of fame, so a picker offering one
            // proves the challenged gladiator is left out.
            app.getRemoteRepo().saveToHallOfFame(player, 6, g, 6, false, false, null, null, null, null, null);
        }

        Screens.press(main, "Highscores");
        HighscoresActivity scores = Screens.follow(main, HighscoresActivity.class);
        Screens.press(scores, "Your scores");
        ((Spinner) scores.findViewById(R.id.spinner_highscores)).setSelection(1);
        Screens.idle();
        ListView list = scores.findViewById(R.id.listView_highscores);
        assertEquals("Priscus", ((HallOfFame) list.getAdapter().getItem(0)).name);
        // The row view is built straight from the adapter, not taken from the laid-out list, to
        // reach its challenge button.
        list.getAdapter().getView(0, null, list).findViewById(R.id.button_challenge).performClick();
        Screens.idle();

        // The picker dialog's container holds one child per offered gladiator.
        LinearLayout offered = ShadowDialog.getLatestDialog().findViewById(R.id.gladiator_container);
        assertEquals(1, offered.getChildCount());
        // Choosing the only offered gladiator starts the fight; idling lets it reach the battle
        // report.
        offered.getChildAt(0).performClick();
        Screens.idle();
        Screens.follow(scores, BattleReportActivity.class);
    }

    /** Triumphs list the invasions made by this login's hall-of-famers. */
    @Test
    public void triumphsListTheInvasionsOfYourHallOfFamers() {
        MainActivity main = Screens.launch();
        Screens.press(main, "Highscores");
        HighscoresActivity scores = Screens.follow(main, HighscoresActivity.class);
        // The login id is read from the intent the main menu sent to the highscores screen, so the
        // invasions below are stored under the same login the triumphs screen queries.
        String loginId = scores.getIntent().getStringExtra("loginId");
        GladiatorApp app = (GladiatorApp) scores.getApplicationContext();
        // Only the first invasion has this login in the sixth argument; the second names it only
        // in the last argument and is expected not to be listed.
        app.getRemoteRepo().saveInvasion("hof-" + loginId, "Spiculus", "report", false, 2, loginId, "Tarquin", "p-1", "other-login");
        app.getRemoteRepo().saveInvasion("hof-x", "Someone", "report", true, 3, "other-login", "Tarquin", "p-1", loginId);

        Screens.press(scores, "Triumphs");
        TriumphActivity triumphs = Screens.follow(scores, TriumphActivity.class);
        ListAdapter list = ((ListView) triumphs.findViewById(R.id.list_triumphs)).getAdapter();
        assertEquals(1, list.getCount());
        String row = ((IDisplayable) list.getItem(0)).toDisplayString();
        // The listed row ends with the hall-of-famer's name and the round count of 2 from the
        // first invasion.
        assertTrue(row, row.endsWith("Spiculus has invaded another player's game and won 2 round(s)!"));
    }

    /** A hall-of-famer saved with the Thyrsus in hand and offhand invades with the Thyrsus in both. */
    @Test
    public void aHallOfFamerInvadesWithTheThyrsusHeWasSavedWith() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Nysa");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        Player player = app.getPlayerState();
        Gladiator bacchant = Seed.RandomGladiator(new Random(3), "Bacchant", 5);
        // The Thyrsus is passed in both weapon arguments, seventh and eighth.
        app.getRemoteRepo().saveToHallOfFame(player, 6, bacchant, 6, false, false,
                Weapon.GetThyrsus(), Weapon.GetThyrsus(), null, null, null);

        // The saved entry is read back through the repository and turned into an Invader, so both
        // the save and the conversion must keep the two weapons.
        Invader invader = new RemoteTournamentFactory().HallOfFamerToCombatant(myHallOfFame(app, player.getLoginId()).get(0));
        assertEquals(2, invader.getWeapons().size());
        for (Weapon weapon : invader.getWeapons()) assertEquals(Weapon.Thyrsus, weapon.getName());
    }

    /** The friends' ascension board holds the friends' scores and no one else's. */
    @Test
    public void theFriendsAscensionBoardListsOnlyFriends() {
        MainActivity main = Screens.launch();
        OverviewActivity overview = Screens.newGame(main, "Tibur");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        // The nanoTime suffix makes this run's login ids differ from any saved earlier.
        String friendLogin = "friend-" + System.nanoTime();
        app.getAchievementState(null).addFriend(friendLogin, "Amicus");
        // The scores as the friend's and a stranger's devices save them.
        AchievementData friend = new AchievementData(friendLogin);
        friend.setFavoriteName("Amicus");
        friend.setAscensionLevel(3);
        AchievementData stranger = new AchievementData("stranger-" + System.nanoTime());
        stranger.setFavoriteName("Hostis");
        stranger.setAscensionLevel(5);
        // Both scores are saved with the local player's state; only the one on the friends list
        // may show.
        app.getRemoteRepo().saveAscensionScore(friend, app.getPlayerState());
        app.getRemoteRepo().saveAscensionScore(stranger, app.getPlayerState());

        List<String> rows = friendAscensionRows(main);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Amicus"));
    }

    /** A Nightmare prophecy not yet reached earns no prophecy point, so a friend who reached it ranks first. */
    @Test
    public void aNightmareProphecyNotYetReachedRanksBelowOneReached() throws Exception {
        MainActivity main = Screens.launch();
        OverviewActivity overview = Screens.newGame(main, "Tusculum");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        Player player = app.getPlayerState();
        // Reflection writes Player's private _week, so each friend's save records a different
        // week: 5 for Amicus, 6 for Socius.
        Field week = Player.class.getDeclaredField("_week");
        week.setAccessible(true);
        String[] names = {"Amicus", "Socius"};
        for (int i = 0; i < names.length; i++) {
            // Both at level 3 in every mode with the Hard prophecy reached; only Socius reached the
            // Nightmare one, a week later than Amicus's save.
            AchievementData friend = new AchievementData(names[i] + "-" + System.nanoTime());
            friend.setFavoriteName(names[i]);
            friend.setAscensionLevel(3);
            friend.setAscensionLevelHard(3);
            friend.setAscensionLevelNightmare(3);
            friend.setProphecyLevelHard(3);
            // Amicus (i = 0) gets Nightmare prophecy 2 and Socius (i = 1) gets 3, against
            // Nightmare ascension 3 for both.
            friend.setProphecyLevelNightmare(2 + i);
            app.getAchievementState(null).addFriend(friend.getLoginId(), names[i]);
            week.setInt(player, 5 + i);
            app.getRemoteRepo().saveAscensionScore(friend, player);
        }

        List<String> rows = friendAscensionRows(main);
        assertEquals(2, rows.size());
        // Socius ranks first even though the ascension levels are equal and his save is the later
        // one.
        assertTrue(rows.get(0), rows.get(0).startsWith("Socius"));
    }

    // ------------------------------------------------------------------ helpers

    /** The rows of the friends' ascension board, opened from the main menu. */
    static List<String> friendAscensionRows(MainActivity main) {
        // The spinner moves to position 2 and is idled before "Friend scores" is pressed, so the
        // button acts on the ascension board.
        Screens.press(main, "Highscores");
        HighscoresActivity scores = Screens.follow(main, HighscoresActivity.class);
        ((Spinner) scores.findViewById(R.id.spinner_highscores)).setSelection(2);
        Screens.idle();
        Screens.press(scores, "Friend scores");
        return rows(scores);
    }

    static void setWeek(World world, int week) throws Exception {
        // Writes World's private _week directly, skipping whatever an in-game advance would run.
        Field field = World.class.getDeclaredField("_week");
        field.setAccessible(true);
        field.setInt(world, week);
    }

    /** Presses Advance and goes on through the end-of-week screens up to the week report. */
    static WeekReportActivity advanceToWeekReport(OverviewActivity overview) throws Exception {
        Screens.click(overview, R.id.layout_advance);
        return followToWeekReport(overview);
    }

    /** Goes on from this screen through the end-of-week screens up to the week report. */
    static WeekReportActivity followToWeekReport(Activity from) throws Exception {
        Activity current = from;
        // At most 10 screens are followed; a longer chain ends in AssertionError.
        for (int step = 0; step < 10; step++) {
            // If the screen has already started another one, that screen is followed; if not, the
            // control this screen type uses to go on is pressed, and the screen it starts is
            // followed.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                if (current instanceof ColosseumActivity) Screens.click(current, R.id.advance_button);
                else if (current instanceof ResultActivity) Screens.press(current, "Next");
                else if (current instanceof TournamentFinalReportActivity) Screens.click(current, R.id.button_continue);
                else Screens.press(current, "Proceed");
                // If the press starts nothing, next stays null and the following line fails with
                // NullPointerException rather than the AssertionError.
                next = shadowOf(current).getNextStartedActivity();
            }
            // Loads the started intent's target class and opens it with that same intent, so
            // extras reach the new screen.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Screens.open(screen, next);
            if (current instanceof WeekReportActivity) return (WeekReportActivity) current;
        }
        throw new AssertionError("no week report");
    }

    static ArrayList<HallOfFame> myHallOfFame(GladiatorApp app, String loginId) {
        ArrayList<HallOfFame> found = new ArrayList<>();
        // The callback appends every entry it receives; idling lets the repository answer before
        // the list is returned, so no answer gives an empty list, which the retry loop in the
        // first test relies on.
        app.getRemoteRepo().getMyHallOfFame(10, loginId, found::addAll);
        Screens.idle();
        return found;
    }

    static List<String> rows(Activity scores) {
        ListAdapter adapter = ((ListView) scores.findViewById(R.id.listView_highscores)).getAdapter();
        List<String> rows = new ArrayList<>();
        // Every item of the list adapter must implement IDisplayable, or the cast fails.
        for (int i = 0; i < adapter.getCount(); i++) rows.add(((IDisplayable) adapter.getItem(i)).toDisplayString());
        return rows;
    }
}
