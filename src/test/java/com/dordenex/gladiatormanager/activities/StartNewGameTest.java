/*
 * Drives the new-game flow under Robolectric, from the main screen through the save slot picker,
 * the story panel, the house name field and the heritage screen, then checks the state the
 * application holds once the game has started. The tests share a chain of private helpers:
 * openNewGame reaches the name field, openModes brings up the modes dialog from the settings
 * button, and name fills in the house, confirms a heritage and follows to the screen the new game
 * hands off to. Every check reads the Player and world state from the GladiatorApp behind the
 * activity's application context. Where a test needs unlocked modes, it changes the achievement
 * profile before the new-game screen is opened.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.common.Upgrade;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A new game - its modes, the house name, the heritage, the overview of week 1. */
@RunWith(RobolectricTestRunner.class)
public class StartNewGameTest {

    @Test
    public void nightmareChosenInTheModesDialogMakesAHardNightmareGame() {
        MainActivity main = launch();
        AchievementData profile = app(main).getAchievementState(null);
        // Gems earned from achievements, spent on the two upgrades the modes need.
        for (AchievementType earned : new AchievementType[] {AchievementType.DivineHard, AchievementType.Divine,
                AchievementType.Ascension, AchievementType.Demigod, AchievementType.Imperator, AchievementType.Famous}) {
            profile.achieve(earned, false);
        }
        // Both upgrades must report success, so the test stops here, before any screen is touched,
        // if the earned achievements could not pay for them.
        assertTrue(profile.upgrade(new Upgrade(UpgradeType.HardMode)));
        assertTrue(profile.upgrade(new Upgrade(UpgradeType.NightmareMode)));

        NewGame newGame = openNewGame(main);
        Dialog modes = openModes(newGame);
        // Pressing nightmare alone is expected to switch hard mode on as well and to disable
        // sandbox, as the next three asserts check.
        modes.findViewById(R.id.nightmare_button).performClick();
        assertEquals("Enabled", text(modes, R.id.nightmare_status));
        assertEquals("Enabled", text(modes, R.id.hard_status));
        assertFalse(modes.findViewById(R.id.sandbox_button).isEnabled());
        // Continue only closes the dialog; the house still needs a name and a confirmed heritage
        // before the game starts.
        modes.findViewById(R.id.continue_button).performClick();

        // name follows to OverviewActivity, so reaching that screen shows the plain path was taken
        // and not the editor path.
        OverviewActivity overview = name(newGame, "Nola");
        Player player = app(overview).getPlayerState();
        assertTrue(app(overview).getWorldState().isNightmareModeEnabled());
        assertTrue(app(overview).getWorldState().isHardModeEnabled());
        // 800 denarii is the purse expected with nightmare and hard mode on, against 1100 for a
        // plain Punic house and 6000 in sandbox in the other tests.
        assertEquals(800, player.GetDenarii());
        assertEquals(1, player.GetSlaves()); // no free second slave in hard mode
        // Only the nightmare message is posted, with no separate hard-mode message, even though
        // both modes are enabled.
        assertTrue(hasMessage(player, overview.getString(R.string.nightmare_mode_enabled)));
        assertFalse(hasMessage(player, overview.getString(R.string.hard_mode_enabled)));
    }

    @Test
    public void theModesStayLockedWithoutTheirUpgradesAndSandboxExcludesThem() {
        NewGame newGame = openNewGame(launch());
        Dialog modes = openModes(newGame);
        // With no upgrades bought, hard and ascension stay disabled, and the nightmare row is not
        // merely disabled but hidden (GONE).
        assertFalse(modes.findViewById(R.id.hard_button).isEnabled());
        assertEquals(View.GONE, modes.findViewById(R.id.nightmare_parent).getVisibility());
        assertFalse(modes.findViewById(R.id.ascension_button).isEnabled());

        modes.findViewById(R.id.sandbox_button).performClick();
        assertEquals("Enabled", text(modes, R.id.sandbox_status));
        modes.findViewById(R.id.continue_button).performClick();
        // Sandbox leaves the plain path: the game opens in the editor, with the sandbox's purse.
        name(newGame, "Capua", GladiatorEditorActivity.class);
        // The editor screen returned by name is not kept; the new-game screen shares the same
        // application, so its state is read from there.
        Player player = app(newGame).getPlayerState();
        assertTrue(app(newGame).getWorldState().hasCustomSettings());
        assertFalse(app(newGame).getWorldState().isHardModeEnabled());
        assertEquals(6000, player.GetDenarii());
    }

