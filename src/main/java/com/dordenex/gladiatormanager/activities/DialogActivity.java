/*
 * Shows a detail popup for one gladiator, beast or piece of gear, and carries out the actions
 * offered on it. onCreate reads the intent extras into fields and finds the combatant, its owner
 * and the inventory object in the shared player, world and opponent state, then calls render.
 * render hides every content-specific section and shows only the one chosen by the "content"
 * extra. It enables or disables action buttons based on the player's denarii, buildings, upgrades
 * and objectives. The click handlers change that shared state, save it in multiplayer games and
 * mostly close the popup; Upgrade and rerender call render again instead.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.ForgeFactory;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Adventure;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.EquipmentStats;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.Random;

/**
 * Implements Renderable so that rerender can reload the app state and draw the same popup again.
 */
public class DialogActivity extends BackActivity implements Renderable {
    /**
     * Chooses which section render reveals: "armory", "level", "availability", "weapon_spec",
     * "loyalty", "injuries" or "options". Null or any other value leaves only the header texts
     * visible.
     */
    String contentType;
    private String title;
    private String score;

    /**
     * Read from the "selected" extra and returned unchanged by back, so the calling screen can
     * restore the entry it had selected.
     */
    int returningIndex = 0;
    String mainText;
    String secondaryText;
    /**
     * Weeks until the subject becomes available; 0 is shown as available now.
     */
    int availabilityIn;
    /**
     * Weapon specialisation bonuses: a bonus_1 of 0 is shown as "none", and a bonus_2 of 0 hides
     * its row entirely.
     */
    int bonus_1;
    int bonus_2;

    /**
     * Signed contributions to loyalty, each shown on its own row; showParentViewIfValue hides a
     * row whose value is zero.
     */
    int entertainment;
    int influence;
    int equipPart;
    int security;
    int gladiatorPart;
    int origins;
    int ascendancy;
    int total;
    String injuryType;
    int injuryLength;
    int gainedLastWeek;
    int nextToLevel;
    /**
     * Layout id of the pane that the actions tab reveals. render sets it for each content type,
     * and GeneralTab and ActionsTab look it up, so it has to be assigned before either of them
     * runs.
     */
    private int actionPane;


    private Player player;
    private World world;
    private OpponentData opponentData;
    /**
     * Whoever holds the shown gladiator or item: the player, a rival, or null for an item found
     * only in the world pool. It decides whether action tabs appear and which action pane is used.
     */
    private Dominus owner;
    String gladiatorId;
    /**
     * The combatant named by gladiatorId; stays null when no gladiator extra was passed or the
     * player does not hold it.
     */
    private ICombatant gladiator;
    String inventoryId;
    /**
     * The weapon, equipment, mount or item being shown; replaced by Upgrade with the reforged
     * object.
     */
    private Inventory inventory;
    private AchievementData achievementData;
    private UiSoundHandler soundHandler;

