/*
 * Models a non-weapon inventory item whose behaviour is driven by its ItemType and QualityType,
 * with an optional AugmentType layered on top. getStatBonus is the central table: it builds fresh
 * EquipmentStats on every call, and getStatEffects, getEffects and hasEffect all read from it
 * rather than from stored state. Display name, short name, image, description and sale worth come
 * from type, quality and augment through switch tables, while a few unique items are recognised by
 * their exact name string. Eggs change augment step by step through hatchProgress, which also
 * rewrites the stored names. Items travel between Android components as Parcelables, restored
 * field by field in write order.
 */
package com.dordenex.gladiatormanager.world.armory;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.OffhandAnimation;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.factories.BeastFactory;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Beast;

import java.util.ArrayList;

public class Item implements Inventory
{
	/**
	 * Name of whoever holds the item, set through assign and parcelled; null means unassigned.
	 */
	private String assigned;
	/**
	 * These strings are both the display names of the unique items and the keys by which
	 * getImageName, getDescription, getEffects and getWorth recognise them, so a unique item keeps
	 * its special handling only while its name equals one of these.
	 */
	public static String SpectralReins = "Spectral Reins";
	public static String HannibalsSandals = "Hannibal's Sandals";
	public static String CyclopsEye = "Cyclops' Eye";
	public static String HandOfMidas = "Hand of Midas";

	public static Item GetSandalsOfHannibal()
	{
		return new Item(ItemType.Sandals, QualityType.Legendary, HannibalsSandals, HannibalsSandals);
	}
	public static Item GetHandOfMidas()
	{
		return new Item(ItemType.HandOfMidas, QualityType.Legendary, HandOfMidas, HandOfMidas);
	}

	public static Item GetSpectralReins()
	{
		return new Item(ItemType.Reins, QualityType.Legendary, SpectralReins, SpectralReins);
	}

	/**
	 * A blessed eye gets the Prophecy augment, which getDescription answers with an extra story
	 * paragraph.
	 */
	public static Item GetCyclopsEye(boolean blessed)
	{
		Item item = new Item(ItemType.EyeBall, QualityType.Regular, CyclopsEye, CyclopsEye);
		if (blessed)
			item.augmentation = AugmentType.Prophecy;
		return item;
	}

	/**
	 * Uses the fixed id "empty" instead of a generated short id, so every empty placeholder shares
	 * one id.
	 */
	public static Item GetEmpty()
	{
		return new Item(ItemType.None, QualityType.Shoddy, "None", "None", "empty");
	}

	/**
	 * The augment is applied after delegation because the five-argument constructor has no augment
	 * parameter; the names passed to it are already built from that augment.
	 */
	public Item(ItemType itemType, QualityType qualityType, AugmentType augmentType)
	{
		this(itemType, qualityType, getName(itemType, qualityType, augmentType), getShortName(itemType, augmentType), TextHelper.getShortId());
		this.augmentation = augmentType;
	}

	public Item(ItemType itemType, QualityType qualityType)
	{
		this(itemType, qualityType, getName(itemType, qualityType, null), getShortName(itemType, null), TextHelper.getShortId());
	}

	public Item(ItemType itemType, QualityType qualityType, String name, String shortName)
	{
		this(itemType, qualityType, name, shortName, TextHelper.getShortId());
	}

	public Item(ItemType itemType, QualityType qualityType, String name, String shortName, String id)
	{
		this.name = name;
		this.quality = qualityType;
		this.itemType = itemType;
		this.id = id;
		this.nameShort = shortName;
	}

	/**
	 * MonsterLoot names come from a quantity word chosen by quality: Shoddy gives "Piece of", Old
	 * "Set of", any other quality "Bunch of". Other types get augment text plus type text,
	 * prefixed by the quality name from Weapon.GetQualityName unless the quality is Regular; for
	 * example a Regular Mysterious Egg with the Glowing augment becomes "Glowing Mysterious Egg".
	 */
	private static String getName(ItemType itemType, QualityType qualityType, AugmentType augmentType)
	{
		if (itemType == ItemType.MonsterLoot)
		{
			if (qualityType == QualityType.Shoddy)
				return "Piece of " + getTypeText(itemType);
			if (qualityType == QualityType.Old)
				return "Set of " + getTypeText(itemType);
			else
				return "Bunch of " + getTypeText(itemType);
		}
		if (qualityType.equals(QualityType.Regular))
			return getAugmentedName(augmentType) + " " + getTypeText(itemType);

		return Weapon.GetQualityName(qualityType) + " " + getAugmentedName(augmentType) + " " + getTypeText(itemType);
	}

