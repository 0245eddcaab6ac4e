/*
 * Robolectric tests that drive a school gladiator through the screens, checking both the views and
 * the player and world state read from the app. Each test starts from detailsOfFirstGladiator,
 * which starts a new game, buys one gladiator, gives him experience and opens his details screen
 * through the Ludus and Gladiators screens. LudusOptionsTest reuses that helper too. The tests
 * cover spending an attribute point, selling to the market, and learning a technique, viewing it,
 * and confirming the tactics. Each test passes its own house name to the new game.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.LudusSteps;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.fragments.GladiatorDetailsFragment;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** A gladiator of the school, from the Ludus tab to his details and their actions. */
@RunWith(RobolectricTestRunner.class)
public class LudusGladiatorsTest {

    /**
     * New game, buy a gladiator (who then earns a level: one attribute point), then Ludus tab →
     * Gladiators → his tile → his details.
     */
    static GladiatorDetailsActivityRevisited detailsOfFirstGladiator(String house) {
        OverviewActivity overview = LudusSteps.newGame(house);
        LudusSteps.buyFirstGladiator(overview);
        Player player = LudusSteps.app(overview).getPlayerState();
        // The tests below rely on these 100 experience points: the strength test asserts exactly
        // one attribute point and the technique test exactly one skill point, so changing the
        // amount breaks those assertions.
        player.GetGladiators().get(0).addExperience(100);
        Screens.press(overview, "Ludus");
        LudusActivity ludus = Screens.follow(overview, LudusActivity.class);
        Screens.press(ludus, "Gladiators");
        GladiatorsActivity list = Screens.follow(ludus, GladiatorsActivity.class);
        GridView grid = list.findViewById(R.id.gridView);
        // A single tile means child 0 of the grid is the bought gladiator, and the next assertion
        // confirms it by his name.
        assertEquals(1, grid.getAdapter().getCount());
        View tile = grid.getChildAt(0);
        assertEquals(player.GetGladiators().get(0).GetName(),
                ((TextView) tile.findViewById(R.id.name_field)).getText().toString());
        // Tapping the tile's button starts the details activity, which follow returns so every
        // test begins on that screen.
        LudusSteps.tap(tile, R.id.tile_button);
        return Screens.follow(list, GladiatorDetailsActivityRevisited.class);
    }

