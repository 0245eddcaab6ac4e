/*
 * Robolectric tests that drive the arena, events and league screens through the ArenaFlow and
 * Screens helpers, then check the World and Player state those screens change. Each test starts a
 * new game with its own house name and gladiator count, and reads the world and player from the
 * application. It then either acts on screens, by entering, attending, organising or opening the
 * league table, or changes state directly and redraws a screen. The two private helpers at the end
 * move the organising screen's week seek bar and confirm that the week label follows it.
 */
package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.ArenaFlow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordenex.gladiatormanager.ArenaFlow;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.enums.ActivityStatus;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.league.League;
import com.dordenex.gladiatormanager.world.league.LeagueScore;
import com.dordenex.gladiatormanager.enums.TraitType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the activities inside the JVM, so findViewById, clicks and intents between
 * screens work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaTournamentTest {

    @Test
    public void aGladiatorEnteredFromTheArenaCompetesAndHisHouseAttends() {
        // The count passed here matches how many of the player's gladiators the test later reads
        // by index.
        OverviewActivity overview = ArenaFlow.newGameWithGladiators("Arenaone", 1);
        World world = app(overview).getWorldState();
        Player player = app(overview).getPlayerState();
        Gladiator gladiator = player.GetGladiators().get(0);
        // The same event object is looked up again with indexOf in the current week's list, and
        // that index is how its banner is found in the arena.
        TournamentEvent event = ArenaFlow.openEvent(world, 0);

        ColosseumActivity arena = ArenaFlow.openArena(overview);
        TournamentDetailsActivity details = ArenaFlow.openTournament(arena, event);
        ArenaFlow.enter(details, gladiator);

        // ArenaFlow.enter is expected to close the details screen once the entry is made.
        assertTrue(details.isFinishing());
        assertTrue(event.isParticipating(player));
        // getGladiatorsOfDominus yields gladiator ids, so the first id is compared with the
        // entered gladiator's id rather than with the object.
        assertEquals(gladiator.getId(), event.getGladiatorsOfDominus(player).get(0));
        assertEquals(ActivityStatus.Competing, gladiator.getStatus());
        // The first entry of the week makes the house the tournament's attendee.
        assertTrue(event.isAttending(player));
        assertEquals(event, world.getAttendingTournament(player));
        // Back in the arena, the tournament's banner wears the attending pill.
        arena = ArenaFlow.openArena(overview);
        // The test relies on banners being added to banner_container in the order of this week's
        // event list, so the list index is also the child index.
        int index = world.getTournamentEventsByWeek(world.getWeek()).indexOf(event);
        View banner = ((LinearLayout) arena.findViewById(R.id.banner_container)).getChildAt(index);
        assertEquals(View.VISIBLE, banner.findViewById(R.id.attending_pill).getVisibility());
    }

    @Test
    public void attendingMovesToTheChosenTournamentAndOnlyOneIsAttended() {
        OverviewActivity overview = ArenaFlow.newGameWithGladiators("Arenatwo", 2);
        World world = app(overview).getWorldState();
        Player player = app(overview).getPlayerState();
        TournamentEvent first = ArenaFlow.openEvent(world, 0);
        TournamentEvent second = ArenaFlow.openEvent(world, 1);

        ColosseumActivity arena = ArenaFlow.openArena(overview);
        // Each entry opens a fresh details screen from the same arena: the first gladiator goes to
        // the first event and the second gladiator to the second.
        ArenaFlow.enter(ArenaFlow.openTournament(arena, first), player.GetGladiators().get(0));
        ArenaFlow.enter(ArenaFlow.openTournament(arena, second), player.GetGladiators().get(1));
        // A second entry in the same week does not take the attendance.
        assertTrue(first.isAttending(player));
        assertFalse(second.isAttending(player));

        TournamentDetailsActivity details = ArenaFlow.openTournament(arena, second);
        // Attending is switched by hand on the second tournament; the checks after it confirm that
        // attendance moved and was not duplicated.
        Screens.click(details, R.id.img_attend);

        assertTrue(second.isAttending(player));
        assertFalse(first.isAttending(player));
        // The world's answer for the player must agree with the per-event flags.
        assertEquals(second, world.getAttendingTournament(player));
        // Attending, the button is shut without the AutoManage upgrade (let the doctore attend).
        assertFalse(details.findViewById(R.id.img_attend).isEnabled());
    }

    @Test
    public void registeringWithoutAPickDoesNothingAndACompetingGladiatorIsNotOffered() {
        OverviewActivity overview = ArenaFlow.newGameWithGladiators("Arenathree", 1);
        World world = app(overview).getWorldState();
        Player player = app(overview).getPlayerState();
        Gladiator gladiator = player.GetGladiators().get(0);
        TournamentEvent first = ArenaFlow.openEvent(world, 0);
        TournamentEvent second = ArenaFlow.openEvent(world, 1);
        ColosseumActivity arena = ArenaFlow.openArena(overview);

        TournamentDetailsActivity details = ArenaFlow.openTournament(arena, first);
        // No gladiator has been picked, so this click must neither register nor close the screen.
        Screens.click(details, R.id.img_register);
        assertFalse(first.isParticipating(player));
        assertFalse(details.isFinishing());
        // The register button stays disabled until a pick exists.
        assertFalse(details.findViewById(R.id.img_register).isEnabled());

        // Entering the first event makes the gladiator Competing before the second event's picker
        // is opened.
        ArenaFlow.enter(details, gladiator);
        details = ArenaFlow.openTournament(arena, second);
        // The picker is opened through register_layout, while img_register was the button checked
        // above.
        Screens.click(details, R.id.register_layout);
        TournamentGladiatorSelectionActivity picker = Screens.follow(details, TournamentGladiatorSelectionActivity.class);
        // The row is looked up by the gladiator's name; it must still be listed but carry no click
        // listener, so it cannot be chosen.
        View row = ArenaFlow.pickerRow(picker, gladiator.GetName());
        assertNotNull(row);
        assertFalse("a competing gladiator can be picked again", row.hasOnClickListeners());
    }

    @Test
    public void organisingATournamentSchedulesItAndCharges300Denarii() {
        OverviewActivity overview = ArenaFlow.newGameWithGladiators("Arenafour", 0);
        World world = app(overview).getWorldState();
        Player player = app(overview).getPlayerState();
        // Granting TheOrganizer is what makes the organize button visible on the events screen.
        player.getInfluenceData().addOpportunity(InfluenceOpportunity.TheOrganizer);
        // The balance is recorded so that the 300 denarii fee can be checked exactly.
        int denarii = player.GetDenarii();

        Screens.press(overview, "Events");
        EventsActivity events = Screens.follow(overview, EventsActivity.class);
        assertEquals(View.VISIBLE, events.findViewById(R.id.organize_button).getVisibility());
        Screens.click(events, R.id.organize_button);
        OrganizeTournamentActivity organize = Screens.follow(events, OrganizeTournamentActivity.class);
        // freeWeek also moves the seek bar, so the organize button acts on the returned week.
        int week = freeWeek(organize, world);
        assertTrue(organize.findViewById(R.id.organize_button_bg).isEnabled());
        Screens.click(organize, R.id.organize_button_bg);

        assertTrue(organize.isFinishing());
        assertEquals(denarii - 300, player.GetDenarii());
        TournamentEvent made = null;
        // The organised event is found by the name "<house>'s tournament" among that week's
        // events; if several match, the last one is kept.
        for (TournamentEvent e : world.getTournamentEventsByWeek(week)) {
            if (e.getName().equals("Arenafour's tournament")) made = e;
        }
        assertNotNull(made);
        assertEquals(2, made.getTeams());

        // The same tournament twice in one week is refused, and not charged again.
        Screens.click(events, R.id.organize_button);
        organize = Screens.follow(events, OrganizeTournamentActivity.class);
        // The same week is chosen again, so the balance must stay at the one-time fee.
        setWeek(organize, world, week);
        Screens.click(organize, R.id.organize_button_bg);
        assertEquals(denarii - 300, player.GetDenarii());
    }

    @Test
    public void organisingNeedsTheOrganizerAndThreeHundredDenarii() {
        OverviewActivity overview = ArenaFlow.newGameWithGladiators("Arenafive", 0);
        Player player = app(overview).getPlayerState();

        Screens.press(overview, "Events");
        EventsActivity events = Screens.follow(overview, EventsActivity.class);
        // Without TheOrganizer the button is INVISIBLE, not GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, events.findViewById(R.id.organize_button).getVisibility());

        player.getInfluenceData().addOpportunity(InfluenceOpportunity.TheOrganizer);
        // Subtracting the balance minus 299 leaves exactly 299, for example 1000 minus 701, which
        // is one short of the fee.
        player.SubtractDenarii(player.GetDenarii() - 299);
        Screens.click(events, R.id.organize_button);
        OrganizeTournamentActivity organize = Screens.follow(events, OrganizeTournamentActivity.class);
        assertFalse(organize.findViewById(R.id.organize_button_bg).isEnabled());
        // The text shown in place of the action is the insufficient-funds string.
        assertEquals(organize.getString(R.string.insufficient_funds),
                ((TextView) organize.findViewById(R.id.organize_text)).getText().toString());
    }

    @Test
    public void theLeagueTableOpensTheActiveLeague() {
        OverviewActivity overview = ArenaFlow.newGameWithGladiators("Arenasix", 0);
        World world = app(overview).getWorldState();
        // A new game must already have an active league, or the checks below would fail on null.
        assertNotNull(world.getActiveLeague());

        Screens.press(overview, "Events");
        EventsActivity events = Screens.follow(overview, EventsActivity.class);
        LinearLayout league = events.findViewById(R.id.league_layout);
        assertEquals(View.VISIBLE, league.getVisibility());
        assertEquals(world.getActiveLeague().getShortName(),
                ((TextView) events.findViewById(R.id.text_league)).getText().toString());
        Screens.click(events, R.id.league_image);
        LeagueActivity table = Screens.follow(events, LeagueActivity.class);

        assertFalse(table.isFinishing());
        assertEquals(world.getActiveLeague().getName(), ((TextView) table.findViewById(R.id.title)).getText().toString());
        // Weeks remaining is the league's end week minus the current week, turned into text; for
        // example, end week 20 in week 3 shows "17".
        assertEquals(world.getActiveLeague().getEndWeek() - world.getWeek() + "",
                ((TextView) table.findViewById(R.id.text_weeks_remaining)).getText().toString());
    }

    @Test
    public void aLeagueGladiatorWhoChangesHouseKeepsHisPointsUnderTheNewOwner() {
        OverviewActivity overview = ArenaFlow.newGameWithGladiators("Arenaeight", 1);
        World world = app(overview).getWorldState();
        Player player = app(overview).getPlayerState();
        Gladiator gladiator = player.GetGladiators().get(0);
        League league = world.getActiveLeague();
        // A score of 12 is seeded under the player's id before the gladiator changes hands.
        league.getScores().add(new LeagueScore(gladiator.getId(), player.GetId(), 12));
        // Sold to another house while the league runs.
        Opponent buyer = app(overview).getOpponentState().getOpponents().get(0);
        player.RemoveGladiator(gladiator);
        buyer.AddGladiator(gladiator);

        // The league is resolved with the opponents and with the achievements of the player's
        // login.
        world.resolveLeague(player, app(overview).getOpponentState(), app(overview).getAchievementState(player.getLoginId()));

        int points = 0;
        // All entries for this gladiator under the buyer's id are summed, so the 12 points may be
        // held in one entry or spread over several.
        for (LeagueScore score : league.getScores()) {
            if (score.getCombatantId().equals(gladiator.getId()) && score.getDominusId().equals(buyer.GetId())) points += score.getScore();
        }
        assertEquals(12, points);
    }

    @Test
    public void aLockedLeagueRoundLeadsToTheUpgradeShopInsteadOfRegistering() {
        OverviewActivity overview = ArenaFlow.newGameWithGladiators("Arenaseven", 1);
        World world = app(overview).getWorldState();
        Player player = app(overview).getPlayerState();
        // A week of the Bacchus League (it opens from week 50), whose rounds need its upgrade.
        world.getLeagues().add(0, new League(League.BACCHUS_LEAGUE, 0, 13, 1500, "bacchus", Weapon.GetThyrsus(),
                null, null, TraitType.BacchusChampion));
        TournamentEvent event = ArenaFlow.openEvent(world, 0);
        // Marking the event as a league round is what makes the Bacchus upgrade apply to it.
        event.setLeagueTournament(true);

        ColosseumActivity arena = ArenaFlow.openArena(overview);
        int index = world.getTournamentEventsByWeek(world.getWeek()).indexOf(event);
        View banner = ((LinearLayout) arena.findViewById(R.id.banner_container)).getChildAt(index);
        // The lock overlay appears on the banner even before the details screen is opened.
        assertEquals(View.VISIBLE, banner.findViewById(R.id.lock_layout).getVisibility());
        TournamentDetailsActivity details = ArenaFlow.openTournament(arena, event);
        // The register label reads as the upgrades string instead of registering.
        assertEquals(details.getString(R.string.upgrades), ((TextView) details.findViewById(R.id.text_register)).getText().toString());

        Screens.click(details, R.id.img_register);
        UpgradesActivity shop = Screens.follow(details, UpgradesActivity.class);
        // The shop must receive the same login id, so it works on this player's account.
        assertEquals(player.getLoginId(), shop.getIntent().getStringExtra("loginId"));
        assertFalse(event.isParticipating(player));
    }

    @Test
    public void theDetailsOfATournamentGoneAtARedrawCloseOnTheOpponentsTab() {
        OverviewActivity overview = ArenaFlow.newGameWithGladiators("Arenaeight", 0);
        World world = app(overview).getWorldState();
        TournamentEvent event = ArenaFlow.openEvent(world, 0);
        TournamentDetailsActivity details = ArenaFlow.openTournament(ArenaFlow.openArena(overview), event);
        // The opponents tab is selected first, so the redraw below happens on that tab.
        Screens.press(details, "Select opp");

        // The event is gone when the screen is redrawn (as a synced online turn redraws it).
        world.getTournamentEvents().remove(event);
        // rerender redraws the screen, and it must close itself once its event is no longer in the
        // world.
        details.rerender();
        assertTrue(details.isFinishing());
    }

    /** Moves the week seek bar to the first week with no major tournament and returns it. */
    private static int freeWeek(OrganizeTournamentActivity organize, World world) {
        // Eleven weeks are scanned, from the week after the current one through the current week
        // plus 11; the current week itself is never chosen.
        for (int week = world.getWeek() + 1; week < world.getWeek() + 12; week++) {
            if (world.getMajorTournamentEventsByWeek(week).isEmpty()) {
                setWeek(organize, world, week);
                return week;
            }
        }
        // Reaching this point means every scanned week already has a major tournament.
        throw new AssertionError("no free week");
    }

    private static void setWeek(OrganizeTournamentActivity organize, World world, int week) {
        SeekBar bar = organize.findViewById(R.id.seekBar_eventWeek);
        // Progress is counted from the current week; for example, current week 5 and target week 8
        // give progress 3. Passing false marks it as a programmatic change.
        bar.setProgress(week - world.getWeek(), false);
        // The main looper is idled so that the seek bar's listener runs before the label is read.
        Screens.idle();
        // Checking the label's ending confirms that the screen took the requested week.
        assertTrue(((TextView) organize.findViewById(R.id.text_event_week)).getText().toString().endsWith(" " + week));
    }
}
