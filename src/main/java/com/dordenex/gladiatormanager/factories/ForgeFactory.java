/*
 * Prices and runs blacksmith work for a Dominus: forging pieces, reforging them to a higher
 * quality, and repairing broken ones. Each cost method scales the piece's worth by a factor that
 * shrinks as the blacksmith level rises, with a floor of 10 denarii. forge and reforge take the
 * cost first, roll a Random result raised by the blacksmith level, build a new Inventory instance
 * with the chosen quality and augmentation, and update the Dominus's matching list. Both return a
 * resource-based message paired with the resulting piece.
 */
package com.dordenex.gladiatormanager.factories;

import android.util.Pair;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.Random;

public class ForgeFactory 
{	
	/**
	 * Factor by level: 0 gives 0.8, 1 gives 0.75, any other level gives 0.65. The floor of 10
	 * applies before the doublings. Example: worth 100 at level 1 is 75, and an augmented Item
	 * costs 300.
	 */
	public static int getCost(Dominus d, Inventory i)
	{
		int blacksmith = d.getConstruction().getBlacksmithLevel();
		double cost = (blacksmith == 0)?0.8:((blacksmith == 1)?0.75:0.65);
		int ret = (int) (i.getWorth() * cost);
		if(ret < 10)
			ret = 10;
		if(i.getAugmentation() != null)
			ret *= 2;
		if(i instanceof Item)
			ret *= 2;
		return ret;
	}
	
	/**
	 * Factors are 1.0, 0.95 and 0.9, with no doublings. Example: worth 50 at level 2 gives 45.
	 */
	public static int getReforgeCost(Dominus d, Inventory i)
	{
		int blacksmith = d.getConstruction().getBlacksmithLevel();
		double cost = (blacksmith == 0)?1.0:((blacksmith == 1)?0.95:0.9);
		int ret = (int) (i.getWorth() * cost);
		if(ret < 10)
			ret = 10;
		return ret;
	}
	
	public static int getRepairCost(Dominus d, Inventory i)
	{
		int blacksmith = d.getConstruction().getBlacksmithLevel();
		double cost = (blacksmith == 0)?0.5:((blacksmith == 1)?0.45:0.4);
		// Repair is priced on a fresh copy of the piece. BrokenTimeWarp is priced as TimeWarped,
		// and any other augmentation is dropped from the price.
		i = i instanceof Weapon ? new Weapon(((Weapon)i).getWeaponType(), i.getQuality(), i.getAugmentation() == AugmentType.BrokenTimeWarp ? AugmentType.TimeWarped : null)
				 : new Equipment(((Equipment)i).getEquipmentType(), i.getQuality(), i.getAugmentation() == AugmentType.BrokenTimeWarp ? AugmentType.TimeWarped : null);	
		
		int ret = (int) (i.getWorth() * cost);
		if(ret < 10)
			ret = 10;
		return ret;
	}
	
	public static Pair<String, Inventory> reforge(Dominus d, Inventory i, AchievementData ach)
	{
		// The charge comes before the roll, so a failed reforge still costs denarii. Broken pieces
		// are charged the repair price.
		d.SubtractDenarii((i.isBroken()?getRepairCost(d, i):getReforgeCost(d, i)));
		
		Random r = new Random();
		// The roll is 0 to 9 plus the blacksmith level, plus 2 more when the piece is broken.
		int result = r.nextInt(10) + d.getConstruction().getBlacksmithLevel();	
		if(i.isBroken())
			result += 2;
		
		// Higher qualities need higher rolls. Example: quality ordinal 2 at level 1 needs result 3
		// or more, so a raw roll of 1 fails.
		if(result < 1 + i.getQuality().ordinal())		
			return new Pair<String, Inventory>(GladiatorApp.getContextString(R.string.reforging_failed) + " " + i.getName(), i);
		
		Inventory ret;
		
		// Master crafted and broken pieces keep their quality; others improve by one, or two on a great roll
		QualityType q = (i.getQuality() == QualityType.MasterCrafted || i.isBroken())?i.getQuality():((result > 10 && 1 + i.getQuality().ordinal() < 4)?QualityType.values()[2 + i.getQuality().ordinal()]:QualityType.values()[1 + i.getQuality().ordinal()]);
		AugmentType t = i.getAugmentation();
		
		// Only a MasterCrafted piece without an augmentation gains one here. Mounts gain one only
		// with the Cataphracts upgrade, and Fortified needs a result above 7 and blacksmith level
		// 3 or more.
		if(t == null && i.getQuality() == QualityType.MasterCrafted)
		{
			if(i instanceof Weapon)
				t = AugmentType.Precision;
			else if(i instanceof Mount && ach != null && ach.hasUpgrade(UpgradeType.Cataphracts))
				t = AugmentType.Barded;
			else if(i instanceof Equipment && (((Equipment)i).isArmor() || ((Equipment)i).isHelmet() || ((Equipment)i).isShield()))
			{
				t = AugmentType.Reinforced;
				if(result > 7 && d.getConstruction().getBlacksmithLevel() >= 3)
					t = AugmentType.Fortified;
			}
		}
		// For broken pieces this overrides any augmentation chosen above.
		if(i.isBroken())
			t = i.getAugmentation() == AugmentType.BrokenTimeWarp ? AugmentType.TimeWarped : null;
				
		String name = "";
		
		if(i instanceof Weapon)
		{
			name = GladiatorApp.getContextString(R.string.a_great_weapon);
			name += " ";
			ret = new Weapon(((Weapon)i).getWeaponType(), q, t);
			
			// The new weapon keeps the old one's holder, including its offhand slot.
			if(((Weapon)i).isAssignedAsOffhand())
				((Weapon)ret).assignAsOffhand(i.getAssigned());
			else
				ret.assign(i.getAssigned());
			// The old instance is swapped out of the Dominus's list for the new one.
			d.getWeapons().remove(i);
			d.getWeapons().add((Weapon)ret);			
		}
		
		else if(i instanceof Item)
		{
			name = GladiatorApp.getContextString(R.string.a_great_item);
			name += " ";
			ret = new Item(((Item)i).getItemType(), q, t);
			
			ret.assign(i.getAssigned());
			d.getItems().remove(i);
			d.getItems().add((Item)ret);			
		}
		
		else if(i instanceof Mount)
		{
			name = GladiatorApp.getContextString(R.string.a_great_steed);
			name += " ";
			ret = new Mount(((Mount)i).getMountType(), q, t);
			
			ret.assign(i.getAssigned());
			d.getMounts().remove(i);
			d.getMounts().add((Mount)ret);			
		}
		else
		{
			name = GladiatorApp.getContextString(R.string.a_great_piece);
			name += " ";
			ret = new Equipment(((Equipment)i).getEquipmentType(), q, t);
			
			// This named helm is rebuilt through its own factory method, not the generic
			// constructor.
			if(i.getName().equals(Equipment.HelmOfWovenPath))
				ret = Equipment.GetHelmOfWovenPath(q);
			
			ret.assign(i.getAssigned());
			d.getEquipment().remove(i);
			d.getEquipment().add((Equipment) ret);			
		}
		
		return new Pair<String, Inventory>(name + ret.getName(), ret);
	}
	