	/**
	 * Only Cracked, Glowing and Petrified produce a visible word; null and every other augment,
	 * such as Prophecy or Sponsored, give an empty string.
	 */
	public static String getAugmentedName(AugmentType augmentType)
	{
		if (augmentType == null)
			return "";

		switch (augmentType)
		{
		case Cracked:
			return "Cracked";
		case Glowing:
			return "Glowing";
		case Petrified:
			return "Petrified";
		default:
			break;
		}
		return "";
	}

	@Override
	public AugmentType getAugmentation()
	{
		return augmentation;
	}

	@Override
	public String getStatEffects()
	{
		EquipmentStats stats = getStatBonus();

		String effects = "";

		if (stats.strength < 0 && itemType == ItemType.MysteriousEgg)
		{
			effects += "\n\n" + String.format(GladiatorApp.getContextString(R.string.egg_carry_strength), -stats.strength);
		}
		else if (stats.strength < 0)
		{
			effects += "\n\n" + String.format(GladiatorApp.getContextString(R.string.item_carry_strength), -stats.strength);
		}
		if (stats.cunning > 0)
		{
			effects += String.format(GladiatorApp.getContextString(R.string.cunning_bonus), stats.cunning);
		}
		if (stats.agility < 0)
		{
			effects += String.format(GladiatorApp.getContextString(R.string.greaves_agility_penalty), stats.agility);
		}

		for (EquipmentEffect effect : stats.effects)
		{
			if (effect == EquipmentEffect.SteadyFooting)
			{
				effects += "\n\n" + String.format(GladiatorApp.getContextString(R.string.item_sandals), stats.agility);

				if (stats.health > 0)
				{
					effects += String.format(GladiatorApp.getContextString(R.string.item_sandals_2), stats.health);
				}
			}

		}

		return effects;
	}

	@Override
	public String getEffects()
	{
		EquipmentStats stats = getStatBonus();

		String effects = "";

		if (itemType == ItemType.LoadedDice)
		{
			effects += "\n" + String.format(GladiatorApp.getContextString(R.string.loaded_dice_effect));
		}

		for (EquipmentEffect effect : stats.effects)
		{
			if (effect == EquipmentEffect.Mandrake)
			{
				effects += "\n" + GladiatorApp.getContextString(R.string.mandrake_effect);
			}
			if (effect == EquipmentEffect.EagleVision)
			{
				effects += "\n" + String.format(GladiatorApp.getContextString(R.string.item_eagle_vision_stats));
			}
			if (effect == EquipmentEffect.PoisonResistance)
			{
				effects += "\n" + String.format(GladiatorApp.getContextString(R.string.item_poison_resist));
			}
			if (effect == EquipmentEffect.HandOfMidas)
			{
				effects += "\n" + String.format(GladiatorApp.getContextString(R.string.hand_of_midas_effect));
			}
			if (effect == EquipmentEffect.Consumable)
			{
				effects += "\n" + String.format(GladiatorApp.getContextString(R.string.consumable));
			}
			if (effect == EquipmentEffect.ConsumableSilphium)
			{
				effects += "\n" + String.format(GladiatorApp.getContextString(R.string.consumable_silphium));
			}
			if (effect == EquipmentEffect.ConsumableSand)
			{
				effects += "\n" + String.format(GladiatorApp.getContextString(R.string.consumable_sand));
			}
			if (effect == EquipmentEffect.ConsumableLightning)
			{
				effects += "\n" + String.format(GladiatorApp.getContextString(R.string.consumable_lightning));
			}
			if (effect == EquipmentEffect.Caltrops || effect == EquipmentEffect.Caltrops_Quality)
			{
				effects += "\n" + String.format(GladiatorApp.getContextString(R.string.caltrops_effect));
			}
			if (effect == EquipmentEffect.EyeBall)
			{
				effects += "\n" + String.format(GladiatorApp.getContextString(R.string.eyeball_effect));
			}
			if (effect == EquipmentEffect.Moonstone)
			{
				effects += "\n" + String.format(GladiatorApp.getContextString(R.string.moonstone_effect));
			}
		}

		if (name.equals(SpectralReins))
			effects += "\n" + GladiatorApp.getContextString(R.string.spectral_reins_effect);

		// Strips the first newline so the list does not open with a blank line; empty output is
		// returned unchanged.
		if (effects.startsWith("\n"))
			return effects.replaceFirst("\n", "");

		return effects;
	}

