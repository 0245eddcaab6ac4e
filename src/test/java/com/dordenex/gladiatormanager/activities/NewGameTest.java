/*
 * Checks that a new game named "Capua" makes that the player's name and starts the world at week
 * 1, with both read from the app's state.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;

import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {
    @Test
    public void aNewGameOpensTheOverviewOfWeekOne() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Capua");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        assertEquals("Capua", app.getPlayerState().GetName());
        assertEquals(1, app.getWorldState().getWeek());
    }
}
