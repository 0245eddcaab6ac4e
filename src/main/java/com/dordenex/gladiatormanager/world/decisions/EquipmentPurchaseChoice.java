/*
 * Builds a shop choice that, when picked, charges a fixed denarii price and hands the player
 * exactly one new weapon, armour piece or item. The constructor overload picked decides which of
 * the three fields is filled, and select relies on that to know what to add. Weapon and equipment
 * quality is rolled in the constructor, scaled by chapter, so the result and its purchase text are
 * settled when the offer is created, not when it is chosen.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.Random;

public class EquipmentPurchaseChoice extends Choice {
	private final int cost;
	private Weapon weapon;
	private String selectedText = GladiatorApp.getContextString(R.string.item_was_purchased) + "\n\n";
	private Equipment equipment;
	private Item item;

	public EquipmentPurchaseChoice(String text, int cost, int chapter, WeaponType weaponType) {
		super(text);
		// later chapters allow better quality rolls
		int qualityRange = 3;
		Random rnd = new Random();
		if (chapter > 20) {
			qualityRange += 2;
		} else if (chapter > 10 && rnd.nextBoolean()) {
			qualityRange += 2;
		} else if (chapter > 10 || rnd.nextBoolean()) {
			++qualityRange;
		}
		int q = rnd.nextInt(qualityRange);
		QualityType qType = QualityType.Shoddy;
		if (q == 1) qType = QualityType.Old;
		else if (q == 2) qType = QualityType.Regular;
		else if (q == 3) qType = QualityType.Quality;
		else if (q == 4) qType = QualityType.MasterCrafted;
		this.cost = cost;
		weapon = new Weapon(weaponType, qType);
		// q of 0 or 1 (Shoddy or Old) adds the disappointing line, and q of 4 adds the praise.
		// Regular and Quality get only the armory line.
		if (q < 2) {
			this.selectedText += GladiatorApp.getContextString(R.string.bought_weapon_shoddy);
		} else if (q == 4) {
			this.selectedText += GladiatorApp.getContextString(R.string.bought_weapon_great);
		}
		this.selectedText += String.format(GladiatorApp.getContextString(R.string.x_added_to_armory), weapon.getName());
	}

	public EquipmentPurchaseChoice(String text, int cost, int chapter, EquipmentType equipmentType) {
		super(text);
		// later chapters allow better quality rolls
		int qualityRange = 3;
		Random rnd = new Random();
		if (chapter > 20) {
			qualityRange += 2;
		} else if (chapter > 10 && rnd.nextBoolean()) {
			qualityRange += 2;
		} else if (chapter > 10 || rnd.nextBoolean()) {
			++qualityRange;
		}
		int q = rnd.nextInt(qualityRange);
		QualityType qType = QualityType.Shoddy;
		if (q == 1) qType = QualityType.Old;
		else if (q == 2) qType = QualityType.Regular;
		else if (q == 3) qType = QualityType.Quality;
		else if (q == 4) qType = QualityType.MasterCrafted;
		this.cost = cost;
		// The Gallic helmet is always built at Old quality whatever was rolled, but the purchase
		// text below still follows the roll.
		if (equipmentType == EquipmentType.GallicHelmet) {
			equipment = Equipment.GetHelmOfWovenPath(QualityType.Old);
		} else {
			equipment = new Equipment(equipmentType, qType);
		}
		if (q < 2) {
			this.selectedText += GladiatorApp.getContextString(R.string.bought_quality_shoddy);
		} else if (q == 4) {
			this.selectedText += GladiatorApp.getContextString(R.string.bought_quality_great);
		}
		this.selectedText += String.format(GladiatorApp.getContextString(R.string.x_added_to_armory), equipment.getName());
	}

	public EquipmentPurchaseChoice(String text, int cost, int chapter, ItemType itemType, AugmentType augmentation) {
		super(text);
		this.cost = cost;
		var quality = QualityType.Regular;
		if (itemType == ItemType.Sandals || itemType == ItemType.Mandrake) {
			quality = QualityType.Old;
		}
		if (itemType == ItemType.LoadedDice) {
			quality = QualityType.Quality;
		}
		item = new Item(itemType, quality, augmentation);
		// Item purchases replace the whole text, so the "item was purchased" prefix set in the
		// field initializer is dropped. Loaded dice replace it again with a winnings message.
		selectedText = String.format(GladiatorApp.getContextString(R.string.x_added_to_armory), item.getName());
		if (itemType == ItemType.LoadedDice) {
			selectedText = String.format(GladiatorApp.getContextString(R.string.loaded_dice_won), item.getName());
		}
	}

	@Override
	public String getSelectText() {
		return selectedText;
	}

	@Override
	public boolean isAvailable(Player player, OpponentData opponentData) {
		return player.GetDenarii() >= cost;
	}

	@Override
    public void select(Player player, World world, OpponentData opponentData) {
		super.select(player, world, opponentData);
		// The price is deducted before anything is granted. Only the constructor that ran set
		// weapon, equipment or item, so exactly one branch applies.
		player.AddDenarii(-cost);
		if (this.weapon != null) {
			player.getWeapons().add(weapon);
		} else if (this.equipment != null) {
			player.getEquipment().add(equipment);
			if (equipment.getEquipmentType() == EquipmentType.GallicHelmet) {
				player.adjustHeritageScore(true);
			}
		} else {
			// A Sponsored item costs 10 influence and adds a fresh copy as well as the stored one,
			// so the player ends with two.
			if (this.item.getAugmentation() == AugmentType.Sponsored) {
				player.AddInfluence(-10);
				player.getItems().add(new Item(item.getItemType(), item.getQuality(), item.getAugmentation()));
			}
			player.getItems().add(item);
		}
	}
}
