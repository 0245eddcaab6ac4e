/*
 * Robolectric tests of the slave screen, which the overview opens with its "Slaves" button as
 * FinancesActivity. openFinances starts a new game and keeps both the player and the overview. The
 * tests buy a slave at the displayed price and move slaves between the unassigned pool and the
 * jobs. They also check that buying is refused when the balance is short. Spies appear only after
 * the residence has been raised, and a job cannot take more slaves than are unassigned.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HouseFinancesTest {

    private Player player;
    /**
     * The overview is kept so that the screen can be opened again after a state change.
     */
    private OverviewActivity overview;

    private FinancesActivity openFinances(String house) {
        overview = Screens.newGame(Screens.launch(), house);
        player = ((GladiatorApp) overview.getApplicationContext()).getPlayerState();
        Screens.press(overview, "Slaves");
        return Screens.follow(overview, FinancesActivity.class);
    }

    private static String text(FinancesActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aSlaveIsBoughtAtTheShownPriceAndSentToTheMines() {
        FinancesActivity finances = openFinances("HouseSlaves");
        int denarii = player.GetDenarii();
        int slaves = player.GetSlaves();
        // The price is parsed from the label, so the test checks that the amount charged is the
        // amount shown.
        int price = Integer.parseInt(text(finances, R.id.text_slave_cost));
        int onOffer = player.getAvailableSlaves();

        Screens.click(finances, R.id.img_buy_slave);

        assertEquals(denarii - price, player.GetDenarii());
        assertEquals(slaves + 1, player.GetSlaves());
        // A purchase also takes one slave from those on offer.
        assertEquals(onOffer - 1, player.getAvailableSlaves());
        assertEquals(String.valueOf(denarii - price), text(finances, R.id.text_denarii));

        int unassigned = player.GetUnassignedSlaves();
        int mining = player.GetMiningSlaves();
        // Moving a slave to the mines takes it from the unassigned pool, and the mining label
        // follows.
        Screens.click(finances, R.id.img_mining_more);
        assertEquals(mining + 1, player.GetMiningSlaves());
        assertEquals(unassigned - 1, player.GetUnassignedSlaves());
        assertEquals(String.valueOf(mining + 1), text(finances, R.id.text_mining_amount));
    }

    @Test
    public void eachJobTakesFromAndGivesBackToTheUnassigned() {
        FinancesActivity finances = openFinances("HouseJobs");
        while (player.GetUnassignedSlaves() < 3) player.AddSlave();
        int unassigned = player.GetUnassignedSlaves();
        int security = player.GetSecuritySlaves();
        int entertainment = player.GetEntertainmentSlaves();

        Screens.click(finances, R.id.img_security_more);
        Screens.click(finances, R.id.img_entertainment_more);
        assertEquals(security + 1, player.GetSecuritySlaves());
        assertEquals(entertainment + 1, player.GetEntertainmentSlaves());
        assertEquals(unassigned - 2, player.GetUnassignedSlaves());

        Screens.click(finances, R.id.img_security_less);
        assertEquals(security, player.GetSecuritySlaves());
        assertEquals(unassigned - 1, player.GetUnassignedSlaves());
        // The text_slaves label shows the unassigned count.
        assertEquals(String.valueOf(unassigned - 1), text(finances, R.id.text_slaves));
    }

    @Test
    public void noSlaveCanBeBoughtWhenDenariiAreShort() {
        FinancesActivity finances = openFinances("HouseShort");
        // The balance is set to one denarius below the current slave cost.
        player.AddDenarii(player.getAvailableSlaveCost() - 1 - player.GetDenarii());
        Screens.click(finances, R.id.img_security_less);
        assertFalse(finances.findViewById(R.id.img_buy_slave).isEnabled());

        int slaves = player.GetSlaves();
        // Calling the model directly is refused too, so the rule is not kept by the disabled
        // button alone.
        player.PurchaseSlave(player.getAvailableSlaveCost());
        assertEquals(slaves, player.GetSlaves());
    }

    @Test
    public void spiesComeWithTheResidenceAndNoJobTakesMoreThanAreFree() {
        FinancesActivity finances = openFinances("HouseSpies");
        // Before the residence is raised, the spy controls are not shown.
        assertFalse(finances.findViewById(R.id.spy_layout).isShown());
        player.getConstruction().improveResidence(player, true);
        // The residence is raised twice directly; the screen is then closed and opened again so
        // that it picks up the spy row.
        player.getConstruction().improveResidence(player, true);
        Screens.press(finances, "Back");
        Screens.press(overview, "Slaves");
        finances = Screens.follow(overview, FinancesActivity.class);
        assertTrue(finances.findViewById(R.id.spy_layout).isShown());
        while (player.GetUnassignedSlaves() < 1) player.AddSlave();
        while (player.GetUnassignedSlaves() > 1) player.ToMines();

        Screens.click(finances, R.id.img_spies_more);
        assertEquals(1, player.GetSpySlaves());
        assertEquals(0, player.GetUnassignedSlaves());
        // With no unassigned slave left, other jobs cannot take more, while the spy can still be
        // released.
        assertFalse(finances.findViewById(R.id.img_security_more).isEnabled());
        assertTrue(finances.findViewById(R.id.img_spies_less).isEnabled());
    }
}
