/*
 * Tests the gladiator editor, reached two ways. In the sandbox path a new game is switched to
 * sandbox in the settings dialog. After the heritage is confirmed the editor opens, and the
 * gladiator made there joins the house when the game starts. In the main-menu path the editor
 * needs the GladiatorEditor upgrade, which unlockEditor buys with gems earned directly. There the
 * custom gladiator is stored in the profile when the editor is left and is for sale in the next
 * game's week-one market. Without the upgrade the menu button leads to the shop.
 */
package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.Screens.click;
import static com.dordenex.gladiatormanager.Screens.follow;
import static com.dordenex.gladiatormanager.Screens.launch;
import static com.dordenex.gladiatormanager.Screens.press;
import static com.dordenex.gladiatormanager.Screens.pressSlot;
import static com.dordenex.gladiatormanager.Screens.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.common.Upgrade;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The sandbox editor and the custom gladiator of the main menu's editor. */
@RunWith(RobolectricTestRunner.class)
public class StartEditorTest {

    @Test
    public void aSandboxGameOpensTheEditorAndTheMadeGladiatorJoinsTheHouse() {
        MainActivity main = launch();
        press(main, "New game");
        SaveSlotActivity slots = follow(main, SaveSlotActivity.class);
        pressSlot(slots, 1);
        NewGame newGame = follow(slots, NewGame.class);
        press(newGame, "Open heritage");
        click(newGame, R.id.settings_button);
        // The settings dialog's sandbox button puts this new game in sandbox mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.sandbox_button).performClick();
        ((TextView) newGame.findViewById(R.id.text_name)).setText("Pompeii");
        press(newGame, "Open heritage");
        HeritageActivity heritage = follow(newGame, HeritageActivity.class);
        press(heritage, "Confirm");
        // Passing the heritage screen's result back to the new-game screen makes it open the
        // editor.
        returnResult(heritage, newGame);
        GladiatorEditorActivity editor = follow(newGame, GladiatorEditorActivity.class);

        EditText name = editor.findViewById(R.id.name_field);
        name.setText("crixus GAUL");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        for (int i = 0; i < 4; i++) click(editor, R.id.img_strength_more);
        assertEquals("5", text(editor, R.id.text_level_amount)); // (10+6+6+30/5) - 23

        // Two traits ticked, one of them unticked again.
        press(editor, "Add trait");
        TraitEditorActivity traits = follow(editor, TraitEditorActivity.class);
        ListView list = traits.findViewById(R.id.list_view_traits);
        // The rows are built straight from the adapter, so their toggles can be clicked without
        // laying out the list.
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        first.findViewById(R.id.trait_toggle).performClick();
        second.findViewById(R.id.trait_toggle).performClick();
        second.findViewById(R.id.trait_toggle).performClick();
        press(traits, "Back");
        returnResult(traits, editor);

        press(editor, "Start");
        OverviewActivity overview = follow(editor, OverviewActivity.class);
        ArrayList<Gladiator> house = ((GladiatorApp) overview.getApplicationContext()).getPlayerState().GetGladiators();
        // The new gladiator is the last one in the house.
        Gladiator made = house.get(house.size() - 1);
        assertEquals("Crixus Gaul", made.GetName());
        assertEquals(LegendaryGladiatorType.Custom, made.getLegendaryType());
        assertEquals(1, made.getTraits().size());
        assertEquals(5, made.getLevel());
    }

    @Test
    public void theMainMenuEditorKeepsTheCustomGladiatorWhichJoinsTheNextMarket() {
        MainActivity main = launch();
        AchievementData profile = unlockEditor(main);

        press(main, "Gladiator editor");
        GladiatorEditorActivity editor = follow(main, GladiatorEditorActivity.class);
        assertEquals("Never", text(editor, R.id.general_tab_week)); // hidden until switched on
        // The custom gladiator is switched on, so it is no longer hidden.
        click(editor, R.id.active_toggle);
        press(editor, "Button back");
        // Leaving the editor closes it and stores the gladiator in the profile.
        assertTrue(editor.isFinishing());
        Gladiator custom = profile.getCustomGladiator();
        assertNotNull(custom);
        assertFalse(custom.isHidden());

        OverviewActivity overview = Screens.newGame(launch(), "Brundisium");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        boolean inMarket = false;
        for (Gladiator g : app.getWorldState().getGladiators()) {
            // The untouched custom gladiator is named Hercules. It must appear as a Custom
            // gladiator in the market, and the player must be marked as having had it join.
            inMarket |= g.getLegendaryType() == LegendaryGladiatorType.Custom && "Hercules".equals(g.GetName());
        }
        assertTrue("the custom gladiator is for sale in week 1", inMarket);
        assertTrue(app.getPlayerState().isCustomGladiatorJoined());
    }

    @Test
    public void aNameTypedWithoutDoneIsKeptWhenTheEditorIsLeft() {
        MainActivity main = launch();
        AchievementData profile = unlockEditor(main);

        press(main, "Gladiator editor");
        GladiatorEditorActivity editor = follow(main, GladiatorEditorActivity.class);
        ((EditText) editor.findViewById(R.id.name_field)).setText("oenomaus");
        press(editor, "Button back");
        assertEquals("Oenomaus", profile.getCustomGladiator().GetName());
    }

    @Test
    public void withoutTheEditorUpgradeTheMainMenuOpensTheShop() {
        MainActivity main = launch();
        press(main, "Gladiator editor");
        // The test passes only if the button opens UpgradesActivity.
        follow(main, UpgradesActivity.class);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Earns the achievements the editor upgrade needs and buys it with their gems. */
    private static AchievementData unlockEditor(MainActivity main) {
        // The app's current profile, obtained with a null argument.
        AchievementData profile = ((GladiatorApp) main.getApplicationContext()).getAchievementState(null);
        // These three achievements give enough gems for the editor upgrade. upgrade returns true
        // only when the purchase goes through.
        for (AchievementType earned : new AchievementType[] {AchievementType.PeopleManager,
                AchievementType.Divine, AchievementType.Ascension}) {
            profile.achieve(earned, false);
        }
        assertTrue(profile.upgrade(new Upgrade(UpgradeType.GladiatorEditor)));
        return profile;
    }
}
