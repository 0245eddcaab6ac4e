/*
 * Shows one combatant's detail card (attributes, level, loyalty, injury, availability and an
 * animated avatar built from assigned gear) and lets the player either spend attribute points on
 * their own combatant or start intrigue actions against someone else's gladiator. onCreate reads
 * the id argument and the app-wide state. onViewCreated resolves the combatant and its owning
 * dominus. onResume redraws every section each time the fragment becomes visible. Loyalty change
 * is summed in getLoyaltyChange and again inside the loyalty dialog's click handler, so the two
 * sums must change together. The attribute buttons change the combatant, redraw, refresh the host
 * activity and save the player.
 */
package com.dordenex.gladiatormanager.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.AgentSelectionActivity;
import com.dordenex.gladiatormanager.activities.DialogActivity;
import com.dordenex.gladiatormanager.activities.GladiatorDetailsActivityRevisited;
import com.dordenex.gladiatormanager.activities.InfoActivity;
import com.dordenex.gladiatormanager.animations.AnimationFactory;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.animations.YoungBloodAnimation;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.common.RomanNumber;
import com.dordenex.gladiatormanager.enums.ActivityStatus;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.HintType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.factories.HintFactory;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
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
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.classes.GladiatorClassFactory;
import com.dordenex.gladiatormanager.world.intrigue.AssasinationAction;
import com.dordenex.gladiatormanager.world.intrigue.PersuasionAction;
import com.dordenex.gladiatormanager.world.intrigue.PoisonAction;

/**
 * Most state is resolved in onViewCreated and then read by every render method. Changing owner,
 * _combatant or isPlayer affects the badges, the sections and which click listeners are installed.
 */
public class GladiatorDetailsFragment extends Fragment {
    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_ID = "id";
    /**
     * App-level state captured in onCreate; player may be null, and onViewCreated treats that as a
     * reason to close the host activity.
     */
    GladiatorApp appState;
    Player player;
    AchievementData achievementData;
    OpponentData opponentData;

    /**
     * Combatant id from the fragment arguments; it stays null when the fragment was created
     * without arguments.
     */
    private String id;
    private View view;
    /**
     * Combatant found in onViewCreated; when it is still null, onResume closes the host activity
     * instead of rendering.
     */
    private ICombatant _combatant;
    /**
     * True only when the player's own roster holds the id; it selects the full sections over the
     * glance layout and the intrigue actions.
     */
    private boolean isPlayer;
    private boolean isBeast;
    /**
     * Set once the attribute-points panel has been shown, so the panel stays up down to the last
     * point. Example: 2 points shows it; after spending one, 1 point still shows it because of
     * this flag; after the last, it hides.
     */
    private boolean hadPoints = false;
    /**
     * Prevents a second AgentSelectionActivity from being opened by quick repeated taps; it is
     * cleared again in onViewCreated and onResume.
     */
    private boolean openedDialog = false;

    /**
     * Starts as the player and is replaced in onViewCreated for combatants owned elsewhere; the
     * renderers compare it with player by reference to decide ownership.
     */
    Dominus owner;
    World world;
    /**
     * Factory that stores the id in the arguments Bundle, so the id is kept when the system
     * recreates the fragment.
     */
    public static GladiatorDetailsFragment newInstance(String id) {
        GladiatorDetailsFragment fragment = new GladiatorDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id is left null.
        if (getArguments() != null) {
            id = getArguments().getString(ARG_ID);
        }
        // The cast requires the application object to be a GladiatorApp.
        appState = ((GladiatorApp) getActivity().getApplicationContext());
        player = appState.getPlayerState();
        // Default owner until onViewCreated finds the combatant somewhere other than the player's
        // roster.
        owner = player;
        world = appState.getWorldState();

        opponentData = appState.getOpponentState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no player state no combatant can be resolved, so the host activity is closed before
        // any lookup runs.
        if(player == null){
            getActivity().finish();
            return;
        }
        // Achievement data is keyed by the player's login id; it is later used for upgrade checks
        // and the one-time stat hint.
        achievementData = appState.getAchievementState(player.getLoginId());
        // The lookup order is the player's roster first, then the owning dominus, then the world's
        // rogue gladiators.
        _combatant = player.GetCombatantById(id);
        isPlayer = true;
        if (_combatant == null) {
            isPlayer = false;
            // Asks the player to find the dominus owning this id among the regular, default and
            // online opponents; owner is then used for all later lookups.
            owner = player.getOwnerById(id, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
            _combatant = owner.GetCombatantById(id);
            if(_combatant == null) {
                // Falls back to the world's rogue pool; owner keeps whatever getOwnerById
                // returned.
                _combatant = world.GetRogueGladiatorById(id);
            }

            if(!(owner instanceof Invader) && !owner.equals(opponentData.getDefaultOpponent())){
            }else{
            }

        }
        if(_combatant instanceof Beast){
            isBeast = true;
        }
        // The view is stored only here, so onResume does nothing until onViewCreated has run.
        openedDialog = false;
        this.view=view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // onResume can run before onViewCreated has stored the view; rendering then waits for the
        // next resume.
        if(view == null){
            return;
        }
        // The id matched nothing in any roster or pool, so there is nothing to show.
        if(_combatant == null){
            getActivity().finish();
            return;
        }
        // Clears the tap guard on returning from AgentSelectionActivity so the intrigue buttons
        // work again.
        openedDialog = false;
        renderAttributes(view);
        boolean active = true;
        boolean adventuring = false;

        // Activity and adventure state are read only for gladiators; other combatants keep the
        // defaults of active and not adventuring.
        if(_combatant instanceof Gladiator){
            active = ((Gladiator)_combatant).IsActive();
            adventuring = _combatant.isOnAdventure();
            if(((Gladiator)_combatant).getAdventure() != null){
                int adventureTime = ((Gladiator)_combatant).getAdventure().getDuration();
            }
        }

        // Layout variables
        View glanceLayout = view.findViewById(R.id.glance_layout);
        View levelSection = view.findViewById(R.id.level_section);
        View loyaltySection = view.findViewById(R.id.loyalty_section);
        View injurySection = view.findViewById(R.id.injury_section);
        View availabilitySection = view.findViewById(R.id.availability_section);

        // Computed once per resume and used both for the icon name and the loyalty section's
        // arrow.
        int loyaltyChange = getLoyaltyChange();
        String loyaltyIcon = loyaltyToIcon(_combatant.getLoyalty(), loyaltyChange);
        // Resolves the drawable by the name built in loyaltyToIcon; getIdentifier returns 0 when
        // no such drawable exists.
        int img = getContext().getResources().getIdentifier(loyaltyIcon, "drawable", getContext().getPackageName());
        // Clamps the shown loyalty to 0–100: -5 shows 0, 120 shows 100, 64 shows 64.
        int loyalty = 0;
        if(_combatant.getLoyalty() >=0){
            loyalty = 100;
            if(_combatant.getLoyalty() < 100)
                loyalty = _combatant.getLoyalty();
        }

        // All four badges are hidden first, so a stale badge from an earlier resume never stays
        // visible.
        view.findViewById(R.id.ascension_layout).setVisibility(View.GONE);
        view.findViewById(R.id.favorite_layout).setVisibility(View.GONE);
        view.findViewById(R.id.spy_layout).setVisibility(View.GONE);
        view.findViewById(R.id.loan_layout).setVisibility(View.GONE);

        if(!isBeast) {
            if (_combatant instanceof Gladiator) {
                // At most one badge is shown, in this priority: ascension level as a Roman
                // numeral, then favorite, then loan source.
                if (((Gladiator) _combatant).getReincarnationLevel() > 0) {
                    view.findViewById(R.id.ascension_layout).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.ascendedValue)).setText(RomanNumber.toRoman(((Gladiator) _combatant).getReincarnationLevel()));
                } else if (player.getFavorite() != null && player.getFavorite().equals(_combatant.getId())) {
                    view.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
                } else if (((Gladiator) _combatant).getLoanedFrom() != null) {
                    view.findViewById(R.id.loan_layout).setVisibility(View.VISIBLE);
                    // The lender is looked up among opponents first; if none matches and the
                    // lender id is the player's, the player's name is used, otherwise the text is
                    // left unchanged.
                    Opponent loanFrom = opponentData.getOpponentById(((Gladiator) _combatant).getLoanedFrom());
                    if(loanFrom != null){
                        ((TextView) view.findViewById(R.id.loan_value)).setText(loanFrom.GetName());
                    }else if(((Gladiator)_combatant).getLoanedFrom().equals(player.GetId())){
                        ((TextView) view.findViewById(R.id.loan_value)).setText(player.GetName());
                    }
                }

            }
        }


