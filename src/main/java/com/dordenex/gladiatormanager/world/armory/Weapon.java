/*
 * Models one weapon as an Inventory item whose combat numbers, effect list, display text, image
 * key and sale worth are recomputed on every request from four inputs: weapon type, quality,
 * display name and augmentation. getStatBonus is the hub. getEffects, getStatEffects and hasEffect
 * each call it afresh, and requiresBothHands and isDualWieldOption reach it through hasEffect, so
 * changing the augmentation (as changeDarkBladeStatus does) changes every later answer. Unique
 * weapons are recognised only by exact equality of the display name with the public static name
 * strings, so the name doubles as an identity key. writeToParcel and the private Parcel
 * constructor carry all eight fields, including owner and offhand flag, across Android parcels.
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
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import java.util.ArrayList;

/**
 * No stats are stored. Every query rebuilds them, so nothing can go stale, but each stat-based
 * call repeats the whole getStatBonus walk.
 */
public class Weapon implements Inventory
{
	private final QualityType weaponQuality;
	private final WeaponType weaponType;
	/**
	 * Besides being shown, this is compared against the static name strings below to switch on
	 * unique-weapon stats, images, stories and worth, so editing one of those strings changes
	 * which weapons get that behaviour.
	 */
	private final String weaponName;
	/**
	 * Name without the quality word, built by getShortName or passed in by a factory.
	 */
	private String weaponNameShort;
	/**
	 * Comes from TextHelper.getShortId unless a caller passes one; both default weapons pass the
	 * fixed literal "default".
	 */
	private final String id;
	/**
	 * Null means no augment. Broken and BrokenTimeWarp make isBroken true, the DarkBlade values
	 * hold the Dark Blade's hunger state stepped by changeDarkBladeStatus, and the other values
	 * add effects, name prefixes, images and worth.
	 */
	private AugmentType augmentation;
	/**
	 * Owner key given to assign or assignAsOffhand; it is null after assign(null).
	 */
	private String assigned;
	/**
	 * Set only by assignAsOffhand; any call to assign clears it.
	 */
	private boolean aOffhand;
	
	/**
	 * Starter weapon: a Shoddy Pugio whose display name starts "Shoddy Pugio " before a localized
	 * suffix, so it cannot equal any unique-weapon name constant.
	 */
	public static Weapon GetDefaultWeapon()
	{
		String weaponName = "Shoddy Pugio " + GladiatorApp.getContextString(R.string.arena_provided);
		return new Weapon(WeaponType.Pugio, QualityType.Shoddy, weaponName, "Pugio", "default");
	}
	
	/**
	 * Fist counterpart of GetDefaultWeapon, built the same way on a Shoddy Cestus with the same
	 * fixed id.
	 */
	public static Weapon GetDefaultFistWeapon()
	{
		String weaponName = "Shoddy Cestus " + GladiatorApp.getContextString(R.string.arena_provided);
		return new Weapon(WeaponType.Cestus, QualityType.Shoddy, weaponName, "Cestus", "default");
	}

	/**
	 * Each unique weapon pairs a name constant with a factory that passes it as both display and
	 * short name and gets a fresh id; getStatBonus, getImageName, getDescription and getWorth then
	 * key on that name.
	 */
	public static String SwordOfMars = "Sword of Mars";
	public static Weapon GetSwordOfMars()  { return new Weapon(WeaponType.Gladius, QualityType.Legendary, SwordOfMars, SwordOfMars);  }

	public static String Myrmex = "Myrmex";
	public static Weapon GetMyrmex() { return new Weapon(WeaponType.Cestus, QualityType.Legendary, Myrmex, Myrmex); }
	
	public static String Fulgur = "Fulgur";
	public static Weapon GetFulgur() { return new Weapon(WeaponType.Whip, QualityType.Legendary, Fulgur, Fulgur); }
	
	public static String Libertas = "Libertas";
	public static Weapon GetLibertas() { return new Weapon(WeaponType.Gladius, QualityType.Legendary, Libertas, Libertas); }
	
	public static String DarkBlade = "Dark Blade";
	/**
	 * The Dark Blade starts in the DarkBladeBloody state, which getStatBonus turns into +2 damage
	 * and BloodLust.
	 */
	public static Weapon GetDarkBlade() { return new Weapon(WeaponType.Gladius, QualityType.Legendary, DarkBlade, DarkBlade, AugmentType.DarkBladeBloody); }
	
	public static String BowOfApollo = "Bow of Apollo";
	public static Weapon GetBowOfApollo() { return new Weapon(WeaponType.WoodenBow, QualityType.Legendary, BowOfApollo, BowOfApollo); }
		
	public static String Thyrsus = "Thyrsus";
	public static Weapon GetThyrsus() { return new Weapon(WeaponType.Hasta, QualityType.Legendary, Thyrsus, Thyrsus); }
	
	public static String BlackDeath = "Black Death";
	public static Weapon GetBlackDeath() { return new Weapon(WeaponType.PalmAxe, QualityType.Legendary, BlackDeath, BlackDeath); }
	
	public static String AchillesSpear = "Achilles' Spear";
	public static Weapon GetAchillesSpear() { return new Weapon(WeaponType.Dory, QualityType.Legendary, AchillesSpear, AchillesSpear); }
	
	public static String FoundersAxe = "Founder's Axe";
	public static Weapon GetFoundersAxe() { return new Weapon(WeaponType.Securis, QualityType.Legendary, FoundersAxe, FoundersAxe); }
	
	public static String CroceaMors = "Crocea Mors";
	public static Weapon GetCroceaMors() { return new Weapon(WeaponType.Gladius, QualityType.Legendary, CroceaMors, CroceaMors); }
	
	public static String PoseidonTrident = "Poseidon's Trident";
	public static Weapon GetPoseidonTrident() { return new Weapon(WeaponType.Fuscina, QualityType.Legendary, PoseidonTrident, PoseidonTrident); }
	
	public static String LifeDrinker = "LifeDrinker";
	/**
	 * Unlike the other name-constant factories this one is Master-crafted, a Bloody Parazonium.
	 * Its stat deltas are +2 damage and −1 block for the name, then +5 damage and +1 block for the
	 * tier, so +7 damage and 0 block, with Concealed, Backstab and BloodDrinker.
	 */
	public static Weapon GetLifeDrinker() { return new Weapon(WeaponType.Parazonium, QualityType.MasterCrafted, LifeDrinker, LifeDrinker, AugmentType.Bloody); }
	
	public static String DanaidDagger = "Danaid Dagger";
	public static Weapon GetDanaidDagger() { return new Weapon(WeaponType.Pugio, QualityType.Legendary, DanaidDagger, DanaidDagger); }
	
	/**
	 * Builds a generated weapon whose long and short names carry the augment prefix. The id comes
	 * from the chained constructor, and augmentation is assigned afterwards because this(...) must
	 * be the first statement. Example: Regular with Bloody on a Securis gives "Bloody " followed
	 * by Securis's toString.
	 */
	public Weapon(WeaponType weaponType, QualityType quality, AugmentType augment)
	{
		this(weaponType, quality, Weapon.getName(weaponType, quality, augment), getShortName(weaponType, augment));
		augmentation = augment;
	}
	
