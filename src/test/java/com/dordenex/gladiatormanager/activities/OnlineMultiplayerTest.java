/*
 * Two friends, a host and a guest, play one online multiplayer game inside a single process, each
 * acting through an OnlineFriendsTest.Profile. Every helper reopens the main menu through a
 * profile, so each step runs as that profile's login. The host opens slot 1 and invites the guest,
 * the guest joins from slot 2, and continueGame loads a lobby and confirms to reach the overview.
 * Changes pass between the two sides through the app's remote repository, and idling the main
 * looper lets them arrive. The tournament test builds the friend's side from Gson copies and sends
 * it with saveMultiplayerGame.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenex.gladiatormanager.ArenaFlow;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;

/** Two friends play one online game in the same process (profiles swapped as in OnlineFriendsTest). */
@RunWith(RobolectricTestRunner.class)
public class OnlineMultiplayerTest {
    /**
     * Profiles rebuilt before each test; their data holds the friend lists that the invite dialog
     * and the save slots read.
     */
    private OnlineFriendsTest.Profile host;
    private OnlineFriendsTest.Profile guest;

    /** Two friends, as after an accepted friend request. */
    @Before
    public void friends() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        host = OnlineFriendsTest.Profile.create("Hostilius");
        guest = OnlineFriendsTest.Profile.create("Gaius");
        // Each side adds the other, as an accepted request would, so either can invite or join.
        host.data.addFriend(guest.loginId, "Gaius");
        guest.data.addFriend(host.loginId, "Hostilius");
    }

    /** Host invites, the friend joins, the host starts, both get ready and the host's turn moves both to week 2. */
    @Test
    public void aGameHostedByOneFriendIsJoinedAndPlayedATurnByTheOther() throws Exception {
        MultiplayerGameActivity lobby = hostInvitingTheGuest();
        assertEquals("Gaius", text(lobby, R.id.invited));
        // Confirm stays disabled while the only invited friend has not accepted.
        assertFalse(lobby.findViewById(R.id.button_confirm).isEnabled());

        // The guest joins from its own slot 2 as house Veii; its lobby lists itself as accepted,
        // and Confirm is disabled there too.
        MultiplayerGameActivity guestLobby = nameAndConfirm(newMultiplayerGame(guest, 2), "Veii");
        assertEquals("Gaius", text(guestLobby, R.id.accepted));
        assertFalse(guestLobby.findViewById(R.id.button_confirm).isEnabled());
        // The host's lobby, redrawn as its game listener does on the guest's save, sees the friend accepted.
        lobby.rerender();
        // The host lobby is redrawn by hand and idled, and must move Gaius from invited to
        // accepted.
        Screens.idle();
        assertEquals("", text(lobby, R.id.invited));
        assertEquals("Gaius", text(lobby, R.id.accepted));

        // Once the host starts, the app is in multiplayer mode and its online opponents hold the
        // guest's house, Veii.
        OverviewActivity overview = continueGame(host, 1);
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        assertTrue(app.isMultiplayer());
        assertEquals("Veii", app.getOpponentState().getOnlineOpponents().iterator().next().GetName());

        // The guest's advance marks it ready; the check uses the app object taken from the host's
        // overview, since both profiles run in the same application.
        Screens.click(continueGame(guest, 2), R.id.layout_advance);
        assertTrue(app.isMultiPlayerReady());

        overview = continueGame(host, 1);
        // The host now sees every other player ready, so its advance plays out the whole end of
        // the week.
        assertTrue(app.isAllOtherMultiPlayerReady());
        Screens.click(overview, R.id.layout_advance);
        OnlineHighscoresTest.followToWeekReport(overview);
        assertEquals(2, app.getWorldState().getWeek());

        // Reloading as the guest shows house Veii at week 2, so the host's turn reached the
        // guest's game.
        continueGame(guest, 2);
        assertEquals("Veii", app.getPlayerState().GetName());
        assertEquals(2, app.getPlayerState().getWeek());
    }

    /** The host opens a game in slot 1, invites the guest and names the house Roma: the host's lobby. */
    private MultiplayerGameActivity hostInvitingTheGuest() throws Exception {
        NewGame newGame = newMultiplayerGame(host, 1);
        Screens.press(newGame, "Open heritage");
        Dialog invite = ShadowDialog.getLatestDialog();
        // The first friend button selects the guest, the only friend, and extra_button confirms
        // the invitation.
        friendButtons(invite).getChildAt(0).performClick();
        invite.findViewById(R.id.extra_button).performClick();
        Screens.idle();
        return nameAndConfirm(newGame, "Roma");
    }

    /** The friend's device enters a tournament at the same sync version as the host's: the host keeps the entry. */
    @Test
    public void aFriendsTournamentEntryMadeAtTheSameSyncVersionReachesTheHost() throws Exception {
        hostInvitingTheGuest();
        nameAndConfirm(newMultiplayerGame(guest, 2), "Veii");
        GladiatorApp app = (GladiatorApp) continueGame(host, 1).getApplicationContext();

        // The friend's device, at the host's sync version, enters this week's first open event and sends its game.
        Gson gson = new Gson();
        // Gson round trips give separate copies of the world, opponents and the friend's Player as
        // the host sees them, so the friend's moves do not touch the host's live state.
        World world = app.loadJson(gson.toJson(app.getWorldState()), World.class);
        OpponentData opponents = app.loadJson(gson.toJson(app.getOpponentState()), OpponentData.class);
        Player friend = app.loadJson(gson.toJson(app.getOpponentState().getOnlineOpponents().iterator().next()), Player.class);
        TournamentEvent event = ArenaFlow.openEvent(world, 0);
        Gladiator bought = world.getGladiators().get(0);
        // The friend buys the market's first gladiator at its listed worth; the purchase must
        // succeed before the entry is made.
        assertTrue(friend.purchaseMarketGladiator(world, bought.getId(), bought.getWorth()));
        event.Participate(friend, opponents, new ArrayList<>(Collections.singletonList(bought.getId())), false);
        // Sent under the guest's login with the copied world's sync version and the
        // TournamentParticipation action; idling lets the host's side merge it.
        app.getRemoteRepo().saveMultiplayerGame(guest.loginId, friend.GetId(), friend.GetName(), app.getPlayerState().getHostId(), friend.GetName(), true,
                false, false, world.getWeek(), gson.toJson(friend), gson.toJson(world), gson.toJson(opponents), world.getSyncVersion(),
                friend.getSyncVersion(), app.getTournamentStep(), new ArrayList<>(), MultiplayerActionType.TournamentParticipation);
        Screens.idle();

        // The host's live world keeps the friend's entry, and the opponents still hold exactly one
        // online player.
        assertTrue(app.getWorldState().getTournamentEventById(event.getId()).isParticipating(friend));
        assertEquals(1, app.getOpponentState().getOnlineOpponents().size());
    }

    /** A host must invite a friend before going on; without friends multiplayer is not offered. */
    @Test
    public void aHostMustInviteAFriendAndMultiplayerNeedsOne() throws Exception {
        NewGame newGame = newMultiplayerGame(host, 1);
        Screens.press(newGame, "Open heritage");
        // Continuing without picking a friend must not leave the new-game screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
        Screens.press(newGame, "Open heritage");
        // The next press shows the invite dialog again, and no screen has been started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(newGame).getNextStartedActivity());

        // With the friend list emptied, the save slots hide the multiplayer section entirely
        // (GONE).
        host.data.getFriends().clear();
        MainActivity main = host.openMain();
        Screens.click(main, R.id.button_play);
        SaveSlotActivity slots = Screens.follow(main, SaveSlotActivity.class);
        assertEquals(View.GONE, slots.findViewById(R.id.multiplayer_layout).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static NewGame newMultiplayerGame(OnlineFriendsTest.Profile profile, int slot) throws Exception {
        SaveSlotActivity slots = multiplayerSlots(profile);
        Screens.pressSlot(slots, slot);
        return Screens.follow(slots, NewGame.class);
    }

    private static SaveSlotActivity multiplayerSlots(OnlineFriendsTest.Profile profile) throws Exception {
        MainActivity main = profile.openMain();
        Screens.click(main, R.id.button_play);
        SaveSlotActivity slots = Screens.follow(main, SaveSlotActivity.class);
        Screens.click(slots, R.id.multiplayer_layout);
        return slots;
    }

    /** From the save slots' multiplayer view: the game's lobby, then Start or Continue to the overview. */
    private static OverviewActivity continueGame(OnlineFriendsTest.Profile profile, int slot) throws Exception {
        SaveSlotActivity slots = multiplayerSlots(profile);
        Screens.pressSlot(slots, slot);
        MultiplayerGameActivity lobby = Screens.follow(slots, MultiplayerGameActivity.class);
        // Confirm in the lobby starts or continues the game and leads to the overview.
        Screens.click(lobby, R.id.button_confirm);
        return Screens.follow(lobby, OverviewActivity.class);
    }

    private static MultiplayerGameActivity nameAndConfirm(NewGame newGame, String house) {
        Screens.nameHouse(newGame, house);
        return Screens.follow(newGame, MultiplayerGameActivity.class);
    }

    /** The invite dialog's list of friends (a scroll view added last to its contents). */
    private static ViewGroup friendButtons(Dialog invite) {
        ViewGroup contents = invite.findViewById(R.id.dialog_contents);
        // Takes the last child of the dialog contents, the scroll view, and its first child, the
        // list of friend buttons; a change to the dialog's layout would break this lookup.
        return (ViewGroup) ((ViewGroup) contents.getChildAt(contents.getChildCount() - 1)).getChildAt(0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