    /**
     * Returns the root view of the fragment in the container, asserting first that it is a
     * GladiatorDetailsFragment, so the stat views can be looked up in it.
     */
    private static View generalTab(GladiatorDetailsActivityRevisited details) {
        Fragment shown = details.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof GladiatorDetailsFragment);
        return shown.getView();
    }

    /**
     * Pressing the options button starts a DialogActivity, and follow returns that new screen.
     */
    private static DialogActivity options(GladiatorDetailsActivityRevisited details) {
        Screens.click(details, R.id.options_button);
        return Screens.follow(details, DialogActivity.class);
    }

    @Test
    public void aLevelPointSpentOnStrengthRaisesIt() {
        GladiatorDetailsActivityRevisited details = detailsOfFirstGladiator("Strength");
        Gladiator gladiator = LudusSteps.app(details).getPlayerState().GetGladiators().get(0);
        // Strength is read before the tap so the expected value can be computed, for example 10
        // before the tap and 11 after.
        int strength = gladiator.GetStrength();
        assertEquals(1, gladiator.getAttributePoints());

        View general = generalTab(details);
        LudusSteps.tap(general, R.id.strength_image);

        // One tap both raises the stat and uses up the only point, and the shown value must match
        // the model.
        assertEquals(strength + 1, gladiator.GetStrength());
        assertEquals(0, gladiator.getAttributePoints());
        assertEquals(String.valueOf(strength + 1), ((TextView) general.findViewById(R.id.strengthValue)).getText().toString());
    }

    @Test
    public void withNoPointLeftTheStatButtonRaisesNothing() {
        GladiatorDetailsActivityRevisited details = detailsOfFirstGladiator("Spent");
        Gladiator gladiator = LudusSteps.app(details).getPlayerState().GetGladiators().get(0);
        View general = generalTab(details);
        // This first tap spends the single point, so cunning is read only afterwards and the
        // second tap is expected to leave it unchanged.
        LudusSteps.tap(general, R.id.cunning_image);
        int cunning = gladiator.GetCunning();
        LudusSteps.tap(general, R.id.cunning_image);
        assertEquals(cunning, gladiator.GetCunning());
        assertEquals(0, gladiator.getAttributePoints());
    }

    @Test
    public void aGladiatorSoldToTheMarketLeavesForHisSaleValue() {
        GladiatorDetailsActivityRevisited details = detailsOfFirstGladiator("Seller");
        Player player = LudusSteps.app(details).getPlayerState();
        Gladiator gladiator = player.GetGladiators().get(0);
        int denarii = player.GetDenarii();
        DialogActivity dialog = options(details);
        // The sale value is parsed from the dialog's text, so that text must be a plain integer or
        // parseInt throws and the test errors.
        int value = Integer.parseInt(((TextView) dialog.findViewById(R.id.sell_to_market_cost)).getText().toString());

        Screens.press(dialog, "Sell button");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation title ends with a space and the value, for example " 250" for a value
        // of 250.
        assertTrue(Shadows.shadowOf(confirm).getTitle().toString().endsWith(" " + value));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Screens.idle runs before the assertions so that the confirmation's effects are checked
        // only after it has run.
        Screens.idle();

        assertTrue(player.GetGladiators().isEmpty());
        assertEquals(denarii + value, player.GetDenarii());
        // The gladiator leaves the player but stays in the world, where his id still finds him.
        assertNotNull(LudusSteps.app(details).getWorldState().getGladiatorById(gladiator.getId()));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aTechniqueLearnedWithASkillPointShowsInItsDetailsAndTakesItsPlaceInTheTactics() {
        GladiatorDetailsActivityRevisited details = detailsOfFirstGladiator("Technique");
        Gladiator gladiator = LudusSteps.app(details).getPlayerState().GetGladiators().get(0);
        assertEquals(1, gladiator.getSkillPoints());
        assertTrue(gladiator.GetTechniques().isEmpty());

        Screens.click(details, R.id.techniques_tab);
        ListView available = details.findViewById(R.id.list_view_available_techniques);
        View learnable = null;
        // Only rows the ListView has laid out are scanned, and the loop stops at the first row
        // whose action button is enabled.
        for (int i = 0; i < available.getChildCount() && learnable == null; i++) {
            View button = available.getChildAt(i).findViewById(R.id.button_action);
            if (button.isEnabled()) learnable = available.getChildAt(i);
        }
        assertNotNull("a technique he can learn", learnable);
        LudusSteps.tap(learnable, R.id.button_action);
        assertEquals(1, gladiator.GetTechniques().size());
        assertEquals(0, gladiator.getSkillPoints());
        Technique learned = gladiator.GetTechniques().get(0);

        ListView known = details.findViewById(R.id.list_view_learned_techniques);
        // With one technique learned, row 0 of the learned list is that technique, and its info
        // button opens the technique details screen.
        LudusSteps.tap(known.getChildAt(0), R.id.tech_info);
        TechniqueDetailsActivity info = Screens.follow(details, TechniqueDetailsActivity.class);
        assertEquals(learned.GetName(), ((TextView) info.findViewById(R.id.title)).getText().toString());

        Screens.press(details, "Open tactics");
        TacticsActivity tactics = Screens.follow(details, TacticsActivity.class);
        Screens.press(tactics, "Confirmed");
        // Confirming the tactics sets the learned technique's priority to 100, and the tactics
        // screen closes.
        assertEquals(100, learned.getPriority());
        assertTrue(tactics.isFinishing());
    }
}
