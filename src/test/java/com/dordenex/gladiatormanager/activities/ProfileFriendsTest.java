package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.Screens.follow;
import static com.dordenex.gladiatormanager.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dordenex.gladiatormanager.ProfileScreens;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Dtos.FriendRequest;
import com.dordenex.gladiatormanager.state.FirebaseRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.UUID;

/** The profile's friends list as the friends screen changes it, and as the cloud copy brings it back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp") // tall enough for the friends list below the forms
public class ProfileFriendsTest {

    @Test
    public void aFriendRemovedOnTheFriendsScreenStaysRemovedAfterARestart() {
        MainActivity main = Screens.launch();
        AchievementData profile = ProfileScreens.profile(main);
        String spartacus = "login-" + UUID.randomUUID();
        // The request is addressed to this profile's friend code, so it shows on its friends
        // screen.
        new FirebaseRepository().addFriendRequest(new FriendRequest(spartacus, "Spartacus", new Date(),
                "code-" + UUID.randomUUID(), profile.getFriendCode()));

        press(main, "Friends");
        FriendsActivity friends = follow(main, FriendsActivity.class);
        press(friends, "Accept friend");
        assertEquals(1, profile.getFriends().size());
        assertEquals(spartacus, profile.getFriends().get(0).id);

        // The list shows the new friend after the app is started again (the profile as saved, with the cloud copy folded in).
        ReflectionHelpers.setField(main.getApplicationContext(), "_achievement", null);
        main = Screens.launch();
        press(main, "Friends");
        friends = follow(main, FriendsActivity.class);
        ListView list = friends.findViewById(R.id.friends_lv);
        // getChildAt(0) needs the row laid out, which the tall screen in @Config allows.
        list.getChildAt(0).findViewById(R.id.button_info).performClick();
        Screens.idle();
        press(friends, "Remove friend");
        assertTrue(ProfileScreens.profile(main).getFriends().isEmpty());

        // The app starts again; the launcher folds the cloud copy of the profile in.
        ReflectionHelpers.setField(main.getApplicationContext(), "_achievement", null);
        MainActivity again = Screens.launch();
        // The cloud copy still listing Spartacus must not bring the removed friend back.
        assertTrue(ProfileScreens.profile(again).getFriends().isEmpty());
    }
}