        // Owned combatants get the four full sections and no glance strip.
        if(isPlayer){
            loyaltySection.setVisibility(View.VISIBLE);
            injurySection.setVisibility(View.VISIBLE);
            availabilitySection.setVisibility(View.VISIBLE);
            glanceLayout.setVisibility(View.GONE);

            // Render basic
            renderSectionData(levelSection, R.drawable.paper_pop_36, R.drawable.icon_level, getString(R.string.level), _combatant.getRemainingExperiencePercentage(), R.drawable.progress_bar_blue, (_combatant.getLevel()) + "", false, false);
            // For loyalty, arrow1 is the weekly change and arrow2 the resolved icon id, and the
            // true flag selects the arrow instead of a progress bar.
            renderSectionData(loyaltySection, R.drawable.paper_pop_36, R.drawable.icon_loyalty, getString(R.string.loyalty), loyaltyChange, img,loyalty + "%", true, false);
            // Passing -1 for both arrows hides the progress bar; injuryIcon supplies the secondary
            // image.
            renderSectionData(injurySection, R.drawable.paper_pop_36, injuryIcon(), getString(R.string.injuries), -1, -1,_combatant.GetInjury().GetName(), false, false);
            renderSectionData(availabilitySection, getAvailabilityImage(), -1, getString(R.string.availability), -1, -1,getAvailabilityText(), false, false);
            // INVISIBLE rather than GONE keeps the beast's layout aligned with gladiator cards.
            if(isBeast){
                loyaltySection.setVisibility(View.INVISIBLE);
            }
        }else{
            // The cast relies on every non-beast combatant here being a Gladiator; the spy badge
            // shows when that gladiator spies for the player.
            if(!isBeast && ((Gladiator)_combatant).isSpyFor(player.GetId())){
                view.findViewById(R.id.spy_layout).setVisibility(View.VISIBLE);
            }
            // Other owners' combatants show injury and loyalty in the compact glance strip instead
            // of full sections.
            glanceLayout.setVisibility(View.VISIBLE);
            injurySection.setVisibility(View.GONE);
            ((ImageView)glanceLayout.findViewById(R.id.glance_injury_icon)).setImageResource(injuryIcon());
            ((ImageView)glanceLayout.findViewById(R.id.glance_injury_icon)).getDrawable().setFilterBitmap(false);
            ((TextView)glanceLayout.findViewById(R.id.glance_injury)).setText(_combatant.GetInjury().GetName());
            ((TextView)glanceLayout.findViewById(R.id.glance_loyalty)).setText(loyalty + "%");
            // The level, loyalty and availability sections are reused as persuade, poison and
            // assassinate actions; "5%" stays only if renderSectionData finds no chance range to
            // show.
            if(_combatant instanceof Gladiator){
                renderSectionData(levelSection, R.drawable.paper_pop_36_persuade, -1, getString(R.string.persuade), -1, -1,"5%", false, true);
                renderSectionData(loyaltySection, R.drawable.paper_pop_36_poison, -1, getString(R.string.poison), -1, -1,"5%", false, true);
                renderSectionData(availabilitySection, R.drawable.paper_pop_36_assassinate, -1, getString(R.string.assasinate), -1, -1,"5%", false, true);
            }else{
                // A combatant owned elsewhere that is not a Gladiator offers no intrigue, so only
                // the glance strip remains.
                loyaltySection.setVisibility(View.GONE);
                levelSection.setVisibility(View.GONE);
                availabilitySection.setVisibility(View.GONE);
            }
        }