	/**
	 * Unaugmented generated weapon; null passed to getName and getShortName yields an empty
	 * augment prefix.
	 */
	public Weapon(WeaponType weaponType, QualityType quality)
	{
		this(weaponType, quality, Weapon.getName(weaponType, quality, null), getShortName(weaponType, null), TextHelper.getShortId());
	}
	
	public Weapon(WeaponType weaponType, QualityType quality, String name, String shortName)
	{
		this(weaponType, quality, name, shortName, TextHelper.getShortId());
	}
	
	/**
	 * Named weapon with an augment, assigned after the chained call as in the three-argument
	 * constructor.
	 */
	public Weapon(WeaponType weaponType, QualityType quality, String name, String shortName, AugmentType augment)
	{
		this(weaponType, quality, name, shortName, TextHelper.getShortId());
		augmentation = augment;
	}
	
	/**
	 * Every public constructor ends here. It leaves augmentation null, assigned null and aOffhand
	 * false unless the caller sets them afterwards.
	 */
	public Weapon(WeaponType weaponType, QualityType quality, String name, String shortName, String id)
	{
		this.weaponName = name;
		this.weaponNameShort = shortName;
		this.weaponQuality = quality;
		this.weaponType = weaponType;
		this.id = id;
	}

	/**
	 * Builds the quality word, a space, the augment prefix (which carries its own trailing space)
	 * and the type text, and Regular quality drops the quality word and its space. WoodenBow,
	 * PalmAxe and Whip use fixed text instead of type.toString(). Quality must be non-null because
	 * of the equals calls. Example: MasterCrafted, Lunar and WoodenBow give "Master-crafted Lunar
	 * Wooden Bow"; Regular, Bloody and Whip give "Bloody Leather Whip".
	 */
	private static String getName(WeaponType type, QualityType quality, AugmentType augment)
	{
		if (type == WeaponType.WoodenBow)
		{
			if (quality.equals(QualityType.Regular))
				return Weapon.getAugmentedName(augment) + "Wooden Bow";
			else
				return Weapon.GetQualityName(quality) + " " + Weapon.getAugmentedName(augment) + "Wooden Bow"; 
		}
		else if (type == WeaponType.PalmAxe)
		{
			if (quality.equals(QualityType.Regular))
				return Weapon.getAugmentedName(augment) + "Palm Axe";
			else
				return Weapon.GetQualityName(quality) + " " + Weapon.getAugmentedName(augment) + "Palm Axe"; 
		}
		else if (type == WeaponType.Whip)
		{
			if (quality.equals(QualityType.Regular))
				return Weapon.getAugmentedName(augment) + "Leather Whip";
			else
				return Weapon.GetQualityName(quality) + " " + Weapon.getAugmentedName(augment) + "Leather Whip";
			
		}
		else
		{
			if (quality.equals(QualityType.Regular))
				return Weapon.getAugmentedName(augment) + type.toString();
			else
				return Weapon.GetQualityName(quality) + " " + Weapon.getAugmentedName(augment) + type.toString();
		}
	}
	
	/**
	 * Omits quality entirely; the bow shortens to "Bow" while PalmAxe and Whip keep the same text
	 * as the long name. Example: a Precision Hasta gives "Precise " followed by Hasta's toString.
	 */
	private static String getShortName(WeaponType type, AugmentType augment)
	{
		if (type == WeaponType.WoodenBow)
			return Weapon.getAugmentedName(augment) + "Bow";
		else if (type == WeaponType.PalmAxe)
			return Weapon.getAugmentedName(augment) + "Palm Axe";
		else if (type == WeaponType.Whip)
			return Weapon.getAugmentedName(augment) + "Leather Whip";
		else
			return Weapon.getAugmentedName(augment) + type.toString();
	}
	
	@Override
	public AugmentType getAugmentation() { return augmentation; }
	
	/**
	 * Builds the stat summary from a fresh getStatBonus. Broken weapons have every number zeroed,
	 * so they produce an empty string.
	 */
	@Override
	public String getStatEffects()
	{
		String condition = "";
		
		EquipmentStats stats = this.getStatBonus();
		// Achilles' Spear meets this clause, since it is the branch in getStatBonus that gives
		// strength +2 and health +10.
		if (stats.strength > 1 && stats.health == 10)
			condition += String.format(GladiatorApp.getContextString(R.string.plus_strength_health), stats.strength, stats.health);
		
		// The penalty branches form one else-if chain, so the cunning text appears only when
		// agility is not negative. Both stats negative fits the Fuscina (agility −2, strength −2).
		// Agility alone negative fits a Securis other than Founder's Axe, and a Bipennis below
		// Legendary, where the Legendary +3 cancels the −3.
		if (stats.agility < 0 && stats.strength < 0)
			condition += String.format(GladiatorApp.getContextString(R.string.heavy_weapon_penalty), -stats.agility);
		
		else if (stats.agility < 0)
			condition += String.format(GladiatorApp.getContextString(R.string.heavy_weapon_agi_penalty), -stats.agility);
		
		else if (stats.cunning > 0)
			condition += String.format(GladiatorApp.getContextString(R.string.cunning_bonus), stats.cunning);
		
		return condition;
	}
	