    /**
     * Fixed price of surgery in denarii. PerformSurgery deducts all of it and refunds half, 50, if
     * the patient dies.
     */
    final int surgeryCost = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog_redesign);

        // Every extra is optional; missing ints become 0 and missing strings or serializables
        // become null.
        Intent intent = this.getIntent();

        returningIndex = intent.getIntExtra("selected", 0);
        title = intent.getStringExtra("title");
        score = intent.getStringExtra("score");
        mainText = intent.getStringExtra("mainText");
        secondaryText = intent.getStringExtra("secondaryText");
        contentType = intent.getStringExtra("content");
        gladiatorId = intent.getStringExtra("gladiatorId");
        inventoryId = intent.getStringExtra("inventoryId");
        availabilityIn = intent.getIntExtra("availability_in", 0);
        bonus_1 = intent.getIntExtra("weapon_spec_bonus_1", 0);
        bonus_2 = intent.getIntExtra("weapon_spec_bonus_2", 0);
        entertainment = intent.getIntExtra("entertainment_part", 0);
        influence = intent.getIntExtra("influence_part", 0);
        equipPart= intent.getIntExtra("equip_part", 0);
        security= intent.getIntExtra("security_part", 0);
        gladiatorPart= intent.getIntExtra("gladiator_part", 0);
        origins= intent.getIntExtra("origins_part", 0);
        ascendancy= intent.getIntExtra("ascendancy_part", 0);
        total= intent.getIntExtra("total_part", 0);
        injuryType = intent.getStringExtra("injury");
        injuryLength = intent.getIntExtra("injury_length", 0);
        WeaponType weaponType = (WeaponType) intent.getSerializableExtra("weaponType");
        EquipmentType equipType = (EquipmentType) intent.getSerializableExtra("equipmentType");
        QualityType quality = (QualityType) intent.getSerializableExtra("qualityType");
        gainedLastWeek = intent.getIntExtra("level_gained_last_week", 0);
        nextToLevel = intent.getIntExtra("level_to_next", 0);

        // State is held by the application object, so this popup reads and changes the same
        // objects as the screens that opened it.
        GladiatorApp app = (GladiatorApp) getApplicationContext();
        player = app.getPlayerState();
        world = app.getWorldState();
        opponentData = app.getOpponentState();
        soundHandler = app.getSoundHandler();

        // Without a loaded player there is nothing to show or act on, so the popup closes without
        // rendering.
        if (this.player == null) {
            this.finish();
        } else {
            // A combatant missing from the player's roster is looked up through the opponent data,
            // which makes the matching rival its owner.
            if (this.gladiatorId != null) {
                gladiator = this.player.GetCombatantById(gladiatorId);
                if (gladiator != null) {
                    owner = this.player;
                } else {
                    owner = opponentData.getEnemyOwnerById(this.gladiatorId);
                    owner.GetCombatantById(this.gladiatorId);
                }
            }

            // A copy of the rival list, passed below to the item-owner lookup.
            ArrayList<Dominus> opponents = new ArrayList<>();
            opponents.addAll(opponentData.getOpponents());

            // Inventory is searched in order: the player's own lists, which makes the player the
            // owner; then the world pool, which keeps the owner found above; then the rivals and
            // the default opponent, which also supply the owner.
            if (this.inventoryId != null) {
                inventory = this.player.getInventoryById(this.inventoryId);
                if (inventory == null) {
                    inventory = this.world.getInventoryById(this.inventoryId);
                    if (inventory == null) {
                        owner = this.player.getItemOwnerById(this.inventoryId, opponents, opponentData.getDefaultOpponent());
                        if (owner != null)
                            inventory = owner.getInventoryById(this.inventoryId);
                    }
                } else {
                    owner = this.player;
                }
            }

            // When a quality arrives together with a weapon or equipment type, a new object built
            // from those types replaces any object looked up above. If both types are given,
            // equipment wins because it is assigned last.
            if (quality != null) {
                if (weaponType != null) {
                    inventory = new Weapon(weaponType, quality);
                }
                if (equipType != null) {
                    inventory = new Equipment(equipType, quality);
                }
            }

            // Used to check purchased upgrades below; it may be null, and several checks test for
            // that before asking it anything.
            achievementData = app.getAchievementState(player.getLoginId());

            render();
        }


    }

    /**
     * Can run more than once (from onCreate, Upgrade and rerender). It starts by hiding the
     * optional sections and both tab headers, then shows only what the current contentType and
     * objects call for.
     */
    private void render() {
        TextView titleView = findViewById(R.id.dialog_header);
        TextView scoreView = findViewById(R.id.dialog_score);
        TextView mainView = findViewById(R.id.dialog_main_text);
        TextView secondaryView = findViewById(R.id.dialog_secondary_text);

        scoreView.setText(score);
        titleView.setText(title);
        mainView.setText(mainText);
        secondaryView.setText(secondaryText);

        overrideFonts(getWindow().getDecorView());

        // Reset first so that a re-render after a reforge or state reload does not leave stale
        // sections showing.
        findViewById(R.id.dialog_level_layout).setVisibility(View.GONE);
        findViewById(R.id.dialog_availability_layout).setVisibility(View.GONE);
        findViewById(R.id.dialog_weapon_spec_layout).setVisibility(View.GONE);
        findViewById(R.id.dialog_armory_layout).setVisibility(View.GONE);
        findViewById(R.id.automanage_container).setVisibility(View.GONE);

        LinearLayout generalTab = findViewById(R.id.general_tab);
        LinearLayout actionsTab = findViewById(R.id.actions_tab);
        generalTab.setVisibility(View.GONE);
        actionsTab.setVisibility(View.GONE);

        // The secondary line is optional and takes no space when absent.
        if (secondaryText == null)
            secondaryView.setVisibility(View.GONE);

        // The armory section needs an inventory object; a missing one skips the whole block,
        // including the owner actions.
        if (contentType != null && contentType.equals("armory") && inventory != null) {
            findViewById(R.id.dialog_armory_layout).setVisibility(View.VISIBLE);
            // Weapons show every stat row. Equipment hides damage and reach. Items hide only
            // damage.
            if (inventory instanceof Weapon) {
                findViewById(R.id.damage_row).setVisibility(View.VISIBLE);
                findViewById(R.id.block_row).setVisibility(View.VISIBLE);
                findViewById(R.id.reach_row).setVisibility(View.VISIBLE);
                findViewById(R.id.effect_row).setVisibility(View.VISIBLE);
            } else if (inventory instanceof Equipment) {
                findViewById(R.id.damage_row).setVisibility(View.GONE);
                findViewById(R.id.block_row).setVisibility(View.VISIBLE);
                findViewById(R.id.reach_row).setVisibility(View.GONE);
                findViewById(R.id.effect_row).setVisibility(View.VISIBLE);
            } else if (inventory instanceof Equipment) {
                findViewById(R.id.damage_row).setVisibility(View.GONE);
                findViewById(R.id.block_row).setVisibility(View.VISIBLE);
                findViewById(R.id.reach_row).setVisibility(View.VISIBLE);
                findViewById(R.id.effect_row).setVisibility(View.VISIBLE);
            } else if (inventory instanceof Item) {
                findViewById(R.id.damage_row).setVisibility(View.GONE);
                findViewById(R.id.block_row).setVisibility(View.VISIBLE);
                findViewById(R.id.reach_row).setVisibility(View.VISIBLE);
                findViewById(R.id.effect_row).setVisibility(View.VISIBLE);
            }
            // The icon is looked up by the inventory's image name, so that name must match a
            // drawable resource. Bitmap filtering is turned off so the scaled icon is not
            // smoothed.
            Drawable drawable = getDrawable(this.getResources().getIdentifier(inventory.getImageName(), "drawable", getPackageName()));
            drawable.setFilterBitmap(false);
            ((ImageView) findViewById(R.id.armory_icon)).setImageDrawable(drawable);

            findViewById(R.id.img_layout).setVisibility(View.VISIBLE);

            TextView damageText = findViewById(R.id.dialog_item_damage);
            TextView blockText = findViewById(R.id.dialog_item_block);
            TextView reachText = findViewById(R.id.dialog_item_reach);
            TextView effectsText = findViewById(R.id.dialog_item_effect);
            LinearLayout setBonusRow = findViewById(R.id.set_bonus_row);
            TextView setBonusAmount = findViewById(R.id.set_bonus_amount);
            TextView setBonusText = findViewById(R.id.dialog_item_set);
            TextView assignText = findViewById(R.id.assign_text);
            LinearLayout assignmentLayout = findViewById(R.id.assignment_layout);

            // The effects text puts stat effects and other effects on separate lines. Damage and
            // block start from the stat bonus and may be raised by the heirloom tiers below; only
            // these displayed numbers change, not the item.
            String effect = inventory.getStatEffects() + "\n" + inventory.getEffects();
            int damage = inventory.getStatBonus().damageBonus;
            int block = inventory.getStatBonus().blockValue;

            // Heirloom bonuses apply only when the player owns the item. They grow with the
            // player's heirloom score. For example, a score of 2 adds only a text. A score of 5
            // adds 1 block, 15 adds 2 block and 1 damage, 50 adds 2 and 2, and 100 or more adds 3
            // block and 2 damage.
            if (owner instanceof Player && inventory.getStatBonus().effects.contains(EquipmentEffect.Heirloom)) {
                int heirloomScore = player.getHeirloomScore();
                if (heirloomScore < 3) {
                    effect += "\n\n" + String.format(getString(R.string.heirloom_no_story));
                } else if (heirloomScore < 10) {
                    effect += "\n\n" + String.format(getString(R.string.heirloom_small_bonus));
                    block += 1;
                } else if (heirloomScore < 20) {
                    effect += "\n\n" + String.format(getString(R.string.heirloom_big_bonus));
                    block += 2;
                    damage += 1;
                } else if (heirloomScore < 100) {
                    effect += "\n\n" + String.format(getString(R.string.heirloom_huge_bonus));
                    block += 2;
                    damage += 2;
                } else if (heirloomScore >= 100) {
                    effect += "\n\n" + String.format(getString(R.string.heirloom_amazing_bonus));
                    block += 3;
                    damage += 2;
                }
            }

            damageText.setText(damage + "");
            blockText.setText(block + "");
            reachText.setText(inventory.getStatBonus().reach + "");
            effectsText.setText(effect);

            // hasSetBonus returns the number of pieces in the item's set, so any value above zero
            // marks it as a set piece.
            if (inventory.hasSetBonus() > 0) {
                int setCount;
                // Set pieces can only be counted when the item is assigned and really sits in the
                // owner's inventory. Then every slot of the wearer is collected and passed to
                // getSetBonusAmount. Otherwise the count is 1, for the item itself.
                if (inventory.getAssigned() != null && owner != null && owner.getInventoryById(inventoryId) != null) {
                    Equipment chest = owner.getAssignedEquipChest(inventory.getAssigned());
                    Equipment helmet = owner.getAssignedEquipHelmet(inventory.getAssigned());
                    Item item = owner.getAssignedEquipItem(inventory.getAssigned());
                    Weapon mainhand = owner.getAssignedMainhand(inventory.getAssigned());
                    Mount mount = owner.getAssignedMount(inventory.getAssigned());
                    // The offhand lookup is told whether the shown combatant has Titanic Strength;
                    // with no combatant shown it gets false.
                    Inventory offhand = owner.getAssignedOffhandEquipment(inventory.getAssigned(), gladiator != null && gladiator.hasTrait(TraitType.TitanicStrength));

                    setCount = inventory.getSetBonusAmount(helmet, chest, item, mainhand, offhand, mount);
                } else {
                    setCount = 1;
                }
                setBonusRow.setVisibility(View.VISIBLE);
                // Shown as worn/needed. For example, 2 of a 3-piece set reads "2/3" in gray, and a
                // complete "3/3" switches the row to cream.
                setBonusAmount.setText(setCount + "/" + inventory.hasSetBonus());
                // The set bonus is described by applying it to a blank EquipmentStats, so the text
                // lists only what the bonus adds.
                setBonusText.setText(inventory.getSetEffects(inventory.setBonusEffect(new EquipmentStats())));
                if (setCount == inventory.hasSetBonus()) {
                    setBonusText.setTextColor(getColor(R.color.Cream));
                    setBonusAmount.setTextColor(getColor(R.color.Cream));
                    ((TextView) findViewById(R.id.set_bonus_title)).setTextColor(getColor(R.color.Cream));
                    ((ImageView) findViewById(R.id.set_bonus_icon)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Cream)));
                } else {
                    setBonusText.setTextColor(getColor(R.color.Warmgray));
                    setBonusAmount.setTextColor(getColor(R.color.Warmgray));
                    ((TextView) findViewById(R.id.set_bonus_title)).setTextColor(getColor(R.color.Warmgray));
                    ((ImageView) findViewById(R.id.set_bonus_icon)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Warmgray)));
                }
            }

            // Actions appear only when the item really sits in the owner's inventory. A world-pool
            // item with a null owner keeps both tabs hidden.
            if (owner != null && owner.getInventoryById(inventoryId) != null) {
                if (inventory.getAssigned() != null) {
                    Gladiator assigned = owner.GetGladiatorById(inventory.getAssigned());
                    if (assigned != null) {
                        assignmentLayout.setVisibility(View.VISIBLE);
                        assignText.setText(String.format(getString(R.string.assigned_to), assigned.GetName()));
                    }
                }

                int cost;
                // A broken item offers a repair priced by ForgeFactory.getRepairCost, in place of
                // a reforge.
                if (inventory.isBroken()) {
                    ((TextView) findViewById(R.id.upgrade_text)).setText(getString(R.string.repair));
                    getUpgraded();
                    cost = ForgeFactory.getRepairCost(player, inventory);
                    ((TextView) findViewById(R.id.upgrade_cost)).setText(cost + "");
                } else {
                    // The blacksmith level sets the best quality the forge can make: 1, 2 and 3
                    // give Regular, Quality and MasterCrafted. Any other level, 0 included, falls
                    // back to Shoddy.
                    int blevel = player.getConstruction().getBlacksmithLevel();
                    QualityType constructionQuality;
                    if (blevel == 1) {
                        constructionQuality = QualityType.Regular;
                    } else if (blevel == 2) {
                        constructionQuality = QualityType.Quality;
                    } else if (blevel == 3) {
                        constructionQuality = QualityType.MasterCrafted;
                    } else {
                        constructionQuality = QualityType.Shoddy;
                    }
                    // Enum compareTo compares declaration order, so a negative difference means
                    // the item's quality is declared before the quality the forge can make.
                    int qualityDiff = inventory.getQuality().compareTo(constructionQuality);
                    // Reforging is offered only when all of these hold. A MasterCrafted mount is
                    // excluded unless achievement data is missing or includes the Cataphracts
                    // upgrade. The blacksmith level is above 0. The item is below the forge
                    // quality, or it is MasterCrafted, unaugmented and not the Sword of Mars. And
                    // canBeReforged agrees.
                    if ((inventory.getQuality() != QualityType.MasterCrafted || !(inventory instanceof Mount) || achievementData == null || achievementData.hasUpgrade(UpgradeType.Cataphracts))
                            && blevel > 0 && (qualityDiff < 0 || inventory.getQuality() == QualityType.MasterCrafted && inventory.getAugmentation() == null && !inventory.getName().equals(Weapon.SwordOfMars)) && inventory.canBeReforged()) {
                        cost = ForgeFactory.getReforgeCost(player, inventory);
                        ((TextView) findViewById(R.id.upgrade_cost)).setText(cost + "");
                    } else {
                        findViewById(R.id.text_field_upgrade).setVisibility(View.GONE);
                        findViewById(R.id.armory_upgrade_container).setVisibility(View.GONE);
                        // With the reforge controls hidden, this value only feeds the
                        // affordability check below.
                        cost = 25;
                    }
                    if (inventory instanceof Mount) {
                        ((TextView) findViewById(R.id.upgrade_text)).setText(getString(R.string.train));
                    }
                }
                // The upgrade button is greyed out and disabled when the player cannot pay the
                // cost, or when the item is locked by achievements.
                if (cost > player.GetDenarii() || !inventory.isUnlocked(achievementData)) {
                    findViewById(R.id.armory_upgrade_container).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
                    findViewById(R.id.armory_upgrade_container).setEnabled(false);
                }
                // A locked item also cannot be bought from a rival through the intrigue pane.
                if (!inventory.isUnlocked(achievementData)) {
                    findViewById(R.id.intrigue_buy_container).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
                    findViewById(R.id.intrigue_buy_container).setEnabled(false);
                }
                // An equipped item that cannot be unequipped also cannot be sold.
                if (inventory.getAssigned() != null && !inventory.canUnequip()) {
                    findViewById(R.id.item_sell_to_market).setEnabled(false);
                    findViewById(R.id.item_sell_to_market).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
                }

                ((TextView) findViewById(R.id.text_sell_amount)).setText(sellValue() + "");

                // The player's own items get the armory pane, with reforge and sell. A rival's
                // items get the intrigue pane, with buy.
                if (owner instanceof Player) {
                    actionPane = R.id.actions_pane_armory;
                } else {
                    actionPane = R.id.actions_pane_intrigue;
                }
                generalTab.setVisibility(View.VISIBLE);
                actionsTab.setVisibility(View.VISIBLE);
            } else if (owner == null) {
                actionsTab.setVisibility(View.GONE);
                generalTab.setVisibility(View.GONE);
            }
        }

        // Shows how much was gained last week and how much is still needed for the next level.
        if (contentType != null && contentType.equals("level")) {
            findViewById(R.id.dialog_level_layout).setVisibility(View.VISIBLE);
            TextView gainView = findViewById(R.id.dialog_gain_last_turn);
            TextView nextToLevel = findViewById(R.id.dialog_next_level);

            gainView.setText(gainedLastWeek + "");
            nextToLevel.setText(this.nextToLevel + "");
        }

        if (contentType != null && contentType.equals("availability")) {
            findViewById(R.id.dialog_availability_layout).setVisibility(View.VISIBLE);

            TextView availView = findViewById(R.id.dialog_available_in);

            // An availability of 0 shows the available label and hides the caption and spacer.
            // Otherwise the number is shown in weeks, for example 1 as a week and 3 as weeks.
            if (availabilityIn == 0) {
                findViewById(R.id.dialog_available_text).setVisibility(View.GONE);
                availView.setText(R.string.available);
                findViewById(R.id.avail_center_view).setVisibility(View.GONE);

            } else {
                availView.setText(availabilityIn + " " + (availabilityIn == 1 ? " week" : " weeks"));
            }

        }

        if (contentType != null && contentType.equals("weapon_spec")) {
            findViewById(R.id.dialog_weapon_spec_layout).setVisibility(View.VISIBLE);

            TextView bonus1 = findViewById(R.id.dialog_weapon_spec_bonus_1);
            TextView bonus2 = findViewById(R.id.dialog_weapon_spec_bonus_2);

            if (bonus_1 == 0) {
                bonus1.setText(getString(R.string.none));
            } else {
                bonus1.setText("+" + bonus_1);
            }

            if (bonus_2 == 0) {
                findViewById(R.id.weapon_spec_bonus_2_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.weapon_spec_bonus_2_layout).setVisibility(View.VISIBLE);
                bonus2.setText("+" + bonus_2);
            }

        }

        // Loyalty breakdown. Its actions (reward and adopt) use the loyalty pane.
        if (contentType != null && contentType.equals("loyalty")) {
            actionPane = R.id.actions_pane_loyalty;

            TextView entertainmentText = findViewById(R.id.dialog_loyalty_entertainment);
            TextView equipText = findViewById(R.id.dialog_loyalty_equip);
            TextView influenceText = findViewById(R.id.dialog_loyalty_influence);
            TextView securityText = findViewById(R.id.dialog_loyalty_security);
            TextView gladiatorText = findViewById(R.id.dialog_loyalty_gladiator);
            TextView originsText = findViewById(R.id.dialog_loyalty_origins);
            TextView ascendancyText = findViewById(R.id.dialog_loyalty_ascendancy);
            TextView totalText = findViewById(R.id.dialog_loyalty_total);

            // Each row is hidden when its part is zero, so only the parts that affect loyalty
            // appear.
            showParentViewIfValue(entertainmentText, entertainment);
            showParentViewIfValue(influenceText, influence);
            showParentViewIfValue(securityText, security);
            showParentViewIfValue(gladiatorText, gladiatorPart);
            showParentViewIfValue(equipText, equipPart);
            showParentViewIfValue(originsText, origins);
            showParentViewIfValue(ascendancyText, ascendancy);

            showParentViewIfValue(totalText, total);
            totalText.setVisibility(View.VISIBLE);

            // Reward and adopt apply only to the player's own gladiators; beasts and rival
            // gladiators get no tabs.
            if (owner instanceof Player && gladiator instanceof Gladiator) {
                generalTab.setVisibility(View.VISIBLE);
                actionsTab.setVisibility(View.VISIBLE);

                ((TextView) findViewById(R.id.text_reward_cost)).setText(rewardCost() + "");
            } else {
                generalTab.setVisibility(View.GONE);
                actionsTab.setVisibility(View.GONE);
            }
            findViewById(R.id.dialog_loyalty_layout).setVisibility(View.VISIBLE);
            // Adoption needs both the gladiator's and the player's consent checks. The enabled and
            // disabled looks differ only in background tint and text colour, and the button
            // drawable is reloaded with filtering off in both cases.
            if (gladiator instanceof Gladiator && ((Gladiator) gladiator).canBeAdopted() && player.canAdopt((Gladiator) gladiator)) {
                findViewById(R.id.layout_adopt).setEnabled(true);

                Drawable d = getDrawable(R.drawable.button_global240);
                d.setFilterBitmap(false);
                findViewById(R.id.layout_adopt).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
                findViewById(R.id.layout_adopt).setBackground(d);
                ((TextView) findViewById(R.id.adopt_text)).setTextColor(this.getColor(R.color.Cream));
            } else {
                findViewById(R.id.layout_adopt).setEnabled(false);

                Drawable d = getDrawable(R.drawable.button_global240);
                d.setFilterBitmap(false);
                findViewById(R.id.layout_adopt).setBackground(d);
                findViewById(R.id.layout_adopt).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
                ((TextView) findViewById(R.id.adopt_text)).setTextColor(this.getColor(R.color.Warmgray));
            }
            // Reward needs canReward for the current world week, enough denarii for rewardCost,
            // and loyalty below 100. A gladiator already at 100 cannot be rewarded.
            if (gladiator instanceof Gladiator && ((Gladiator) gladiator).canReward(world.getWeek()) && player.GetDenarii() >= rewardCost() && gladiator.getLoyalty() < 100) {
                findViewById(R.id.layout_reward).setEnabled(true);

                Drawable d = getDrawable(R.drawable.button_global240);
                d.setFilterBitmap(false);
                findViewById(R.id.layout_reward).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
                findViewById(R.id.layout_reward).setBackground(d);
                ((TextView) findViewById(R.id.reward_text)).setTextColor(this.getColor(R.color.Cream));
            } else {
                findViewById(R.id.layout_reward).setEnabled(false);

                Drawable d = getDrawable(R.drawable.button_global240);
                d.setFilterBitmap(false);
                findViewById(R.id.layout_reward).setBackground(d);
                findViewById(R.id.layout_reward).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
                ((TextView) findViewById(R.id.reward_text)).setTextColor(this.getColor(R.color.Warmgray));
            }
        }

        // Injury details and treatments, shown in the injuries pane.
        if (contentType != null && contentType.equals("injuries")) {
            actionPane = R.id.actions_pane_injuries;

            TextView injuryTypeText = findViewById(R.id.dialog_injury_type);
            TextView injuryLengthText = findViewById(R.id.dialog_injury_length);

            injuryTypeText.setText(this.injuryType);

            // A length of 0 or less hides the duration. For example, 1 reads "1 week" and 4 reads
            // "4 weeks".
            if (injuryLength > 0) {
                injuryLengthText.setVisibility(View.VISIBLE);
                injuryLengthText.setText(injuryLength + (injuryLength > 1 ? " weeks" : " week"));
            } else {
                injuryLengthText.setVisibility(View.GONE);
            }

            // Opium needs the gladiator to allow it and the player to afford opiumCost, which
            // depends on the medicus level.
            if (gladiator instanceof Gladiator && ((Gladiator) gladiator).canUseOpium() && player.GetDenarii() >= opiumCost()) {
                findViewById(R.id.opium_layout).setEnabled(true);

                Drawable d = getDrawable(R.drawable.button_global240);
                d.setFilterBitmap(false);
                findViewById(R.id.opium_layout).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
                findViewById(R.id.opium_layout).setBackground(d);
                ((TextView) findViewById(R.id.opium_text)).setTextColor(this.getColor(R.color.Cream));
            } else {
                findViewById(R.id.opium_layout).setEnabled(false);

                Drawable d = getDrawable(R.drawable.button_global240);
                d.setFilterBitmap(false);
                findViewById(R.id.opium_layout).setBackground(d);
                findViewById(R.id.opium_layout).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
                ((TextView) findViewById(R.id.opium_text)).setTextColor(this.getColor(R.color.Warmgray));
            }

            // Surgery needs a wounded gladiator, at least surgeryCost denarii and a medicus
            // building of level 1 or more.
            if (gladiator instanceof Gladiator && ((Gladiator) gladiator).isWounded() && player.GetDenarii() >= surgeryCost && player.getConstruction().getMedicusLevel() > 0) {
                findViewById(R.id.surgery_layout).setEnabled(true);

                Drawable d = getDrawable(R.drawable.button_global240);
                d.setFilterBitmap(false);
                findViewById(R.id.surgery_layout).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlack)));
                findViewById(R.id.surgery_layout).setBackground(d);
                ((TextView) findViewById(R.id.surgery_text)).setTextColor(this.getColor(R.color.Cream));
            } else {
                findViewById(R.id.surgery_layout).setEnabled(false);

                Drawable d = getDrawable(R.drawable.button_global240);
                d.setFilterBitmap(false);
                findViewById(R.id.surgery_layout).setBackground(d);
                findViewById(R.id.surgery_layout).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
                ((TextView) findViewById(R.id.surgery_text)).setTextColor(this.getColor(R.color.Warmgray));
            }

            // Without a medicus the explanation says why the surgery button stays disabled.
            if (player.getConstruction().getMedicusLevel() == 0) {
                ((TextView) findViewById(R.id.text_field_surgery)).setText(getString(R.string.surgery_explanation) + " (Requires medicus building)");
            }

            if (owner instanceof Player && gladiator instanceof Gladiator) {
                actionsTab.setVisibility(View.VISIBLE);
                generalTab.setVisibility(View.VISIBLE);

                ((TextView) findViewById(R.id.text_opium_cost)).setText(opiumCost() + "");
            } else {
                generalTab.setVisibility(View.GONE);
                actionsTab.setVisibility(View.GONE);
            }
            findViewById(R.id.dialog_injury_layout).setVisibility(View.VISIBLE);
        }

        // Management options for a single combatant: favorite, rename, sell, convert, offer to
        // rivals, treats and the Delphi journey.
        if (contentType != null && contentType.equals("options")) {
            findViewById(R.id.give_treat).setVisibility(View.GONE);
            findViewById(R.id.text_field_treat).setVisibility(View.GONE);
            findViewById(R.id.rename_beast).setVisibility(View.GONE);

            LinearLayout apolloLayout = findViewById(R.id.journey_to_temple_layout);
            LinearLayout favoriteLayout = findViewById(R.id.favorite_layout);

            favoriteLayout.setVisibility(View.GONE);
            apolloLayout.setVisibility(View.GONE);

            // The auto-manage checkbox appears only for gladiators, and only when the AutoManage
            // upgrade is owned; it starts with the gladiator's current setting.
            if (gladiator instanceof Gladiator && this.achievementData != null && this.achievementData.hasUpgrade(UpgradeType.AutoManage)) {
                findViewById(R.id.automanage_container).setVisibility(View.VISIBLE);
                ((CheckBox)findViewById(R.id.automanage_checkbox)).setChecked(((Gladiator)gladiator).isAutomanaged());
            }

            // The favorite button is shown in both cases; for the current favorite its label
            // changes to unmark.
            if (player.getFavorite() != null && player.getFavorite().equals(gladiatorId)) {
                if (player.getFavorite() != null && player.getFavorite().equals(gladiatorId)) {
                    favoriteLayout.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.favorite_text)).setText(R.string.umark_as_favorite);
                }
            } else {
                favoriteLayout.setVisibility(View.VISIBLE);
            }

            // Only gladiators with the Reincarnated trait can be renamed here.
            if (gladiator instanceof Gladiator && gladiator.hasTrait(TraitType.Reincarnated)) {
                findViewById(R.id.rename_glad).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rename_glad).setVisibility(View.GONE);
            }

            // Must be set before ActionsTab is called below, since that method looks this pane up.
            actionPane = R.id.actions_pane_options;

            ((TextView) findViewById(R.id.sell_to_market_cost)).setText(sellValue() + "");

            // Beasts can be renamed and given treats, but cannot be converted, offered to rivals
            // or sent to Delphi.
            if (gladiator instanceof Beast) {
                findViewById(R.id.rename_beast).setVisibility(View.VISIBLE);
                apolloLayout.setVisibility(View.GONE);
                findViewById(R.id.convert_to_slave).setVisibility(View.GONE);
                findViewById(R.id.offer_to_rivals).setVisibility(View.GONE);

                // A treat is allowed once per week. For example, with the last treat in week 12,
                // the button returns in week 13; during week 12 the explanatory text is shown
                // instead.
                if (((Beast) gladiator).getLastTreat() < player.getWeek()) {
                    findViewById(R.id.give_treat).setVisibility(View.VISIBLE);
                    findViewById(R.id.text_field_treat).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.give_treat).setVisibility(View.GONE);
                    findViewById(R.id.text_field_treat).setVisibility(View.VISIBLE);
                }

            } else if (gladiator instanceof Gladiator && ((Gladiator) gladiator).isOffered(world.getWeek())) {
                // A gladiator already offered this week cannot be offered again.
                findViewById(R.id.offer_to_rivals).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
                findViewById(R.id.offer_to_rivals).setEnabled(false);
                findViewById(R.id.give_treat).setVisibility(View.GONE);
            } else if (gladiator instanceof Gladiator && ((Gladiator) gladiator).isAdopted()) {
                // An adopted gladiator can travel to the temple while the Pythia2 objective is
                // active. It can also go while Pythia3 is active, if the player has no Neokoros
                // legendary gladiator yet. Adopted gladiators cannot be sold or converted.
                if (player.getObjective(ObjectiveType.Pythia2) != null && player.getObjective(ObjectiveType.Pythia2).isActive()) {
                    apolloLayout.setVisibility(View.VISIBLE);
                } else if (player.getObjective(ObjectiveType.Pythia3) != null && player.getObjective(ObjectiveType.Pythia3).isActive() && player.GetGladiatorByType(LegendaryGladiatorType.Neokoros) == null) {
                    apolloLayout.setVisibility(View.VISIBLE);
                }
                findViewById(R.id.convert_to_slave).setVisibility(View.GONE);
                findViewById(R.id.sell_button).setVisibility(View.GONE);
            }

            // By operator precedence this reads: a Gladiator that is the favorite or was loaned,
            // or any combatant with the Adopted trait. Those lose the sell and convert buttons,
            // and loaned gladiators also lose the offer to rivals.
            if ((gladiator instanceof Gladiator) && ((player.getFavorite() != null && player.getFavorite().equals(gladiatorId)) || ((Gladiator) gladiator).getLoanedFrom() != null) || (gladiator.hasTrait(TraitType.Adopted))) {
                findViewById(R.id.convert_to_slave).setVisibility(View.GONE);
                findViewById(R.id.sell_button).setVisibility(View.GONE);

                if (((Gladiator) gladiator).getLoanedFrom() != null) {
                    findViewById(R.id.offer_to_rivals).setVisibility(View.GONE);
                }
            }

            // Options open straight into the action pane. Both tab headers are then hidden, so
            // there is no switch back to the general pane.
            ActionsTab(null);
            generalTab.setVisibility(View.GONE);
            actionsTab.setVisibility(View.GONE);
        }
    }

    /**
     * A zero value hides the view's grandparent, the whole row, instead of the text alone.
     * Non-zero values are signed; for example 3 shows "+3" and -2 shows "-2".
     */
    private void showParentViewIfValue(TextView view, int value) {
        if (value != 0)
            view.setText((value > 0 ? "+" : "") + value);
        else
            ((View) view.getParent().getParent()).setVisibility(View.GONE);
    }

    /**
     * Builds the object a forge action would produce, without changing anything. A broken weapon
     * is rebuilt at its own quality, keeping an augmentation only as TimeWarped when it was
     * BrokenTimeWarp. Otherwise the same type is rebuilt at the forge quality (same level mapping
     * as render) with its augmentation. Anything other than a Weapon must be an Equipment, or the
     * cast fails.
     */
    private Inventory getUpgraded() {
        QualityType upgrade;
        int blevel = player.getConstruction().getBlacksmithLevel();
        if (blevel == 1) {
            upgrade = QualityType.Regular;
        } else if (blevel == 2) {
            upgrade = QualityType.Quality;
        } else if (blevel == 3) {
            upgrade = QualityType.MasterCrafted;
        } else {
            upgrade = QualityType.Shoddy;
        }
        if (inventory instanceof Weapon) {
            Weapon weapon = (Weapon) inventory;
            if (inventory.isBroken()) {
                return new Weapon(weapon.getWeaponType(), weapon.getQuality(), inventory.getAugmentation() == AugmentType.BrokenTimeWarp ? AugmentType.TimeWarped : null);
            }

            return new Weapon(((Weapon) inventory).getWeaponType(), upgrade, inventory.getAugmentation());
        } else {
            return new Equipment(((Equipment) inventory).getEquipmentType(), upgrade, inventory.getAugmentation());
        }
    }

    /**
     * Tab click handler: gives the general_tab header the active drawable and shows the general
     * pane in place of the current action pane.
     */
    public void GeneralTab(View view) {
        LinearLayout action = findViewById(R.id.general_tab);
        LinearLayout general = findViewById(R.id.actions_tab);
        LinearLayout actionPane = findViewById(this.actionPane);
        LinearLayout generalPane = findViewById(R.id.general_pane);

        Drawable otherTab = getDrawable(R.drawable.popover_tab1_default);
        otherTab.setFilterBitmap(false);
        Drawable tabDrawable = getDrawable(R.drawable.popover_tab1_active);
        tabDrawable.setFilterBitmap(false);

        action.setBackground(tabDrawable);
        general.setBackground(otherTab);
        generalPane.setVisibility(View.VISIBLE);
        actionPane.setVisibility(View.GONE);
    }

    /**
     * Tab click handler, also called directly by render: marks actions_tab active and shows the
     * pane chosen by actionPane.
     */
    public void ActionsTab(View view) {
        LinearLayout action = findViewById(R.id.general_tab);
        LinearLayout general = findViewById(R.id.actions_tab);
        LinearLayout actionPane = findViewById(this.actionPane);
        LinearLayout generalPane = findViewById(R.id.general_pane);

        Drawable otherTab = getDrawable(R.drawable.popover_tab1_default);
        otherTab.setFilterBitmap(false);
        Drawable tabDrawable = getDrawable(R.drawable.popover_tab1_active);
        tabDrawable.setFilterBitmap(false);

        general.setBackground(tabDrawable);
        action.setBackground(otherTab);
        actionPane.setVisibility(View.VISIBLE);
        generalPane.setVisibility(View.GONE);
    }

    /**
     * The cost is checked again at click time, because the button state was set during the last
     * render. The current world week is passed to reward, and multiplayer games save the change
     * before the popup closes.
     */
    public void GiveReward(View view) {
        if (gladiator != null && player != null && gladiator instanceof Gladiator) {
            int cost = rewardCost();
            if (player.GetDenarii() >= cost) {
                int week = world.getWeek();
                player.SubtractDenarii(cost);
                ((Gladiator) gladiator).reward(week);

                GladiatorApp app = (GladiatorApp) getApplicationContext();
                if (app.isMultiplayer()) {
                    app.savePlayer(player.getLoginId(), MultiplayerActionType.Rewarded);
                }

                this.finish();
            }
        }
    }

    /**
     * Requires 25 denarii before showing the prompt; no denarii are deducted in this method. The
     * name field starts with the current name and is limited to 12 characters.
     */
    public void Adopt(View view) {
        if (gladiator != null && player != null && player.GetDenarii() >= 25) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle(R.string.adopt_gladiator);
            alertDialogBuilder.setMessage(R.string.adopt_explanation);

            final EditText input = new EditText(this);
            input.setText(gladiator.GetName());
            input.setBackgroundResource(R.color.colorLtGray);
            input.requestFocus();
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alertDialogBuilder.setView(input);

            final Activity self = this;

            alertDialogBuilder.setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // With the AquariusHelmet upgrade, the first adoption adds the helmet
                            // to the player's equipment. The lookup by id keeps a second adoption
                            // from adding another copy.
                            if (achievementData != null && achievementData.hasUpgrade(UpgradeType.AquariusHelmet) && player.getEquipmentById("AquariusHelmet") == null) {
                                player.getEquipment().add(new Equipment(EquipmentType.AquariusHelmet, QualityType.Old, "Aquarius Helmet", "Aquarius Helmet", "AquariusHelmet"));
                                Toast.makeText(self, String.format(self.getString(R.string.x_has_been_added), "Aquarius Helmet"), Toast.LENGTH_LONG).show();
                            }
                            // An empty entry keeps the current name; the chosen name goes through
                            // TextHelper.formatName before it is stored.
                            String text = input.getText().toString();
                            if (text == null || text.equals("")) {
                                text = gladiator.GetName();
                            }
                            player.adopt((Gladiator) gladiator, TextHelper.formatName(text));

                            GladiatorApp app = (GladiatorApp) getApplicationContext();
                            if (app.isMultiplayer()) {
                                app.savePlayer(player.getLoginId(), MultiplayerActionType.Adopted);
                            }

                            DialogActivity.this.finish();
                        }
                    });

            alertDialogBuilder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        }
    }

    /**
     * Price grows every two levels. For example, level 5 costs REWARD_COST × (1 + 5/2) =
     * REWARD_COST × 3 with integer division, and level 1 costs REWARD_COST × 1.
     */
    private int rewardCost() {
        return Gladiator.REWARD_COST * (1 + gladiator.getLevel() / 2);
    }

    /**
     * The base is 10 with a medicus and 25 without, multiplied by one step per four levels. For
     * example, level 7 with a medicus costs 10 × (1 + 7/4) = 20, and without one 25 × 2 = 50.
     */
    private int opiumCost() {
        return (player.getConstruction().getMedicusLevel() > 0 ? 10 : 25) * (1 + gladiator.getLevel() / 4);
    }

    /**
     * A combatant sells for three times its worth, capped at 700, so a worth of 200 gives 600 and
     * 250 gives 700. Otherwise an item sells for half its worth, rounded down, so 45 gives 22.
     * With neither, the value is 0.
     */
    private int sellValue() {
        if (gladiator != null) {
            int value = gladiator.getWorth() * 3;
            if (value > 700) {
                return 700;
            }
            return value;
        } else if (inventory != null) {
            return inventory.getWorth() / 2;
        } else
            return 0;
    }

    /**
     * Opens the shared info screen with the auto-manage explanation.
     */
    public void autoManageInfo(View view) {
        Intent intent = new Intent(this, InfoActivity.class);
        intent.putExtra("infoResource", R.string.autoManageExplanation);
        intent.putExtra("title", getString(R.string.gladiator_management));
        startActivity(intent);
    }

    /**
     * The cost is read again after useOpium, but it depends only on level and medicus, so the same
     * amount is charged as was checked.
     */
    public void GiveOpium(View view) {
        if (gladiator != null && player != null && player.GetDenarii() >= opiumCost()) {
            gladiator.GetInjury().useOpium();
            player.AddDenarii(-opiumCost());

            this.finish();
        }
    }

    /**
     * Sends the gladiator on a fixed Adventure built from string resources, with
     * TraitType.Devotion. Confirming closes the popup even when the combatant is not a Gladiator.
     */
    public void SendOnAdventure(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(String.format(getString(R.string.travel_to_delphi)));
        alertDialogBuilder.setMessage(String.format(getString(R.string.send_glad_to_apollo_text)));
        alertDialogBuilder.setPositiveButton(R.string.send_to_delphi,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (soundHandler != null) {
                            soundHandler.playUiSound(SoundEffectType.Press);
                        }
                        if (gladiator instanceof Gladiator) {
                            ((Gladiator) gladiator).sendOnAdventure(new Adventure(String.format(getString(R.string.travel_to_delphi_descript)), 10, 2, 0, 20,
                                    getString(R.string.pythia_temple_adventure_success), getString(R.string.pyhtia_temple_adventure_failure), TraitType.Devotion, null
                            ));
                        }

                        DialogActivity.this.finish();
                    }
                });

        alertDialogBuilder.setNegativeButton(R.string.now_is_not_a_good_time,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }


    /**
     * Charges surgeryCost, runs gladiator.performSurgery for the medicus level, reports the
     * outcome and any complications, refunds half if the gladiator died, advances the
     * WheredoesItHurt objective and saves.
     */
    public void PerformSurgery(View view) {
        if (gladiator != null && player != null && player.GetDenarii() >= surgeryCost) {
            Random random = new Random();
            int originalWeeks = gladiator.GetInjury().GetLength();
            InjuryType originalInjury = gladiator.GetInjury() != null ? gladiator.GetInjury().GetInjuryType() : InjuryType.UnInjured;
            // Complications are possible only in hard mode or at Pluto ascension or above. Even
            // then they require nightmare mode, a current injury, or a coin flip. For example, in
            // hard mode without nightmare and with no injury, there is a 50% chance.
            TraitType result = gladiator.performSurgery(player.getConstruction().getMedicusLevel(), (world.isHardModeEnabled() || Ascension.isMinimumPlutoAscension(player.getAscensionLevel()))
                    && (world.isNightmareModeEnabled() || gladiator.GetInjury().IsInjured() || random.nextBoolean()));
            InjuryType newInjury = gladiator.GetInjury() != null ? gladiator.GetInjury().GetInjuryType() : InjuryType.UnInjured;
            String complications = "";
            // Complications are reported when the injury type or its remaining weeks changed
            // during surgery.
            if (originalInjury.name().equals(newInjury.name()) && originalWeeks == gladiator.GetInjury().GetLength()) {
                complications = getString(R.string.noComplications);
            } else {
                complications = getString(R.string.yesComplications) + " " + newInjury.name();
            }
            Toast.makeText(this, (result == null ? getString(R.string.surgeryFailure) : getString(R.string.surgerySuccess)) + " " + complications, Toast.LENGTH_LONG).show();
            // The full cost is charged before the death check, so a death nets the player -50.
            player.AddDenarii(-surgeryCost);
            player.performedSurgery();

            if (gladiator.IsDead()) {
                player.AddDenarii(surgeryCost / 2);
                player.addMessage(new Message("Medicus", String.format(getString(R.string.failed_operation_descript), player.GetName(), gladiator.GetName(), surgeryCost / 2), getString(R.string.failed_operation)));
            }

            Objective objective = player.getObjective(ObjectiveType.WheredoesItHurt);
            if (objective != null && objective.isActive()) {
                objective.setSecondaryProgress(1, player);
            }
            // setState runs before the multiplayer save and before the popup closes.
            GladiatorApp app = (GladiatorApp) getApplicationContext();
            app.setState(this.player.getLoginId());

            if (app.isMultiplayer()) {
                app.savePlayer(player.getLoginId(), MultiplayerActionType.Surgery);
            }

            this.finish();
        }
    }

    /**
     * Sells the shown combatant after confirmation, or the shown item at once, and moves it from
     * the player to the world pool.
     */
    public void SellToMarket(View view) {
        if (gladiator != null && player != null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // Computed once before the prompt, so the price in the title is the amount paid.
            int profit = sellValue();

            alertDialogBuilder.setTitle(String.format(getString(R.string.sell_gladiator_market), (gladiator instanceof Beast ? getString(R.string.beast) : getString(R.string.gladiator)), profit));

            alertDialogBuilder.setPositiveButton(R.string.sell,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The roster check means a combatant already gone from the player, for
                            // example through another path, is neither moved nor paid for.
                            if (player.GetGladiators().contains(gladiator) || player.GetBeasts().contains(gladiator)) {
                                if (gladiator instanceof Beast) {
                                    player.removeBeast((Beast) gladiator);
                                    world.getBeasts().add((Beast) gladiator);
                                } else {
                                    player.RemoveGladiator((Gladiator) gladiator);
                                    world.getGladiators().add((Gladiator) gladiator);
                                }
                                // Runs after the removal so it works on the updated roster.
                                player.cleanupZombieAssignments();
                                player.AddDenarii(profit);
                                if (soundHandler != null) {
                                    soundHandler.playUiSound(SoundEffectType.Cost);
                                }
                                GladiatorApp app = (GladiatorApp) getApplicationContext();
                                if (app.isMultiplayer()) {
                                    app.savePlayer(player.getLoginId(), MultiplayerActionType.SoldGladiator);
                                }
                            }
                            DialogActivity.this.finish();
                        }
                    });

            alertDialogBuilder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        } if (inventory != null && player != null) {
            int profit = sellValue();

            if (soundHandler != null) {
                soundHandler.playUiSound(SoundEffectType.Cost);
            }

            // Unassigned first so no gladiator still holds it once it is in the world pool.
            if (inventory.getAssigned() != null) {
                inventory.assign(null);
            }

            // The item goes to the world list for its kind, and profit is paid only when it was
            // found in one of the player's lists.
            if (player.getWeapons().contains(inventory)) {
                player.getWeapons().remove(inventory);
                world.getWeapons().add((Weapon)inventory);
                player.AddDenarii(profit);
            } else if (player.getEquipment().contains(inventory)) {
                player.getEquipment().remove(inventory);
                world.getEquipment().add((Equipment)inventory);
                player.AddDenarii(profit);
            }  else if(player.getMounts().contains(inventory)) {
                player.getMounts().remove(inventory);
                world.getMounts().add((Mount)inventory);
                player.AddDenarii(profit);

            } else if(player.getItems().contains(inventory)) {
                player.getItems().remove(inventory);
                world.getItems().add((Item)inventory);
                player.AddDenarii(profit);
            }

            GladiatorApp app = (GladiatorApp) getApplicationContext();
            if (app.isMultiplayer()) {
                app.savePlayer(player.getLoginId(), MultiplayerActionType.SoldItem);
            }

            this.finish();
        }
    }

    /**
     * Marks the gladiator as offered in the player's current week, which render uses to disable
     * the offer button.
     */
    public void OfferToRivals(View view) {
        if (gladiator != null && player != null && gladiator instanceof Gladiator) {
            ((Gladiator) gladiator).setOffered(player.getWeek());
            this.finish();
        }
    }

    /**
     * Routed through back so the back button also returns the selection index.
     */
    @Override
    public void onBackPressed() {
        this.back(null);
    }

    /**
     * Returns the selected index with result code -1, Activity.RESULT_OK.
     */
    @Override
    public void back(View view) {
        Intent intent = new Intent();
        intent.putExtra("selected", returningIndex);
        setResult(-1, intent);
        this.finish();
        super.back(view);
    }

    /**
     * Reloads player, opponents and world from the app and redraws; the shown combatant and
     * inventory fields are kept.
     */
    @Override
    public void rerender() {
        GladiatorApp app = (GladiatorApp) getApplicationContext();
        player = app.getPlayerState();
        opponentData = app.getOpponentState();
        world = app.getWorldState();
        render();
    }

    /**
     * After confirmation, a gladiator still in the player's roster is removed and one slave is
     * added in its place.
     */
    public void ConvertToSlave(View view) {
        if (gladiator != null && player != null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle(R.string.glad_to_slave_pool);

            alertDialogBuilder.setPositiveButton(R.string.convert,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Beasts are not in GetGladiators, so only gladiators are converted.
                            if (player.GetGladiators().contains(gladiator)) {
                                player.RemoveGladiator((Gladiator) gladiator);
                                player.AddSlave();

                                GladiatorApp app = (GladiatorApp) getApplicationContext();
                                if (app.isMultiplayer()) {
                                    app.savePlayer(player.getLoginId(), MultiplayerActionType.ConvertedToSlave);
                                }
                            }
                            DialogActivity.this.finish();
                        }
                    });

            alertDialogBuilder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        }
    }

    /**
     * Costs 10 denarii and stamps the current week on the beast. The popup stays open and switches
     * the button to a text that shows the treat count.
     */
    public void giveTreat(View view) {
        if (gladiator != null && player != null && gladiator instanceof Beast) {
            ((Beast) gladiator).giveTreat(player.getWeek());
            player.SubtractDenarii(10);

            findViewById(R.id.text_field_treat).setVisibility(View.VISIBLE);
            findViewById(R.id.give_treat).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.text_field_treat)).setText(getString(R.string.beast_treat_given) + String.format(" " + getString(R.string.given_x_treats), ((Beast) gladiator).getTreats()));
        }
    }

    /**
     * Toggles the favorite, clearing it if this gladiator already holds it. The button is hidden
     * afterwards, and the new label appears only on the next render.
     */
    public void Favorite(View view) {
        if (gladiator != null && player != null && gladiator instanceof Gladiator) {
            if (player.getFavorite() != null && player.getFavorite().equals(gladiator.getId())) {
                player.setFavorite(null);
            } else {
                player.setFavorite(gladiator.getId());
            }
            GladiatorApp app = (GladiatorApp) getApplicationContext();
            if (app.isMultiplayer()) {
                app.savePlayer(player.getLoginId(), MultiplayerActionType.Favorite);
            }
            findViewById(R.id.favorite_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Charges 25 denarii when the new name is confirmed, not when the prompt opens; an empty entry
     * keeps the current name.
     */
    public void RenameGladiator(View view) {
        if (gladiator != null && player != null && player.GetDenarii() >= 25 && gladiator instanceof Gladiator) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle(R.string.rename_gladiator);
            alertDialogBuilder.setMessage(R.string.give_nickname);

            final EditText input = new EditText(this);
            input.setText(gladiator.GetName());
            input.setBackgroundResource(R.color.colorLtGray);
            input.requestFocus();
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alertDialogBuilder.setView(input);

            alertDialogBuilder.setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            String text = input.getText().toString();

                            if (text == null || text.equals("")) {
                                text = gladiator.GetName();
                            }
                            player.SubtractDenarii(25);

                            ((Gladiator) gladiator).setName(TextHelper.formatName(text));

                            GladiatorApp app = (GladiatorApp) getApplicationContext();
                            if (app.isMultiplayer()) {
                                app.savePlayer(player.getLoginId(), MultiplayerActionType.Renamed);
                            }

                            DialogActivity.this.finish();

                        }
                    });

            alertDialogBuilder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        }
    }

    /**
     * Like RenameGladiator, but for beasts. It also advances an active BeastNaming objective,
     * which happens even when the old name is kept.
     */
    public void RenameBeast(View view) {
        if (gladiator != null && player != null && player.GetDenarii() >= 25 && gladiator instanceof Beast) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle(R.string.rename_beast);
            alertDialogBuilder.setMessage(R.string.choose_a_new_name);

            final EditText input = new EditText(this);
            input.setText(gladiator.GetName());
            input.setBackgroundResource(R.color.colorLtGray);
            input.requestFocus();
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alertDialogBuilder.setView(input);

            alertDialogBuilder.setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            String text = input.getText().toString();

                            if (text == null || text.equals("")) {
                                text = gladiator.GetName();
                            }
                            Objective namingObjective = player.getObjective(ObjectiveType.BeastNaming);

                            if (namingObjective != null && namingObjective.isActive()) {
                                namingObjective.setProgress(1, player);
                            }
                            player.SubtractDenarii(25);

                            ((Beast) gladiator).setName(TextHelper.formatName(text));

                            DialogActivity.this.finish();

                        }
                    });

            alertDialogBuilder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        }
    }

    /**
     * ForgeFactory.reforge returns a label and the new object. The toast reads the old inventory's
     * name before the field is replaced.
     */
    public void Upgrade(View view) {
        if (soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Forged);
        }
        Pair<String, Inventory> result = ForgeFactory.reforge(player, inventory, achievementData);
        Toast.makeText(this, String.format(getString(R.string.reforged_toast), result.first, inventory.getName()), Toast.LENGTH_LONG).show();
        inventory = result.second;
        // Id, title and score are updated so the following render, and any later action, use the
        // reforged object. Mounts use their own quality names for the score.
        inventoryId = result.second.getId();
        title = result.second.getShortName();
        if (result.second instanceof Mount)
            score = Mount.GetQualityName(result.second.getQuality());
        else
            score = result.second.getQuality().toString();

        render();
    }

    /**
     * Checkbox handler: copies the box's checked state to the gladiator's auto-manage flag.
     */
    public void autoManageToggle(View view) {
        if (gladiator != null && view instanceof CheckBox) {
            ((Gladiator)gladiator).setAutomanaged(((CheckBox) view).isChecked());
        }
    }

    /**
     * Opens the purchase offer for the shown item by id and closes this popup.
     */
    public void purchaseItem(View view) {
        Intent intent = new Intent(this, OfferActivity.class);
        intent.putExtra("item", inventory.getId());
        startActivity(intent);
        this.finish();
    }
}