    @Test
    public void theHouseNameMustBeGivenShortAndNotReserved() {
        NewGame newGame = openNewGame(launch());
        TextView field = newGame.findViewById(R.id.text_name);

        // An empty name must start nothing, so getNextStartedActivity returns null after the
        // press.
        field.setText("");
        press(newGame, "Open heritage");
        assertNull("no heritage without a name", shadowOf(newGame).getNextStartedActivity());

        // The field holds at most 16 characters: the 23-character "Aquileia Superior Domus" is
        // already cut when it is set, before any button is pressed.
        field.setText("Aquileia Superior Domus");
        assertEquals(16, field.getText().length());

        // A reserved name gets through the heritage step and is only refused once the heritage
        // result returns: nothing is started, the screen stays open and no save is written.
        field.setText("CRASSUS");
        press(newGame, "Open heritage");
        HeritageActivity heritage = follow(newGame, HeritageActivity.class);
        press(heritage, "Confirm");
        returnResult(heritage, newGame);
        assertNull("a reserved name starts no game", shadowOf(newGame).getNextStartedActivity());
        assertFalse(newGame.isFinishing());
        assertFalse(app(newGame).hasSavedGames());
    }

    @Test
    public void aPunicHeritageShapesTheHouseAndWeekOneOpensWithItsIntro() {
        NewGame newGame = openNewGame(launch());
        ((TextView) newGame.findViewById(R.id.text_name)).setText("Utica");
        press(newGame, "Open heritage");
        HeritageActivity heritage = follow(newGame, HeritageActivity.class);
        // Tapping the Punic background opens an info screen, and the choice reaches the heritage
        // screen only once its select button is pressed and its result is returned.
        click(heritage, R.id.punic_button_bg);
        AdvancedInfoActivity info = follow(heritage, AdvancedInfoActivity.class);
        assertEquals("Select " + heritage.getString(R.string.punic), text(info, R.id.select_text));
        click(info, R.id.select_button);
        returnResult(info, heritage);
        press(heritage, "Confirm");
        returnResult(heritage, newGame);
        OverviewActivity overview = follow(newGame, OverviewActivity.class);

        Player player = app(overview).getPlayerState();
        assertEquals(HeritageType.Punic, player.getHeritageType());
        // 1100 denarii for a plain Punic house, compared with 800 in the nightmare test.
        assertEquals(1100, player.GetDenarii());
        boolean helmet = false;
        // The |= keeps the flag true once any piece of equipment is a Carthaginian helmet, so one
        // helmet is enough.
        for (Equipment e : player.getEquipment()) helmet |= e.getEquipmentType() == EquipmentType.CarthaginianHelmet;
        assertTrue(helmet);
        // Week 1 opens with the welcome dialog and the first guidance objective.
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        assertEquals(overview.getString(R.string.welcome_to_capua), text(intro, R.id.title));
        assertNotNull(player.getObjective(ObjectiveType.Guidance1));
        // The tutorial counter is expected to sit at step 1 when week 1 opens.
        assertEquals(1, app(overview).getWorldState().getTutorialStep());
    }

    private static GladiatorApp app(android.app.Activity screen) {
        // The cast holds only because the test application is a GladiatorApp; any other
        // application class would throw ClassCastException here.
        return (GladiatorApp) screen.getApplicationContext();
    }

    private static NewGame openNewGame(MainActivity main) {
        // The game always goes into slot 1. The "Open heritage" label is pressed once here to pass
        // the story panel and again later to move on from the name, so callers begin on the name
        // screen.
        press(main, "New game");
        SaveSlotActivity slots = follow(main, SaveSlotActivity.class);
        pressSlot(slots, 1);
        NewGame newGame = follow(slots, NewGame.class);
        press(newGame, "Open heritage"); // past the story panel
        return newGame;
    }

    private static Dialog openModes(NewGame newGame) {
        click(newGame, R.id.settings_button);
        // The dialog is taken as the most recently shown one, so nothing else may open a dialog
        // between the click and this lookup.
        return ShadowDialog.getLatestDialog();
    }

    private static OverviewActivity name(NewGame newGame, String house) {
        return name(newGame, house, OverviewActivity.class);
    }

    /**
     * The caller names the screen it expects after the heritage result returns: OverviewActivity
     * on the plain path, GladiatorEditorActivity for sandbox. The heritage is confirmed without
     * choosing one.
     */
    private static <T extends android.app.Activity> T name(NewGame newGame, String house, Class<T> next) {
        ((TextView) newGame.findViewById(R.id.text_name)).setText(house);
        press(newGame, "Open heritage");
        HeritageActivity heritage = follow(newGame, HeritageActivity.class);
        press(heritage, "Confirm");
        returnResult(heritage, newGame);
        return follow(newGame, next);
    }

    /**
     * Dialog and Activity both have findViewById but share no type that declares it, hence the two
     * overloads.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean hasMessage(Player player, String title) {
        // Titles must match exactly; a player with no messages gives false.
        for (Message m : player.getMessages()) if (title.equals(m.getTitle())) return true;
        return false;
    }
}
