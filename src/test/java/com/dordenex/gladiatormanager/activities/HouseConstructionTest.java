/*
 * Robolectric tests of the construction screen. openEstate starts a new game, sets the balance,
 * slave count and influence directly, then opens the screen from the overview. The tests switch
 * tabs by clicking an icon's parent and press construct. They check the cost and level labels, the
 * charge, the one-building-per-turn rule, the redirect to upgrades for a locked building, and that
 * the mansion unlocks the Rome title. Results reach the overview through the activity result
 * intent.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HouseConstructionTest {

    /**
     * The overview is kept so that a test can return the construction result to it and open the
     * screen again.
     */
    private OverviewActivity overview;
    private Player player;

    /** A new game, with the house given what a few weeks would bring (slaves, influence, denarii). */
    private ConstructionActivity openEstate(String house, int denarii, int slaves, int influence) {
        overview = Screens.newGame(Screens.launch(), house);
        player = ((GladiatorApp) overview.getApplicationContext()).getPlayerState();
        player.AddDenarii(denarii - player.GetDenarii());
        while (player.GetSlaves() < slaves) player.AddSlave();
        // Influence is set by the same difference trick as the denarii.
        player.AddInfluence(influence - player.GetInfluence());
        Screens.press(overview, "Construction");
        return Screens.follow(overview, ConstructionActivity.class);
    }

    private static void tab(ConstructionActivity estate, int icon) {
        Screens.idle();
        ((View) estate.findViewById(icon).getParent()).performClick();
        Screens.idle();
    }

    private static String text(ConstructionActivity estate, int id) {
        return ((TextView) estate.findViewById(id)).getText().toString();
    }

    @Test
    public void buildingAMineInCapuaPaysItsCostAndTellsTheOverview() {
        ConstructionActivity estate = openEstate("HouseMine", 1000, 5, 20);
        tab(estate, R.id.mine_icon);
        // The mine's first level costs 250, and the level label starts at "I".
        assertEquals("250", text(estate, R.id.build_cost));
        assertEquals("I", text(estate, R.id.level_text));

        Screens.click(estate, R.id.construct);

        assertEquals(1, player.getConstruction().getMineLevel());
        // 1000 less the 250 cost leaves 750.
        assertEquals(750, player.GetDenarii());
        // After building, the level label shows the next level, "II".
        assertEquals("II", text(estate, R.id.level_text));
        assertEquals(View.VISIBLE, estate.findViewById(R.id.flair_constructed).getVisibility());

        Screens.press(estate, "Back");
        // The result intent carries a "constructed" flag that the overview receives.
        Intent result = shadowOf(estate).getResultIntent();
        assertTrue(result.getBooleanExtra("constructed", false));
        Screens.returnResult(estate, overview);
        // State is read again from the application after the result returns, to show that the new
        // mine level persisted.
        Player saved = ((GladiatorApp) overview.getApplicationContext()).getPlayerState();
        assertEquals(1, saved.getConstruction().getMineLevel());
    }

    @Test
    public void onlyOneBuildingPerTurn() {
        ConstructionActivity estate = openEstate("HouseOnce", 5000, 20, 100);
        tab(estate, R.id.mine_icon);
        Screens.click(estate, R.id.construct);

        tab(estate, R.id.residence_icon);
        // After one build in this turn, construct is disabled on another tab, and the forced click
        // below must not build.
        assertFalse(estate.findViewById(R.id.construct).isEnabled());
        Screens.click(estate, R.id.construct);
        assertEquals(0, player.getConstruction().getResidenceLevel());
        // Only the mine's 250 has been charged.
        assertEquals(5000 - 250, player.GetDenarii());
    }

    @Test
    public void aBuildingTooDearIsRefusedWithItsPrice() {
        ConstructionActivity estate = openEstate("HouseDear", 200, 5, 20);
        tab(estate, R.id.mine_icon);
        assertFalse(estate.findViewById(R.id.construct).isEnabled());
        assertEquals("Require 250 for construction", text(estate, R.id.requirements));
    }

    @Test
    public void aLockedBuildingLeadsToTheUpgradesInsteadOfBuilding() {
        ConstructionActivity estate = openEstate("HouseLocked", 5000, 20, 100);
        player.getConstruction().improveResidence(player, true);
        // The residence is raised twice directly on the model before the temple tab is opened.
        player.getConstruction().improveResidence(player, true);
        tab(estate, R.id.temple_icon);
        assertEquals("Upgrades", text(estate, R.id.build_text));
        // For a locked building the cost label is GONE and the button reads "Upgrades".
        assertEquals(View.GONE, estate.findViewById(R.id.build_cost).getVisibility());

        Screens.click(estate, R.id.construct);

        Screens.follow(estate, UpgradesActivity.class);
        assertEquals(0, player.getConstruction().getTempleLevel());
        // Following into UpgradesActivity must leave the temple level and the balance untouched.
        assertEquals(5000, player.GetDenarii());
    }

    @Test
    public void romeOpensOnlyWithAMansion() {
        ConstructionActivity estate = openEstate("HouseRome", 5000, 20, 300);
        // The Rome title is disabled until the mansion exists.
        assertFalse(estate.findViewById(R.id.title_rome).isEnabled());
        tab(estate, R.id.rome_mansion_icon);
        Screens.click(estate, R.id.construct);
        assertEquals(1, player.getConstruction().getMansionLevel());

        Screens.press(estate, "Back");
        // The screen is closed and opened again from the overview so that the Rome title is drawn
        // from the new state.
        Screens.returnResult(estate, overview);
        Screens.press(overview, "Construction");
        estate = Screens.follow(overview, ConstructionActivity.class);
        assertTrue(estate.findViewById(R.id.title_rome).isEnabled());
        Screens.press(estate, "Rome");
        // Pressing Rome switches the title to the mansion string.
        assertEquals(estate.getString(R.string.mansion), text(estate, R.id.title));
    }
}
