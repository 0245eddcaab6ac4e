/*
 * Robolectric tests of the objectives screen in a fresh game. Each test changes the player's
 * objectives, trophies or world state directly and opens the screen from the overview. It then
 * checks the shown tiles, the claim-and-remove button, the milestone info screens and the
 * ascension hand-off to the save slots. The tile helper finds an objective's row by object
 * identity in the list adapter and builds its view, which the tests then inspect and click.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.WeekScreens;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Trophy;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.enums.TrophyType;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WeekObjectivesTest {
    private OverviewActivity overview;
    private Player player;

    @Before
    public void newGame() {
        // Every media data source gets a 100 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        overview = Screens.newGame(Screens.launch(), "Week Goals");
        player = WeekScreens.app(overview).getPlayerState();
    }

    private ObjectivesActivity openObjectives() {
        Screens.press(overview, "Objectives");
        return Screens.follow(overview, ObjectivesActivity.class);
    }

    /** The shown tile of this objective. */
    private static View tile(ObjectivesActivity screen, Objective objective) {
        ListView list = screen.findViewById(R.id.list_objectives);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares by reference, so only the same Objective instance the test added matches.
            // Each hit builds a fresh row view from the adapter.
            if (list.getAdapter().getItem(i) == objective) return list.getAdapter().getView(i, null, list);
        }
        // Null once the adapter no longer holds the objective; the claim test relies on this to
        // show the tile is gone.
        return null;
    }

    @Test
    public void theFirstGuidanceLeadsToTheSlaveMarket() {
        Objective guidance = player.getObjective(ObjectiveType.Guidance1);
        // Raised by hand so the check below can show that opening the screen clears it.
        player.setObjectivesUpdated(true);

        ObjectivesActivity screen = openObjectives();
        View tile = tile(screen, guidance);
        assertEquals(guidance.getTitle(), ((TextView) tile.findViewById(R.id.objective_title)).getText().toString());
        assertFalse(player.isObjectivesUpdated());

        tile.performClick();
        // Clicking the first guidance tile must start the slave market screen.
        Screens.follow(screen, SlaveMarketActivity.class);
    }

    @Test
    public void aCompletedObjectiveIsClaimedOnceThenRemoved() {
        Objective expand = new Objective(ObjectiveType.ExpandLudus);
        player.addObjective(expand);
        expand.setSecondaryProgress(expand.getRequiredSecondaryAmount(), player);
        // Both the secondary and the main progress are filled to their required amounts, so the
        // objective counts as complete.
        expand.setProgress(expand.getRequiredAmount(), player);
        int denarii = player.GetDenarii();

        ObjectivesActivity screen = openObjectives();
        View remove = tile(screen, expand).findViewById(R.id.remove_button);
        // Only a complete objective shows the remove button; the unfinished test expects GONE.
        assertEquals(View.VISIBLE, remove.getVisibility());

        remove.performClick();
        // Lets the claim's dialog and other pending work run before the purse is read.
        Screens.idle();
        // Claiming this objective pays 50 denarii, e.g. 500 becomes 550, and opens a dialog.
        assertEquals(denarii + 50, player.GetDenarii());
        assertNotNull(ShadowDialog.getLatestDialog());

        // The same button now removes the claimed objective; it pays nothing more.
        remove.performClick();
        assertEquals(denarii + 50, player.GetDenarii());
        assertFalse(player.getObjectives().contains(expand));
        assertNull(tile(screen, expand));
    }

    @Test
    public void anUnfinishedObjectiveCannotBeClaimedAndTheAscensionIsLocked() {
        Objective expand = new Objective(ObjectiveType.ExpandLudus);
        player.addObjective(expand);
        int denarii = player.GetDenarii();

        ObjectivesActivity screen = openObjectives();
        assertEquals(View.GONE, tile(screen, expand).findViewById(R.id.remove_button).getVisibility());
        assertEquals(denarii, player.GetDenarii());
        // The ascension-ready button stays hidden while its conditions are unmet.
        assertEquals(View.GONE, screen.findViewById(R.id.ascension_ready).getVisibility());

        Screens.click(screen, R.id.milestone_ascension);
        InfoActivity info = Screens.follow(screen, InfoActivity.class);
        // The locked ascension milestone opens the generic info screen, carrying the ascension
        // explanation as its "info" extra.
        assertEquals(screen.getString(R.string.milestone_ascension_expl), info.getIntent().getStringExtra("info"));
    }

    @Test
    public void aLeagueTrophyWonOnlyByAnOnlineRivalIsShown() {
        Player rival = new Player("rival");
        // The league trophy belongs only to the online rival, not to the player.
        rival.addTrophy(new Trophy("Lunar League", TrophyType.League, 1));
        ArrayList<Player> online = new ArrayList<>();
        online.add(rival);
        OpponentData opponents = WeekScreens.app(overview).getOpponentState();
        opponents.setOnlineOpponents(online);
        // The player is made its own host before the screen opens.
        player.setHostId(player.GetId());

        ObjectivesActivity screen = openObjectives();

        Screens.click(screen, R.id.milestone_luna);
        InfoActivity info = Screens.follow(screen, InfoActivity.class);
        // getIntExtra defaults to 0, so a missing icon extra fails this assertion.
        assertEquals(R.drawable.milestone_annum, info.getIntent().getIntExtra("icon", 0));
    }

    @Test
    public void anAscensionReadyHouseAscendsThroughTheSaveSlots() {
        // Three league wins, a shrine, Spartacus beaten and the ascension unlocked.
        for (String league : new String[] {"Luna", "Sol", "Jupiter", "Luna"}) {
            player.addTrophy(new Trophy(league, TrophyType.League, 1));
        }
        player.getConstruction().improveShrine(player, true);
        // The world state's spartacusDefeated field is set through reflection instead of through a
        // battle.
        ReflectionHelpers.setField(WeekScreens.app(overview).getWorldState(), "spartacusDefeated", true);
        player.setAscendedUnlocked(true);

        ObjectivesActivity screen = openObjectives();
        Screens.click(screen, R.id.ascension_ready);
        // The objectives screen closes itself rather than starting the save slots on its own.
        assertTrue(screen.isFinishing());
        // Hands the closing screen's result back to the overview, which must react by opening the
        // save slots.
        Screens.returnResult(screen, overview);

        SaveSlotActivity slots = Screens.follow(overview, SaveSlotActivity.class);
        assertTrue(slots.getIntent().getBooleanExtra("ascension", false));
        // The save slot screen receives the ascension flag and the player's login id as extras.
        assertEquals(player.getLoginId(), slots.getIntent().getStringExtra("loginId"));
    }
}