	/**
	 * The cost is taken up front. Blacksmith level 1 maps low, middle and high outcomes to Shoddy,
	 * Regular and Quality; any other level maps them to Regular, Quality and MasterCrafted.
	 */
	public static Pair<String, Inventory> forge(Dominus d, Inventory i)
	{
		d.SubtractDenarii(getCost(d, i));
		Random r = new Random();
		
		int result = r.nextInt(10);
		QualityType q1 = d.getConstruction().getBlacksmithLevel() == 1 ? QualityType.Shoddy : QualityType.Regular;
		QualityType q2 = d.getConstruction().getBlacksmithLevel() == 1 ? QualityType.Regular : QualityType.Quality;
		QualityType q3 = d.getConstruction().getBlacksmithLevel() == 1 ? QualityType.Quality : QualityType.MasterCrafted;
		String name = GladiatorApp.getContextString(R.string.success) + "! ";
		Inventory ret = i;
		
		AugmentType t = i.getAugmentation();
		// Above level 2, an extra roll of 0 to 4 is added. An extra of 3 or 4 also gives an
		// unaugmented weapon or armor piece an augmentation. Example: 7 + 3 = 10 gives a
		// MasterCrafted weapon with Precision.
		if(d.getConstruction().getBlacksmithLevel() > 2)
		{
			int i2 = r.nextInt(5);
			result += i2;
			
			if(i2 > 2 && t == null)
			{
				if(i instanceof Weapon)
					t = AugmentType.Precision;
				else if(i instanceof Equipment && (((Equipment)i).isArmor() || ((Equipment)i).isHelmet() || ((Equipment)i).isShield()))
				{
					t = AugmentType.Reinforced;
					if(result > 7 && d.getConstruction().getBlacksmithLevel() >= 3)
						t = AugmentType.Fortified;
				}
			}
		}
		
		if(i instanceof Weapon)
		{
			// Results from 2 to 8 keep the passed piece as the template, with its own quality and
			// augmentation.
			if(result < 2)
			{
				i = new Weapon(((Weapon)ret).getWeaponType(), q1, t);
				name = GladiatorApp.getContextString(R.string.a_bad_forge);
				name += " ";
			}
			else if(result > 8)
			{
				i = new Weapon(((Weapon)ret).getWeaponType(), q3, t);
				name = GladiatorApp.getContextString(R.string.a_great_weapon);
				name += " ";
			}
				
			// A new copy is stored in the list, so the returned piece is a different instance.
			d.getWeapons().add(new Weapon(((Weapon)i).getWeaponType(), i.getQuality(), i.getAugmentation()));
		}
		
		else if(ret instanceof Item)
		{
			name = GladiatorApp.getContextString(R.string.success) + "! ";
			d.getItems().add(new Item(((Item)ret).getItemType(), i.getQuality()));
		}	
		else
		{
			if(result < 2)
			{
				i = new Equipment(((Equipment)ret).getEquipmentType(), q1, t);
				name = GladiatorApp.getContextString(R.string.a_bad_forge);
				name += " ";
			}
			else if(result > 8)
			{
				i = new Equipment(((Equipment)ret).getEquipmentType(), q3, t);
				name = GladiatorApp.getContextString(R.string.a_great_piece);
				name += " ";
			}
				
			d.getEquipment().add(new Equipment(((Equipment)i).getEquipmentType(), i.getQuality(), i.getAugmentation()));
		}
		
		return new Pair<String, Inventory>(name + i.getName(), i);
	}	
}
