package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.SaveManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class OnlineCloudSyncTest {
    /**
     * The stored keys of save slot 1. The strings are copied raw so the slot can be rolled back
     * one week.
     */
    private static final String[] SLOT_1 = {"com.dordenex.gladiatormanager.save_player",
            "com.dordenex.gladiatormanager.save_world", "com.dordenex.gladiatormanager.save_opponents"};

    private MainActivity main;
    private GladiatorApp app;
    private AchievementData profile;

    /** The profile owns the CloudSync upgrade (granted in setup, as if bought; one test takes it away). */
    @Before
    public void cloudSyncProfile() {
        // Gives every media source a length of 100 ms and no preparation delay, so sound started
        // by the screens can play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        main = Screens.launch();
        app = (GladiatorApp) main.getApplicationContext();
        profile = app.getAchievementState(null);
        // The upgrade is granted before any screen opens, so the new-game sync switch is offered.
        profile.upgrade(UpgradeType.CloudSync);
    }

    /** A synced game is saved to the cloud when advancing and lands in an empty slot on another device. */
    @Test
    public void aSyncedGameIsLoadedIntoAnEmptySlotOnAnotherDevice() throws Exception {
        OverviewActivity overview = newSyncedGame("Pompeii");
        String gameId = app.getPlayerState().GetId();
        // Switching sync on when the game is created marks its id as the profile's synced game.
        assertEquals(gameId, profile.getGameSynced());
        // Advancing the week uploads the synced game.
        Screens.click(overview, R.id.layout_advance);

        // Another device with the same login: no local slots and a profile not yet synced.
        app.clearSlot(1);
        // Clearing slot 1, the saved profile and the cached profile makes the next launch behave
        // like a different device with the same login.
        new SaveManager().clearSaveData(app, "com.dordenex.gladiatormanager.achievements." + profile.getLoginId());
        cachedProfile(null);
        MainActivity other = Screens.launch();
        AchievementData otherProfile = app.getAchievementState(null);
        // The newly built profile needs the upgrade again, or the cloud copy would not be offered.
        otherProfile.upgrade(UpgradeType.CloudSync);

        Screens.click(other, R.id.button_play);
        SaveSlotActivity slots = Screens.follow(other, SaveSlotActivity.class);
        Screens.pressSlot(slots, 1);
        Screens.follow(slots, OverviewActivity.class);
        assertEquals("Pompeii", app.getPlayerState().GetName());
        assertEquals(gameId, otherProfile.getGameSynced());
    }

    /** A local slot a week behind its cloud copy is replaced by the cloud's week. */
    @Test
    public void theNewerCloudWeekReplacesTheLocalSlot() throws Exception {
        OverviewActivity overview = newSyncedGame("Capua");
        SaveManager saves = new SaveManager();
        String[] weekOne = new String[SLOT_1.length];
        // Keeps slot 1's raw week-1 save strings from before the advance.
        for (int i = 0; i < SLOT_1.length; i++) weekOne[i] = saves.LoadKeyValuePairString(app, SLOT_1[i]);

        OnlineHighscoresTest.advanceToWeekReport(overview);
        assertEquals(2, app.getWorldState().getWeek());
        // The overview draws the new week, which syncs it to the cloud.
        Screens.open(OverviewActivity.class, overview.getIntent());

        // This device still has week 1 in the slot.
        app.clearSlot(1);
        // Writes the week-1 strings back, so the local slot is a week behind its cloud copy.
        for (int i = 0; i < SLOT_1.length; i++) saves.SaveKeyValuePairString(app, SLOT_1[i], weekOne[i]);
        Screens.click(main, R.id.button_play);
        SaveSlotActivity slots = Screens.follow(main, SaveSlotActivity.class);
        Screens.pressSlot(slots, 1);
        Screens.follow(slots, OverviewActivity.class);
        // Week 2 shows that the cloud copy replaced the local slot.
        assertEquals(2, app.getWorldState().getWeek());
    }

    /** A save the other device stopped syncing (deleted or ascended there) loses its synced marker here. */
    @Test
    public void aCloudCopyNoLongerSyncedDropsTheSyncedMarker() {
        newSyncedGame("Ostia");
        // Turning sync off in the remote copy stands for the other device that stopped syncing.
        app.getRemoteRepo().toggleSync(profile.getGameSynced(), false);
        Screens.click(main, R.id.button_play);
        Screens.follow(main, SaveSlotActivity.class);
        // Opening the slot screen compares against the cloud and clears the marker.
        assertNull(profile.getGameSynced());
    }

    /** Without the upgrade the sync switch is not offered and no game is synced. */
    @Test
    public void withoutTheUpgradeNoGameIsSynced() {
        // The upgrade is removed before the game is made, so the sync click in newSyncedGame must
        // leave the game unsynced.
        profile.getUpgradeTypes().remove(UpgradeType.CloudSync);
        newSyncedGame("Baiae");
        assertNull(profile.getGameSynced());
    }

    // ------------------------------------------------------------------ helpers

    /** Screens.newGame with the new game's cloud sync switched on. */
    private OverviewActivity newSyncedGame(String house) {
        Screens.click(main, R.id.button_play);
        SaveSlotActivity slots = Screens.follow(main, SaveSlotActivity.class);
        Screens.pressSlot(slots, 1);
        NewGame newGame = Screens.follow(slots, NewGame.class);
        Screens.click(newGame, R.id.sync_layout);
        Screens.nameHouse(newGame, house);
        return Screens.follow(newGame, OverviewActivity.class);
    }

    private void cachedProfile(AchievementData data) throws Exception {
        // The name must match GladiatorApp's cached-profile field, otherwise reflection throws
        // NoSuchFieldException. Setting it to null makes the next launch build the profile anew.
        Field field = GladiatorApp.class.getDeclaredField("_achievement");
        field.setAccessible(true);
        field.set(app, data);
    }
}