        // Gladiator avatar
        renderGladiatorImage(view);
        // The same button reads "options" for owned combatants and "make offer" for others.
        if(owner == player) {
            ((TextView) view.findViewById(R.id.options_text)).setText(R.string.options);
        }else{
            ((TextView) view.findViewById(R.id.options_text)).setText(R.string.make_offer);
        }
        // An owned combatant that is no longer in the player's roster closes the screen; rendering
        // below still runs in this pass.
        if(owner == player && player.GetCombatantById(_combatant.getId()) == null && owner.equals(player)) {
            getActivity().finish();
        }
        FrameLayout optionsButton = (FrameLayout) view.findViewById(R.id.options_button);
        ImageView optionsBg = (ImageView)view.findViewById(R.id.options_bg);
        // A dead combatant gets a disabled, gray-tinted options button; otherwise the tint is
        // cleared, because the view may keep the gray tint from an earlier render.
        if(_combatant.IsDead()){
            optionsButton.setEnabled(false);
            optionsBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        }else{
            optionsButton.setEnabled(true);
            optionsBg.setImageTintList(null);
            if(_combatant instanceof Beast){
                if(owner == player) {

                }else{
                    // Offers for another owner's rhino or elephant need the matching upgrade;
                    // without it the button is disabled and grayed.
                    if((_combatant.getAppearance().equals("rhino") && !achievementData.hasUpgrade(UpgradeType.Rhinoceros)) || (_combatant.getAppearance().equals("elephant") && !achievementData.hasUpgrade(UpgradeType.WarElephants))) {
                        optionsButton.setEnabled(false);
                        optionsBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
                    }
                }
            }
        }

