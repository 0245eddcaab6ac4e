/*
 * Shows the details screen for one gladiator or beast, whether the player owns it, an opponent
 * owns it or it belongs to the world's rogue pool, and offers the player's actions on their own
 * fighters. onCreate resolves the combatant from the intent extras, sets the ownership flags and
 * wires the tap targets. onResume then reads the medicus level and the world week into fields, and
 * updateFields redraws every view from the combatant while renderTooltips shows at most one hint.
 * The advanced popup menu leads to onMenuItemClick, whose confirm dialogs change player or
 * combatant state and then redraw or close the screen. The public methods taking a View are click
 * handlers for the stat, intrigue, offer, technique and wiki buttons.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.TechniqueAdapter;
import com.dordenex.gladiatormanager.adapters.TraitAdapter;
import com.dordenex.gladiatormanager.animations.AnimationFactory;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.animations.YoungBloodAnimation;
import com.dordenex.gladiatormanager.common.ImmersivePopupMenu;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.PageEnum;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.TechniqueListType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Age;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Invader;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.classes.GladiatorClassFactory;
import com.dordenex.gladiatormanager.world.loyalty.Loyalty;

public class GladiatorDetailsActivity extends BackActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * The fighter on display. It is resolved once in onCreate from the player's combatants, then
     * the owning opponent's, then the world's rogue gladiators. onResume closes the screen if it
     * is still null.
     */
    private ICombatant _combatant;
    /**
     * True only when the combatant was found among the player's own combatants. It gates the
     * interactive listeners, the technique list, the advanced button and the tooltips.
     */
    private boolean _isPlayer;
    /**
     * Set in onCreate for non-player combatants whose owner is neither an Invader nor the default
     * opponent. Only these show the offer button and, when alive and not on adventure, the
     * intrigue button.
     */
    private boolean isOpponent = false;
    /**
     * True when the intent carried only a "beast" id, or when the looked-up combatant is a Beast.
     * Many places cast _combatant to Gladiator unless this is set.
     */
    private boolean isBeast;
    /**
     * Refreshed in onResume from the construction's medicus level. It changes the opium price and
     * tooltip threshold and decides whether surgery may be offered.
     */
    private boolean hasMedicus = false;
    LinearLayout classLayout;
    LinearLayout loyaltyLayout;
    LinearLayout ageLayout;
    LinearLayout originsLayout;
    LinearLayout originsParentLayout;
    boolean tutorialShown = false;
    GladiatorApp appState;
    Player player;
    /**
     * The Dominus whose loyalty effects are shown. It is the player for own combatants and
     * otherwise the owner found by id among the opponent lists.
     */
    Dominus owner;
    World world;
    TooltipManager tooltip;
    AchievementData achievementData;
    /**
     * The world week, copied in onResume before every redraw. The tooltip, loyalty, reward and
     * offer logic compare against it, so it is 0 until onResume has run.
     */
    private int week;

    /**
     * Title-cases a name for adoption or nicknaming. For example, "mAXIMUS the great" is
     * lowercased, split on single spaces and rebuilt as "Maximus The Great". One-letter words
     * become fully uppercase. Each token is followed by a space and only the ends are trimmed, so
     * an empty token from a doubled space keeps that doubled space inside the name.
     */
    private String formatName(String name) {
        // A name of zero or one character is simply uppercased, so substring is never called on
        // it.
        if (name.length() < 2) {
            return name.toUpperCase();
        }

        String[] splitStr = name.toLowerCase().split(" ");
        StringBuilder builder = new StringBuilder();

        for (String s : splitStr) {
            String n = s.toUpperCase();
            if (s.length() > 1)
                n = s.substring(0, 1).toUpperCase() + s.substring(1);

            builder.append(n + " ");
        }

        return builder.toString().trim();
    }

    /**
     * Shows the row of attribute-point buttons only for the player's own combatant with at least
     * one unspent point; otherwise the row is removed from layout with GONE.
     */
    private void handleUpgradeVisibility() {
        TableRow attributeRow = (TableRow) findViewById(R.id.row_attribute_points);

        if (_combatant.getAttributePoints() <= 0 || !_isPlayer) {
            attributeRow.setVisibility(View.GONE);
        } else {
            attributeRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows at most one hint, chosen by the first matching condition in a fixed priority order:
     * unspent skill points, adoptable, low loyalty, affordable opium, low class proficiency, then
     * the class specialisation reminder. Beasts get none. The achievement setting that hides
     * tooltips suppresses only the display, not the checks, so the class-hint week is still
     * recorded.
     */
    private void renderTooltips() {
        if (isBeast) {
            return;
        }

        Gladiator gladiator = (Gladiator) _combatant;
        ViewTooltip.Position pos = ViewTooltip.Position.TOP;

        // Any hint left from a previous render is closed first, so repeated calls after dialogs
        // never stack tooltips.
        tooltip.close();

        if (gladiator.getSkillPoints() > 0) {
            View view = findViewById(R.id.button_techniques);
            String text = getString(R.string.new_tech_tip);
            if (!achievementData.getHideTooltips()) {
                tooltip.show(view, pos, text);
            }
        } else if (player.canAdopt(gladiator)) {
            View view = findViewById(R.id.button_advanced);
            String text = getString(R.string.adopt_tip);
            pos = ViewTooltip.Position.TOP;
            if (!achievementData.getHideTooltips()) {
                tooltip.show(view, pos, text);
            }
        } else if (gladiator.getLoyalty() + player.GetLoyaltyMods() < 60) {
            View view = findViewById(R.id.text_loyalty_cat);
            String text = getString(R.string.security_tip);
            pos = ViewTooltip.Position.RIGHT;
            if (!achievementData.getHideTooltips()) {
                tooltip.show(view, pos, text);
            }
        } else if (gladiator.canUseOpium() && player.GetDenarii() >= (hasMedicus ? 25 : 50)) {
            View view = findViewById(R.id.button_advanced);
            pos = ViewTooltip.Position.TOP;
            String text = getString(R.string.opium_tip);
            if (!achievementData.getHideTooltips()) {
                tooltip.show(view, pos, text);
            }
        } else if (gladiator.getGladiatorClass().getProficiency(gladiator) < 20) {
            View view = findViewById(R.id.gladiator_layout);
            String text = getString(R.string.proficiency_tip);
            pos = ViewTooltip.Position.BOTTOM;
            if (!achievementData.getHideTooltips()) {
                tooltip.show(view, pos, text);
            }
        } else if (player.getClassHintShown() * 2 < week && ClassType.None.equals(gladiator.getGladiatorClass().getType()) && gladiator.getLevel() > 3 && !Age.isKid(gladiator.GetAgeInYears())) {
            // The current week is stored before the display check, so the reminder's timer
            // restarts even when tooltips are hidden.
            player.setClassHintShown(week);
            View view = findViewById(R.id.gladiator_layout);
            String text = getString(R.string.specialize_tip);
            pos = ViewTooltip.Position.BOTTOM;
            if (!achievementData.getHideTooltips()) {
                tooltip.show(view, pos, text);
            }
        }
    }

    /**
     * Passes the player's login id to the app's setState. The stat-up handlers call it before
     * redrawing.
     */
    private void save() {
        appState.setState(player.getLoginId());
    }

    /**
     * Rebuilds the whole screen from the combatant. New technique and trait adapters are created
     * on every call, so it reflects any change made by a dialog or stat button. Visibility is then
     * set in three branches: own combatant, opponent's combatant, or neither. It ends with the
     * same setState call as save().
     */
    private void updateFields() {
        tooltip.close();
        ListView techniqueList = (ListView) findViewById(R.id.listViewTechniques);

        // The three booleans tell the adapter whether the Rally, Disarm and Sneak Attack technique
        // upgrades are owned. A null achievementData counts as not owned.
        TechniqueAdapter techniqueAdapter = new TechniqueAdapter(this, _combatant, TechniqueListType.EQUIPPABLELIST, achievementData != null && achievementData.hasUpgrade(UpgradeType.TechniqueRally), achievementData != null && achievementData.hasUpgrade(UpgradeType.TechniqueDisarm), achievementData != null && achievementData.hasUpgrade(UpgradeType.TechniqueSneakAttack));
        techniqueList.setAdapter(techniqueAdapter);
        techniqueAdapter.notifyDataSetChanged();

        TextView className = (TextView) findViewById(R.id.gladiator_class);
        className.setText(_combatant.getGladiatorClass().getName());

        ListView traitList = (ListView) findViewById(R.id.trait_list);
        TraitAdapter traitAdapter = new TraitAdapter(this, _combatant.getTraits());
        traitList.setAdapter(traitAdapter);
        traitAdapter.notifyDataSetChanged();

        Button buttonOffer = (Button) findViewById(R.id.button_offer);
        Button buttonAdvanced = (Button) findViewById(R.id.button_advanced);
        Button buttonIntrigue = (Button) findViewById(R.id.button_intrigue);
        TextView originsText = (TextView) findViewById(R.id.origins_text);
        TextView textGladiator = (TextView) findViewById(R.id.text_gladiator);
        TextView textAge = (TextView) findViewById(R.id.text_age);
        TextView textAgeYears = (TextView) findViewById(R.id.text_age_years);
        TextView textStrength = (TextView) findViewById(R.id.strengthValue);
        TextView textCunning = (TextView) findViewById(R.id.cunningValue);
        TextView textInitiative = (TextView) findViewById(R.id.initiativeValue);
        TextView textLife = (TextView) findViewById(R.id.lifeValue);
        TextView textFame = findViewById(R.id.fameValue);
        TextView textExp = (TextView) findViewById(R.id.experienceNext);
        TextView textExpCur = (TextView) findViewById(R.id.experienceCurrent);
        TextView level = (TextView) findViewById(R.id.text_gladiatorLevel);
        TextView injury = (TextView) findViewById(R.id.text_injury);
        TextView injuryDuration = (TextView) findViewById(R.id.text_injury_duration);
        TextView textLoyaltyCat = (TextView) findViewById(R.id.text_loyalty_cat);
        TextView textLoyalty = (TextView) findViewById(R.id.text_loyalty);

        level.setText(Integer.toString(_combatant.getLevel()));

        textGladiator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textGladiator.setText(_combatant.GetName());

        textCunning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textCunning.setText(Integer.toString(_combatant.GetCunning()));

        textStrength.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textStrength.setText(Integer.toString(_combatant.GetStrength()));

        textInitiative.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textInitiative.setText(Integer.toString(_combatant.GetInitiative()));

        textLife.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textLife.setText(Integer.toString(_combatant.GetMaxLife()));

        textFame.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textFame.setText(Integer.toString(_combatant.getFame()));

        textExp.setText(getString(R.string.next_colon) + " " + _combatant.getRemainingExperience());

        textExpCur.setText(getString(R.string.current_exp_colon) + " " + _combatant.getExperience());

        injury.setText(_combatant.GetInjury().GetName());
        // The duration text is written only for an injured combatant. When uninjured, whatever
        // text the view already holds is left as it was.
        if (_combatant.GetInjury().GetInjuryType() != InjuryType.UnInjured) {
            injuryDuration.setText(String.format(getString(R.string.duration_x_weeks), _combatant.GetInjury().GetLength()));
        }

        ImageView loyaltyArrow = (ImageView) findViewById(R.id.loyalty_arrow);
        textLoyaltyCat.setText(TextHelper.firstToUpper(Loyalty.getLoyaltyText(_combatant.getLoyalty())));

        TextView equipped = (TextView) findViewById(R.id.text_equipped);
        Button buttonTechniques = (Button) findViewById(R.id.button_techniques);
        // The player's own combatant gets age, equipped label, techniques and the advanced menu.
        // Offer and intrigue are hidden with INVISIBLE, so they still take space in the layout.
        if (_isPlayer) {
            ageLayout.setVisibility(View.VISIBLE);
            textAge.setVisibility(View.VISIBLE);

            equipped.setVisibility(View.VISIBLE);

            buttonTechniques.setVisibility(View.VISIBLE);

            // Unspent skill points tint the techniques button green by multiplying over its
            // background. Clearing the tint list restores the default look once the points are
            // spent.
            if (_combatant.getSkillPoints() > 0) {
                buttonTechniques.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorGreen)));
                buttonTechniques.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            } else {
                buttonTechniques.setBackgroundTintList(null);
            }

            if (!isBeast) {
                loyaltyArrow.setVisibility(View.VISIBLE);
            } else {
                loyaltyArrow.setVisibility(View.GONE);
            }

            techniqueList.setVisibility(View.VISIBLE);

            buttonOffer.setVisibility(View.INVISIBLE);
            buttonIntrigue.setVisibility(View.INVISIBLE);
            buttonAdvanced.setVisibility(View.VISIBLE);
        } else {
            equipped.setVisibility(View.INVISIBLE);

            buttonTechniques.setVisibility(View.INVISIBLE);

            techniqueList.setVisibility(View.INVISIBLE);

            // The opponent's fighters can receive an offer. Intrigue needs a living gladiator that
            // is not on adventure, and beasts never allow it.
            if (isOpponent) {
                buttonOffer.setVisibility(View.VISIBLE);
                if (!isBeast) {
                    ageLayout.setVisibility(View.VISIBLE);
                    textAge.setVisibility(View.VISIBLE);
                    if (!_combatant.IsDead() && !_combatant.isOnAdventure()) {
                        buttonIntrigue.setVisibility(View.VISIBLE);
                    } else {
                        buttonIntrigue.setVisibility(View.INVISIBLE);
                    }
                } else {
                    buttonIntrigue.setVisibility(View.INVISIBLE);
                }
            } else {
                buttonOffer.setVisibility(View.INVISIBLE);
                buttonIntrigue.setVisibility(View.INVISIBLE);
                buttonIntrigue.setVisibility(View.INVISIBLE);

                textLoyalty.setVisibility(View.GONE);
                loyaltyLayout.setVisibility(View.GONE);

                ageLayout.setVisibility(View.GONE);
                textAge.setVisibility(View.GONE);
            }
            buttonAdvanced.setVisibility(View.GONE);
        }

        // Gladiators show age, origins and a class or youth idle animation, and the loyalty trend
        // arrow is computed here. Beasts hide those sections and take their animation from their
        // appearance string.
        if (!isBeast) {
            textAgeYears.setText(" " + ((Gladiator) _combatant).GetAgeInYears());

            originsParentLayout.setVisibility(View.VISIBLE);
            originsText.setText(((Gladiator) _combatant).getOriginName());

            ImageView anim = (ImageView) findViewById(R.id.gladiator_animation);
            AnimationDrawable animationDrawable;
            // Kids use the young-blood idle animation whatever their class. Adults get the
            // animation chosen by their class type and appearance.
            if (!Age.isKid(_combatant.GetAgeInYears())) {
                animationDrawable = GladiatorClassFactory.getAnimationType(this, _combatant.getGladiatorClass().getType(), _combatant.getAppearance(), _combatant.getAppearance().equals("7"));
            } else {
                animationDrawable = new YoungBloodAnimation().GenerateIdle(this, _combatant.getAppearance(), null);
            }
            anim.setBackground(animationDrawable);
            // An AnimationDrawable does not play on its own; start() is needed after it is set as
            // the background.
            animationDrawable.start();

            // Sums the expected weekly loyalty change to pick the arrow. A Reincarnated gladiator,
            // with the Ascendancy upgrade and before week 15, gets 15 minus the week. For example,
            // week 12 adds 3, and that is added to the owner's loyalty changes for this gladiator.
            int expectedLoyaltyChange = 0;
            if (_combatant.hasTrait(TraitType.Reincarnated) && achievementData.hasUpgrade(UpgradeType.Ascendancy) && week < 15) {
                expectedLoyaltyChange = 15 - week;
            }
            expectedLoyaltyChange += owner.getGladiatorLoyaltyChanges((Gladiator) _combatant);

            // Maps the total to an arrow: 0 is straight, above 2 is up, 1 or 2 is slightly up,
            // below -2 is down, and -1 or -2 is slightly down.
            loyaltyArrow.setImageDrawable(getDrawable(expectedLoyaltyChange == 0 ? R.drawable.arrow_straight :
                    expectedLoyaltyChange > 2 ? R.drawable.arrow_up :
                            expectedLoyaltyChange > 0 ? R.drawable.arrow_slightly_up :
                                    expectedLoyaltyChange < -2 ? R.drawable.arrow_down :
                                            R.drawable.arrow_slightly_down));
        } else {
            ageLayout.setVisibility(View.GONE);
            textAge.setVisibility(View.GONE);

            originsParentLayout.setVisibility(View.GONE);

            ImageView anim = (ImageView) findViewById(R.id.gladiator_animation);
            // Capitalises the first letter of the appearance string to match an AnimationType
            // constant; for example "abc" becomes "Abc". Enum valueOf throws
            // IllegalArgumentException when no constant has that exact name.
            AnimationDrawable animationDrawable = AnimationFactory.getAnimation(AnimationType.valueOf(_combatant.getAppearance().substring(0, 1).toUpperCase() + _combatant.getAppearance().substring(1)).toString())
                    .GenerateIdle(this, _combatant.getAppearance(), null);
            anim.setBackground(animationDrawable);
            animationDrawable.start();
        }

        // Runs after the visibility branches so the attribute row follows the same ownership rule
        // on every redraw.
        handleUpgradeVisibility();

        appState.setState(player.getLoginId());
    }

    /**
     * Builds the advanced popup and shows only the actions that apply. Gladiators get the
     * painkiller, surgery and adopt entries only when those actions are possible, plus slave
     * conversion, offering and reward. Beasts get only rename, and only with fame above 40.
     * Entries not set here keep their visibility from the menu resource.
     */
    public void advanced(View view) {
        PopupMenu popup = new ImmersivePopupMenu(this, view);
        // This activity implements OnMenuItemClickListener
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.popup_menu);
        if (!isBeast) {
            Gladiator gladiator = (Gladiator) _combatant;
            popup.getMenu().findItem(R.id.give_painkillers).setVisible(gladiator.canUseOpium());
            popup.getMenu().findItem(R.id.perform_surgery).setVisible(gladiator.isWounded());
            popup.getMenu().findItem(R.id.adopt).setVisible(player.canAdopt(gladiator));
            popup.getMenu().findItem(R.id.convert_to_slave).setVisible(true);
            popup.getMenu().findItem(R.id.offer_to_all).setVisible(true);
            popup.getMenu().findItem(R.id.reward).setVisible(true);
            popup.getMenu().findItem(R.id.rename).setVisible(false);
        } else {
            popup.getMenu().findItem(R.id.give_painkillers).setVisible(false);
            popup.getMenu().findItem(R.id.perform_surgery).setVisible(false);
            popup.getMenu().findItem(R.id.adopt).setVisible(false);
            popup.getMenu().findItem(R.id.convert_to_slave).setVisible(false);
            popup.getMenu().findItem(R.id.offer_to_all).setVisible(false);
            popup.getMenu().findItem(R.id.reward).setVisible(false);
            popup.getMenu().findItem(R.id.rename).setVisible(_combatant.getFame() > 40);
        }

        popup.show();
    }

    /**
     * Each stat button spends a point through the combatant's add method, then saves and redraws.
     * The redraw hides the attribute row once no points are left.
     */
    public void cun_up(View view) {
        _combatant.addCun();
        save();
        updateFields();
    }

    public void hp_up(View view) {
        _combatant.addHp();
        save();
        updateFields();
    }

    public void ini_up(View view) {
        _combatant.addIni();
        save();
        updateFields();
    }

    /**
     * Opens intrigue actions for this gladiator by id. REORDER_TO_FRONT brings an existing
     * instance of that activity to the front instead of stacking a new one.
     */
    public void intrigue(View view) {
        Intent intrigueActivity = new Intent(this, IntrigueActionsActivity.class);
        intrigueActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intrigueActivity.putExtra("subject", _combatant.getId());
        intrigueActivity.putExtra("isGladiator", true);
        this.startActivity(intrigueActivity);
    }

    /**
     * The extra key is "beast" or "gladiator" depending on the flag. These are the same two keys
     * onCreate reads, so the receiving screen can tell the kinds apart.
     */
    public void offer(View view) {
        Intent offerActivity = new Intent(this, OfferActivity.class);
        offerActivity.putExtra(isBeast ? "beast" : "gladiator", _combatant.getId());
        this.startActivity(offerActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gladiator_details);
        Intent intent = getIntent();
        // The "gladiator" extra wins when both are present. The "beast" id is used only when no
        // gladiator id was passed.
        String id = intent.getStringExtra("gladiator");
        String beast = intent.getStringExtra("beast");

        isBeast = id == null && beast != null;
        if (isBeast) {
            id = beast;
        }

        appState = ((GladiatorApp) getApplicationContext());
        player = appState.getPlayerState();
        owner = player;
        world = appState.getWorldState();
        // Without a loaded player there is nothing to look up, so the screen closes before any
        // view is touched.
        if (player == null) {
            finish();
            return;
        } else {
            achievementData = appState.getAchievementState(player.getLoginId());
        }

        // _isPlayer starts true and is cleared below only if the player does not own this id.
        _combatant = player.GetCombatantById(id);
        _isPlayer = true;

        classLayout = (LinearLayout) findViewById(R.id.gladiator_layout);
        originsLayout = (LinearLayout) findViewById(R.id.gladiator_origins);
        originsParentLayout = (LinearLayout) findViewById(R.id.gladiator_origins_layout);
        loyaltyLayout = (LinearLayout) findViewById(R.id.loyalty_layout);
        ageLayout = (LinearLayout) findViewById(R.id.age_layout);

        // The owner is found by id among the regular, default and online opponents. If that owner
        // does not hold the combatant, the world's rogue gladiators are searched, while owner
        // keeps the value found here.
        if (_combatant == null) //Not one of the player's own combatants
        {
            _isPlayer = false;

            OpponentData opponentData = appState.getOpponentState();
            owner = player.getOwnerById(id, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
            _combatant = owner.GetCombatantById(id);

            if (_combatant == null) {
                _combatant = world.GetRogueGladiatorById(id);
            }

            if (_combatant instanceof Beast) {
                isBeast = true;
            }
            // Invaders and the default opponent are excluded, so their fighters show neither the
            // offer nor the intrigue button.
            if (!(owner instanceof Invader || owner.equals(opponentData.getDefaultOpponent()))) {
                isOpponent = true;
            }
        }

        tooltip = new TooltipManager(this);
        // Tap targets and the achievement check are set up only for the player's own gladiators.
        // For any other combatant these layouts stay without listeners.
        if (!isBeast && _isPlayer) //Interactive sections only when viewing your own gladiator
        {
            // The achievement is granted each time the screen opens for a gladiator whose sword,
            // spear, dagger and axe proficiencies are all MASTER.
            if (_combatant.getWeaponProficiency().getSwordProficiencyLevel() == Proficiency.MASTER &&
                    _combatant.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.MASTER &&
                    _combatant.getWeaponProficiency().getDaggerProficiencyLevel() == Proficiency.MASTER &&
                    _combatant.getWeaponProficiency().getAxeProficiencyLevel() == Proficiency.MASTER) {
                achievementData.achieve(AchievementType.WeaponsMaster);
            }

            // Gives touch feedback: dark gray while pressed, and any other action, including
            // moves, resets it to the light tint. Returning false leaves the event unconsumed, so
            // the click listener below still fires.
            originsLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        originsLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDrkGray)));
                    } else {
                        originsLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTransparantWhite)));
                    }

                    return false;
                }
            });

            // The anonymous listeners need the activity as the Context for their intents, so it is
            // captured once in a final local.
            final GladiatorDetailsActivity self = this;
            originsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(self, GladiatorOriginsActivity.class);
                    intent.putExtra("gladiator", _combatant.getId());
                    self.startActivity(intent);
                }
            });

            // Kids cannot open the class screen, so the class layout gets neither touch feedback
            // nor a click listener for them.
            if (!Age.isKid(_combatant.GetAgeInYears())) {
                classLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            classLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDrkGray)));
                        } else {
                            classLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTransparantWhite)));
                        }

                        return false;
                    }
                });

                classLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(self, GladiatorClassActivity.class);
                        intent.putExtra("gladiator", _combatant.getId());
                        self.startActivity(intent);
                    }
                });
            }

            loyaltyLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        loyaltyLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDrkGray)));
                    } else {
                        loyaltyLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTransparantWhite)));
                    }
                    return false;
                }
            });
            loyaltyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(self, InfoActivity.class);
                    intent.putExtra("title", _combatant.GetName() + " " + getString(R.string.loyalty).toLowerCase());
                    // Yields 1 at level 1 and 1 minus the level above it. For example, level 1
                    // gives 1+1-1 = 1, and level 4 gives 1+0-4 = -3.
                    int loyaltyChanges = 1 + ((_combatant.getLevel() == 1) ? 1 : 0) - _combatant.getLevel();
                    int heritageBonus = 0, legendaryModifiers = 0;
                    int currentLoyalty = _combatant.getLoyalty();
                    if (_combatant instanceof Gladiator) {
                        heritageBonus = ((Gladiator) _combatant).getHeritageLoyaltyBonus(owner.getHeritageType());
                        legendaryModifiers = player.getLegendaryLoyaltyModifiers((Gladiator) _combatant);
                    }

                    // Starts with the same Reincarnated and Ascendancy bonus as the arrow in
                    // updateFields. The Venus and Juno ascension penalties are then subtracted,
                    // based on the player's own week count rather than the world week.
                    int ascendancyBonus = 0;
                    if (_combatant.hasTrait(TraitType.Reincarnated) && achievementData.hasUpgrade(UpgradeType.Ascendancy) && week < 15) {
                        ascendancyBonus = 15 - week;
                    }
                    int ascensionLevel = player.getAscensionLevel();
                    int turnsPlayed = player.getWeek();
                    if (Ascension.isMinimumVenusAscension(ascensionLevel)) {
                        ascendancyBonus -= Ascension.getVenusLoyaltyPenalty(turnsPlayed);
                    }
                    if (Ascension.isMinimumJunoAscension(ascensionLevel)) {
                        ascendancyBonus -= Ascension.getJunoLoyaltyPenalty(turnsPlayed);
                    }

                    String info = "";
                    // Displayed loyalty is capped at 100, so a stored 120 reads as 100.
                    info += String.format(getString(R.string.current_loyalty_percent), currentLoyalty > 100 ? 100 : currentLoyalty);
                    // The expected total adds owner mods, the level term, the gladiator's own
                    // expected changes, heritage and ascendancy. The legendary modifiers appear
                    // only in the gladiator line of the breakdown below, not in this total.
                    info += "\n\n" + getString(R.string.expected_loyalty_change) + " " + (owner.GetLoyaltyMods() + loyaltyChanges + _combatant.getExpectedLoyaltyChanges() + heritageBonus + ascendancyBonus);
                    info += "\n\n" + getString(R.string.daily_change_breakdown) + " ";
                    info += "\n" + getString(R.string.entertainment_effect) + " " + owner.entertainmentLoyaltyEffect();
                    info += "\n" + getString(R.string.influence_effect) + " " + owner.influenceLoyaltyEffect();
                    info += "\n" + getString(R.string.security_effect) + " " + owner.securityLoyaltyEffect();
                    info += "\n" + getString(R.string.gladiator_effect) + " " + (loyaltyChanges + _combatant.getExpectedLoyaltyChanges() + legendaryModifiers);
                    // The origins and ascendancy lines are added only when they are non-zero.
                    if (heritageBonus != 0) {
                        info += "\n" + getString(R.string.origins_effect) + " " + heritageBonus;
                    }
                    if (ascendancyBonus != 0) {
                        info += "\n" + getString(R.string.ascendancy_effect) + " " + ascendancyBonus;
                    }
                    info += "\n\n" + getString(R.string.loyalty_extra_text);

                    intent.putExtra("info", info);
                    self.startActivity(intent);
                }
            });

            ageLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        ageLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDrkGray)));
                    } else {
                        ageLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTransparantWhite)));
                    }

                    return false;
                }
            });
            ageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(self, InfoActivity.class);
                    intent.putExtra("title", _combatant.GetName() + " " + getString(R.string.age).toLowerCase());
                    intent.putExtra("icon", R.drawable.sundial);
                    String info = getString(R.string.age_explanation);

                    if (!isBeast) {
                        int age = ((Gladiator) _combatant).GetAgeInYears();
                        info += "\n\n" + String.format(getString(R.string.age_summary), _combatant.GetName(), age);
                        // Adds the next age stage and when it arrives. The Saturn ascension flag
                        // is passed so the timing can follow that ascension level.
                        info += String.format(getString(R.string.turns_age_in_weeks), Age.nextAge(((Gladiator) _combatant).GetAge()), Age.nextAgeWhen(((Gladiator) _combatant).GetAge(), Ascension.isMinimumSaturnAscension(player.getAscensionLevel())));

                        // Age bands: under 8 is infant, 8 to 14 is child, 15 to 17 is young, 28 to
                        // 32 is mature, 33 to 39 is middle-aged and 40 or more is old. Ages 18 to
                        // 27 fall through to prime.
                        if (age < 8) {
                            info += "\n\n" + String.format(getString(R.string.age_infant));
                        } else if (age < 15) {
                            info += "\n\n" + String.format(getString(R.string.age_child));
                        } else if (age < 18) {
                            info += "\n\n" + String.format(getString(R.string.age_young));
                        } else if (age > 27 && age < 33) {
                            info += "\n\n" + String.format(getString(R.string.age_mature));
                        } else if (age > 32 && age < 40) {
                            info += "\n\n" + String.format(getString(R.string.age_middleaged));
                        } else if (age > 39) {
                            info += "\n\n" + String.format(getString(R.string.age_old));
                        } else {
                            info += "\n\n" + String.format(getString(R.string.age_prime));
                        }

                        info += "\n\n" + getString(R.string.age_effects);
                        // The modifiers are fractions scaled to percent and truncated by the int
                        // cast. For example, 0.5 shows as 50%.
                        info += "\n" + getString(R.string.strength_colon) + (int) (Age.getStrengthModifier(age) * 100) + "%";
                        info += "\n" + getString(R.string.initiative_colon) + (int) (Age.getInitiativeModifier(age) * 100) + "%";
                        info += "\n" + getString(R.string.cunning_colon) + (int) (Age.getCunningModifier(age) * 100) + "%";
                        info += "\n" + getString(R.string.hitpoints_colon) + (int) (Age.getHealthModifier(age) * 100) + "%";
                        // The injury bonus is shown as ten percent per unit. For example, a bonus
                        // of 2 reads as 20%, and the line is omitted when the bonus is 0.
                        if (Age.injuryBonus(age) != 0) {
                            info += "\n" + getString(R.string.injury_prone) + " " + Age.injuryBonus(age) * 10 + "%";
                        }
                    }

                    intent.putExtra("info", info);
                    self.startActivity(intent);
                }
            });
        }
        overrideFonts(getWindow().getDecorView());
    }

    /**
     * Handles the advanced popup entries. Each case builds and shows a confirm dialog, and the
     * state changes run only in its positive button. The default title is replaced in every case.
     * A handled item returns true, and an unknown one returns false so other handlers may take it.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure?");

        final Activity self = this;
        int cost = 0;
        switch (item.getItemId()) {
            case R.id.offer_to_all:
                builder.setTitle(R.string.offer_gladiator);
                builder.setMessage(R.string.offer_explanation);

                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    // Records the current week as the week the gladiator was offered to all.
                    public void onClick(DialogInterface dialog, int which) {
                        ((Gladiator) _combatant).setOffered(week);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.create().show();
                return true;
            case R.id.adopt:
                builder.setTitle(R.string.adopt_gladiator);
                builder.setMessage(R.string.adopt_explanation);

                final EditText input = new EditText(this);
                input.setText(_combatant.GetName());
                input.setBackgroundResource(R.color.colorLtGray);
                input.requestFocus();
                // Limits the new name to 12 characters.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                builder.setView(input);

                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // With the AquariusHelmet upgrade, adopting grants one Old-quality helmet.
                        // The id lookup keeps a second adoption from adding another while one is
                        // still in the player's equipment.
                        if (achievementData != null && achievementData.hasUpgrade(UpgradeType.AquariusHelmet)) {
                            if (player.getEquipmentById("AquariusHelmet") == null) {
                                player.getEquipment().add(new Equipment(EquipmentType.AquariusHelmet, QualityType.Old, "Aquarius Helmet", "Aquarius Helmet", "AquariusHelmet"));
                                Toast.makeText(self, String.format(self.getString(R.string.x_has_been_added), "Aquarius Helmet"), Toast.LENGTH_LONG).show();
                            }
                        }
                        String newName = input.getText().toString();

                        // An empty field keeps the current name. Either way the name is
                        // title-cased by formatName before adoption.
                        if (newName == null || newName.equals("")) {
                            newName = _combatant.GetName();
                        }

                        player.adopt((Gladiator) _combatant, formatName(newName));
                        updateFields();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.create().show();
                return true;
            case R.id.convert_to_slave:
                builder.setTitle(R.string.glad_to_slave_pool);

                builder.setPositiveButton(R.string.convert, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The gladiator leaves the roster and one slave is added. The screen then
                        // closes because this combatant is no longer the player's to show.
                        player.RemoveGladiator((Gladiator) _combatant);
                        player.AddSlave();

                        finish();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.create().show();
                return true;
            case R.id.perform_surgery:
                builder.setTitle(R.string.perform_surgery);
                builder.setMessage(R.string.surgery_explanation);

                // Surgery costs a flat 100 denarii. It is offered only when that can be paid and
                // the combatant is alive, and it also needs a medicus and the player's surgery
                // allowance. Otherwise the dialog shows only a neutral or negative button
                // explaining why.
                final int surgeryCost = 100;

                if (player.GetDenarii() >= surgeryCost && !_combatant.IsDead()) {
                    if (hasMedicus) {
                        if (player.canPerformSurgery()) {
                            builder.setPositiveButton(String.format(getString(R.string.go_ahead_doctor), surgeryCost),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The injury type is read before and after surgery.
                                            // The toast reports no complications only if the
                                            // combatant survived and the type is unchanged;
                                            // otherwise it names the new injury type.
                                            InjuryType injury = _combatant.GetInjury() != null ? _combatant.GetInjury().GetInjuryType() : InjuryType.UnInjured;

                                            TraitType blood = _combatant.performSurgery(player.getConstruction().getMedicusLevel(), true);

                                            InjuryType newInjury = _combatant.GetInjury() != null ? _combatant.GetInjury().GetInjuryType() : InjuryType.UnInjured;

                                            String result = !_combatant.IsDead() && injury.name().equals(newInjury.name()) ? getString(R.string.noComplications) :
                                                    getString(R.string.yesComplications) + " " + newInjury.name();

                                            // A null trait returned by performSurgery is reported
                                            // as failure, and any trait as success.
                                            String message = blood == null ? getString(R.string.surgeryFailure) : getString(R.string.surgerySuccess);

                                            Toast.makeText(self, message + " " + result, Toast.LENGTH_LONG).show();

                                            // The full 100 is charged first. If the patient died,
                                            // half of it (50) is refunded and a message is posted,
                                            // so a fatal operation costs 50 in total.
                                            player.AddDenarii(-surgeryCost);
                                            player.performedSurgery();
                                            if (_combatant.IsDead()) {
                                                player.AddDenarii(surgeryCost / 2);
                                                player.addMessage(new Message("Medicus", String.format(getString(R.string.failed_operation_descript), player.GetName(),
                                                        _combatant.GetName(), surgeryCost / 2), getString(R.string.failed_operation)));
                                            }

                                            renderTooltips();
                                            updateFields();
                                            // The app's setState is called explicitly after the
                                            // surgery. updateFields has already made the same call
                                            // just above.
                                            appState.setState(player.getLoginId());
                                        }
                                    });
                        } else {
                            builder.setNeutralButton(R.string.max_surgery_reached, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    } else {
                        // Without a medicus, the neutral button leads to the construction screen
                        // instead of operating.
                        builder.setNeutralButton(R.string.requires_medicus, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(self, ConstructionActivity.class);
                                self.startActivity(intent);
                            }
                        });
                    }
                    builder.setNegativeButton(R.string.never_mind, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else {
                    builder.setNegativeButton(String.format(getString(R.string.insufficient_funds_x), surgeryCost), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }

                builder.create().show();
                return true;
            case R.id.reward:
                builder.setTitle(R.string.reward_questionmark);
                builder.setMessage(R.string.reward_explanation);

                // Integer division makes the cost rise every second level. For example, levels 0
                // and 1 pay REWARD_COST times 1, levels 2 and 3 times 2, and level 4 times 3.
                cost = Gladiator.REWARD_COST * (_combatant.getLevel() / 2 + 1);
                final int rewardCost = cost;

                // Funds are checked before the weekly limit, so a player short of denarii sees the
                // funds message even if the gladiator was already rewarded.
                if (player.GetDenarii() < rewardCost) {
                    builder.setNegativeButton(String.format(getString(R.string.insufficient_funds_x), rewardCost), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else if (!((Gladiator) _combatant).canReward(week)) {
                    builder.setNegativeButton(R.string.already_rewarded, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else {
                    builder.setPositiveButton(String.format(getString(R.string.reward_x_denarii), rewardCost), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ((Gladiator) _combatant).reward(week);
                            player.AddDenarii(-rewardCost);

                            updateFields();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }

                builder.create().show();
                return true;
            case R.id.give_painkillers:
                // Opium costs 10 denarii with a medicus and 25 without. The price is fixed when
                // the dialog opens, from the hasMedicus value set in onResume.
                int encouragementCost = hasMedicus ? 10 : 25;
                builder.setTitle(R.string.give_milk_of_poppy);
                builder.setMessage(R.string.opium_explanation);

                final int opiumCost = encouragementCost;
                if (player.GetDenarii() < opiumCost) {
                    builder.setNegativeButton(String.format(getString(R.string.insufficient_funds_x), opiumCost), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else {
                    builder.setPositiveButton(String.format(getString(R.string.yes_x_denarii), opiumCost), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            _combatant.GetInjury().useOpium();
                            player.AddDenarii(-opiumCost);

                            renderTooltips();
                            updateFields();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }

                builder.create().show();

                return true;
            case R.id.sell:
                // The sale price is three times the combatant's worth, computed when the dialog
                // opens.
                final int profit = _combatant.getWorth() * 3;

                builder.setTitle(String.format(getString(R.string.sell_gladiator_market), profit));
                builder.setPositiveButton(R.string.sell, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isBeast) {
                            player.removeBeast((Beast) _combatant);
                        } else {
                            player.RemoveGladiator((Gladiator) _combatant);
                        }
                        player.AddDenarii(profit);

                        // The combatant was removed from the player, so the screen closes rather
                        // than redrawing a fighter the player no longer owns.
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.create().show();
                return true;
            case R.id.rename:
                builder.setTitle(R.string.give_nickname);
                builder.setMessage(R.string.nickname_beast_explanation);

                final EditText nicknamer = new EditText(this);
                nicknamer.setText(_combatant.GetName());
                nicknamer.setBackgroundResource(R.color.colorLtGray);
                nicknamer.requestFocus();
                nicknamer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                nicknamer.setInputType(InputType.TYPE_CLASS_TEXT);

                builder.setView(nicknamer);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = nicknamer.getText().toString();

                        // As with adoption, an empty field keeps the current name. The cast to
                        // Beast holds because advanced shows rename only for beasts.
                        if (newName == null || newName.equals("")) {
                            newName = _combatant.GetName();
                        }

                        ((Beast) _combatant).setName(formatName(newName));

                        updateFields();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.create().show();
                return true;

            default:
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closes the screen when onCreate could not load a player or resolve a combatant, before
        // updateFields would dereference them.
        if (_combatant == null || player == null) {
            finish();
            return;
        }

        // The medicus flag and week must be set before updateFields and renderTooltips, because
        // both read these fields on this and every later redraw.
        hasMedicus = player.getConstruction().getMedicusLevel() > 0;
        week = world.getWeek();

        updateFields();
        // Hints apply only to the player's own gladiators. Opponents' fighters, rogues and beasts
        // return right after the redraw.
        if (!_isPlayer || isBeast) {
            return;
        }

        if (_combatant instanceof Gladiator) {
            renderTooltips();
        }
    }

    @Override
    public void openWiki(View view) {
        Intent intent = new Intent(this, WikiActivity.class);
        // The wiki page is passed as the enum's ordinal, so reordering PageEnum changes which page
        // opens.
        intent.putExtra("page", PageEnum.Gladiator.ordinal());
        startActivity(intent);
    }

    public void str_up(View view) {
        _combatant.addStr();
        save();
        updateFields();
    }

    /**
     * Opens the technique screen for this combatant's id. Returning here triggers onResume, which
     * redraws the list and the green tint for any skill points still unspent.
     */
    public void techniques(View view) {
        Intent techniqueActivity = new Intent(this, TechniqueActivity.class);
        techniqueActivity.putExtra("gladiator", _combatant.getId());
        this.startActivity(techniqueActivity);
    }
}
