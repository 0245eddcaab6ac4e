/*
 * Tests buying upgrades from the shop with gems granted by calling achieve directly on the
 * profile. openUpgrade goes from the main menu to Upgrades and taps the named card, which opens
 * UpgradeInfoActivity. There the unlock button spends the gems. The tests check the profile, the
 * saved JSON and the effects on other screens. Together they cover an affordable buy, a refused
 * buy, and a card that appears only after its achievement and sells only once.
 */
package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.Screens.follow;
import static com.dordenex.gladiatormanager.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenex.gladiatormanager.ProfileScreens;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileUpgradesTest {

    @Test
    public void moreSlotsBoughtWithEarnedGemsGivesFiveSaveSlots() {
        MainActivity main = Screens.launch();
        AchievementData profile = ProfileScreens.profile(main);
        profile.achieve(AchievementType.Student, false); // 50 gems; it also unlocks More Save Slots

        UpgradeInfoActivity info = openUpgrade(main, "More Save Slots");
        // 50 gems pay exactly for More Save Slots, leaving 0.
        Screens.click(info, R.id.unlock_upgrade);

        // A successful unlock closes the upgrade page.
        assertTrue(info.isFinishing());
        assertTrue(profile.hasUpgrade(UpgradeType.MoreSlots));
        assertEquals(0, profile.getCurrentGems());
        assertTrue(ProfileScreens.savedProfile(main).contains("MoreSlots"));

        Screens.click(main, R.id.button_play);
        SaveSlotActivity slots = follow(main, SaveSlotActivity.class);
        assertEquals(5, ((ViewGroup) slots.findViewById(R.id.flex_container)).getChildCount());
    }

    @Test
    public void anUpgradeThePlayerCannotAffordIsRefusedAndNothingIsSpent() {
        MainActivity main = Screens.launch();
        AchievementData profile = ProfileScreens.profile(main);
        profile.achieve(AchievementType.Student, false);

        UpgradeInfoActivity info = openUpgrade(main, "Hard Mode"); // 300 gems
        TextView price = info.findViewById(R.id.text_gems);
        assertEquals("300", price.getText().toString());
        // A price the player cannot afford is shown in red.
        assertEquals(info.getColor(R.color.accent_red1), price.getCurrentTextColor());
        Screens.click(info, R.id.unlock_upgrade);

        // The refused buy keeps the page open, spends nothing and saves nothing.
        assertFalse(info.isFinishing());
        assertFalse(profile.hasUpgrade(UpgradeType.HardMode));
        assertEquals(50, profile.getCurrentGems());
        assertFalse(ProfileScreens.savedProfile(main).contains("HardMode"));
    }

    @Test
    public void theShopOffersAnUpgradeOnceItsAchievementIsEarnedAndSellsItOnlyOnce() {
        MainActivity main = Screens.launch();
        AchievementData profile = ProfileScreens.profile(main);

        press(main, "Upgrades");
        // Before Student is earned the More Save Slots card is absent, so shopCell returns null.
        assertNull(ProfileScreens.shopCell(follow(main, UpgradesActivity.class), "More Save Slots"));

        profile.achieve(AchievementType.Student, false);
        profile.achieve(AchievementType.Decanus, false); // 100 gems in all
        // Buying it costs 50 of the 100 gems.
        Screens.click(openUpgrade(main, "More Save Slots"), R.id.unlock_upgrade);

        // Owned now: the card says so, and its page has nothing to buy.
        press(main, "Upgrades");
        UpgradesActivity shop = follow(main, UpgradesActivity.class);
        View card = ProfileScreens.shopCell(shop, "More Save Slots");
        assertNotNull(card);
        assertTrue(ProfileScreens.shows(card, "Unlocked"));
        ProfileScreens.tapCard(shop, "More Save Slots");
        UpgradeInfoActivity info = follow(shop, UpgradeInfoActivity.class);
        // An owned upgrade's page hides the unlock button. A second buy is impossible, and 50 gems
        // remain.
        assertEquals(View.GONE, info.findViewById(R.id.unlock_upgrade).getVisibility());
        assertEquals(50, profile.getCurrentGems());
    }

    /** Main menu, Upgrades, then the card with this name. */
    private static UpgradeInfoActivity openUpgrade(MainActivity main, String name) {
        press(main, "Upgrades");
        UpgradesActivity shop = follow(main, UpgradesActivity.class);
        ProfileScreens.tapCard(shop, name);
        return follow(shop, UpgradeInfoActivity.class);
    }
}