	/**
	 * Builds the multi-line effect text from a fresh getStatBonus, one line per recognised effect
	 * in the order getStatBonus added them, then the dual-wield note.
	 */
	@Override
	public String getEffects()
	{
		String effectText = "";
		
		EquipmentStats stats = this.getStatBonus();
		
		// A bow gets the extra-hit line unless it carries Apollo, whose own line replaces it. This
		// check goes through hasEffect, which rebuilds the stats once more.
		if (this.isBowType() && !hasEffect(EquipmentEffect.Apollo))
			effectText += GladiatorApp.getContextString(R.string.bow_extra_hit);
		
		for (EquipmentEffect effect : stats.effects)
		{			
			// Each effect is prefixed with a newline, so lines join without a trailing break; an
			// effect with no matching branch below still adds the newline.
			effectText += "\n";
			
			if (effect.equals(EquipmentEffect.Fear))
				effectText += GladiatorApp.getContextString(R.string.causes_fear);
			else if (effect.equals(EquipmentEffect.Sauroter))
				effectText += GladiatorApp.getContextString(R.string.sauroter_effect);
			else if (effect.equals(EquipmentEffect.Whip))
			{
				effectText += GladiatorApp.getContextString(R.string.whip_effect);
				// Fulgur keeps the first whip line but drops the second, and its Precision effect
				// later gets the Fulgur-specific text.
				if (!getName().equals(Fulgur))
					effectText += "\n" + GladiatorApp.getContextString(R.string.whip_effect_2);
			}
			else if (effect.equals(EquipmentEffect.Apollo))
				effectText += GladiatorApp.getContextString(R.string.bow_of_apollo_effect);
			else if (effect.equals(EquipmentEffect.Concealed))
				effectText += GladiatorApp.getContextString(R.string.concealed_effect);
			else if (effect.equals(EquipmentEffect.Poisoned))
				effectText += GladiatorApp.getContextString(R.string.poison_effect);
			else if (effect.equals(EquipmentEffect.Lunar))
				effectText += GladiatorApp.getContextString(R.string.lunar_effect);
			else if (effect.equals(EquipmentEffect.Solar))
				effectText += GladiatorApp.getContextString(R.string.solar_effect);
			else if (effect.equals(EquipmentEffect.Backstab))
				effectText += GladiatorApp.getContextString(R.string.backstab_effect);
			else if (effect.equals(EquipmentEffect.Xiphos))
				effectText += GladiatorApp.getContextString(R.string.xiphos_effect);
			else if (effect.equals(EquipmentEffect.Falcata) || effect.equals(EquipmentEffect.Falcata2))
				effectText += String.format(GladiatorApp.getContextString(R.string.falcata_effect), effect.equals(EquipmentEffect.Falcata) ? 2 : 3);
			else if (effect.equals(EquipmentEffect.Sica))
				effectText += GladiatorApp.getContextString(R.string.sica_effect);
			else if (effect.equals(EquipmentEffect.Fuscina))
				effectText += GladiatorApp.getContextString(R.string.fuscina_effect);
			else if (effect.equals(EquipmentEffect.TwoHanded))
				effectText += GladiatorApp.getContextString(R.string.two_handed_effect);
			else if (effect.equals(EquipmentEffect.TwoHandedOnly))
				effectText += GladiatorApp.getContextString(R.string.two_handed_only_effect);
			else if (effect.equals(EquipmentEffect.CriticalHits))
				effectText += GladiatorApp.getContextString(R.string.critical_hits_effect);
			else if (effect.equals(EquipmentEffect.BloodDrinker))
				effectText += GladiatorApp.getContextString(R.string.blood_drinker_effect);
			else if (effect.equals(EquipmentEffect.BloodLust))
				effectText += GladiatorApp.getContextString(R.string.blood_lust_effect);
			else if (effect.equals(EquipmentEffect.Khopesh))
				effectText += GladiatorApp.getContextString(R.string.khopesh_effect);
			else if (effect.equals(EquipmentEffect.Precision))
			{
				if (getName().equals(Fulgur))
					effectText += GladiatorApp.getContextString(R.string.fulgur_effect);
				else
					effectText += GladiatorApp.getContextString(R.string.precision_effect);
			}
			else if (effect.equals(EquipmentEffect.AscendedBlade))
				effectText += GladiatorApp.getContextString(R.string.time_warp_effect);
			else if (effect.equals(EquipmentEffect.TempleArtifact))
				effectText += GladiatorApp.getContextString(R.string.template_artifact_bonus);
			else if (effect.equals(EquipmentEffect.RomanConquest))
				effectText += GladiatorApp.getContextString(R.string.roman_conquest_bonus);
			else if (effect.equals(EquipmentEffect.Egyptian))
				effectText += GladiatorApp.getContextString(R.string.egyptian_effect);
			else if (effect.equals(EquipmentEffect.AchillesSpear))
				effectText += GladiatorApp.getContextString(R.string.achilles_spear_effect);
			else if (effect.equals(EquipmentEffect.Bleeding))
				effectText += GladiatorApp.getContextString(R.string.bleeding_effect);
			else if (effect.equals(EquipmentEffect.HandToHand))
				effectText += GladiatorApp.getContextString(R.string.hand_to_hand_effect);
			else if (effect.equals(EquipmentEffect.Pilum))
				effectText += GladiatorApp.getContextString(R.string.pilum_effect);
		}

		// Passing false keeps the note off two-hand-only and hand-to-hand weapons, unlike
		// canBeUsedInOffhand. The note is appended with no leading newline.
		if (isDualWieldOption(false))
			effectText += GladiatorApp.getContextString(R.string.dual_wield_option_text);
		
		// Drops the single leading newline left when no bow line came first. Example: a Pugio's
		// text would otherwise start with a newline before the backstab line.
		if (effectText.startsWith("\n"))
			effectText = effectText.replaceFirst("\n", "");
		
		return effectText;
	}
	
	/**
	 * Sets the owner and always clears the offhand flag, so a weapon re-assigned through here
	 * reports isAssignedAsOffhand false. Both branches store the same value.
	 */
	@Override
	public void assign(String mAssigned)
	{
		if (mAssigned == null)
			assigned = null;
		else
			assigned = mAssigned;
		
		aOffhand = false;
	}
	
	/**
	 * Offhand counterpart of assign, leaving isAssignedAsOffhand true so the two slots of one
	 * owner can be told apart.
	 */
	public void assignAsOffhand(String mAssigned)
	{
		assigned = mAssigned;
		aOffhand = true;
	}
	
	public boolean isAssignedAsOffhand() { return aOffhand; }
	
	@Override
	public String getAssigned() { return assigned; }
	
	/**
	 * Shared by getName and getShortName. Every non-empty result ends in a space so it can sit
	 * directly before the type text. Null and unlisted augments, including the DarkBlade states,
	 * give an empty prefix.
	 */
	public static String getAugmentedName(AugmentType augment)
	{
		if (augment == null)
			return "";
		
		switch(augment)
		{
			case Broken:
			case BrokenTimeWarp: return "Broken ";
			case Bloody: return "Bloody ";
			case Blessed: return "Blessed ";
			case Lunar: return "Lunar ";
			case Solar: return "Solar ";
			case Precision: return "Precise ";
			case TimeWarped: return "Mysterious ";
			default: return "";
		}
	}
	
	/**
	 * Unlisted values fall back to the enum's toString. A null argument would make the switch
	 * throw.
	 */
	public static String GetQualityName(QualityType quality)
	{
		switch (quality)
		{
			case Legendary: return "Legendary";
			case Old: return "Old";
			case MasterCrafted: return "Master-crafted";
			case Regular: return "Regular";
			case Quality: return "Quality";
			case Shoddy: return "Shoddy";
			default: return quality.toString();
		}
	}

	@Override
	public String getName() { return weaponName; }
	
	@Override
	public String getShortName() { return this.weaponNameShort; }
	
	@Override
	public QualityType getQuality() { return this.weaponQuality; }
	
	@Override
	public String getId() { return id; }
	
	/**
	 * Returns only the effect list for hasEffect, but still builds the full stats each time.
	 */
	private ArrayList<EquipmentEffect> buildEffects()
	{
		EquipmentStats bonus = getStatBonus();
		return bonus.effects;
	}
	
