/*
 * Builds the forge screen: a tabbed pager listing the weapons, equipment and items the player can
 * forge. Each list depends on the player's blacksmith and workshop levels and on upgrades unlocked
 * in their achievement data. onCreate loads the shared app state and closes the screen when there
 * is no player. onResume sets up the title strip and calls redraw, which rebuilds every list and a
 * new adapter from current state. pagerIndex carries the open tab across pause and resume, and
 * scrollTo, taken from a returned result, is passed to the adapter on the next redraw.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.InventoryPagerAdapter;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;

public class ForgeActivity extends BackActivity {

	private GladiatorApp state;
	private World world;
	private Player player;
	private boolean smallMode = false;
	private AchievementData achievementData;
	ViewPager vpPager;
	/**
	 * Index of the open tab, saved in onPause and reapplied in redraw through both the adapter and
	 * setCurrentItem.
	 */
	int pagerIndex = 0;
	/**
	 * List position read from the "selected" extra of a successful result; stays 0 until such a
	 * result arrives.
	 */
	int scrollTo = 0;

	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);

		setContentView(R.layout.activity_forge);

		state = (GladiatorApp) getApplicationContext();
		world = state.getWorldState();
		player = state.getPlayerState();

		// Without a player, the rest of setup and redraw would dereference null, so the screen
		// closes before the achievement data is loaded.
		if (player == null) {
			this.finish();
			return;
		}
		// vpPager is only assigned in redraw, so on a fresh instance it is still null here and
		// pagerIndex keeps its default of 0.
		if (vpPager != null) {
			pagerIndex = vpPager.getCurrentItem();
		}
		achievementData = state.getAchievementState(player.getLoginId());
		overrideFonts(this.getWindow().getDecorView());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// redraw builds a new adapter on every resume, so the current tab must be stored here or
		// the pager would reopen on the first tab.
		if (vpPager != null) {
			pagerIndex = vpPager.getCurrentItem();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Only a width under 1200 pixels changes the flag, e.g. 1080 sets it, and nothing here
		// sets it back to false.
		if (metrics.widthPixels < 1200) {
			smallMode = true;
		}

		PagerTitleStrip pagerTitleStrip = (PagerTitleStrip) findViewById(R.id.pager_header);
		pagerTitleStrip.setTextColor(Color.BLACK);
		pagerTitleStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

		Intent intent = getIntent();
		setTitle(getString(R.string.forging));

		// Runs on every resume, so the denarii text and all lists are rebuilt from whatever the
		// player state holds at that moment.
		redraw();
	}

	public void redraw() {
		int blacksmithLevel = player.getConstruction().getBlacksmithLevel();

		ArrayList<Inventory> weapons = new ArrayList<>();
		ArrayList<Inventory> equipment = new ArrayList<>();
		ArrayList<Inventory> items = new ArrayList<>();

		TextView denariiText = (TextView) findViewById(R.id.text_denarii);

		denariiText.setText(player.GetDenarii() + "");

		// Levels 2 and 3 raise the quality of forged gear, and any other value, e.g. 0, 1 or 4,
		// leaves it Regular. With level 3, every weapon and equipment entry below is
		// MasterCrafted.
		QualityType smithLevel = QualityType.Regular;

		if (player.getConstruction().getBlacksmithLevel() == 2) {
			smithLevel = QualityType.Quality;
		} else if (player.getConstruction().getBlacksmithLevel() == 3) {
			smithLevel = QualityType.MasterCrafted;
		}

		// Each flag below is false when its upgrade is missing or the blacksmith level is too low,
		// so that entry is left out of the lists.
		boolean leatherArmorAvailable = !(!achievementData.hasUpgrade(UpgradeType.LeatherArmor) || blacksmithLevel <= 1);
		boolean spathaAvailable = !(!achievementData
				.hasUpgrade(UpgradeType.Spatha) || blacksmithLevel <= 1);
		boolean bowAndArrowAvailable = !(!achievementData
				.hasUpgrade(UpgradeType.BowAndArrow));
		boolean parazoniumAvailable = !(!achievementData
				.hasUpgrade(UpgradeType.Parazonium) || blacksmithLevel <= 1);
		// Falcata and Caetra need only level 1 or higher, while most other gated entries need
		// level 2. For example, level 1 with CeltiberianWeaponry lists both of these but not
		// Spatha.
		boolean falcataAvailable = !(!achievementData
				.hasUpgrade(UpgradeType.CeltiberianWeaponry) || blacksmithLevel <= 0);
		boolean caetraAvailable = !(!achievementData
				.hasUpgrade(UpgradeType.CeltiberianWeaponry) || blacksmithLevel <= 0);
		boolean sicaAvailable = !(!achievementData
				.hasUpgrade(UpgradeType.Sica) || blacksmithLevel <= 1);
		boolean gallicHelmetAvailable = !(!achievementData
				.hasUpgrade(UpgradeType.GallicHelmet) || blacksmithLevel <= 1);
		boolean corinthianHelmetAvailable = !(!achievementData
				.hasUpgrade(UpgradeType.CorinthianHelmet));
		// Segmentata and Galeo share one upgrade, but this flag only controls whether Segmentata
		// is listed. Galeo is always added.
		boolean mediumArmorAvailable = !(!achievementData
				.hasUpgrade(UpgradeType.SegmentataAndGalea) || blacksmithLevel <= 1);
		boolean cataphractArmorAvailable = !(!achievementData
				.hasUpgrade(UpgradeType.Cataphracts) || blacksmithLevel <= 1);

		// Entries appear in each tab in the order they are added, and every weapon and equipment
		// entry shares the single smithLevel computed above.
		weapons.add(new Weapon(WeaponType.Gladius, smithLevel));
		weapons.add(new Weapon(WeaponType.Pugio, smithLevel));
		weapons.add(new Weapon(WeaponType.Hasta, smithLevel));
		weapons.add(new Weapon(WeaponType.Securis, smithLevel));
		weapons.add(new Weapon(WeaponType.Khopesh, smithLevel));
		if (falcataAvailable) {
			weapons.add(new Weapon(WeaponType.Falcata, smithLevel));
		}
		weapons.add(new Weapon(WeaponType.WoodenBow, smithLevel));
		weapons.add(new Weapon(WeaponType.Fuscina, smithLevel));
		weapons.add(new Weapon(WeaponType.Bipennis, smithLevel));
		if (sicaAvailable) {
			weapons.add(new Weapon(WeaponType.Sica, smithLevel));
		}
		if (parazoniumAvailable) {
			weapons.add(new Weapon(WeaponType.Parazonium, smithLevel));
		}
		if (spathaAvailable) {
			weapons.add(new Weapon(WeaponType.Spatha, smithLevel));
		}
		weapons.add(new Weapon(WeaponType.Cestus, smithLevel));
		equipment.add(new Equipment(EquipmentType.Galerus, smithLevel));
		equipment.add(new Equipment(EquipmentType.Cloak, smithLevel));
		if (leatherArmorAvailable) {
			equipment.add(new Equipment(EquipmentType.LeatherArmor, smithLevel));
		}
		if (mediumArmorAvailable) {
			equipment.add(new Equipment(EquipmentType.Segmentata, smithLevel));
		}
		equipment.add(new Equipment(EquipmentType.Cuirass, smithLevel));
		equipment.add(new Equipment(EquipmentType.Hood, smithLevel));
		equipment.add(new Equipment(EquipmentType.BronzeHelmet, smithLevel));
		equipment.add(new Equipment(EquipmentType.Galeo, smithLevel));
		equipment.add(new Equipment(EquipmentType.CorinthianHelmet,
				smithLevel));
		if (gallicHelmetAvailable) {
			equipment
					.add(new Equipment(EquipmentType.GallicHelmet, smithLevel));
		}
		equipment.add(new Equipment(EquipmentType.WoodenShield, smithLevel));
		if (caetraAvailable) {
			equipment.add(new Equipment(EquipmentType.Caetra, smithLevel));
		}
		if (cataphractArmorAvailable) {
			equipment.add(new Equipment(EquipmentType.CataphractArmor,
					smithLevel));
		}
		equipment
				.add(new Equipment(EquipmentType.LegionaryShield, smithLevel));
		equipment
				.add(new Equipment(EquipmentType.CenturionShield, smithLevel));

		// A workshop unlocks the Rete and five Regular items. With workshop level 0, the items tab
		// holds at most the Greaves added below.
		if (player.getConstruction().getWorkshopLevel() > 0) {
			equipment.add(new Equipment(EquipmentType.Rete, smithLevel));

			items.add(new Item(ItemType.Bandages, QualityType.Regular));
			items.add(new Item(ItemType.Antidote, QualityType.Regular));
			items.add(new Item(ItemType.PoseidonAmulet, QualityType.Regular));
			items.add(new Item(ItemType.JupiterAmulet, QualityType.Regular));
			items.add(new Item(ItemType.SilphiumExtract, QualityType.Regular));
		}

		// Greaves need blacksmith level 3 or more plus SpartanDynasty and are always
		// MasterCrafted, whatever smithLevel is.
		if (player.getConstruction().getBlacksmithLevel() > 2) {
			if (achievementData
					.hasUpgrade(UpgradeType.SpartanDynasty)) {
				items.add(new Item(ItemType.Greaves, QualityType.MasterCrafted));
			}
		}

		// LightningBottle needs both a workshop and ThunderStrike and is also fixed at
		// MasterCrafted quality.
		if (player.getConstruction().getWorkshopLevel() > 0) {
			if (achievementData
					.hasUpgrade(UpgradeType.ThunderStrike)) {
				items.add(new Item(ItemType.LightningBottle, QualityType.MasterCrafted));
			}
		}

		vpPager = (ViewPager) findViewById(R.id.pager);
		// The fourth title is a literal and its list is passed as null. The adapter also receives
		// pagerIndex and scrollTo, so it can open on the saved tab and position.
		InventoryPagerAdapter adapterViewPager = new InventoryPagerAdapter(
				getString(R.string.weapons), getString(R.string.equipment),
				getString(R.string.items), "Mounts",
				getSupportFragmentManager(), weapons, equipment, items, null, ListType.FORGE,
				pagerIndex, scrollTo);
		vpPager.setAdapter(adapterViewPager);
		vpPager.setCurrentItem(pagerIndex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result updates scrollTo, and a missing extra gives 0. Results are
		// delivered before onResume, so the redraw that follows already uses the new value.
		if ((resultCode == RESULT_OK)) {
			scrollTo = data.getIntExtra("selected", 0);
		}
	}

}