	@Override
	public void assign(String name)
	{
		// A null name clears the holder.
		if (name == null)
		{
			this.assigned = null;
			return;
		}

		this.assigned = name;
	}

	/**
	 * Types with a case that returns get their augment text, a space and a fixed label, for
	 * example " Lucky Ring" with no augment. Types that break, and any unlisted type, fall through
	 * to the augment text joined directly to type.toString() with no separator.
	 */
	public static String getShortName(ItemType type, AugmentType augment)
	{
		switch (type)
		{
		case Bandages:
			break;
		case Greaves:
			break;
		case HandOfMidas:
			break;
		case LuckyRing:
			return getAugmentedName(augment) + " Lucky Ring";
		case Moonstone:
			break;
		case None:
			break;
		case Reins:
			break;
		case Sandals:
			break;
		case EyeBall:
			break;
		case Antidote:
			break;
		case Caltrops:
			break;
		case LightningBottle:
			return getAugmentedName(augment) + " Bottled Lightning";
		case LoadedDice:
			return getAugmentedName(augment) + " Loaded Dice";
		case MonsterLoot:
			return getAugmentedName(augment) + " Monster Loot";
		case PoseidonAmulet:
			return getAugmentedName(augment) + " Neptune Amulet";
		case JupiterAmulet:
			return getAugmentedName(augment) + " Jupiter Amulet";
		case TomeOfTraits:
			return getAugmentedName(augment) + " Tome of Traits";
		case SilphiumExtract:
			return getAugmentedName(augment) + " Silphium Extract";
		case MysteriousEgg:
			return getAugmentedName(augment) + " Mysterious Egg";
		case Mandrake:
			return getAugmentedName(augment) + " Mandrake";
		case Sand:
			return getAugmentedName(augment) + " Whispering Sand";
		case LookingGlass:
			return getAugmentedName(augment) + " Looking Glass";
		default:
			break;

		}

		return getAugmentedName(augment) + type.toString();
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public String getId()
	{
		return id;
	}

	@Override
	public EquipmentStats getStatBonus()
	{
		EquipmentStats stats = new EquipmentStats();
		stats.effects = new ArrayList<EquipmentEffect>();

		switch (itemType)
		{
		case LuckyRing:
		{
			stats.effects.add(EquipmentEffect.TempleArtifact);
			break;
		}

		case LightningBottle:
			stats.effects.add(EquipmentEffect.ConsumableLightning);
			return stats;
		case PoseidonAmulet:
			stats.effects.add(EquipmentEffect.PoisonResistance);
			return stats;
		case JupiterAmulet:
			stats.effects.add(EquipmentEffect.EagleVision);
			return stats;
		case TomeOfTraits:
			stats.effects.add(EquipmentEffect.Consumable);
			return stats;
		case SilphiumExtract:
			stats.effects.add(EquipmentEffect.ConsumableSilphium);
			return stats;
		case MysteriousEgg:
			stats.effects.add(EquipmentEffect.MysteriousEgg);
			stats.strength--;
			return stats;
		case Mandrake:
			stats.effects.add(EquipmentEffect.Mandrake);
			return stats;
		case Sand:
			stats.effects.add(EquipmentEffect.ConsumableSand);
			return stats;
		case Reins:
			stats.health += 5;
			return stats;
		case Bandages:
			stats.effects.add(EquipmentEffect.Bandage);
			return stats;
		case HandOfMidas:
			stats.blockValue += 1;
			stats.effects.add(EquipmentEffect.HandOfMidas);
			return stats;

		case Moonstone:
			stats.health += 5;
			stats.effects.add(EquipmentEffect.Moonstone);
			return stats;

		case EyeBall:
			stats.cunning += 1;
			stats.effects.add(EquipmentEffect.EyeBall);
			return stats;

		// Agility rises with quality: Old 1, Regular 2, Quality 3, MasterCrafted 3 plus 5 health,
		// Legendary 4 plus 10 health. Shoddy sandals leave through the break with SteadyFooting
		// and no stat changes.
		case Sandals:
			stats.effects.add(EquipmentEffect.SteadyFooting);
			if (quality.equals(QualityType.Old))
			{
				stats.agility += 1;
				return stats;
			}
			else if (quality.equals(QualityType.Regular))
			{
				stats.agility += 2;
				return stats;
			}
			else if (quality.equals(QualityType.Quality))
			{
				stats.agility += 3;
				return stats;
			}
			else if (quality.equals(QualityType.MasterCrafted))
			{
				stats.agility += 3;
				stats.health += 5;
				return stats;
			}
			else if (quality.equals(QualityType.Legendary))
			{
				stats.agility += 4;
				stats.health += 10;
				return stats;
			}
			break;

		// Greaves trade agility for block value: Shoddy gives block 1 and agility -2, Old block 1
		// and -1, Regular block 2 and -1, and from Quality upward there is no agility cost and
		// block runs 2, 3, 4.
		case Greaves:
			if (quality.equals(QualityType.Shoddy))
			{
				stats.blockValue += 1;
				stats.agility -= 2;
				return stats;
			}
			else if (quality.equals(QualityType.Old))
			{
				stats.blockValue += 1;
				stats.agility -= 1;
				return stats;
			}
			else if (quality.equals(QualityType.Regular))
			{
				stats.blockValue += 2;
				stats.agility -= 1;
				return stats;

			}
			else if (quality.equals(QualityType.Quality))
			{
				stats.blockValue += 2;
				return stats;
			}
			else if (quality.equals(QualityType.MasterCrafted))
			{
				stats.blockValue += 3;
				return stats;
			}
			else if (quality.equals(QualityType.Legendary))
			{
				stats.blockValue += 4;
				return stats;

			}
			break;
		case Caltrops:
			// This base penalty applies to every quality before the branches: Old ends at strength
			// -2 with Caltrops, Regular -1 with Caltrops, Quality -1 with Caltrops_Quality,
			// MasterCrafted 0 with Caltrops_Quality. Shoddy and Legendary reach the break holding
			// only the -1 and no effect.
			stats.strength -= 1;
			if (quality.equals(QualityType.Old))
			{
				stats.effects.add(EquipmentEffect.Caltrops);
				stats.strength -= 1;
				return stats;
			}
			else if (quality.equals(QualityType.Regular))
			{
				stats.effects.add(EquipmentEffect.Caltrops);
				return stats;
			}
			else if (quality.equals(QualityType.Quality))
			{
				stats.effects.add(EquipmentEffect.Caltrops_Quality);
				return stats;
			}
			else if (quality.equals(QualityType.MasterCrafted))
			{
				stats.strength += 1;
				stats.effects.add(EquipmentEffect.Caltrops_Quality);
				return stats;
			}
			break;
		default:
			break;
		}

		return stats;
	}

	@Override
	public boolean canUnequip()
	{
		// The Hand of Midas is the only item that cannot be taken off once equipped.
		if (itemType == ItemType.HandOfMidas)
			return false;
		return true;
	}

	@Override
	public String getShortName()
	{
		return nameShort;
	}

	@Override
	public QualityType getQuality()
	{
		return quality;
	}

	@Override
	public OffhandAnimation getOffhandAnimation()
	{
		// isShield in this class returns false, so unless a subclass overrides it the result is
		// Net.
		if (isShield())
			return OffhandAnimation.Shield;
		else
			return OffhandAnimation.Net;
	}

	@Override
	public String getImageName()
	{
		// Returns a drawable name; Sandals, MonsterLoot and MysteriousEgg choose by name, quality
		// or augment, and None plus any unlisted type fall back to "hand".
		switch (itemType)
		{
		case Bandages:
			return "bandage";
		case Greaves:
			return "greaves";
		case HandOfMidas:
			return "hand_of_midas";
		case LuckyRing:
			return "ring_simple";
		case Moonstone:
			return "moonstone";
		case Reins:
			return "spectral_reins";
		case Sandals:
			if (name.equals(HannibalsSandals))
				return "hannibals_sandals";
			else
				return "sandals";
		case EyeBall:
			return "eyeball";
		case Antidote:
			return "antidote";
		case Caltrops:
			return "caltrops";
		case LightningBottle:
			return "thunder_bottle";
		case LoadedDice:
			return "roman_dice";
		case MonsterLoot:
			// Regular loot gets the third image, Old the second, and Shoddy or any other quality
			// the first.
			if (quality == QualityType.Regular)
				return "monster_loot_3";
			if (quality == QualityType.Old)
				return "monster_loot_2";
			return "monster_loot_1";
		case PoseidonAmulet:
			return "poseidon_amulet_2";
		case JupiterAmulet:
			return "jupiter_amulet_2";
		case TomeOfTraits:
			return "tome_of_traits";
		case SilphiumExtract:
			return "silphium_extract";
		case MysteriousEgg:
			if (augmentation == AugmentType.Petrified)
				return "petrified_egg";
			else
				return "mysterious_egg";
		case Mandrake:
			return "mandrake_vase";
		case Sand:
			return "vial";
		case LookingGlass:
			return "looking_glass";
		case None:
		default:
			break;

		}

		return "hand";
	}

	@Override
	public String getDescription()
	{
		getStatBonus();
		String text = "";
		// Types whose case returns give only their own story; types that break also get a quality
		// paragraph from the second switch.
		switch (itemType)
		{
		case Bandages:
			text += GladiatorApp.getContextString(R.string.bandage_story);
			break;
		case Greaves:
			text += GladiatorApp.getContextString(R.string.greaves_story);
			break;
		case HandOfMidas:
			return text += GladiatorApp.getContextString(R.string.hand_of_midas_story);
		case LuckyRing:
			text += GladiatorApp.getContextString(R.string.lucky_ring_story);
			break;
		case Moonstone:
			return text += GladiatorApp.getContextString(R.string.moonstone_story);
		case None:
			break;
		case Reins:
			return text += GladiatorApp.getContextString(R.string.spectral_reins_story);
		case Sandals:
			if (name.equals(HannibalsSandals))
				text += GladiatorApp.getContextString(R.string.hannibal_sandals_story);
			else
				text += GladiatorApp.getContextString(R.string.sandals_story);
			break;
		case EyeBall:
			text += GladiatorApp.getContextString(R.string.eyeball_story);
			if (augmentation == AugmentType.Prophecy)
				text += GladiatorApp.getContextString(R.string.eyeball_story_2);
			break;
		case Antidote:
			text += GladiatorApp.getContextString(R.string.antidote_story);
			break;
		case Caltrops:
			text += GladiatorApp.getContextString(R.string.caltrops_story);
			break;
		case LightningBottle:
			return text += GladiatorApp.getContextString(R.string.lightning_bottle_story);
		case LoadedDice:
			return text += GladiatorApp.getContextString(R.string.loaded_dice_description);
		case MonsterLoot:
		{
			text += GladiatorApp.getContextString(R.string.monster_loot_story);
			// Each quality adds at most one extension after a blank line; other qualities get the
			// base story alone.
			if (quality == QualityType.Shoddy)
				text += "\n\n" + GladiatorApp.getContextString(R.string.monster_loot_ext1);
			if (quality == QualityType.Old)
				text += "\n\n" + GladiatorApp.getContextString(R.string.monster_loot_ext2);
			if (quality == QualityType.Regular)
				text += "\n\n" + GladiatorApp.getContextString(R.string.monster_loot_ext3);
			return text;
		}
		case PoseidonAmulet:
			text += GladiatorApp.getContextString(R.string.poseidon_amulet_story);
			break;
		case JupiterAmulet:
			text += GladiatorApp.getContextString(R.string.jupiter_amulet_story);
			break;
		case TomeOfTraits:
			text += GladiatorApp.getContextString(R.string.tome_of_traits_descr);
			break;
		case SilphiumExtract:
			text += GladiatorApp.getContextString(R.string.silphium_extract_descr);
			break;
		case MysteriousEgg:
			text += GladiatorApp.getContextString(R.string.mysterious_egg_story);
			break;
		case Mandrake:
			return text += GladiatorApp.getContextString(R.string.mandrake_story);
		case Sand:
			return text += GladiatorApp.getContextString(R.string.sand_story);
		case LookingGlass:
			return text += GladiatorApp.getContextString(R.string.looking_glass_description);
		default:
			break;

		}
		// Regular quality matches no case, so regular items get no quality paragraph.
		switch (quality)
		{
		case MasterCrafted:
			text += GladiatorApp.getContextString(R.string.mastercrafted_equip_story);
			break;
		case Old:
			text += GladiatorApp.getContextString(R.string.old_equip_story);
			break;
		case Quality:
			text += GladiatorApp.getContextString(R.string.quality_item_story);
			break;
		case Shoddy:
			text += GladiatorApp.getContextString(R.string.shoddy_equip_story);
			break;
		case Legendary:
			text += GladiatorApp.getContextString(R.string.legendary_equip_story);
			break;
		default:
			break;

		}

		return text;
	}

	@Override
	public boolean canBeUsedInOffhand()
	{
		return false;
	}

	@Override
	public boolean isShield()
	{
		return false;
	}

	@Override
	public boolean canBeReforged()
	{
		return false;
	}

	@Override
	public String getCombatAppearance()
	{
		return null;
	}

	@Override
	public String getAssigned()
	{
		return assigned;
	}

	@Override
	public boolean hasEffect(EquipmentEffect effect)
	{
		// Rebuilds the stats through getStatBonus on each call, so the answer always follows the
		// current type and quality.
		for (EquipmentEffect eff : getStatBonus().effects)
		{
			if (eff.equals(effect))
				return true;
		}
		return false;
	}

	@Override
	public boolean isDualWieldOption(boolean greatWeapon)
	{
		return false;
	}

	@Override
	public boolean isAxeType()
	{
		return false;
	}

	@Override
	public boolean isBroken()
	{
		return false;
	}

	@Override
	public boolean isDaggerType()
	{
		return false;
	}

	@Override
	public boolean isFamilyItem()
	{
		return false;
	}

	@Override
	public int hasSetBonus()
	{
		return 0;
	}

	@Override
	public boolean isSetBonusActive(Equipment firstEquipment, Equipment secondEquipment, Item item, Weapon weapon, Inventory inventory, Mount mount)
	{
		return false;
	}

	@Override
	public int getSetBonusAmount(Equipment firstEquipment, Equipment secondEquipment, Item item, Weapon weapon, Inventory inventory, Mount mount)
	{
		return 0;
	}

	@Override
	public String getSetEffects(EquipmentStats mainEffects)
	{
		return "";
	}

	@Override
	public boolean isSpearType()
	{
		return false;
	}

	@Override
	public boolean isSwordType()
	{
		return false;
	}

	@Override
	public EquipmentStats setBonusEffect(EquipmentStats strength)
	{
		return strength;
	}

	private final QualityType quality;
	private final ItemType itemType;
	private String name;
	private final String id;
	private String nameShort;
	private AugmentType augmentation;
	private int chargesConsumed = 0;

	@Override
	public int getWorth()
	{
		// Worth is built as a base from name, augment and type, then scaled by quality. For
		// Hannibal's Sandals: 100 for the name plus 100 for Sandals is 200, and Legendary returns
		// 200 + 200 * 10 = 2200. A Regular Mysterious Egg that is Cracked gives 500 + 300 = 800,
		// then 800 + 400 = 1200.
		int perc = 0;
		if (name.equals(HannibalsSandals))
			perc += 100;
		if (name.equals(SpectralReins))
			perc += 200;
		if (augmentation == AugmentType.Sponsored)
			perc -= 50;
		// Petrified can push the base below zero before the type bonus is added; a petrified egg
		// ends at -200 + 300 = 100 before quality.
		if (augmentation == AugmentType.Petrified)
			perc -= 200;
		// Glowing and Cracked are exclusive in this chain, while Sponsored and Petrified are
		// checked on their own.
		if (augmentation == AugmentType.Glowing)
			perc += 200;
		else if (augmentation == AugmentType.Cracked)
			perc += 500;

		switch (itemType)
		{
		case Bandages:
			perc += 100;
			break;
		case HandOfMidas:
			perc += 400;
			break;
		case Sandals:
			perc += 100;
			break;
		case Greaves:
			perc += 100;
			break;
		case LightningBottle:
			// Bottled Lightning is priced at a flat 500, ignoring name, augment and quality.
			return 500;
		case LuckyRing:
			perc += 175;
			break;
		case Moonstone:
			perc += 250;
			break;
		case LoadedDice:
			break;
		case JupiterAmulet:
			perc += 300;
			break;
		case PoseidonAmulet:
			perc += 150;
			break;
		case TomeOfTraits:
			perc += 400;
			break;
		case Antidote:
			perc += 100;
			break;
		case SilphiumExtract:
		case MysteriousEgg:
			perc += 300;
			break;
		case Mandrake:
		case Sand:
			perc += 500;
			break;
		case Caltrops:
			perc += 150;
			break;
		default:
			perc += 50;
			break;
		}
		// MasterCrafted multiplies by 5, Quality by 3, Regular by 1.5 with integer division,
		// Shoddy halves and Old keeps the base; for a base of 175, Regular returns 175 + 87 = 262.
		switch (quality)
		{
		case MasterCrafted:
			return perc += perc * 4;
		case Old:
			break;
		case Quality:
			perc += perc * 2;
			break;
		case Shoddy:
			return perc /= 2;
		case Regular:
			return perc += perc / 2;
		case Legendary:
			return perc += perc * 10;
		default:
			break;
		}
		return perc;
	}

	@Override
	public String getTypeText()
	{
		return getTypeText(itemType);
	}

	/**
	 * Gives readable labels for multi-word types and falls back to type.toString() for the rest;
	 * getName relies on this for both normal names and MonsterLoot quantity names.
	 */
	public static String getTypeText(ItemType itemType)
	{
		switch (itemType)
		{
		case LuckyRing:
			return "Lucky Ring";
		case LoadedDice:
			return "Loaded dice";
		case LightningBottle:
			return "Bottled Lightning";
		case MonsterLoot:
			return "Monster Loot";
		case PoseidonAmulet:
			return "Neptune Amulet";
		case JupiterAmulet:
			return "Jupiter Amulet";
		case TomeOfTraits:
			return "Tome of Traits";
		case SilphiumExtract:
			return "Silphium Extract";
		case MysteriousEgg:
			return "Mysterious Egg";
		case Mandrake:
			return "Mandrake";
		case Sand:
			return "Whispering Sand";
		case LookingGlass:
			return "Looking Glass";
		default:
			break;
		}

		return itemType.toString();
	}

	/**
	 * Bandages and Antidote count as single use but, unlike the other types here, are not consumed
	 * on assignment.
	 */
	public boolean isSingleUse()
	{
		return itemType == ItemType.Bandages || itemType == ItemType.Antidote || itemType == ItemType.TomeOfTraits || itemType == ItemType.LightningBottle
				|| itemType == ItemType.SilphiumExtract || itemType == ItemType.MonsterLoot || itemType == ItemType.Sand;
	}

	/**
	 * Types that are used up as soon as they are assigned, a subset of isSingleUse.
	 */
	public boolean ConsumeOnAssign()
	{
		return itemType == ItemType.TomeOfTraits || itemType == ItemType.SilphiumExtract || itemType == ItemType.LightningBottle || itemType == ItemType.MonsterLoot
				|| itemType == ItemType.Sand;
	}

	@Override
	public boolean isSimilar(Inventory inventory)
	{
		// Only shields count as similar, and this class reports false from isShield.
		if ((inventory.isShield()) && this.isShield())
			return true;
		return false;
	}

	@Override
	public String TooltipMessage()
	{
		return null;
	}

	@Override
	public boolean isUnlocked(AchievementData achievements)
	{
		// Greaves need the SpartanDynasty upgrade and Bottled Lightning needs ThunderStrike; every
		// other type is always unlocked.
		if (this.getItemType().equals(ItemType.Greaves) && !achievements.hasUpgrade(UpgradeType.SpartanDynasty))
			return false;
		if (this.getItemType().equals(ItemType.LightningBottle) && !achievements.hasUpgrade(UpgradeType.ThunderStrike))
			return false;
		return true;
	}

	/**
	 * Advances the egg one stage: Petrified becomes no augment, no augment becomes Glowing,
	 * Glowing becomes Cracked, and Cracked becomes Hatching, the only step that returns true. Any
	 * other augment, Hatching included, stays as it is.
	 */
	public boolean hatchProgress()
	{
		if (this.augmentation == AugmentType.Petrified)
			this.augmentation = null;
		else if (this.augmentation == null)
			this.augmentation = AugmentType.Glowing;
		else if (this.augmentation == AugmentType.Glowing)
			this.augmentation = AugmentType.Cracked;
		else if (this.augmentation == AugmentType.Cracked)
		{
			this.augmentation = AugmentType.Hatching;
			return true;
		}

		// Names are rebuilt only while an augment remains, so clearing Petrified keeps the old
		// petrified names. The short name is the augment text plus " Egg", for example "Cracked
		// Egg".
		if (this.augmentation != null)
		{
			name = getName(itemType, quality, this.augmentation);
			nameShort = getAugmentedName(this.augmentation) + " Egg";
		}
		return false;
	}

	public Beast getAsBeast()
	{
		// Only a Mandrake turns into a beast, with strength chosen by quality: Shoddy weak, Old
		// regular, any other quality strong. Every other type returns null.
		if (itemType == ItemType.Mandrake)
		{
			if (quality == QualityType.Shoddy)
			{
				return BeastFactory.createWeakMandrake("Mandrake");
			}
			else if (quality == QualityType.Old)
			{
				return BeastFactory.createRegularMandrake("Mandrake");
			}
			else
			{
				return BeastFactory.createStrongMandrake("Mandrake");
			}
		}

		return null;
	}

	public ItemType getItemType()
	{
		return itemType;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Type, quality, name, id, short name, augmentation and assignment are written; charges are
	 * not, so a parcelled item comes back without them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(itemType.toString());
		dest.writeString(quality.toString());
		dest.writeString(name);
		dest.writeString(id);
		dest.writeString(nameShort);
		dest.writeString(augmentation == null ? null : augmentation.name());
		dest.writeString(assigned);
	}

	/**
	 * Field order must match writeToParcel exactly. valueOf throws if a stored enum name no longer
	 * exists.
	 */
	private Item(Parcel in)
	{
		itemType = ItemType.valueOf(in.readString());
		quality = QualityType.valueOf(in.readString());
		name = in.readString();
		id = in.readString();
		nameShort = in.readString();
		String augment = in.readString();
		augmentation = augment == null ? null : AugmentType.valueOf(augment);
		assigned = in.readString();
	}

	public boolean isEquippable()
	{
		// Dice and the looking glass can never be equipped, and monster loot only at Regular
		// quality; all other types can.
		return (itemType != ItemType.LoadedDice && itemType != ItemType.LookingGlass && (itemType != ItemType.MonsterLoot || quality == QualityType.Regular));
	}

	/**
	 * Android uses this creator to rebuild items from a Parcel through the private Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>()
	{
		@Override
		public Item createFromParcel(Parcel in)
		{
			return new Item(in);
		}

		@Override
		public Item[] newArray(int size)
		{
			return new Item[size];
		}
	};

}
