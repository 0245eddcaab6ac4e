package com.dordenex.gladiatormanager.activities;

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
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.SaveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Two profiles in one process: each is a login id in the launcher's preferences and the app's
 * cached AchievementData, swapped as another device would have its own.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineFriendsTest {

    @Test
    public void aRequestSentFromOneProfileIsAcceptedByTheOtherAndBothAreFriends() throws Exception {
        Profile alpha = Profile.create("Alpha");
        Profile beta = Profile.create("Beta");
        // One achievement for Beta, so his stats further down show "1".
        beta.data.achieve(AchievementType.WonTournament);

        FriendsActivity friends = alpha.openFriends();
        // Alpha sends a request to Beta's friend code; the code is confirmed with the keyboard's
        // done action.
        enterCode(friends, beta.data.getFriendCode());
        Screens.press(friends, "Add friend");
        assertEquals(View.VISIBLE, friends.findViewById(R.id.friend_added_layout).getVisibility());

        friends = beta.openFriends();
        assertEquals(View.VISIBLE, friends.findViewById(R.id.friend_request_received_layout).getVisibility());
        // Beta's pending request shows the sender's favourite name.
        assertEquals("Alpha", text(friends, R.id.friend_request_name_text));
        Screens.press(friends, "Accept friend");
        // Accepting adds Alpha, by login id, to Beta's friends.
        assertEquals(alpha.loginId, beta.data.getFriends().get(0).id);

        friends = alpha.openFriends();
        assertEquals(1, alpha.data.getFriends().size());
        // Once Alpha's screen is reopened, Alpha's list holds Beta as well.
        assertEquals(beta.loginId, alpha.data.getFriends().get(0).id);
        assertEquals(View.VISIBLE, friends.findViewById(R.id.add_friend_layout).getVisibility());

        // The friend's stats, fetched from the friend's saved profile.
        ListView list = friends.findViewById(R.id.friends_lv);
        // The first row is built from the adapter and its info button is clicked. The friend's
        // stats appear only after the posted work runs.
        list.getAdapter().getView(0, null, list).findViewById(R.id.button_info).performClick();
        Screens.idle();
        assertEquals("Beta", text(friends, R.id.friend_name));
        assertEquals("1", text(friends, R.id.achievements_amount));
    }

    /** A short code is not sent; a cancelled request never reaches the other; a denied one leaves both without a friend. */
    @Test
    public void shortCodesCancelledAndDeniedRequestsMakeNoFriends() throws Exception {
        Profile alpha = Profile.create("Alpha");
        Profile beta = Profile.create("Beta");

        FriendsActivity friends = alpha.openFriends();
        // A six-character code is too short and must not be sent.
        enterCode(friends, "abc123");
        Screens.press(friends, "Add friend");
        assertEquals(View.GONE, friends.findViewById(R.id.friend_added_layout).getVisibility());

        enterCode(friends, beta.data.getFriendCode());
        Screens.press(friends, "Add friend");
        // Cancelling before Beta opens the screen means the request never reaches Beta.
        Screens.press(friends, "Cancel friend");
        assertEquals(View.VISIBLE, friends.findViewById(R.id.add_friend_layout).getVisibility());
        friends = beta.openFriends();
        assertEquals(View.GONE, friends.findViewById(R.id.friend_request_received_layout).getVisibility());

        friends = alpha.openFriends();
        enterCode(friends, beta.data.getFriendCode());
        Screens.press(friends, "Add friend");
        friends = beta.openFriends();
        Screens.press(friends, "Deny friend");
        assertEquals(View.GONE, friends.findViewById(R.id.friend_request_received_layout).getVisibility());

        friends = alpha.openFriends();
        assertEquals(View.VISIBLE, friends.findViewById(R.id.add_friend_layout).getVisibility());
        assertTrue(alpha.data.getFriends().isEmpty());
        assertTrue(beta.data.getFriends().isEmpty());
    }

    /** A removed friend stays removed when the profile is next launched and its cloud copy folded in. */
    @Test
    public void aRemovedFriendStaysRemovedAfterTheNextLaunch() throws Exception {
        Profile alpha = Profile.create("Alpha");
        Profile beta = Profile.create("Beta");
        // The friendship is written straight into the profile, without the request flow.
        alpha.data.addFriend(beta.loginId, "Beta");

        FriendsActivity friends = alpha.openFriends();
        ListView list = friends.findViewById(R.id.friends_lv);
        list.getAdapter().getView(0, null, list).findViewById(R.id.button_info).performClick();
        Screens.idle();
        Screens.press(friends, "Remove friend");
        // The list empties as soon as the friend is removed.
        assertEquals(0, list.getAdapter().getCount());

        // A new process: nothing cached, the profile comes from what was saved.
        friends = new Profile(alpha.loginId, null).openFriends();
        assertEquals(0, ((ListView) friends.findViewById(R.id.friends_lv)).getAdapter().getCount());
    }

    /** The friend code shown on a first launch and the online name typed there are the same after the app is started again. */
    @Test
    public void theFriendCodeAndOnlineNameStayTheSameOnTheNextStart() throws Exception {
        Profile alpha = Profile.create("Alpha");
        FriendsActivity friends = alpha.openFriends();
        String code = text(friends, R.id.friend_code_view);
        EditText name = friends.findViewById(R.id.online_name_text);
        name.setText("Alphonsus");
        // The done action commits the typed name, as the keyboard would.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A new process: nothing cached, the profile comes from what was saved.
        FriendsActivity again = new Profile(alpha.loginId, null).openFriends();
        assertEquals(code, text(again, R.id.friend_code_view));
        assertEquals("Alphonsus", text(again, R.id.online_name_text));
    }

    // ------------------------------------------------------------------ helpers

    static void enterCode(FriendsActivity friends, String code) {
        EditText edit = friends.findViewById(R.id.friend_code_edit);
        edit.setText(code);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    static String text(FriendsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A login of its own with its own cached profile, as on another device. */
    static final class Profile {
        final String loginId;
        final AchievementData data;
        MainActivity main;

        private Profile(String loginId, AchievementData data) {
            this.loginId = loginId;
            this.data = data;
        }

        static Profile create(String name) throws Exception {
            // The nanoTime suffix keeps the login ids of profiles created in the same process
            // apart, so their saves never mix.
            String loginId = "login-" + name + "-" + System.nanoTime();
            // With the cache cleared, the launch builds a new profile for this login, which is
            // then read back from the app.
            use(loginId, null);
            MainActivity main = Screens.launch();
            Profile profile = new Profile(loginId, cached());
            profile.data.setFavoriteName(name);
            profile.main = main;
            return profile;
        }

        /** Makes this the profile of the app, then opens the main menu's Friends screen. */
        FriendsActivity openFriends() throws Exception {
            openMain();
            Screens.press(main, "Friends");
            return Screens.follow(main, FriendsActivity.class);
        }

        /** Makes this the profile of the app and launches the main menu. */
        MainActivity openMain() throws Exception {
            // The login id and the cached profile are both swapped before the launch, so the menu
            // runs as this profile.
            use(loginId, data);
            main = Screens.launch();
            return main;
        }

        private static void use(String loginId, AchievementData data) throws Exception {
            GladiatorApp app = (GladiatorApp) RuntimeEnvironment.getApplication();
            // The key must match the one the launcher reads its login id from.
            new SaveManager().SaveKeyValuePairString(app, "com.dordenex.gladiatormanager.login_id", loginId);
            field().set(app, data);
        }

        private static AchievementData cached() throws Exception {
            return (AchievementData) field().get(RuntimeEnvironment.getApplication());
        }

        private static Field field() throws Exception {
            // Must match GladiatorApp's field that holds the cached profile. Renaming that field
            // breaks every profile swap here.
            Field field = GladiatorApp.class.getDeclaredField("_achievement");
            field.setAccessible(true);
            return field;
        }
    }
}
