/*
 * Runs a picker screen that lists the player's gear for one equipment slot of one gladiator and
 * returns the chosen item's id to the caller. onCreate reads the slot and rule flags from the
 * launching Intent and builds the option list. It also builds id lists for items held by others,
 * unavailable items and beasts, and hands all of them to InventoryAdapter. The adapter reports
 * taps through selected(), which updates the shared selected field and redraws the detail panel
 * through showDetails(). empty() and confirmed() finish with a result keyed by slot, and both echo
 * back the combatant number.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.InventoryAdapter;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.EquipmentStats;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.MountType;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GearSelectionActivity extends BaseActivity {

    /**
     * Defaults to true, so a launch that sets no slot flag and no isMainhand extra becomes a
     * main-hand weapon picker; when isMainhand is false and no other slot flag is set, the offhand
     * branch runs.
     */
    private boolean mainHand = true;
    private boolean isKid = false;
    private boolean armor = false;
    private boolean helmet = false;
    private boolean mount = false;
    private boolean item = false;
    private boolean titanic = false;
    private boolean preBattle = false;
    private boolean pankration = false;
    private boolean canDualWield = true;
    private boolean bothHandsTaken = false;
    private boolean canEquipFamilyItem = true;
    private boolean hasThunderStrike = false;

    /**
     * When set, empty() does nothing and the second tab label is greyed.
     */
    private boolean locked = false;

    private boolean excludeConsumables = false;

    private boolean daggerOffhandAllowed = false;
    Player player;
    /**
     * The highlighted item: seeded from the equipped id in onCreate, replaced by selected(), and
     * read by showDetails() and confirmed().
     */
    Inventory selected;
    private boolean hasOriginBonus = false;


    /**
     * Items assigned to any other gladiator id are flagged as assigned, and may also be made
     * unavailable.
     */
    private String gladId;

    /**
     * Never used to filter; it is only echoed back in every result Intent so the caller knows
     * which combatant the choice belongs to.
     */
    private int number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weapon_selection);

        Intent intent = getIntent();
        setTitle("Select an item");
        ListView listView = (ListView) findViewById(R.id.listview_weapons);
        ArrayList<String> unavailableList = intent.getStringArrayListExtra("unavailable");
        mainHand = intent.getBooleanExtra("isMainhand", true);
        armor = intent.getBooleanExtra("isArmor", false);
        isKid = intent.getBooleanExtra("isKid", false);
        helmet = intent.getBooleanExtra("isHelmet", false);
        mount = intent.getBooleanExtra("isMount", false);
        item = intent.getBooleanExtra("isItem", false);
        titanic = intent.getBooleanExtra("titanic", false);
        pankration = intent.getBooleanExtra("pankration", false);
        hasThunderStrike = intent.getBooleanExtra("hasThunderstrike", false);
        boolean dualWieldOnly = intent.getBooleanExtra("dualWieldOnly", false);
        boolean defaultWeapon = intent.getBooleanExtra("showDefault", true);
        // Defaults to true, so assignments to other gladiators block selection unless the caller
        // opts out.
        preBattle = intent.getBooleanExtra("preBattle", true);
        canDualWield = intent.getBooleanExtra("canDualWield", true);
        bothHandsTaken = intent.getBooleanExtra("bothHandsTaken", false);
        // The Intent default of false overrides the field's initial true, so family items stay
        // hidden unless the caller explicitly allows them.
        canEquipFamilyItem = intent.getBooleanExtra("canEquipFamilyItem", false);
        excludeConsumables = intent.getBooleanExtra("excludeConsumables", false);
        daggerOffhandAllowed = intent.getBooleanExtra("daggerOffhandAllowed", false);
        hasOriginBonus = intent.getBooleanExtra("hasOriginBonus", false);
        String equipId = intent.getStringExtra("equipped");

        gladId = intent.getStringExtra("gladiatorId");
        number = intent.getIntExtra("combatantNumber", 0);


        ArrayList<String> incapacitated = new ArrayList<String>();
        ArrayList<String> assignedList = new ArrayList<String>();
        ArrayList<String> unavailable = new ArrayList<String>();

        if (unavailableList == null) {
            unavailableList = new ArrayList<String>();
        }


        // Without player state there is nothing to list, so the screen closes before any player
        // method is called.
        player = ((GladiatorApp) getApplicationContext()).getPlayerState();
        if (player == null) {
            finish();
            return;
        }

        ArrayList<Inventory> options = new ArrayList<Inventory>();


        // The default weapon is offered only for weapon slots, only when showDefault and
        // canDualWield hold, and only while hands are free; in pankration the fist weapon replaces
        // it.
        if (defaultWeapon && canDualWield && !armor && !helmet && !mount && !item && !bothHandsTaken) {
            if (pankration) {
                options.add(Weapon.GetDefaultFistWeapon());
            } else {
                options.add(Weapon.GetDefaultWeapon());
            }
        }

        locked = intent.getBooleanExtra("isLocked", false);

        // Slot flags are tested in this order, so the first true flag wins. For example, isArmor
        // plus isItem lists armor only.
        if (armor) {
            for (Equipment equip : player.getArmorOptions()) {
                // The equipped item is captured before the filters, so the panel can show an
                // equipped item that the filters keep out of the list.
                if (equip != null && equip.getId().equals(equipId)) {
                    selected = equip;
                }
                // && binds tighter than ||, so this skips a family item the gladiator may not
                // equip, or, for a kid, anything that is not a Cloak.
                if (equip.isFamilyItem() && !canEquipFamilyItem || isKid && equip.getEquipmentType() != EquipmentType.Cloak) {
                    continue;
                }

                options.add(equip);


                if (equip.getAssigned() != null) {
                    if (!equip.getAssigned().equals(gladId)) {
                        assignedList.add(equip.getId());

                        // Outside pre-battle, items held by others appear only in assignedList;
                        // before a battle they are also added to unavailableList.
                        if (preBattle)
                            unavailableList.add(equip.getId());
                    }
                }
            }
        } else if (helmet) {
            for (Equipment equip : player.getHelmetOptions()) {
                if (equip != null && equip.getId().equals(equipId)) {
                    selected = equip;
                }
                // Same grouping as the armor filter, with Hood as the only type a kid may wear.
                if (equip.isFamilyItem() && !canEquipFamilyItem || isKid && equip.getEquipmentType() != EquipmentType.Hood) {
                    continue;
                }

                options.add(equip);


                if (equip.getAssigned() != null) {
                    if (!equip.getAssigned().equals(gladId)) {
                        assignedList.add(equip.getId());

                        if (preBattle)
                            unavailableList.add(equip.getId());
                    }
                }
            }
        } else if (mount) {
            for (Mount equip : player.getMounts()) {
                if (equip != null && equip.getId().equals(equipId)) {
                    selected = equip;
                }
                // Kids are never offered owned mounts.
                if (equip.isFamilyItem() && !canEquipFamilyItem || isKid) {
                    continue;
                }

                options.add(equip);


                if (equip.getAssigned() != null) {
                    if (!equip.getAssigned().equals(gladId)) {
                        assignedList.add(equip.getId());

                        if (preBattle)
                            unavailableList.add(equip.getId());
                    }
                }
            }
            // Beasts that can be ridden are offered next to owned mounts. The kid and family-item
            // filters are not applied to beasts.
            for (Beast beast : player.GetBeasts()) {
                if (beast.canMount()) {
                    if (beast.GetInjury().IsIncapacitated()) {
                        incapacitated.add(beast.getId());
                    }


                    // A fresh Mount wrapper is built for each beast on every launch; it carries
                    // the beast's rider as its assignment.
                    Mount equip = new Mount(beast);

                    if (beast.getRider() != null) {
                        equip.assign(beast.getRider());

                        if (!beast.getRider().equals(gladId)) {
                            assignedList.add(beast.getId());

                            if (preBattle)
                                unavailableList.add(beast.getId());
                        }
                    }

                    if (preBattle) {
                        if (!beast.IsActive()) {
                            // Inactive beasts go to the separate unavailable list, and only before
                            // a battle.
                            unavailable.add(beast.getId());
                        }
                    }

                    // A Gryphon is marked unavailable when the target gladiator fails the
                    // worthiness check, whether or not this is pre-battle.
                    if (equip.getMountType() == MountType.Gryphon && !Mount.worthyToMount(equip, player.GetGladiatorById(gladId))) {
                        unavailableList.add(beast.getId());
                    }

                    if (equip.getId().equals(equipId)) {
                        selected = equip;
                    }
                    options.add(equip);
                }
            }


        } else if (item) {

            for (Item equip : player.getItems()) {
                if (equip != null && equip.getId().equals(equipId)) {
                    selected = equip;
                }
                // Grouped as (kid and Reins) or (family item not allowed); either one hides the
                // item.
                if (isKid && equip.getItemType() == ItemType.Reins || equip.isFamilyItem() && !canEquipFamilyItem) {
                    continue;
                }

                // Items consumed on assignment are dropped when the caller excludes consumables.
                if (equip.ConsumeOnAssign() && excludeConsumables) {
                    continue;
                }

                if (!equip.isEquippable()) {
                    continue;
                }

                options.add(equip);


                if (equip.getAssigned() != null) {
                    if (!equip.getAssigned().equals(gladId)) {
                        assignedList.add(equip.getId());

                        if (preBattle)
                            unavailableList.add(equip.getId());
                    }
                }

                // These two item types stay listed but go into unavailableList when their flag
                // condition holds.
                if (hasThunderStrike && equip.getItemType() == ItemType.LightningBottle) {
                    unavailableList.add(equip.getId());
                }

                if (!hasOriginBonus && equip.getItemType() == ItemType.Sand) {
                    unavailableList.add(equip.getId());
                }
            }
        } else if (mainHand) {
            for (Weapon weapon : player.getWeapons()) {

                if (weapon != null && weapon.getId().equals(equipId)) {
                    selected = weapon;
                }

                // In dual-wield-only mode, a weapon is kept only if it is a dual-wield option
                // under the titanic setting, or a dagger-offhand weapon while dagger offhands are
                // allowed.
                if (dualWieldOnly && !(weapon.isDualWieldOption(titanic) || weapon.allowDaggerOffhand() && daggerOffhandAllowed)) {
                    continue;
                }

                if (weapon.isFamilyItem() && !canEquipFamilyItem) {
                    continue;
                }

                if (isKid && !weapon.isDaggerType()) {
                    continue;
                }


                // With both hands taken, weapons needing both hands are hidden unless titanic.
                if (bothHandsTaken && weapon.requiresBothHands() && !titanic) {
                    continue;
                }

                if (pankration && !weapon.isFistType()) {
                    continue;
                }

                options.add(weapon);
                if (weapon.getAssigned() != null) {
                    if (!weapon.getAssigned().equals(gladId)) {
                        assignedList.add(weapon.getId());

                        if (preBattle)
                            unavailableList.add(weapon.getId());
                    }
                }

                // Always-two-handed weapons that pass the filter above, as titanic ones can, stay
                // listed but are added to unavailableList.
                if (weapon.alwaysTwoHanded() && bothHandsTaken) {
                    unavailableList.add(weapon.getId());
                }
            }
        } else {
            // The empty entry is added before sorting, so its final place depends on its worth
            // like any other option.
            options.add(Equipment.GetEmpty());
            for (Inventory inv : player.getOffhandOptions(titanic)) {
                if (inv != null && inv.getId().equals(equipId)) {
                    selected = inv;
                }

                // Dual-wield offhands are hidden when dual wielding is off. The exception is a
                // dagger while dagger offhands are allowed.
                if (inv.isDualWieldOption(titanic) && !canDualWield && !(inv.isDaggerType() && daggerOffhandAllowed)) {
                    continue;
                }

                if (bothHandsTaken) {
                    continue;
                }

                if (isKid && !inv.isDaggerType()) {
                    continue;
                }

                if (inv.isFamilyItem() && !canEquipFamilyItem) {
                    continue;
                }
                options.add(inv);
                if (inv.getAssigned() != null) {
                    if (!inv.getAssigned().equals(gladId)) {
                        assignedList.add(inv.getId());

                        if (preBattle)
                            unavailableList.add(inv.getId());
                    }
                }
            }
        }

        // Sorts by worth, highest first, and equal worths compare as 0. For example, worths 10,
        // 50, 30 end up as 50, 30, 10.
        Collections.sort(options, new Comparator<Inventory>() {
            @Override
            public int compare(Inventory lhs, Inventory rhs) {
                if (lhs.getWorth() > rhs.getWorth()) {
                    return -1;
                } else if (lhs.getWorth() == rhs.getWorth()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });


        // The adapter gets the options and all four id lists, plus the equipped id and the lock
        // state.
        InventoryAdapter adapter = new InventoryAdapter(this, options, unavailableList, assignedList, incapacitated, unavailable, equipId, locked);

        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        overrideFonts(this.getWindow().getDecorView());
        // Draws the panel for the equipped item, or hides it when nothing is equipped.
        showDetails();
        TextView tab2 = findViewById(R.id.text_tab_2);
        if (locked) {
            tab2.setTextColor(getColor(R.color.Warmgray));
        }
    }


    /**
     * Rebuilds the detail panel for the selected field on every call. Each row is reset first,
     * then shown again only as the current item requires, so nothing is left over from the item
     * shown before.
     */
    public void showDetails() {
        // The Player field is read through its Dominus type. The instanceof Player test below
        // decides whether heirloom bonuses apply.
        Dominus player = this.player;
        Inventory item = selected;
        if (item == null) {
            findViewById(R.id.dialog_armory_layout).setVisibility(View.GONE);
            return;
        } else {
            findViewById(R.id.dialog_armory_layout).setVisibility(View.VISIBLE);
        }

        // The shown rows depend on the item's class. A Weapon shows damage and reach, Equipment
        // hides both, and an Item hides only damage.
        if (item instanceof Weapon) {
            findViewById(R.id.damage_row).setVisibility(View.VISIBLE);
            findViewById(R.id.block_row).setVisibility(View.VISIBLE);
            findViewById(R.id.reach_row).setVisibility(View.VISIBLE);
            findViewById(R.id.effect_row).setVisibility(View.VISIBLE);
        } else if (item instanceof Equipment) {
            findViewById(R.id.damage_row).setVisibility(View.GONE);
            findViewById(R.id.block_row).setVisibility(View.VISIBLE);
            findViewById(R.id.reach_row).setVisibility(View.GONE);
            findViewById(R.id.effect_row).setVisibility(View.VISIBLE);
        } else if (item instanceof Equipment) {
            findViewById(R.id.damage_row).setVisibility(View.GONE);
            findViewById(R.id.block_row).setVisibility(View.VISIBLE);
            findViewById(R.id.reach_row).setVisibility(View.VISIBLE);
            findViewById(R.id.effect_row).setVisibility(View.VISIBLE);
        } else if (item instanceof Item) {
            findViewById(R.id.damage_row).setVisibility(View.GONE);
            findViewById(R.id.block_row).setVisibility(View.VISIBLE);
            findViewById(R.id.reach_row).setVisibility(View.VISIBLE);
            findViewById(R.id.effect_row).setVisibility(View.VISIBLE);
        }


        TextView name = (TextView) findViewById(R.id.item_name);
        name.setText(item.getName());

        Drawable image = null;
        // The drawable is looked up by name at runtime from the item's image name.
        image = getDrawable(getResources().getIdentifier(item.getImageName(), "drawable", getPackageName()));
        // Turns off bitmap filtering, so a scaled icon is not smoothed.
        image.setFilterBitmap(false);
        ImageView armoryIcon = (ImageView) findViewById(R.id.armory_icon);
        armoryIcon.setImageDrawable(image);
        findViewById(R.id.img_layout).setVisibility(View.VISIBLE);


        LinearLayout statsNames = (LinearLayout) findViewById(R.id.stats_layout);
        // Hidden by default and made visible again by the first non-zero stat below.
        statsNames.setVisibility(View.GONE);
        TextView damage = (TextView) findViewById(R.id.dialog_item_damage);
        TextView block = (TextView) findViewById(R.id.dialog_item_block);
        TextView reach = (TextView) findViewById(R.id.dialog_item_reach);

        TextView strength = (TextView) findViewById(R.id.dialog_item_strength);
        TextView initiative = (TextView) findViewById(R.id.dialog_item_initiative);
        TextView cunning = (TextView) findViewById(R.id.dialog_item_cunning);
        TextView health = (TextView) findViewById(R.id.dialog_item_health);

        TextView effect = (TextView) findViewById(R.id.dialog_item_effect);

        ((LinearLayout) strength.getParent().getParent()).setVisibility(View.GONE);
        ((LinearLayout) cunning.getParent().getParent()).setVisibility(View.GONE);
        ((LinearLayout) health.getParent().getParent()).setVisibility(View.GONE);
        ((LinearLayout) initiative.getParent().getParent()).setVisibility(View.GONE);


        LinearLayout setbonusLayout = (LinearLayout) findViewById(R.id.set_bonus_row);
        TextView currentStat = (TextView) findViewById(R.id.set_bonus_amount);
        TextView setEffect = (TextView) findViewById(R.id.dialog_item_set);
        TextView assign = (TextView) findViewById(R.id.assign_text);

        LinearLayout assignedLayout = (LinearLayout) findViewById(R.id.assignment_layout);

        // Damage and block are copied into locals, so the heirloom bonus changes only what is
        // displayed and never the item's stats.
        int damageBonus = item.getStatBonus().damageBonus;
        int blockBonus = item.getStatBonus().blockValue;
        reach.setText(item.getStatBonus().reach + "");

        String heirloom = "";
        // Heirloom tiers by score: below 3 gives text only; 3–9 gives +1 block; 10–19 gives +2
        // block and +1 damage; 20–99 gives +2 block and +2 damage; 100 or more gives +3 block and
        // +2 damage. For example, a score of 15 turns a block of 4 into 6.
        if (player instanceof Player && item.getStatBonus().effects.contains(EquipmentEffect.Heirloom)) {
            int heirloomScore = this.player.getHeirloomScore();
            if (heirloomScore < 3) {
                heirloom = "\n\n" + String.format(getString(R.string.heirloom_no_story));
            } else if (heirloomScore < 10) {
                heirloom = "\n\n" + String.format(getString(R.string.heirloom_small_bonus));
                blockBonus++;
            } else if (heirloomScore < 20) {
                heirloom = "\n\n" + String.format(getString(R.string.heirloom_big_bonus));
                blockBonus += 2;
                damageBonus += 1;
            } else if (heirloomScore < 100) {
                heirloom = "\n\n" + String.format(getString(R.string.heirloom_huge_bonus));
                blockBonus += 2;
                damageBonus += 2;
            } else if (heirloomScore < 100) {
                heirloom = "";
            } else {
                heirloom = "\n\n" + String.format(getString(R.string.heirloom_amazing_bonus));
                blockBonus += 3;
                damageBonus += 2;
            }
        }

        damage.setText(damageBonus + "");
        block.setText(blockBonus + "");
        effect.setText(heirloom + "");

        // Each non-zero stat shows its row, in red when negative and in cream otherwise. A zero
        // stat keeps its row hidden.
        if (item.getStatBonus().strength != 0) {
            statsNames.setVisibility(View.VISIBLE);
            ((LinearLayout) strength.getParent().getParent()).setVisibility(View.VISIBLE);
            strength.setText(item.getStatBonus().strength + "");
            if (item.getStatBonus().strength < 0) {
                strength.setTextColor(getColor(R.color.accent_red1));
            } else {
                strength.setTextColor(getColor(R.color.Cream));
            }

        }

        // Agility is written into the row whose view id is initiative.
        if (item.getStatBonus().agility != 0) {
            statsNames.setVisibility(View.VISIBLE);
            ((LinearLayout) initiative.getParent().getParent()).setVisibility(View.VISIBLE);
            initiative.setText(item.getStatBonus().agility + "");
            if (item.getStatBonus().agility < 0) {
                initiative.setTextColor(getColor(R.color.accent_red1));
            } else {
                initiative.setTextColor(getColor(R.color.Cream));
            }
        }

        if (item.getStatBonus().cunning != 0) {
            statsNames.setVisibility(View.VISIBLE);
            ((LinearLayout) cunning.getParent().getParent()).setVisibility(View.VISIBLE);
            cunning.setText(item.getStatBonus().cunning + "");
            if (item.getStatBonus().cunning < 0) {
                cunning.setTextColor(getColor(R.color.accent_red1));
            } else {
                cunning.setTextColor(getColor(R.color.Cream));
            }
        }

        if (item.getStatBonus().health != 0) {
            statsNames.setVisibility(View.VISIBLE);
            ((LinearLayout) health.getParent().getParent()).setVisibility(View.VISIBLE);
            health.setText(item.getStatBonus().health + "");
            if (item.getStatBonus().health < 0) {
                health.setTextColor(getColor(R.color.accent_red1));
            } else {
                health.setTextColor(getColor(R.color.Cream));
            }
        }

        setbonusLayout.setVisibility(View.GONE);
        // hasSetBonus returns the number of pieces the set needs; zero means the item has no set.
        if (item.hasSetBonus() > 0) {

            // Counts as 1, the item itself, unless the item is owned and assigned. Only then is
            // the count taken from every slot of the gladiator holding it.
            int amount = 1;
            if (item.getAssigned() != null && player != null && player.getInventoryById(item.getId()) != null) {
                Equipment chest = player.getAssignedEquipChest(item.getAssigned());
                Equipment head = player.getAssignedEquipHelmet(item.getAssigned());
                Item jewel = player.getAssignedEquipItem(item.getAssigned());
                Weapon main = player.getAssignedMainhand(item.getAssigned());
                Mount mount = player.getAssignedMount(item.getAssigned());

                amount = item.getSetBonusAmount(head, chest,
                        jewel, main, player.getAssignedOffhandEquipment(item.getAssigned(), titanic), mount);
            }
            setbonusLayout.setVisibility(View.VISIBLE);
            // Shown as held over required, e.g. "2/3". Only a full count, such as 3/3, is drawn in
            // cream; anything less is drawn in warm gray.
            currentStat.setText(amount + "/" + item.hasSetBonus());
            // Shows the set's effect as applied to a fresh stats object, not to the gladiator's
            // current stats.
            setEffect.setText(item.getSetEffects(item.setBonusEffect(new EquipmentStats())));

            if (amount == item.hasSetBonus()) {
                setEffect.setTextColor(getColor(R.color.Cream));
                currentStat.setTextColor(getColor(R.color.Cream));
                TextView title = (TextView) findViewById(R.id.set_bonus_title);
                title.setTextColor(getColor(R.color.Cream));

                ((ImageView) findViewById(R.id.set_bonus_icon)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Cream)));
            } else {
                setEffect.setTextColor(getColor(R.color.Warmgray));
                currentStat.setTextColor(getColor(R.color.Warmgray));
                TextView title = (TextView) findViewById(R.id.set_bonus_title);
                title.setTextColor(getColor(R.color.Warmgray));

                ((ImageView) findViewById(R.id.set_bonus_icon)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Warmgray)));

            }
        }

        assignedLayout.setVisibility(View.GONE);

        // The holder's name is shown only for an owned item whose assignee is a gladiator the
        // player still has.
        if (player != null && player.getInventoryById(item.getId()) != null) {
            if (item.getAssigned() != null) {
                Gladiator glad = player.GetGladiatorById(item.getAssigned());
                if (glad != null) {
                    assignedLayout.setVisibility(View.VISIBLE);
                    assign.setText(String.format(this.getString(R.string.assigned_to), glad.GetName()));
                }
            }
        }
    }


    /**
     * Clears the slot by returning an empty-string id. The key is picked in the same order
     * onCreate uses, so armor wins over mount, item, helmet, main hand and offhand.
     */
    public void empty(View v) {
        if (locked) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(armor ? "armorId" : mount ? "mountId" : item ? "itemId" : helmet ? "helmetId" : mainHand ? "weaponId" : "offhandId", "").putExtra("combatantNumber", number));
        finish();
    }

    /**
     * Closes the screen without calling setResult, after playing the back sound if a sound handler
     * exists.
     */
    public void back(View v) {
        UiSoundHandler sound = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if (sound != null) {
            sound.playUiSound(SoundEffectType.Back);
        }
        finish();
    }

    /**
     * Called by the adapter on each tap. A second tap on the item already selected confirms it.
     */
    public void selected(Inventory item) {
        if (selected != null && selected.equals(item)) {
            confirmed(null);
        }
        selected = item;
        showDetails();
    }


    /**
     * Returns the selected id under the slot key, with a null id when nothing is selected. That
     * differs from the empty-string id sent by empty().
     */
    public void confirmed(View v) {
        setResult(RESULT_OK, new Intent().putExtra(armor ? "armorId" : mount ? "mountId" : item ? "itemId" : helmet ? "helmetId" : mainHand ? "weaponId" : "offhandId", selected != null ? selected.getId() : null).putExtra("combatantNumber", number));
        finish();
    }

}