        // Rebinds the attribute icons and their listeners for the current owner and point count.
        renderStatImages();
    }

    /**
     * Maps the injury type to its icon; any type not listed returns -1, which renderSectionData
     * reads as "no secondary image".
     */
    private int injuryIcon(){
        switch(_combatant.GetInjury().GetInjuryType()){
            case Dead:
                return R.drawable.icon_dead;
            case Ill:
                return R.drawable.icon_ill;
            case UnInjured:
                return R.drawable.icon_uninjured;
            case BrokenBones:
                return R.drawable.icon_brokenbones;
            case MultipleInjuries:
                return R.drawable.icon_multipleinjuries;
            case FleshWound:
                return R.drawable.icon_fleshwound;
            case SeverelyWounded:
                return R.drawable.icon_severlyinjured;

        }
        return -1;
    }
    /**
     * Chooses between two modes for the four attribute icons: "+" buttons that spend points, or
     * info icons that open the stat description.
     */
    private void renderStatImages(){
        ImageView strengthImage = view.findViewById(R.id.strength_image);
        ImageView initiativeImage = view.findViewById(R.id.initiative_image);
        ImageView cunningImage = view.findViewById(R.id.cunning_image);
        ImageView healthImage = view.findViewById(R.id.health_image);

        // Points can be spent only on an owned combatant that has points and is not adventuring.
        if(_combatant.getAttributePoints() > 0 && this.owner == this.player && !_combatant.isOnAdventure()){
            strengthImage.setContentDescription("Strength up");
            strengthImage.setImageResource(R.drawable.button_attr_up);

            initiativeImage.setImageResource(R.drawable.button_attr_up);
            initiativeImage.setContentDescription("Initiative up");
            cunningImage.setImageResource(R.drawable.button_attr_up);
            cunningImage.setContentDescription("Cunning up");
            healthImage.setImageResource(R.drawable.button_attr_up);
            healthImage.setContentDescription("Health up");
            strengthImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Points are checked again at click time because the listener outlives the
                    // render that installed it; each up method redraws through renderAttributes,
                    // which calls back here and swaps to info listeners once the points run out.
                    if (_combatant.getAttributePoints() > 0) {

                        UiSoundHandler uiSound = appState.getSoundHandler();
                        if (uiSound != null) {
                            uiSound.playUiSound(SoundEffectType.LevelUp);
                        }
                        // Passes the fragment's stored root view, not the clicked icon, so
                        // renderAttributes can find every value field.
                        str_up(view);
                    }
                }
            });
            initiativeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_combatant.getAttributePoints() > 0) {

                        UiSoundHandler uiSound = appState.getSoundHandler();
                        if (uiSound != null) {
                            uiSound.playUiSound(SoundEffectType.LevelUp);
                        }
                        ini_up(view);
                    }
                }
            });
            cunningImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_combatant.getAttributePoints() > 0) {

                        UiSoundHandler uiSound = appState.getSoundHandler();
                        if (uiSound != null) {
                            uiSound.playUiSound(SoundEffectType.LevelUp);
                        }
                        cun_up(view);
                    }
                }
            });
            healthImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_combatant.getAttributePoints() > 0) {

                        UiSoundHandler uiSound = appState.getSoundHandler();
                        if (uiSound != null) {
                            uiSound.playUiSound(SoundEffectType.LevelUp);
                        }
                        hp_up(view);
                    }
                }
            });

        }else{
            strengthImage.setImageResource(R.drawable.strength);

            initiativeImage.setImageResource(R.drawable.initiative);
            cunningImage.setImageResource(R.drawable.cunning);
            healthImage.setImageResource(R.drawable.health);
            // Info mode opens InfoActivity with the wiki text, the title and the icon for this
            // stat.
            strengthImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    String baseStat = "";
                    // For gladiators under 18 the raw attribute value is added to the text, so it
                    // can be compared with the value on the card.
                    if(_combatant instanceof Gladiator && _combatant.GetAgeInYears() < 18 ){
                        baseStat = "\n\n" + "Base strength: " + ((Gladiator)_combatant).getRawAttributes().getStrength();
                    }
                    // The regex alternation removes every "_b_" and "_b-" marker from the wiki
                    // text before it is shown.
                    intent.putExtra("info", getString(R.string.wiki_strength).replaceAll("_b_|_b-", "") + baseStat);
                    intent.putExtra("title", getResources().getString(R.string.strength));
                    intent.putExtra("icon", R.drawable.strength);
                    startActivity(intent);
                }
            });
            initiativeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    String baseStat = "";
                    if(_combatant instanceof Gladiator && _combatant.GetAgeInYears() < 18 ){
                        baseStat = "\n\n" + "Base initiative: " + ((Gladiator)_combatant).getRawAttributes().getInitiative();
                    }
                    intent.putExtra("info", getString(R.string.wiki_initiative).replaceAll("_b_|_b-", "") + baseStat);
                    intent.putExtra("title", getResources().getString(R.string.initiative));
                    intent.putExtra("icon", R.drawable.initiative);
                    startActivity(intent);
                }
            });
            cunningImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    String baseStat = "";
                    if(_combatant instanceof Gladiator && _combatant.GetAgeInYears() < 18 ){
                        baseStat = "\n\n" + "Base cunning: " + ((Gladiator)_combatant).getRawAttributes().getCunning();
                    }
                    intent.putExtra("info", getString(R.string.wiki_cunning).replaceAll("_b_|_b-", "") + baseStat);
                    intent.putExtra("title", getResources().getString(R.string.cunning));
                    intent.putExtra("icon", R.drawable.cunning);
                    startActivity(intent);
                }
            });
            healthImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    String baseStat = "";
                    if(_combatant instanceof Gladiator && _combatant.GetAgeInYears() < 18 ){
                        baseStat = "\n\n" + "Base health: " + ((Gladiator)_combatant).getRawAttributes().getMaxLife();
                    }
                    intent.putExtra("info", getString(R.string.wiki_health).replaceAll("_b_|_b-", "") + baseStat);
                    intent.putExtra("title", getResources().getString(R.string.health));
                    intent.putExtra("icon", R.drawable.health);
                    startActivity(intent);
                }
            });
        }
        // Bitmap filtering is turned off so scaled icons are not smoothed; both modes set new
        // images before this point.
        strengthImage.getDrawable().setFilterBitmap(false);

        initiativeImage.getDrawable().setFilterBitmap(false);
        cunningImage.getDrawable().setFilterBitmap(false);
        healthImage.getDrawable().setFilterBitmap(false);
    }

    /**
     * Fills the numeric stat fields, rebinds the stat icons, and shows or hides the
     * attribute-points panel.
     */
    private void renderAttributes(View view){
        TextView strengthValue = view.findViewById(R.id.strengthValue);
        TextView cunningValue = view.findViewById(R.id.cunningValue);
        TextView initiativeValue = view.findViewById(R.id.initiativeValue);
        TextView lifeValue = view.findViewById(R.id.lifeValue);
        TextView fameValue = view.findViewById(R.id.fameValue);
        LinearLayout attributePointsLayout = view.findViewById(R.id.attribute_points);
        TextView attributePointsText       = view.findViewById(R.id.attribute_points_text);

        //populate data
        strengthValue.setText(_combatant.GetStrength() + "");
        cunningValue.setText(_combatant.GetCunning() + "");
        initiativeValue.setText(_combatant.GetInitiative() + "");

        int life = _combatant.GetMaxLife();
        // The bath house adds 10 shown life, but only to the owner's most famous gladiator
        // (reference comparison). Example: max life 80 shows 90.
        if(owner.getConstruction().getBathHouseLevel() > 0){
            if(owner.GetMostFamousGladiator(false) == _combatant){
                life = life + 10;
            }
        }
        lifeValue.setText(life + "");
        fameValue.setText(_combatant.getFame() + "");
        renderStatImages();

        // The panel appears at two or more points, or at one point if it was already shown
        // earlier. A fresh card with exactly one point keeps it hidden.
        if(_combatant.getAttributePoints() > 1 || (hadPoints && _combatant.getAttributePoints() > 0)){
            attributePointsLayout.setVisibility(View.VISIBLE);
            hadPoints = true;
            attributePointsText.setText(_combatant.getAttributePoints() + " " + getString(R.string.attributePoints));
        }else{
            attributePointsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the avatar animation from the combatant's type, age and assigned gear, and shows a
     * moon-phase icon for moon-linked gladiators.
     */
    private void renderGladiatorImage(View view){
        ImageView moonIcon = view.findViewById(R.id.moon_icon);
        moonIcon.setVisibility(View.GONE);
        Equipment helmet = null;
        Equipment armor = null;
        Weapon weapon = null;
        Inventory offhand = null;
        if(_combatant instanceof Gladiator) {
            Item assignedEquip = owner.getAssignedEquipItem(_combatant.getId());
            // The moon icon shows for the Lycanthropy trait or when the assigned item carries the
            // Moonstone effect.
            if(_combatant.hasTrait(TraitType.Lycanthropy) || (assignedEquip != null && assignedEquip.hasEffect(EquipmentEffect.Moonstone))){
                moonIcon.setVisibility(View.VISIBLE);
                // The phase follows the week modulo 4: 0→moon_1, 1→moon_4, 2→moon_3, 3→moon_2.
                // Example: week 6 gives 6 % 4 = 2, so moon_3.
                if(world.getWeek() % 4 == 0){
                    moonIcon.setImageDrawable(getContext().getDrawable(R.drawable.moon_1));
                }
                if(world.getWeek() % 4 == 1){
                    moonIcon.setImageDrawable(getContext().getDrawable(R.drawable.moon_4));
                }
                if(world.getWeek() % 4 == 2){
                    moonIcon.setImageDrawable(getContext().getDrawable(R.drawable.moon_3));
                }
                if(world.getWeek() % 4 == 3){
                    moonIcon.setImageDrawable(getContext().getDrawable(R.drawable.moon_2));
                }
                moonIcon.getDrawable().setFilterBitmap(false);
            }
            // Gear is read from the player's lists. In each slot the last matching entry wins, and
            // weapons marked as offhand go to the offhand slot.
            for (Weapon option : player.getWeapons()) {
                if (_combatant.getId().equals(option.getAssigned())) {
                    if(option.isAssignedAsOffhand()){
                        offhand = option;
                    }else{
                        weapon = option;
                    }
                }
            }
            // This loop runs after the weapon loop, so an offhand-capable equipment piece replaces
            // an offhand weapon.
            for (Equipment eq : player.getEquipment()){
                if( _combatant.getId().equals(eq.getAssigned()) && eq.canBeUsedInOffhand()) {
                    offhand = eq;
                }
            }
            for (Equipment option : player.getHelmetOptions()) {
                if (_combatant.getId().equals(option.getAssigned())) {
                    helmet = option;
                }
            }

            for (Equipment option : player.getArmorOptions()) {
                if (_combatant.getId().equals(option.getAssigned())) {
                    armor = option;
                }
            }


        }

        ImageView gladiatorImage = (ImageView)view.findViewById(R.id.gladiator_image);
        GladiatorClass gladiatorClass = _combatant.getGladiatorClass();
        AnimationDrawable anim;


        if(isBeast){

            // Minotaur, elephant and gryphon sprites get a 140dp frame, a 12dp left margin and a
            // 16dp upward shift.
            if(((Beast)_combatant).getAnimation() == AnimationType.Minotaur || ((Beast)_combatant).getAnimation() == AnimationType.Elephant || ((Beast)_combatant).getAnimation() == AnimationType.Gryphon){
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dpToPx(140), dpToPx(140));
                gladiatorImage.setLayoutParams(lp);
                lp.setMargins(dpToPx(12), dpToPx(0), dpToPx(0), 0);
                gladiatorImage.setTranslationY(dpToPx(-16));
            }
            // The beast animation is looked up by the enum constant's name and gets no offhand.
            anim = AnimationFactory.getAnimation(((Beast)_combatant).getAnimation().name()).GenerateIdle(getActivity(), _combatant.getAppearance(), null);
        }else {
            // Kids use the young-blood animation, and only their offhand item affects it.
            if (Age.isKid(_combatant.GetAgeInYears())) {
                anim = new YoungBloodAnimation().GenerateIdle(getActivity(), _combatant.getAppearance(), offhand != null ? offhand.getCombatAppearance() : null);
            } else {

                String appearance = _combatant.getAppearance();
                if (helmet != null) {
                    // The helmet's combat look replaces the base appearance unless the gladiator
                    // hides the helmet.
                    if (_combatant instanceof Beast || !((Gladiator) _combatant).getHideHelmet()) {
                        appearance = helmet.getCombatAppearance();
                    }
                }
                // With neither weapon nor offhand, the class's default animation is used;
                // otherwise the gear-specific one is built.
                if (weapon == null && offhand == null) {
                    anim = GladiatorClassFactory.getAnimationType(getActivity(), gladiatorClass.getType(), appearance, _combatant.getAppearance().equals("7"));
                } else {
                    anim = GladiatorClassFactory.GetAnimation(getActivity(), weapon, offhand, appearance, armor, null, _combatant.getAppearance().equals("7"));
                }
            }
        }
        // The drawable must be attached before start() so the frames play in the image view.
        anim.setFilterBitmap(false);
        gladiatorImage.setImageDrawable(anim);
        anim.start();
    }

    /**
     * Converts density-independent pixels to pixels, rounded. Example: density 2.0 turns 140 into
     * 280; density 1.5 turns 12 into 18.
     */
    public int dpToPx(int dp) {
        return Math.round(dp*(getResources().getDisplayMetrics().density));
    }

    /**
     * Checks adventuring first, then competing or intrigue while inactive. Any other case,
     * including inactive with another status, shows the available image.
     */
    private int getAvailabilityImage(){
        if(_combatant.isOnAdventure()){
            return R.drawable.paper_pop_36_adventuring;
        }
        if(!_combatant.IsActive() && _combatant.getStatus() == ActivityStatus.Competing){
            return R.drawable.paper_pop_36_competing;
        }
        if(!_combatant.IsActive() && _combatant.getStatus() == ActivityStatus.Intrigue){
            return R.drawable.paper_pop_36_intrigue;
        }
        return R.drawable.paper_pop_36_available;
    }

    /**
     * Same checks as getAvailabilityImage, except that an inactive combatant with any other status
     * reads "busy this week" instead of available.
     */
    private String getAvailabilityText(){
        if(_combatant.isOnAdventure()){
            return getString(R.string.adventuring);
        }
        if(!_combatant.IsActive() && _combatant.getStatus() == ActivityStatus.Competing){
            return getString(R.string.competing);
        }
        if(!_combatant.IsActive() && _combatant.getStatus() == ActivityStatus.Intrigue){
            return getString(R.string.intrigue);
        }
        if(_combatant.IsActive()){
            return getString(R.string.available);
        }
        return getString(R.string.busy_this_week);



    }

    /**
     * Fills one info section. Passing -1 for both arrow1 and arrow2 hides the bar or arrow.
     * loyaltyArrow selects an arrow over a progress bar. showActions turns the section into an
     * intrigue button with chance text, and header both labels the section and picks the dialog
     * content.
     */
    private void renderSectionData(View sectionView, int icon, int icon2, String header, int arrow1, int arrow2, String status, Boolean loyaltyArrow, boolean showActions){
        TextView headerLabel = sectionView.findViewById(R.id.info_section_header);
        TextView statusLabel = sectionView.findViewById(R.id.info_section_status);
        ImageView secondaryImage = sectionView.findViewById(R.id.section_image);
        LinearLayout progressbar = sectionView.findViewById(R.id.progressbar);
        ImageView mainIcon = sectionView.findViewById(R.id.section_button);
        View progressbarContainer = sectionView.findViewById(R.id.progressbar_container);
        View arrowContainer = sectionView.findViewById(R.id.arrow_layout);
        ImageView loyaltyArrowImage = sectionView.findViewById(R.id.loyalty_arrow);
        TextView arrowText = sectionView.findViewById(R.id.loyalty_change_text);
        FrameLayout actionButtonContainer = sectionView.findViewById(R.id.action_button_container);
        TextView actionButtonText = sectionView.findViewById(R.id.button_text);

        float density = getContext().getResources().getDisplayMetrics().density;

        // Render arrows or progress bar
        if(loyaltyArrow){
            arrowContainer.setVisibility(View.VISIBLE);
            progressbarContainer.setVisibility(View.GONE);

            // Both values are needed: arrow2 is the arrow drawable and arrow1 the signed change
            // shown as text.
            if(arrow1 != -1 && arrow2 != -1) {
                loyaltyArrowImage.setImageDrawable(getContext().getDrawable(arrow2));
                int loyaltyChange = getLoyaltyChange();
                // Negative change flips the arrow vertically; since the drawable is set fresh each
                // time, the flip only reflects the current sign.
                if(loyaltyChange < 0){
                    loyaltyArrowImage.setScaleY(-1);
                }
                // Example: a change of -3 reads "-3%", colored by the current loyalty band.
                arrowText.setText(arrow1 + "%");
                arrowText.setTextColor(loyaltyToColor(_combatant.getLoyalty()));
            }
        }else{
            arrowContainer.setVisibility(View.GONE);
            progressbarContainer.setVisibility(View.VISIBLE);
            if(arrow1 != -1 && arrow2 != -1) {
                View progressBar = (View) progressbar.getParent();
                progressBar.setVisibility(View.VISIBLE);
                // Bar width is 168dp scaled by arrow1 percent, and height is 90dp. Example:
                // density 2 and 40% gives 168*2/100*40 = 134 px.
                progressbar.setLayoutParams(new FrameLayout.LayoutParams((int) (168f * density / 100f * arrow1), (int) (90f * density)));
            }else{
                View progressBar = (View) progressbar.getParent();
                progressBar.setVisibility(View.GONE);
            }
        }

        statusLabel.setText(status);

        if(showActions && _combatant instanceof Gladiator) {
            // Starting at 0 and 100 lets any computed chance narrow the range from either end.
            int bestChance = 0;
            int worstChance = 100;
            // Each healthy, active gladiator of the player is tried as the agent, and the lowest
            // and highest chances are kept.
            for ( Gladiator gladiator : player.GetHealthyActiveGladiators()) {
                int chance;
                // The action is picked by comparing the header with localized strings, so the
                // headers passed from onResume must match these resources.
                if(header.equals(getString(R.string.poison))){
                    chance = new PoisonAction((Gladiator) _combatant, owner, player).computeChance(gladiator);
                }else if(header.equals(getString(R.string.persuade))){
                    chance = new PersuasionAction((Gladiator) _combatant, owner, player).computeChance(gladiator);
                }else{
                    chance = new AssasinationAction((Gladiator) _combatant, owner, player).computeChance(gladiator);
                }
                if (chance < worstChance) {
                    worstChance = chance;
                }
                if (chance > bestChance) {
                    bestChance = chance;
                }
            }
            // Replaces the label only if some chance was computed. Example: chances 12 and 30 give
            // "12-30%", all at 20 give "20%", and with no agents the passed status stays.
            if (bestChance > 0 || worstChance < 100) {
                if (bestChance == worstChance) {
                    statusLabel.setText(worstChance + "%");
                } else {
                    statusLabel.setText(worstChance + "-" + bestChance + "%");
                }
            }

            actionButtonText.setText(header);

            // A dead target keeps the button but disables and grays it.
            if(_combatant.IsDead()){
                actionButtonContainer.setEnabled(false);
                ImageView btnBg = (ImageView)actionButtonContainer.findViewById(R.id.button_bg);
                btnBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
            }else {
                actionButtonContainer.setVisibility(View.VISIBLE);
                actionButtonContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores taps until onResume clears the flag after the agent screen
                        // returns.
                        if(openedDialog){
                            return;
                        }
                        openedDialog = true;
                        Intent intent = new Intent(getActivity(), AgentSelectionActivity.class);
                        intent.putExtra("intrigue", header);
                        intent.putExtra("targetDominus", owner.GetId());
                        intent.putExtra("target", _combatant.getId());
                        // Uses request code 1; the agent screen gets the action name, the target's
                        // owner id and the target id.
                        startActivityForResult(intent, 1);
                    }
                });
            }
        }else{
            actionButtonContainer.setVisibility(View.GONE);
        }

        // Resolves the primary icon; disabling filtering keeps its scaled pixels sharp.
        Drawable loyaltyIcon = getResources().getDrawable(icon);
        loyaltyIcon.setFilterBitmap(false);

        mainIcon.setImageDrawable(loyaltyIcon);

        // While adventuring, only the availability section opens its details
        if(!_combatant.isOnAdventure() || header.equals(getString(R.string.availability))){
            mainIcon.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // DialogActivity gets the title and the gladiator id; the remaining extras
                    // depend on which section header was tapped.
                    Intent dataIntent = new Intent(getActivity(), DialogActivity.class);
                    dataIntent.putExtra("title", header);
                    dataIntent.putExtra("gladiatorId", _combatant.getId());
                    if (header.equals(getString(R.string.level))) {
                        dataIntent.putExtra("score", (_combatant.getLevel()) + "");
                        dataIntent.putExtra("content", "level");
                        dataIntent.putExtra("mainText", getString(R.string.gladiators_gain_levels));
                        dataIntent.putExtra("level_gained_last_week", _combatant.gainedLastTurn());
                        dataIntent.putExtra("level_to_next", _combatant.getRemainingExperience());
                    } else if (header.equals(getString(R.string.persuade))) {
                        dataIntent.putExtra("mainText", getString(R.string.persuade_description) + "\n\n" + getString(R.string.persuasion_chance));
                    } else if (header.equals(getString(R.string.poison))) {
                        dataIntent.putExtra("mainText", getString(R.string.poison_description) + "\n\n" + getString(R.string.poison_chance));
                    } else if (header.equals(getString(R.string.assasinate))) {
                        dataIntent.putExtra("mainText", getString(R.string.assassination_description) + "\n\n" + getString(R.string.assassination_chance));
                    } else if (header.equals(getString(R.string.availability))) {
                        String status = getAvailabilityText();
                        int weeksTilAvailable = 0;
                        if (_combatant instanceof Gladiator) {
                            // Only gladiators report weeks until available; other combatants send
                            // 0.
                            weeksTilAvailable = ((Gladiator) _combatant).availableIn();
                        }
                        dataIntent.putExtra("score", status);
                        dataIntent.putExtra("content", "availability");
                        dataIntent.putExtra("mainText", getString(R.string.gladiator_availability_expl));
                        dataIntent.putExtra("availability_in", weeksTilAvailable);

                    } else if (header.equals(getString(R.string.injuries))) {
                        dataIntent.putExtra("score", _combatant.GetInjury().GetName());
                        dataIntent.putExtra("content", "injuries");
                        dataIntent.putExtra("mainText", getString(R.string.gladiator_injury_expl));
                        dataIntent.putExtra("injury", _combatant.GetInjury().GetName());
                        dataIntent.putExtra("injury_length", _combatant.GetInjury().GetLength());
                    } else if (header.equals(getString(R.string.loyalty))) {
                        int loyalty = _combatant.getLoyalty();

                        // Level term: level 1 gives 2 - 1 = 1, level 2 gives 1 - 2 = -1, level 5
                        // gives -4. This matches getLoyaltyChange.
                        int levelScore = 1;
                        if (_combatant.getLevel() == 1) {
                            levelScore++;
                        }
                        levelScore = levelScore - _combatant.getLevel();

                        int equipmentScore = 0;
                        int originHappinessMods = 0;
                        int acsension = 0;
                        int legendaryPart = 0;
                        if (_combatant instanceof Gladiator) {
                            equipmentScore = ((Gladiator) _combatant).getEquipHappiness();

                            legendaryPart = player.getLegendaryLoyaltyModifiers((Gladiator)_combatant);

                            int lastWeekPercent = ((Gladiator)_combatant).getPreviousEquipLevel();
                            int currentPercent = owner.getAssignedEquipValue(((Gladiator)_combatant).getId());

                            // The equipment change is counted only when there was a previous level
                            // or some gear is assigned now; it converts the percentage change into
                            // a happiness term.
                            if (lastWeekPercent != 0 || currentPercent > 0) {
                                int difference = owner.getPercentageChange(lastWeekPercent, currentPercent);
                                int equip = owner.percentageToHappiness(difference);
                                equipmentScore = equipmentScore + equip;
                            }
                            originHappinessMods = ((Gladiator) _combatant).getHeritageLoyaltyBonus(owner.getHeritageType());

                        }
                        // Reincarnated gladiators with the Ascendancy upgrade get 15 minus the
                        // week before week 15. Example: week 4 gives 11, week 15 or later gives 0.
                        if (_combatant.hasTrait(TraitType.Reincarnated) && achievementData.hasUpgrade(UpgradeType.Ascendancy)) {
                            if (world.getWeek() < 15) {
                                acsension = 15 - world.getWeek();
                            }
                        }


                        // Each ascension tier the player has reached subtracts its week-based
                        // penalty from the same ascension term.
                        if (Ascension.isMinimumVenusAscension(player.getAscensionLevel())) {
                            acsension -= Ascension.getVenusLoyaltyPenalty(world.getWeek());
                        }
                        if (Ascension.isMinimumJunoAscension(player.getAscensionLevel())) {
                            acsension -= Ascension.getJunoLoyaltyPenalty(world.getWeek());
                        }
                        if (Ascension.isMinimumApolloAscension(player.getAscensionLevel())) {
                            acsension -= Ascension.getVenusLoyaltyPenalty(world.getWeek());
                        }
                        if (Ascension.isMinimumTartarusAscension(player.getAscensionLevel())) {
                            acsension -= Ascension.getTartarusLoyaltyPenalty(world.getWeek());
                        }

                        // The parts are sent separately so the dialog can list each contribution.
                        dataIntent.putExtra("entertainment_part", player.entertainmentLoyaltyEffect());
                        dataIntent.putExtra("influence_part", player.influenceLoyaltyEffect());
                        dataIntent.putExtra("equip_part", equipmentScore);
                        dataIntent.putExtra("security_part", player.securityLoyaltyEffect());
                        dataIntent.putExtra("gladiator_part", _combatant.getExpectedLoyaltyChanges() + levelScore + legendaryPart);
                        dataIntent.putExtra("origins_part", originHappinessMods);
                        dataIntent.putExtra("ascendancy_part", acsension);
                        // The total uses the same terms as getLoyaltyChange, so the dialog and the
                        // card arrow agree only while both sums match.
                        dataIntent.putExtra("total_part", owner.GetLoyaltyMods() + equipmentScore + levelScore + _combatant.getExpectedLoyaltyChanges() + acsension + legendaryPart);


                        dataIntent.putExtra("score", loyalty + "");
                        dataIntent.putExtra("content", "loyalty");
                        dataIntent.putExtra("mainText", getString(R.string.gladiator_loyalty_expl));
                    }
                    getActivity().startActivity(dataIntent);
                }
            });
        }
        // The header label is set after the listeners so the header string captured above is the
        // same one shown.
        headerLabel.setText(header);

        // The secondary image is shown only for a real resource id; -1 hides it.
        if(icon2 != -1) {
            secondaryImage.setVisibility(View.VISIBLE);
            loyaltyIcon = getResources().getDrawable(icon2);
            loyaltyIcon.setFilterBitmap(false);
            secondaryImage.setImageDrawable(loyaltyIcon);
        }else{
            secondaryImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a drawable name from the loyalty band, with an "_unchanged" part when the weekly
     * change is zero. Example: 72 with no change gives the moss "unchanged" icon; exactly 30 falls
     * to red because the bounds are strict.
     */
    String loyaltyToIcon(int loyalty, int loyaltyChange){
        String suffix = "";
        if(loyaltyChange == 0){
            suffix = "_unchanged";
        }
        if(loyalty > 85){
            return "gladiator_card_icon_loyalty" + suffix + "_green";
        }else if(loyalty > 70){
            return "gladiator_card_icon_loyalty" + suffix + "_moss";
        }else if(loyalty > 50){
            return "gladiator_card_icon_loyalty" + suffix + "_yellow";
        }else if(loyalty > 30){
            return "gladiator_card_icon_loyalty" + suffix + "_orange";
        }
        return "gladiator_card_icon_loyalty" + suffix + "_red";
    }

    /**
     * Same strict bands as loyaltyToIcon (over 85, 70, 50 and 30), returning a color instead of a
     * name.
     */
    int loyaltyToColor(int loyalty){
        if(loyalty > 85){
            return getContext().getColor(R.color.redesign_accent_green);
        }else if(loyalty > 70){
            return getContext().getColor(R.color.redesign_accent_mossy);
        }else if(loyalty > 50){
            return getContext().getColor(R.color.redesign_accent_yellow);
        }else if(loyalty > 30){
            return getContext().getColor(R.color.redesign_orange);
        }
        return getContext().getColor(R.color.redesign_accent_red);
    }

    /**
     * Predicts next week's loyalty change from the owner's modifiers, level, equipment, legendary
     * modifiers, ascension bonuses and penalties, and the combatant's own expected changes.
     */
    private int getLoyaltyChange(){
        int levelScore = 1;
        int equipmentScore = 0;
        int acsension = 0;
        int loyaltyChange = 0;
        int legendaryPart = 0;
        int week = world.getWeek();
        if (_combatant.getLevel() == 1) {
            levelScore++;
        }

        levelScore = levelScore - _combatant.getLevel();
        if (_combatant instanceof Gladiator) {
            equipmentScore = ((Gladiator) _combatant).getEquipHappiness();
            legendaryPart = player.getLegendaryLoyaltyModifiers((Gladiator)_combatant);
            int lastWeekPercent = ((Gladiator)_combatant).getPreviousEquipLevel();
            int currentPercent = owner.getAssignedEquipValue(((Gladiator)_combatant).getId());
            // Without a previous equip level and with no gear value now, there is no percentage
            // change to convert.
            if (lastWeekPercent != 0 || currentPercent > 0) {
                int difference = owner.getPercentageChange(lastWeekPercent, currentPercent);
                int equip = owner.percentageToHappiness(difference);
                equipmentScore = equipmentScore + equip;
            }
        }

        // Example: at week 10 a qualifying reincarnated gladiator gains 5.
        if(_combatant.hasTrait(TraitType.Reincarnated) && achievementData.hasUpgrade(UpgradeType.Ascendancy)){
            if(week < 15){
                acsension = 15-week;
            }
        }

        if(Ascension.isMinimumVenusAscension(player.getAscensionLevel())){
            acsension -= Ascension.getVenusLoyaltyPenalty(world.getWeek());
        }
        if(Ascension.isMinimumJunoAscension(player.getAscensionLevel())){
            acsension -= Ascension.getJunoLoyaltyPenalty(world.getWeek());
        }
        if(Ascension.isMinimumApolloAscension(player.getAscensionLevel())){
            acsension -= Ascension.getVenusLoyaltyPenalty(world.getWeek());
        }
        if(Ascension.isMinimumTartarusAscension(player.getAscensionLevel())){
            acsension -= Ascension.getTartarusLoyaltyPenalty(world.getWeek());
        }
        // Example: mods 3, equipment 2, level term -1, expected 0, legendary 0, ascension 0 gives
        // +2.
        loyaltyChange = owner.GetLoyaltyMods() + equipmentScore+ levelScore + _combatant.getExpectedLoyaltyChanges() + legendaryPart + acsension;

        return loyaltyChange;
    }

    /**
     * Spends one point on strength, redraws, refreshes the host activity and saves. If strength
     * did not rise, it offers the one-time stat hint instead.
     */
    public void str_up(View view){
        int strBefore = _combatant.GetStrength();
        // The host activity must be a GladiatorDetailsActivityRevisited for the cast after the
        // redraw to succeed.
        _combatant.addStr();
        renderAttributes(view);
        ((GladiatorDetailsActivityRevisited)getActivity()).updateFields();
        // Saves after every single point, so each click is persisted as a level-up action.
        appState.savePlayer(player.getLoginId(), MultiplayerActionType.LevelUp);
        int strAfter = _combatant.GetStrength();
        if(strBefore == strAfter){
            showStatExplanation();
        }
    }

    /**
     * Same flow as str_up, for initiative.
     */
    public void ini_up(View view){
        int iniBefore = _combatant.GetInitiative();
        _combatant.addIni();
        renderAttributes(view);
        ((GladiatorDetailsActivityRevisited)getActivity()).updateFields();
        appState.savePlayer(player.getLoginId(), MultiplayerActionType.LevelUp);
        int iniAfter = _combatant.GetInitiative();
        if(iniBefore == iniAfter){
            showStatExplanation();
        }

    }

    /**
     * Same flow as str_up, comparing max life before and after.
     */
    public void hp_up(View view){
        int hpBefore = _combatant.GetMaxLife();
        _combatant.addHp();
        renderAttributes(view);
        ((GladiatorDetailsActivityRevisited)getActivity()).updateFields();
        appState.savePlayer(player.getLoginId(), MultiplayerActionType.LevelUp);

        int hpAfter = _combatant.GetMaxLife();
        if(hpBefore == hpAfter){
            showStatExplanation();
        }
    }

    /**
     * Same flow as str_up, for cunning.
     */
    public void cun_up(View view){
        int cunBefore = _combatant.GetCunning();
        _combatant.addCun();
        renderAttributes(view);
        ((GladiatorDetailsActivityRevisited)getActivity()).updateFields();
        appState.savePlayer(player.getLoginId(), MultiplayerActionType.LevelUp);

        int cunAfter = _combatant.GetCunning();
        if(cunBefore == cunAfter){
            showStatExplanation();
        }
    }
    /**
     * Shows the age-related stat hint dialog at most once per achievement record; later calls do
     * nothing.
     */
    public void showStatExplanation(){
        if(!achievementData.hasHadStatExplanation()){
            final Dialog dialog;
            dialog = new Dialog(getContext(), R.style.GmDialog);
            // A transparent window background lets the dialog layout draw its own frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            dialog.setContentView(R.layout.hints_dialog);
            dialog.show();
            HintType hintType = HintType.AgeStatExplanation;
            ((TextView)dialog.findViewById(R.id.title)).setText(R.string.have_a_hint);
            ((TextView)dialog.findViewById(R.id.body)).setText(HintFactory.getHintDescriptResource(hintType));

            dialog.findViewById(R.id.extra_button).setVisibility(View.VISIBLE);
            ((TextView)dialog.findViewById(R.id.extra_button_text)).setText(R.string.continue_game);
            dialog.findViewById(R.id.extra_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            // Marked right after showing, so the hint is not repeated even if the dialog is
            // dismissed without the button.
            achievementData.hadStatExplanation();
        }
    }

    /**
     * The root is inflated without attaching because the fragment manager adds it to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gladiator_details, container, false);
    }

}
