/*
 * Robolectric tests for the options and loyalty dialogs of a gladiator or beast in the school:
 * rewarding, converting to a slave and renaming a beast. A gladiator's details come from
 * LudusGladiatorsTest.detailsOfFirstGladiator. A beast's details come from detailsOfFirstBeast,
 * which buys the first beast from the market's second page. Each action opens an alert dialog, and
 * confirm presses the positive button of the latest one, so confirm must follow the press that
 * opens the dialog.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.LudusSteps;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.adapters.CombatantArrayFragment;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The options dialog (DialogActivity) of a gladiator or a beast of the school. */
@RunWith(RobolectricTestRunner.class)
public class LudusOptionsTest {

    private static DialogActivity options(GladiatorDetailsActivityRevisited details) {
        Screens.click(details, R.id.options_button);
        return Screens.follow(details, DialogActivity.class);
    }

    /**
     * Uses the most recently shown alert dialog, so an earlier dialog still on record would be
     * confirmed if the expected one did not open.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** New game, buy the first beast, then Ludus tab → Gladiators → the beasts page → his tile. */
    private static GladiatorDetailsActivityRevisited detailsOfFirstBeast(String house) {
        OverviewActivity overview = LudusSteps.newGame(house);
        SlaveMarketActivity market = LudusSteps.slaveMarket(overview);
        // Page index 1 is the beasts page, and tapping its first entry and then its details button
        // buys that beast, as the size check below asserts.
        View beasts = LudusSteps.marketPage(market, 1);
        LudusSteps.tap(beasts, R.id.gladiator_1);
        LudusSteps.tap(beasts, R.id.details);
        market.finish();
        assertEquals(1, LudusSteps.app(overview).getPlayerState().GetBeasts().size());
        Screens.press(overview, "Ludus");
        LudusActivity ludus = Screens.follow(overview, LudusActivity.class);
        Screens.press(ludus, "Gladiators");
        GladiatorsActivity list = Screens.follow(ludus, GladiatorsActivity.class);
        // Picks the CombatantArrayFragment whose "num" argument is 1, the beasts page. A fragment
        // of that class without arguments would throw a NullPointerException here.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof CombatantArrayFragment && f.getArguments().getInt("num") == 1) {
                GridView grid = f.getView().findViewById(R.id.gridView);
                LudusSteps.tap(grid.getChildAt(0), R.id.tile_button);
                return Screens.follow(list, GladiatorDetailsActivityRevisited.class);
            }
        }
        // Reached only if no fragment matched, which fails the test with this message.
        throw new AssertionError("no beasts page");
    }

    /** The general tab's loyalty section → its dialog (DialogActivity, content "loyalty"). */
    private static DialogActivity loyalty(GladiatorDetailsActivityRevisited details) {
        // Taps the section button inside the loyalty section of the fragment now in the container,
        // which starts a DialogActivity.
        View general = details.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        LudusSteps.tap(general.findViewById(R.id.loyalty_section), R.id.section_button);
        return Screens.follow(details, DialogActivity.class);
    }

    @Test
    public void aRewardCostsDenariiRaisesLoyaltyAndWaitsTenWeeks() {
        GladiatorDetailsActivityRevisited details = LudusGladiatorsTest.detailsOfFirstGladiator("Reward");
        Player player = LudusSteps.app(details).getPlayerState();
        Gladiator gladiator = player.GetGladiators().get(0);
        gladiator.adjust_loyalty(-50); // a discontented man: a reward needs loyalty below 100
        int loyalty = gladiator.getLoyalty();
        assertTrue(loyalty < 100);
        int denarii = player.GetDenarii();
        DialogActivity dialog = loyalty(details);
        // The reward cost is parsed from the dialog so the expected balance follows from it, for
        // example 1000 denarii minus a cost of 100 leaves 900.
        int cost = Integer.parseInt(((android.widget.TextView) dialog.findViewById(R.id.text_reward_cost)).getText().toString());
        assertTrue(dialog.findViewById(R.id.layout_reward).isEnabled());
        Screens.press(dialog, "Layout reward");

        assertEquals(denarii - cost, player.GetDenarii());
        assertTrue(gladiator.getLoyalty() > loyalty);
        assertTrue(dialog.isFinishing());
        // Loyalty is pushed below 100 again so the full-loyalty rule cannot be why the reward is
        // disabled, leaving the ten-week wait as the only cause.
        gladiator.adjust_loyalty(-50);
        assertTrue(gladiator.getLoyalty() < 100);
        assertFalse("the next reward waits ten weeks", loyalty(details).findViewById(R.id.layout_reward).isEnabled());
    }

    @Test
    public void aGladiatorConvertedToASlaveJoinsTheSlaves() {
        GladiatorDetailsActivityRevisited details = LudusGladiatorsTest.detailsOfFirstGladiator("Slaver");
        Player player = LudusSteps.app(details).getPlayerState();
        // The slave count is read before the conversion, so one more slave is expected once the
        // gladiator is gone.
        int slaves = player.GetSlaves();
        DialogActivity dialog = options(details);
        Screens.press(dialog, "Convert to slave");
        confirm();
        assertTrue(player.GetGladiators().isEmpty());
        assertEquals(slaves + 1, player.GetSlaves());
    }

    @Test
    public void anEmptyNameLeavesTheBeastItsName() {
        GladiatorDetailsActivityRevisited details = detailsOfFirstBeast("Names");
        Beast beast = LudusSteps.app(details).getPlayerState().GetBeasts().get(0);
        String name = beast.GetName();
        DialogActivity dialog = options(details);
        Screens.press(dialog, "Rename beast");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The rename prompt's custom view is the text field, and it is cast to EditText to set the
        // new name.
        EditText input = (EditText) org.robolectric.Shadows.shadowOf(prompt).getView();
        input.setText("");
        confirm();
        assertEquals(name, beast.GetName());

        // A fresh options dialog is opened for the second rename, which must set the name to the
        // non-empty "Leo".
        DialogActivity next = options(details);
        Screens.press(next, "Rename beast");
        input = (EditText) org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        input.setText("Leo");
        confirm();
        assertEquals("Leo", beast.GetName());
    }
}