	/**
	 * Works in three stages. First, unless broken, unique-name and augment effects and deltas are
	 * added. Second, the type switch always adds reach, type effects and one quality-scaled damage
	 * and block tier. Third, a broken weapon has every numeric field reset to 0, but the effect
	 * list keeps what the type switch added. Deltas stack by addition, so the order of the first
	 * two stages does not change the numbers.
	 */
	@Override
	public EquipmentStats getStatBonus()
	{
		EquipmentStats bonus = new EquipmentStats();
		bonus.effects = new ArrayList<EquipmentEffect>();
		
		if (!isBroken())
		{
			// Unique weapons are matched by display name, so these branches depend on the name
			// string surviving construction and parcelling unchanged.
			if (weaponName.equals(SwordOfMars))
				bonus.effects.add(EquipmentEffect.Fear);
	
			// Black Death adds +1 damage and Fear on top of its Legendary Palm Axe tier of +7
			// damage and +4 block.
			if (weaponName.equals(BlackDeath))
			{
				bonus.damageBonus += 1;
				bonus.effects.add(EquipmentEffect.Fear);
			}
	
			if (weaponName.equals(FoundersAxe))
				bonus.effects.add(EquipmentEffect.CriticalHits);
			
			// Thyrsus trades 2 damage for Poisoned; with the Legendary Hasta tier it nets +3
			// damage and +2 block.
			if (weaponName.equals(Thyrsus))
			{
				bonus.damageBonus -= 2;
				bonus.effects.add(EquipmentEffect.Poisoned);
			}
			
			if (weaponName.equals(Myrmex))
			{
				bonus.damageBonus += 1;
				bonus.effects.add(EquipmentEffect.Bleeding);
			}
			
			// With the Legendary Gladius tier of +5 damage and +4 block, Libertas nets +6 damage,
			// +3 block and CriticalHits.
			if (weaponName.equals(Libertas))
			{
				bonus.damageBonus += 1;
				bonus.blockValue -= 1;
				bonus.effects.add(EquipmentEffect.CriticalHits);
			}
	
			if (weaponName.equals(CroceaMors))
				bonus.effects.add(EquipmentEffect.RomanConquest);
	
			// With the Legendary Dory tier this gives damage +7, block +3, reach +4, health +10
			// and strength +2, plus Sauroter from the type.
			if (weaponName.equals(AchillesSpear))
			{
				bonus.effects.add(EquipmentEffect.AchillesSpear);
				bonus.damageBonus += 2;
				bonus.blockValue += 2;
				bonus.health += 10;
				bonus.strength += 2;
			}
			
			// Every intact Pugio and Parazonium backstabs, named or not; a broken one skips this
			// whole block.
			if (this.weaponType.equals(WeaponType.Pugio) || this.weaponType.equals(WeaponType.Parazonium))
				bonus.effects.add(EquipmentEffect.Backstab);
	
			// Augment effects are independent ifs, but augmentation holds one value, so at most
			// one of them matches.
			if (augmentation == AugmentType.Lunar)
				bonus.effects.add(EquipmentEffect.Lunar);
	
			if (augmentation == AugmentType.Solar)
				bonus.effects.add(EquipmentEffect.Solar);
	
			if (augmentation == AugmentType.Bloody)
				bonus.effects.add(EquipmentEffect.BloodDrinker);

			if (augmentation == AugmentType.TimeWarped)
				bonus.effects.add(EquipmentEffect.AscendedBlade);

			if (augmentation == AugmentType.Precision)
				bonus.effects.add(EquipmentEffect.Precision);

			if (augmentation == AugmentType.Blessed)
				bonus.effects.add(EquipmentEffect.TempleArtifact);
	
			// Bloody gives +2 damage and BloodLust, and every other state gets BloodDrinker: Sated
			// also +1 damage, Hungry −2 damage and −2 block, Starving −3 and −3. Added to the
			// Legendary Gladius tier of +5 and +4, Bloody gives +7 and +4, and Starving gives +2
			// and +1.
			if (weaponName.equals(DarkBlade))
			{
				if (augmentation == AugmentType.DarkBladeBloody)
				{
					bonus.damageBonus += 2;
					bonus.effects.add(EquipmentEffect.BloodLust);
				}
				else
					bonus.effects.add(EquipmentEffect.BloodDrinker);
	
				if (augmentation == AugmentType.DarkBladeSated)
					bonus.damageBonus += 1;
	
				if (augmentation == AugmentType.DarkBladeHungry)
				{
					bonus.damageBonus -= 2;
					bonus.blockValue -= 2;
				}
	
				if (augmentation == AugmentType.DarkBladeStarving)
				{
					bonus.damageBonus -= 3;
					bonus.blockValue -= 3;
				}
			}
		}

		// Each case adds its reach and type effects, then one quality tier; a quality not listed
		// in a case adds no tier.
		switch(weaponType)
		{
			// +8 reach, second only to the bow's +10, and no block at Shoddy.
			case Pilum:
				bonus.reach += 8;
				bonus.effects.add(EquipmentEffect.Pilum);
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 2;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 2;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 3;
				}
				break;
			// Spatha gets TwoHanded, not TwoHandedOnly, so requiresBothHands stays false and it
			// can still be offered for dual wielding.
			case Spatha:
				bonus.reach += 2;
				bonus.effects.add(EquipmentEffect.TwoHanded);
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 1;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 3;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 4;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 5;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 6;
				}
				break;
			case Xiphos:
				bonus.reach += 1;
				bonus.effects.add(EquipmentEffect.Xiphos);
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 1;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 3;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 4;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 4;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 5;
				}
				break;
			case Gladius:
				bonus.reach += 1;
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 1;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 3;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 3;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 3;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 4;
				}
				break;
			// The tier also picks the effect, so a Regular or better Falcata shows the stronger
			// effect text.
			case Falcata:
				bonus.reach += 1;
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.effects.add(EquipmentEffect.Falcata);
					
					bonus.damageBonus += 1;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.effects.add(EquipmentEffect.Falcata);
					
					bonus.damageBonus += 2;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Regular) ){
					bonus.effects.add(EquipmentEffect.Falcata2);
					
					bonus.damageBonus += 3;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.effects.add(EquipmentEffect.Falcata2);
					
					bonus.damageBonus += 3;
					bonus.blockValue += 3;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.effects.add(EquipmentEffect.Falcata2);
					
					bonus.damageBonus += 5;
					bonus.blockValue += 3;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.effects.add(EquipmentEffect.Falcata2);
					
					bonus.damageBonus += 6;
					bonus.blockValue += 4;
				}
				break;
			case Sica:
				bonus.reach += 1;
				bonus.effects.add(EquipmentEffect.Sica);
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 1;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 3;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 3;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 3;
				}
				break;
			// LifeDrinker's name bonus is added before the tier. The Shoddy and Old
			// self-assignments add no block.
			case Parazonium:
				bonus.effects.add(EquipmentEffect.Concealed);
				
				if (weaponName.equals(LifeDrinker))
				{
					bonus.damageBonus += 2;
					bonus.blockValue -= 1;
				}
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue = bonus.blockValue;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 3;
					bonus.blockValue = bonus.blockValue;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 1;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 6;
					bonus.blockValue += 2;
				}
				break;
			// At Legendary, Bow of Apollo adds +4 reach, +1 block, +1 damage and Apollo on top of
			// the tier, for reach +14, block +2 and damage +7. Every bow ends with TwoHandedOnly
			// whatever its quality.
			case WoodenBow:
				bonus.reach += 10;
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 2;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 3;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 4;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.blockValue += 1;
					bonus.damageBonus += 4;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.blockValue += 1;
					bonus.damageBonus += 5;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.blockValue += 1;
					
					if (weaponName.equals(BowOfApollo))
					{
						bonus.reach += 4;
						bonus.blockValue += 1;
						bonus.damageBonus += 1;
						bonus.effects.add(EquipmentEffect.Apollo);
					}
					
					bonus.damageBonus += 6;
				}
				
				bonus.effects.add(EquipmentEffect.TwoHandedOnly);
				break;
			case Hasta:
				bonus.reach += 3;
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 1;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 2;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 2;
				}
				break;
			case Fuscina:
				bonus.reach += 3;
				bonus.agility -= 2;
				bonus.strength -= 2;
				bonus.effects.add(EquipmentEffect.Fuscina);
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 3;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 6;
					bonus.blockValue += 3;
				}
				break;
			case Dory:
				bonus.reach += 4;
				bonus.effects.add(EquipmentEffect.Sauroter);
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 1;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 2;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 3;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 1;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 1;
				}
				break;
			// Adds no reach; HandToHand makes requiresBothHands true.
			case Cestus:
				bonus.effects.add(EquipmentEffect.HandToHand);
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 1;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 2;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 3;
				}
				break;
			// Fulgur gains Precision and +3 agility before the common Whip effect, so getEffects
			// lists Precision after nothing else but the bow check.
			case Whip:
				bonus.reach += 3;
				
				if (getName().equals(Fulgur))
				{
					bonus.effects.add(EquipmentEffect.Precision);
					bonus.agility += 3;
				}
				
				bonus.effects.add(EquipmentEffect.Whip);
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 1;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 2;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 3;
				}
				break;
			case PalmAxe:
				bonus.reach += 3;
				bonus.effects.add(EquipmentEffect.Egyptian);
				bonus.effects.add(EquipmentEffect.TwoHandedOnly);
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 6;
					bonus.blockValue += 3;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 7;
					bonus.blockValue += 4;
				}
				break;
			// The −3 agility is skipped for Founder's Axe. Higher tiers give some back, so a
			// Regular Securis nets −2 and a Master-crafted one −1.
			case Securis:
				bonus.reach += 1;
				
				if (!weaponName.equals(FoundersAxe))
					bonus.agility -= 3;
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 3;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 1;
					bonus.agility += 1;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 6;
					bonus.blockValue += 1;
					bonus.agility += 1;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 7;
					bonus.blockValue += 1;
					bonus.agility += 2;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 9;
					bonus.blockValue += 2;
				}
				break;
			// −3 agility, with +1 to +3 returned from Regular up, so a Legendary Bipennis has no
			// agility penalty.
			case Bipennis:
				bonus.reach += 2;
				bonus.agility -= 3;
				bonus.effects.add(EquipmentEffect.TwoHandedOnly);
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 6;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.agility += 1;
					bonus.damageBonus += 7;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.agility += 1;
					bonus.damageBonus += 8;
					bonus.blockValue += 3;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.agility += 2;
					bonus.damageBonus += 9;
					bonus.blockValue += 3;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.agility += 3;
					bonus.damageBonus += 10;
					bonus.blockValue += 4;
				}
				break;
			case Khopesh:
				bonus.effects.add(EquipmentEffect.Khopesh);
				bonus.reach += 1;
				
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 6;
					bonus.blockValue += 2;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 6;
					bonus.blockValue += 3;
				}
				break;
			// Pugio and any type with no case of its own use these dagger tiers. Danaid Dagger's
			// +1 damage and Deceptive sit in this switch, outside the broken check, so a broken
			// one keeps Deceptive.
			case Pugio:
			default:
				if (weaponName.equals(DanaidDagger))
				{
					bonus.damageBonus += 1;
					bonus.effects.add(EquipmentEffect.Deceptive);
				}
					
				if ( weaponQuality.equals(QualityType.Shoddy) )
				{
					bonus.damageBonus += 1;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Old) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 1;
				}
				else if ( weaponQuality.equals(QualityType.Regular) )
				{
					bonus.damageBonus += 2;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.Quality))
				{
					bonus.damageBonus += 3;
					bonus.blockValue += 2;
				}
				else if ( weaponQuality.equals(QualityType.MasterCrafted) )
				{
					bonus.damageBonus += 4;
					bonus.blockValue += 2;
				}
				else if (weaponQuality.equals(QualityType.Legendary))
				{
					bonus.damageBonus += 5;
					bonus.blockValue += 3;
				}
				break;
		}
		
		// Broken weapons lose every number but keep the collected effects, so type effects such as
		// TwoHandedOnly still drive requiresBothHands and getEffects.
		if (isBroken())
		{
			bonus.damageBonus = 0;
			bonus.blockValue = 0;
			bonus.reach = 0;
			bonus.agility = 0;
			bonus.health = 0;
			bonus.cunning = 0;
			bonus.strength = 0;
		}
		
		return bonus;
	}
	
	/**
	 * Passes true, so any sword, dagger or axe qualifies for the offhand, including two-hand-only
	 * axes.
	 */
	@Override
	public boolean canBeUsedInOffhand()
	{
		return isDualWieldOption(true);
	}

	@Override
	public OffhandAnimation getOffhandAnimation() { return OffhandAnimation.Weapon; }
	
	/**
	 * Picks a drawable key: unique names first, then per-type keys, many returning early for
	 * augments. Only Spatha, Fuscina, Pugio, Gladius and any type without a case reach the quality
	 * step, which appends "_rusted" for Old and Shoddy. Example: an Old Gladius gives
	 * "gladius_rusted", while an Old Bloody Gladius returns "bloody_gladius" with no suffix.
	 */
	@Override
	public String getImageName()
	{
		if (weaponName.equals(SwordOfMars))
			return "sword_of_mars";
		
		if (weaponName.equals(Libertas))
			return "libertas";
		
		if (weaponName.equals(CroceaMors))
			return "crocea_mors";
		
		if (weaponName.equals(PoseidonTrident))
			return "poseidons_trident";
		
		if (weaponName.equals(FoundersAxe))
			return "romelus_axe";
		
		if (weaponName.equals(Thyrsus))
			return "thyrsus";
		
		if (weaponName.equals(DanaidDagger))
			return "danaid_dagger";
		
		// Bloody and Sated share the sated image; Neutral, Hungry and Starving show the plain
		// image.
		if (weaponName.equals(DarkBlade))
		{
			if (augmentation == AugmentType.DarkBladeSated || augmentation == AugmentType.DarkBladeBloody)
				return "cursed_blade_sated";
				
			return "cursed_blade";
		}
			
		// Base key for Gladius and any type without its own case.
		String imageName = "gladius";
		
		switch(weaponType)
		{
			case Pilum:
				return "javelin";
			case Spatha:
				if (augmentation == AugmentType.Bloody)
					return "bloody_spatha";
				
				if (augmentation == AugmentType.TimeWarped)
					return "spatha_time_warped";
				
				imageName = "spatha";
				break;
			// Bows return before the quality step, so a bow never gets the rusted suffix.
			case WoodenBow:
				if (weaponName.equals(BowOfApollo))
					return "apollo_bow";
				else
					return"bow";
			case Hasta:
				if (augmentation == AugmentType.Bloody)
					return "bloody_hasta";
				
				if (augmentation == AugmentType.TimeWarped)
					return "spear_time_warped";
				
				return "spear";
			case PalmAxe:
				// Black Death has its own image, and Quality and Master-crafted Palm Axes share
				// another. Other Legendary Palm Axes use the plain image.
				if (weaponName.equals(BlackDeath))
					return "palm_axe_legendary";
				
				if (weaponQuality == QualityType.Quality || weaponQuality == QualityType.MasterCrafted)
					return "palm_axe_quality";
				
				return "palm_axe";
			case Bipennis:
				return "bipennis";
			case Khopesh:
				if (augmentation == AugmentType.TimeWarped)
					return "bronze_khopesh_time_warped";
				
				return "bronze_khopesh";
			case Fuscina:
				if (augmentation == AugmentType.TimeWarped)
					return "fuscina_time_warped";
				
				imageName = "fuscina";
				break;
			case Dory:
				if (weaponName.equals(AchillesSpear))
					return "achilles_dory";
				
				if (augmentation == AugmentType.TimeWarped)
					return "dory_time_warped";
				
				return "dory";
			case Sica:
				return "sica";
			case Securis:
				if (augmentation == AugmentType.Bloody)
					return "bloody_battle_axe";

				return "battle_axe";
			case Pugio:
				if (augmentation == AugmentType.Bloody)
					return "bloody_pugio";
				
				if (augmentation == AugmentType.TimeWarped)
					return "pugio_time_warped";
				
				imageName = "pugio";
				break;
			case Parazonium:
				if (augmentation == AugmentType.Bloody)
					return "bloody_parazonium";
				
				if (augmentation == AugmentType.TimeWarped)
					return "parazonium_time_warped";
				
				return "parazonium";
			case Falcata:
				return "falcata";
			case Xiphos:
				if (augmentation == AugmentType.Solar)
					return "xiphos_solar";
				
				return "xiphos";
			case Gladius:
				if (augmentation == AugmentType.Lunar)
					return "gladius_lunar";
				
				if (augmentation == AugmentType.Bloody)
					return "bloody_gladius";
				
				if (augmentation == AugmentType.TimeWarped)
					return "gladius_time_warped";
				break;
			case Whip:
				if (weaponName.equals(Fulgur))
					return "chain_whip";
				
				return "leather_whip";
			case Cestus:
				if (weaponName.equals(Myrmex))
					return "myrmex";
				
				return "cestus";
		}
		
		switch(weaponQuality)
		{
			case Old:
			case Shoddy: return imageName + "_rusted";
			default: return imageName;
		}
	}

	/**
	 * Concatenates augment stories, then one name or type story, then a quality line. Achilles'
	 * Spear and Myrmex return only their own description, dropping any augment text gathered so
	 * far. Dark Blade returns after its hunger line, skipping the broken and quality parts. A
	 * broken weapon ends with the broken line and its worth instead of a quality line.
	 */
	@Override
	public String getDescription()
	{
		String story = "";
		
		getStatBonus();
		
		if (augmentation == AugmentType.Lunar)
			story += GladiatorApp.getContextString(R.string.lunar_weapon_story);
		
		if (augmentation == AugmentType.Solar)
			story += GladiatorApp.getContextString(R.string.solar_weapon_story);
		
		// LifeDrinker is Bloody but gets its own story in place of the generic bloody one.
		if (weaponName.equals(LifeDrinker))
			story += GladiatorApp.getContextString(R.string.life_drinker_story);
		else if (augmentation == AugmentType.Bloody)
			story += GladiatorApp.getContextString(R.string.bloody_weapon_story);
		
		// A TimeWarped weapon takes the time-warp story in place of any name or type story.
		if (augmentation == AugmentType.TimeWarped)
			story += GladiatorApp.getContextString(R.string.timewarped_weapon_story);
		else if (weaponName.equals(SwordOfMars))
			story += GladiatorApp.getContextString(R.string.sword_of_mars_story);
		else if (weaponName.equals(AchillesSpear))
			return GladiatorApp.getContextString(R.string.achilles_spear_descript);
		else if (weaponName.equals(Myrmex))
			return GladiatorApp.getContextString(R.string.myrmex_descript);
		else if (weaponName.equals(CroceaMors))
			story += GladiatorApp.getContextString(R.string.crocea_mors_story);
		else if (weaponName.equals(Libertas))
			story += GladiatorApp.getContextString(R.string.libertas_story);
		else if (weaponName.equals(PoseidonTrident))
			story += GladiatorApp.getContextString(R.string.poseidon_trident_story);
		else if (weaponName.equals(FoundersAxe))
			story += GladiatorApp.getContextString(R.string.founders_axe_story);
		else if (weaponName.equals(Thyrsus))
			story += GladiatorApp.getContextString(R.string.thyrsus_story);
		else if (weaponName.equals(BowOfApollo))
			story += GladiatorApp.getContextString(R.string.bow_of_apollo_story);
		else if (weaponName.equals(DanaidDagger))
			story += GladiatorApp.getContextString(R.string.danaid_dagger_story);
		else if (weaponName.equals(BlackDeath))
			story += GladiatorApp.getContextString(R.string.black_death_story);
		else if (weaponName.equals(Fulgur))
			story += GladiatorApp.getContextString(R.string.fulgur_story);
		else if (weaponName.equals(DarkBlade))
		{
			// A blank line follows the story, then the sentence for the current hunger state;
			// Neutral adds none.
			story += GladiatorApp.getContextString(R.string.dark_blade_story) + "\n\n";
			if (augmentation == AugmentType.DarkBladeBloody)
				story += GladiatorApp.getContextString(R.string.blade_seems_bloody);
			
			if (augmentation == AugmentType.DarkBladeSated)
				story += GladiatorApp.getContextString(R.string.blade_seems_sated);
			
			if (augmentation == AugmentType.DarkBladeHungry)
				story += GladiatorApp.getContextString(R.string.blade_seems_hungry);
			
			if (augmentation == AugmentType.DarkBladeStarving)
				story += GladiatorApp.getContextString(R.string.blade_seems_starving);
			
			return story;
		}
		else
		{
			// Weapons without a unique name fall back to a per-type story.
			switch(this.weaponType)
			{
				case Pilum: story += GladiatorApp.getContextString(R.string.pilum_story); break;
				case Gladius: story += GladiatorApp.getContextString(R.string.gladius_story); break;
				case Spatha: story += GladiatorApp.getContextString(R.string.spatha_story); break;
				case WoodenBow: story += GladiatorApp.getContextString(R.string.bow_story); break;
				case Khopesh: story += GladiatorApp.getContextString(R.string.khopesh_story); break;
				case Hasta: story += GladiatorApp.getContextString(R.string.hasta_story); break;
				case PalmAxe: story += GladiatorApp.getContextString(R.string.palm_axe_story); break;
				case Cestus: story += GladiatorApp.getContextString(R.string.cestus_story); break;
				case Bipennis: story += GladiatorApp.getContextString(R.string.bipennis_story); break;
				case Fuscina: story += GladiatorApp.getContextString(R.string.fuscina_story); break;
				case Dory: story += GladiatorApp.getContextString(R.string.dory_story); break;
				case Pugio: story += GladiatorApp.getContextString(R.string.pugio_story); break;
				case Securis: story += GladiatorApp.getContextString(R.string.securis_story); break;
				case Parazonium: story += GladiatorApp.getContextString(R.string.parazonium_story); break;
				case Falcata: story += GladiatorApp.getContextString(R.string.falcata_story); break;
				case Xiphos: story += GladiatorApp.getContextString(R.string.xiphos_story); break;
				case Sica: story += GladiatorApp.getContextString(R.string.sica_story); break;
				case Whip: story += GladiatorApp.getContextString(R.string.whip_story); break;
				default: break;
			}
		}
		
		if (isBroken())
		{
			story += GladiatorApp.getContextString(R.string.broken_story);
			// The worth shown already includes the tenfold reduction getWorth applies to broken
			// weapons.
			story += String.format(GladiatorApp.getContextString(R.string.extimated_worth), this.getWorth());
			
			return story;
		}
		
		// Regular adds no quality line.
		switch(this.weaponQuality)
		{
			case Old: story += GladiatorApp.getContextString(R.string.old_equip_story); break;
			case Shoddy: story += GladiatorApp.getContextString(R.string.shoddy_equip_story); break;
			case Regular: break;
			case Quality: story += GladiatorApp.getContextString(R.string.high_quality_weapon_story); break;
			case MasterCrafted: story += GladiatorApp.getContextString(R.string.master_crafted_weapon_story); break;
			case Legendary: story += GladiatorApp.getContextString(R.string.legendary_weapon_story); break;
		}
		
		return story;
	}
	
	@Override
	public String TooltipMessage()
	{
		return null;
	}

	/**
	 * Both broken variants count, and both also give the "Broken " name prefix.
	 */
	@Override
	public boolean isBroken()
	{
		return augmentation == AugmentType.Broken || augmentation == AugmentType.BrokenTimeWarp;
	}

	/**
	 * Linear search over a freshly built effect list; returns true on the first match.
	 */
	@Override
	public boolean hasEffect(EquipmentEffect effects)
	{
		for (EquipmentEffect effect : buildEffects())
			if (effect.equals(effects))
				return true;
		
		return false;
	}

	/**
	 * Only the weapon named Dark Blade refuses unequipping.
	 */
	@Override
	public boolean canUnequip()
	{
		return !weaponName.equals(DarkBlade);
	}

	/**
	 * Adds augment and unique-name premiums to a per-type base, scales the sum by quality, then
	 * divides by 10 if broken, all in integer arithmetic. Examples: Sword of Mars is 50 + 150 =
	 * 200, and Legendary adds 200 × 8 for 1800. LifeDrinker is 150 + 50 + 180 = 380, and
	 * Master-crafted makes it 1520. A Shoddy Pugio is 50 / 2 = 25.
	 */
	@Override
	public int getWorth()
	{
		int worth = 0;
		
		if (augmentation == AugmentType.Lunar)
			worth += 100;
		
		if (augmentation == AugmentType.TimeWarped)
			worth += 100;
		
		if (augmentation == AugmentType.Solar)
			worth += 100;
		
		if (augmentation == AugmentType.Bloody)
			worth += 150;
		
		if (augmentation == AugmentType.Precision)
			worth += 125;
		
		if (augmentation == AugmentType.Blessed)
			worth += 150;
		
		if (weaponName.equals(SwordOfMars))
			worth += 50;
		
		if (weaponName.equals(DarkBlade))
			worth += 100;
		
		if (weaponName.equals(AchillesSpear))
			worth += 200;
		
		if (weaponName.equals(DanaidDagger))
			worth += 150;
		
		if (weaponName.equals(Myrmex))
			worth += 200;
		
		if (weaponName.equals(BowOfApollo))
			worth += 150;
		
		if (weaponName.equals(Fulgur))
			worth += 200;
		
		if (weaponName.equals(Libertas))
			worth += 200;
		
		if (weaponName.equals(CroceaMors))
			worth += 100;
		
		if (weaponName.equals(PoseidonTrident))
			worth += 100;
		
		if (weaponName.equals(Thyrsus))
			worth += 150;
		
		if (weaponName.equals(LifeDrinker))
			worth += 50;
		
		if (weaponName.equals(FoundersAxe))
			worth += 150;
		
		if (weaponName.equals(BlackDeath))
			worth += 200;
		
		switch(weaponType)
		{
		case Pugio: worth += 50; break;
		case Parazonium:
		case Falcata: worth += 180; break;
		case Whip:
		case Fuscina: worth += 160; break;
		case WoodenBow:
		case Gladius: worth += 150; break;
		case Pilum:
		case PalmAxe:
		case Dory:
		case Xiphos:
		case Sica: worth += 200; break;
		case Securis: worth += 120; break;
		case Bipennis:
		case Khopesh: worth += 250; break;
		case Spatha: worth += 300; break;
		default: worth += 100; break;
		}
		
		switch(weaponQuality)
		{
			// The effective multipliers are Legendary ×9, Master-crafted ×4, Quality ×3, Regular
			// ×1.5 rounded down, Old ×1 and Shoddy ×0.5 rounded down.
			case Legendary: worth += (worth * 8); break;
			case MasterCrafted: worth += (worth * 3); break;
			case Quality: worth += (worth * 2); break;
			case Regular: worth += (worth / 2); break;
			case Old: break;
			case Shoddy: worth /= 2; break;
		}
		
		// Integer division: a broken Regular Gladius goes 150 → 225 → 22.
		if (augmentation == AugmentType.BrokenTimeWarp || augmentation == AugmentType.Broken)
			worth /= 10;
		
		return worth;
	}
	
	/**
	 * Groups types into families. A Pilum as this weapon is similar to bows and spears, but a
	 * Pilum passed as otherType matches no family, so the relation is not symmetric.
	 */
	public boolean isSimilar(WeaponType otherType)
	{
		if (isSwordType(otherType) && this.isSwordType())
			return true;
		
		if (isAxeType(otherType) && this.isAxeType())
			return true;
		
		if (isDaggerType(otherType) && this.isDaggerType())
			return true;
		
		if (isFistType(otherType) && this.isFistType())
			return true;
		
		if (isBowType(otherType) && (this.isBowType() || this.isJavelinType()))
			return true;
		
		if (isWhipType(otherType) && this.isWhipType())
			return true;
		
		if (isSpearType(otherType) && (this.isSpearType() || this.isJavelinType()))
			return true;
		
		return false;
	}
	
	/**
	 * Compares only the sword, axe, dagger and spear families, so a bow, whip, fist or javelin as
	 * this weapon returns false.
	 */
	@Override
	public boolean isSimilar(Inventory other)
	{
		if (other.isSwordType() && this.isSwordType())
			return true;
		
		if (other.isAxeType() && this.isAxeType())
			return true;

		if (other.isDaggerType() && this.isDaggerType())
			return true;
		
		if (other.isSpearType() && this.isSpearType())
			return true;

		return false;
	}
	
	public WeaponType getWeaponType() { return this.weaponType; }
	
	@Override
	public String getTypeText() { return weaponType.toString(); }

	@Override
	public boolean isSwordType()
	{
		return isSwordType(weaponType);
	}
	
	/**
	 * Six sword types; Khopesh and Falcata count as swords.
	 */
	public static boolean isSwordType(WeaponType weaponType)
	{
		return weaponType.equals(WeaponType.Sica) || weaponType.equals(WeaponType.Gladius) || weaponType.equals(WeaponType.Spatha) || weaponType.equals(WeaponType.Xiphos) || weaponType.equals(WeaponType.Khopesh) || weaponType.equals(WeaponType.Falcata);
	}

	@Override
	public boolean isDaggerType()
	{
		return isDaggerType(weaponType);
	}
	
	public static boolean isDaggerType(WeaponType weaponType)
	{
		return weaponType.equals(WeaponType.Pugio) || weaponType.equals(WeaponType.Parazonium);
	}

	/**
	 * Two-hand-only (bow, Palm Axe, Bipennis) and hand-to-hand (Cestus) count; Spatha's TwoHanded
	 * does not. Each hasEffect call rebuilds the stats.
	 */
	public boolean requiresBothHands()
	{
		return hasEffect(EquipmentEffect.TwoHandedOnly) || hasEffect(EquipmentEffect.HandToHand);
	}
	
	/**
	 * Only whips allow a dagger in the offhand.
	 */
	public boolean allowDaggerOffhand()
	{
		return this.weaponType == WeaponType.Whip;
	}

	/**
	 * Needs sword, dagger or axe type, and either one-handed use or twoHanded true. With false,
	 * Palm Axe and Bipennis drop out; with true, every sword, dagger and axe passes.
	 */
	@Override
	public boolean isDualWieldOption(boolean twoHanded)
	{
		return (isSwordType() || isDaggerType() || isAxeType()) && (!requiresBothHands() || twoHanded);
	}

	@Override
	public boolean isSpearType()
	{
		return isSpearType(weaponType);
	}
	
	/**
	 * The spear family is Hasta, Fuscina and Dory; Pilum is tested separately as the javelin.
	 */
	public boolean isSpearType(WeaponType weaponType)
	{
		return weaponType.equals(WeaponType.Hasta) || weaponType.equals(WeaponType.Fuscina) || weaponType.equals(WeaponType.Dory);
	}
	
	public boolean isWhipType()
	{
		return isWhipType(weaponType);
	}
	
	public boolean isWhipType(WeaponType weaponType)
	{
		return weaponType.equals(WeaponType.Whip);
	}

	/**
	 * Four types need an upgrade recorded in the achievements, and every other type is unlocked.
	 * Example: a Spatha without UpgradeType.Spatha returns false.
	 */
	@Override
	public boolean isUnlocked(AchievementData achieves)
	{
		return !(
				this.getWeaponType().equals(WeaponType.Falcata) && !achieves.hasUpgrade(UpgradeType.CeltiberianWeaponry) ||
				this.getWeaponType().equals(WeaponType.Spatha) && !achieves.hasUpgrade(UpgradeType.Spatha) ||
				this.getWeaponType().equals(WeaponType.Sica) && !achieves.hasUpgrade(UpgradeType.Sica) ||
				this.getWeaponType().equals(WeaponType.Parazonium) && !achieves.hasUpgrade(UpgradeType.Parazonium)
				);
	}

	@Override
	public boolean canBeReforged() { return true; }
	
	public boolean isBowType()
	{
		return isBowType(weaponType);
	}
	
	public boolean isBowType(WeaponType weaponType)
	{
		return weaponType == WeaponType.WoodenBow;
	}

	/**
	 * Checks type only, unlike requiresBothHands, so Palm Axe and Bipennis are not included.
	 */
	public boolean alwaysTwoHanded()
	{
		return isBowType() || isFistType();
	}
	
	@Override
	public boolean isAxeType()
	{
		return isAxeType(weaponType);
	}
	
	public boolean isAxeType(WeaponType weaponType)
	{
		return weaponType.equals(WeaponType.Securis) || weaponType.equals(WeaponType.Bipennis) || weaponType.equals(WeaponType.PalmAxe);
	}

	/**
	 * Weapons take no part in set bonuses; these overrides return neutral values, and
	 * setBonusEffect hands its argument back unchanged.
	 */
	@Override
	public int getSetBonusAmount(Equipment helmet, Equipment armor, Item relic, Weapon weapon, Inventory offhand, Mount mount) { return 0; }
	
	@Override
	public boolean isSetBonusActive(Equipment helmet, Equipment armor, Item relic, Weapon weapon, Inventory offhand, Mount mount) { return false; }
	
	@Override
	public String getSetEffects(EquipmentStats bonus) { return ""; }
	
	@Override
	public EquipmentStats setBonusEffect(EquipmentStats bonus) { return bonus; }
	
	@Override
	public int hasSetBonus() { return 0; }

	@Override
	public String getCombatAppearance() { return null; }

	@Override
	public int describeContents() { return 0; }

	/**
	 * Field order here must match the private Parcel constructor, which reads type, quality, name,
	 * id, short name, augmentation, assigned owner and offhand flag in that order. The type,
	 * quality and augmentation strings are restored with valueOf, so they must be enum constant
	 * names.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(weaponType.toString());
		dest.writeString(weaponQuality.toString());
		dest.writeString(weaponName);
		dest.writeString(id);
		dest.writeString(weaponNameShort);
		dest.writeString(augmentation == null ? null : augmentation.name());
		dest.writeString(assigned);
		dest.writeByte((byte) (aOffhand ? 1 : 0));
	}
	
    /**
     * createFromParcel goes through the private constructor, which reads fields in writeToParcel's
     * order.
     */
    public static final Parcelable.Creator<Weapon> CREATOR = new Parcelable.Creator<Weapon>() {
        @Override
        public Weapon createFromParcel(Parcel in)
        {
            return new Weapon(in);
        }

        @Override
        public Weapon[] newArray(int size)
        {
            return new Weapon[size];
        }
    };
    
    /**
     * Restores every field, turning the byte back into aOffhand and a null string back into a null
     * augmentation. valueOf throws if a type or quality string is not a constant name.
     */
    private Weapon(Parcel in)
    {
    	weaponType = WeaponType.valueOf(in.readString());
    	weaponQuality = QualityType.valueOf(in.readString());
    	weaponName = in.readString();
    	id = in.readString();
    	weaponNameShort = in.readString();
    	String augment = in.readString();
    	augmentation = augment == null ? null : AugmentType.valueOf(augment);
    	assigned = in.readString();
    	aOffhand = in.readByte() != 0;
    }
    
	@Override 
	public boolean isShield() { return false; }
	
	@Override
	public boolean isFamilyItem() { return false; }

	/**
	 * Steps the hunger state along Bloody, Sated, Neutral, Hungry, Starving, with up moving toward
	 * Bloody. bloody forces DarkBladeBloody from any non-null augmentation. Returns false when
	 * there is no augmentation or when Starving is pushed further down. Bloody going up stays
	 * Bloody and still returns true.
	 */
	public boolean changeDarkBladeStatus(boolean up, boolean bloody)
	{
		if (augmentation == null)
			return false;
		
		if (bloody)
		{
			augmentation = AugmentType.DarkBladeBloody;
			return true;
		}
		
		// The switch lists four states; Starving and any augmentation it does not list continue
		// past it.
		switch (augmentation)
		{
		case DarkBladeBloody: augmentation = up ? AugmentType.DarkBladeBloody : AugmentType.DarkBladeSated; return true;
		case DarkBladeSated: augmentation = up ? AugmentType.DarkBladeBloody : AugmentType.DarkBladeNeutral; return true;
		case DarkBladeNeutral: augmentation = up ? AugmentType.DarkBladeSated : AugmentType.DarkBladeHungry; return true;
		case DarkBladeHungry: augmentation = up ? AugmentType.DarkBladeNeutral : AugmentType.DarkBladeStarving; return true;
		}
		
		if (!up && augmentation == AugmentType.DarkBladeStarving)
			return false;
		
		// Up from Starving leads to Hungry; down from an unlisted augmentation gives Starving.
		augmentation = up ? AugmentType.DarkBladeHungry : AugmentType.DarkBladeStarving;
		return true;
	}

	public static boolean isFistType(WeaponType weaponType) { return weaponType.equals(WeaponType.Cestus); }

	public boolean isFistType() { return weaponType == WeaponType.Cestus; }

	/**
	 * Pilum is the only javelin; isSimilar(WeaponType) groups it with bows and spears.
	 */
	public boolean isJavelinType() { return weaponType == WeaponType.Pilum; }
}
