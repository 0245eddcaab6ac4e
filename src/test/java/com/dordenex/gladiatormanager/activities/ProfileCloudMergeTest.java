/*
 * Tests that a profile saved to the cloud by another device with the same login is merged into
 * this device's profile when the main screen launches again. Each test launches once to get the
 * local profile. It then builds a second profile under the same login id, buys an upgrade with it
 * and saves it through FirebaseRepository. After a second launch it checks the upgrades and gem
 * count of the profile object it took before. The checks pass only if the launcher merges into
 * that same object.
 */
package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dordenex.gladiatormanager.ProfileScreens;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.common.Upgrade;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.FirebaseRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher folds the profile saved in the cloud by another device into this one. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCloudMergeTest {

    @Test
    public void anUpgradeBoughtOnAnotherDeviceArrivesAtLaunchWithItsGemsSpent() {
        // The first launch creates the profile that the merge must later update.
        MainActivity first = Screens.launch();
        AchievementData profile = ProfileScreens.profile(first);

        AchievementData otherDevice = earnedOnAnotherDevice(profile.getLoginId()); // 100 gems earned
        assertTrue(otherDevice.upgrade(new Upgrade(UpgradeType.MoreSlots)));
        new FirebaseRepository().saveAchievementData(otherDevice);

        MainActivity main = Screens.launch();
        // The profile read here is the one taken at the first launch, so the upgrade has to be
        // merged into that object in place. Gems: 100 earned on the other device minus 50 for More
        // Slots leaves 50.
        assertTrue(profile.hasUpgrade(UpgradeType.MoreSlots));
        assertEquals(50, profile.getCurrentGems());
        assertTrue(ProfileScreens.savedProfile(main).contains("MoreSlots"));
        Screens.click(main, R.id.button_play);
        SaveSlotActivity slots = follow(main, SaveSlotActivity.class);
        // Owning More Slots shows five save slots.
        assertEquals(5, ((ViewGroup) slots.findViewById(R.id.flex_container)).getChildCount());
    }

    @Test
    public void upgradesBoughtOnTwoDevicesAreEachPaidForOnce() {
        MainActivity first = Screens.launch();
        AchievementData profile = ProfileScreens.profile(first);
        // Both devices earn the same two achievements. They count once, giving 100 gems, and the
        // two purchases leave 0, so neither purchase is lost or charged twice.
        profile.achieve(AchievementType.Student, false);
        profile.achieve(AchievementType.Decanus, false);
        assertTrue(profile.upgrade(new Upgrade(UpgradeType.MoreSlots)));

        AchievementData otherDevice = earnedOnAnotherDevice(profile.getLoginId());
        assertTrue(otherDevice.upgrade(new Upgrade(UpgradeType.CloudSync)));
        new FirebaseRepository().saveAchievementData(otherDevice);

        Screens.launch();
        assertTrue(profile.hasUpgrade(UpgradeType.MoreSlots) && profile.hasUpgrade(UpgradeType.CloudSync));
        assertEquals(0, profile.getCurrentGems());
    }

    /** The same login's profile on another device, with 100 gems earned there. */
    private static AchievementData earnedOnAnotherDevice(String loginId) {
        // A fresh profile for the same login earns Student and Decanus, worth 100 gems together.
        AchievementData other = new AchievementData(loginId);
        other.achieve(AchievementType.Student, false);
        other.achieve(AchievementType.Decanus, false);
        return other;
    }
}
