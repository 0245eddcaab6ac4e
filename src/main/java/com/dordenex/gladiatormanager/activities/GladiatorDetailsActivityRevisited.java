/*
 * Shows one combatant, either a gladiator or a beast, on a tabbed screen whose tab bodies are
 * fragments swapped into a single container. onCreate finds the combatant from the launching
 * intent in the player's roster, then among opponents, then among the world's rogue gladiators.
 * onResume and rerender refresh the header, tab visibility, swipe arrows and hint tooltip through
 * updateFields. Every attached fragment receives the current combatant id through
 * onAttachFragment, so _combatant must be set before a tab is opened. Dialog activities send back
 * equipment choices and consumable selections to onActivityResult; justConsumed and the rolled
 * trait and technique fields carry a pending choice from the launch of BonusSelectionActivity
 * until its result arrives.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.PageEnum;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.fragments.GladiatorClassFragment;
import com.dordenex.gladiatormanager.fragments.GladiatorDetailsFragment;
import com.dordenex.gladiatormanager.fragments.GladiatorEquipmentFragment;
import com.dordenex.gladiatormanager.fragments.GladiatorHeritageFragment;
import com.dordenex.gladiatormanager.fragments.GladiatorTechniquesFragment;
import com.dordenex.gladiatormanager.fragments.GladiatorTraitsFragment;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Age;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Invader;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Trait;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * rerender is the Renderable override; it reloads state from the application object and looks the
 * shown combatant up again by id.
 */
public class GladiatorDetailsActivityRevisited  extends BackActivity implements Renderable {
    GladiatorApp appState;
    FragmentManager fragmentManager;
    Player player;
    /**
     * The combatant on display. The swipe arrows replace it, rerender fetches it again by id, and
     * onAttachFragment reads its id to give each tab fragment.
     */
    private ICombatant _combatant;
    /**
     * Set in onCreate when only the "beast" extra is present, and set to true by updateFields
     * whenever the shown combatant is a Beast. renderTooltips returns early while it is true.
     */
    private boolean isBeast;
    /**
     * Set to true only when the player's own roster held the id at lookup. It gates the tabs,
     * swipe arrows and tooltips that are meant for the player's own combatants.
     */
    private boolean _isPlayer;
    /**
     * Set to true when the owner found is neither an Invader nor the default opponent.
     */
    private boolean isOpponent = false;
    private OpponentData opponentData;
    /**
     * World week copied in onResume; it paces how often the class specialization hint may repeat.
     */
    private int week;
    /**
     * Traits rolled for a Tome of Traits. Indexes 0, 1 and 2 of the selection result map to
     * strength, initiative and cunning in that order.
     */
    Trait strTrait, iniTrait, cunTrait;
    /**
     * Records which consumable launched BonusSelectionActivity, so that onActivityResult knows
     * whether "selected" picks a trait or a technique.
     */
    ItemType justConsumed ;
    /**
     * Techniques drawn for Silphium Extract; selection indexes 0, 1 and 2 map to tech1, tech2 and
     * tech3.
     */
    Technique tech1, tech2, tech3;
    /**
     * Refreshed in onResume. A built medicus lowers the denarii needed for the opium hint from 50
     * to 25.
     */
    private boolean hasMedicus = false;
    World world;
    /**
     * The Dominus who owns the combatant; it starts as the player. Decisions on tabs, the
     * achievement and options compare it to player by reference.
     */
    Dominus owner ;
    /**
     * View id of the highlighted tab. It starts as general_tab and is updated only by
     * changeActiveTab.
     */
    int currentTab;
    AchievementData achievementData;
    TooltipManager tooltip;

    boolean tutorialShown = false;

    /**
     * Taken from the launching intent and handed back unchanged by back(), so the caller can
     * restore its own selection.
     */
    int selected = 0;


    /**
     * Finds the combatant and closes the screen when there is no player state or no combatant
     * matches the id. The tab fragments are attached later, through the open methods.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gladiator_details_revisited);
        Intent intent = getIntent();
        String id = intent.getStringExtra("gladiator");
        String beastId = intent.getStringExtra("beast");
        selected = intent.getIntExtra("selected", 0);
        // A beast is assumed only when the gladiator extra is absent; if both extras are present,
        // the gladiator id is used.
        isBeast = id == null && beastId != null;
        if(isBeast){
            id = beastId;
        }

        // All game state lives on the application object; this screen holds references into it
        // rather than its own copies.
        appState = (GladiatorApp)this.getApplicationContext();
        player = appState.getPlayerState();
        owner = player ;
        opponentData = appState.getOpponentState();
        world = appState.getWorldState();

        // The player state is required for every lookup below, so without it the activity closes
        // at once.
        if(player == null){
            finish();
            return ;
        }
        fragmentManager = getSupportFragmentManager();

        achievementData = appState.getAchievementState(player.getLoginId());

        // First lookup: the player's own gladiators and beasts. Only this path leaves _isPlayer
        // true.
        _combatant = player.GetCombatantById(id);
        _isPlayer = true;
        currentTab = R.id.general_tab;


        if(_combatant == null){
            _isPlayer = false;
            // Searches the campaign opponents, the default opponent and the online opponents for
            // the owner of the id.
            owner =player.getOwnerById(id,  opponentData.getOpponents(), opponentData.getDefaultOpponent(),opponentData.getOnlineOpponents()) ;

            _combatant = owner.GetCombatantById(id);

            if(_combatant == null){
                // Falls back to the world's rogue gladiators while owner keeps the result of
                // getOwnerById.
                _combatant = world.GetRogueGladiatorById(id);
            }
            if(!(owner instanceof Invader)&& !owner.equals(opponentData.getDefaultOpponent()))
                isOpponent = true;

        }
        // No source knew the id, so there is nothing to show.
        if(_combatant == null){
            finish();
            return;
        }
        // One tooltip manager per activity; isActive and close on it keep at most one hint
        // visible.
        tooltip = new TooltipManager(this);

        // Given the decor view so that the inherited font override reaches every view in the
        // window.
        overrideFonts(getWindow().getDecorView());



    }


    /**
     * Refreshes the screen each time it returns to the foreground and repeats the null checks, so
     * a combatant that cannot be found closes the screen instead of being dereferenced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(_combatant == null || player == null)
        {
            finish();
            return;
        }

        // Read on every resume because the medicus can be built while this screen is in the
        // background.
        hasMedicus = player.getConstruction().getMedicusLevel() > 0;
        this.week = world.getWeek();

        updateFields();
        renderTooltips();

        // Only the first fragment in the manager is checked; when it is the techniques tab it
        // redraws its list from current state.
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments.size() > 0 ){
            Fragment fragment = fragments.get(0);

            if(fragment instanceof GladiatorTechniquesFragment){
                ((GladiatorTechniquesFragment)fragment).rerenderTechniques(findViewById(R.id.gladiator_technique_fragment));

            }
        }

    }

    /**
     * Shows at most one hint: the first rule that matches in priority order wins and the rest are
     * skipped. Only the player's own gladiators that are not beasts and not on an adventure get
     * hints, and none is shown while another tooltip is open. Example: a gladiator with 2 skill
     * points in week 5 at ascension 0, viewed on the general tab, gets the new-technique tip; on
     * the techniques tab the same gladiator falls through to the adoption check.
     */
    private void renderTooltips(){
        if(isBeast)
            return;
        if(tooltip.isActive()){
            return;
        }
        if(!_isPlayer)
            return;
        // The cast relies on isBeast, which updateFields sets for any Beast before onResume calls
        // this method.
        Gladiator gladiator = (Gladiator)_combatant;
        String text;
        View anchor;
        ViewTooltip.Position position = ViewTooltip.Position.TOP;
        if(gladiator.isOnAdventure()){
            return;
        }
        else if(gladiator.getSkillPoints() > 0 && player.getWeek() < 10 && player.getAscensionLevel() < 1 && this.currentTab != R.id.techniques_tab){
            anchor = findViewById(R.id.techniques_tab);
            text = getString(R.string.new_tech_tip);
        }
        else if(player.canAdopt(gladiator)){
            anchor = findViewById(R.id.loyalty_section);
            text = getString(R.string.adopt_tip);
        } else if(gladiator.getLoyalty()+player.GetLoyaltyMods() < 60 && player.getAscensionLevel() < 1){
            anchor = findViewById(R.id.loyalty_section);
            text = getString(R.string.security_tip);
        }
        else if(player.getObjective(ObjectiveType.Pythia2)!= null && player.getObjective(ObjectiveType.Pythia2).isActive() && gladiator.isAdopted() ){
            anchor = findViewById(R.id.options_button);
            text = getString(R.string.send_to_temple);
        }
        else if(gladiator.canUseOpium() && player.GetDenarii() >= (hasMedicus?25:50)) {
            anchor = findViewById(R.id.injury_section);
            text = getString(R.string.opium_tip);
            position = ViewTooltip.Position.BOTTOM;
        }
        else if(gladiator.isWounded() && player.GetDenarii() >= 100 ) {
            anchor = findViewById(R.id.injury_section);
            text = getString(R.string.perform_surgery_tip);
            position = ViewTooltip.Position.BOTTOM;
        }
        else if(gladiator.getGladiatorClass().getProficiency(gladiator) < 20 && this.currentTab != R.id.class_tab) {
            anchor = findViewById(R.id.class_tab);
            text = getString(R.string.proficiency_tip);
        }
        else if (player.getClassHintShown()*2 < week &&
                ClassType.None.equals(gladiator.getGladiatorClass().getType()) &&
                gladiator.getLevel() > 3 && !Age.isKid(gladiator.GetAgeInYears())&& player.getAscensionLevel() < 1 ){
            // The week is recorded before the hide-tooltips setting is checked, so the pacing
            // moves forward even when hints are hidden.
            player.setClassHintShown(week);
            anchor = findViewById(R.id.class_tab);
            text = getString(R.string.specialize_tip);
        }

        else {
            return;
        }

        // The hide-tooltips setting suppresses only the display; the rule above has already been
        // chosen.
        if(!achievementData.getHideTooltips())
            tooltip.show(anchor, position, text);

    }

    /**
     * Rebuilds the visible state for the current _combatant. It is called on resume, after
     * rerender and after each swipe. Tab visibility is reset to visible and then cut down, first
     * for beasts, adventurers and other owners' combatants, then by a final pass for class and
     * heritage. After that come the swipe arrows, the techniques-tab badge, the active-tab
     * styling, the weapons-master achievement and the denarii display.
     */
    public void updateFields()  {

        // Every tab starts visible so that a combatant shown earlier cannot leave tabs hidden
        // after a swipe.
        findViewById(R.id.class_tab).setVisibility(View.VISIBLE);
        findViewById(R.id.techniques_tab).setVisibility(View.VISIBLE);
        findViewById(R.id.equipment_tab).setVisibility(View.VISIBLE);
        findViewById(R.id.heritage_tab).setVisibility(View.VISIBLE);

        // isBeast is set here as well as in onCreate, because a swipe or rerender can change the
        // combatant after the intent was read.
        if(_combatant instanceof Beast){
            isBeast = true;
            findViewById(R.id.class_tab).setVisibility(View.GONE);
            findViewById(R.id.heritage_tab).setVisibility(View.GONE);
            findViewById(R.id.equipment_tab).setVisibility(View.GONE);

        }

        // A combatant away on an adventure keeps only the general, traits and heritage tabs.
        if(_combatant.isOnAdventure()){
            findViewById(R.id.class_tab).setVisibility(View.GONE);
            findViewById(R.id.techniques_tab).setVisibility(View.GONE);
            findViewById(R.id.equipment_tab).setVisibility(View.GONE);
        }

        // Another owner's combatant can only be inspected, so the class, techniques and equipment
        // tabs are hidden.
        if(!_isPlayer){
            findViewById(R.id.class_tab).setVisibility(View.GONE);
            findViewById(R.id.techniques_tab).setVisibility(View.GONE);
            findViewById(R.id.equipment_tab).setVisibility(View.GONE);
        }

        FrameLayout arrowContainer1 = (FrameLayout)findViewById(R.id.arrow_container_left);
        FrameLayout arrowContainer2 = (FrameLayout)findViewById(R.id.arrow_container_right);
        ImageView arrowLeft = (ImageView)findViewById(R.id.arrow_left);
        ImageView arrowRight = (ImageView)findViewById(R.id.arrow_right);

        // Both arrows start passive and become active only if a neighbour exists in the player's
        // list.
        arrowLeft.setImageResource(R.drawable.swipe_arrow_passive);
        arrowRight.setImageResource(R.drawable.swipe_arrow_passive);

        // Arrows move through the player's gladiator list in order. index is captured when the
        // listener is bound, and each click rebinds it through updateFields.
        if(_combatant instanceof Gladiator && _isPlayer){
            int index = player.GetGladiators().indexOf(_combatant);


            // Example: with 3 gladiators and the shown one at index 1, the right arrow opens index
            // 2 and the left arrow opens index 0.
            if(player.GetGladiators().size() > index + 1){
                arrowRight.setImageResource(R.drawable.swipe_arrow_active);
                arrowContainer2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After swapping the combatant, openGeneral replaces the fragment, and
                        // onAttachFragment gives the new fragment the new id.
                        _combatant = player.GetGladiators().get(index +1);
                        tooltip.close();
                        updateFields();
                        openGeneral(view);
                    }
                });


            }
            if(player.GetGladiators().indexOf(_combatant)> 0){
                arrowLeft.setImageResource(R.drawable.swipe_arrow_active);
                arrowContainer1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _combatant = player.GetGladiators().get(index -1);
                        tooltip.close();
                        updateFields();
                        openGeneral(view);
                    }
                });

            }
        }else if(_combatant instanceof Beast && _isPlayer){
            // The same navigation as for gladiators, through the player's beast list.
            int index = player.GetBeasts().indexOf(_combatant);


            if(player.GetBeasts().size() > index + 1){
                arrowRight.setImageResource(R.drawable.swipe_arrow_active);
                arrowContainer2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _combatant = player.GetBeasts().get(index +1);
                        tooltip.close();
                        updateFields();
                        openGeneral(view);
                    }
                });


            }
            if(player.GetBeasts().indexOf(_combatant)> 0){
                arrowLeft.setImageResource(R.drawable.swipe_arrow_active);
                arrowContainer1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _combatant = player.GetBeasts().get(index -1);
                        tooltip.close();
                        updateFields();
                        openGeneral(view);
                    }
                });

            }
        }
        // Turns off bitmap filtering so the scaled arrow drawables keep hard pixel edges.
        arrowLeft.getDrawable().setFilterBitmap(false);
        arrowRight.getDrawable().setFilterBitmap(false);
        ((TextView)findViewById(R.id.banner_text)).setText(_combatant.GetName());


        // Unspent skill points swap the techniques tab to its upgrade look. changeActiveTab runs
        // after this and puts the active drawable back if techniques is the current tab.
        if(_combatant.getSkillPoints()> 0){
            Drawable tab = getDrawable(R.drawable.paper_tab_c_upgrade);
            tab.setFilterBitmap(false);
            findViewById(R.id.techniques_tab).setBackground(tab);
            ((ImageView)findViewById(R.id.icon_techniques)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper2)));
        }
        else {
            Drawable tab = getDrawable(R.drawable.paper_tab_c_default);
            tab.setFilterBitmap(false);
            findViewById(R.id.techniques_tab).setBackground(tab);
            ((ImageView)findViewById(R.id.icon_techniques)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper4)));
        }

        // Called with the current tab id, so it only reapplies the active look and deactivates
        // nothing.
        changeActiveTab(currentTab);

        View classTab = findViewById(R.id.class_tab);
        View heritageTab = findViewById(R.id.heritage_tab);
        // Final visibility pass for the class and heritage tabs. It runs after the earlier passes,
        // so its settings for those two tabs take precedence.
        if(_combatant instanceof Beast){
            classTab.setVisibility(View.GONE);
            heritageTab.setVisibility(View.GONE);
        }
        else if(_combatant.isKid()){
            classTab.setVisibility(View.GONE);
        }
        else if(owner != player){
            classTab.setVisibility(View.GONE);
            findViewById(R.id.techniques_tab).setVisibility(View.GONE);
        }
        else{
            classTab.setVisibility(View.VISIBLE);
            heritageTab.setVisibility(View.VISIBLE);

        }

        //Master or grandmaster in every weapon type unlocks the achievement.
        if(owner == player && (_combatant.getWeaponProficiency().getFistProficiencyLevel() == Proficiency.MASTER  || _combatant.getWeaponProficiency().getFistProficiencyLevel() == Proficiency.GRANDMASTER)
                && (_combatant.getWeaponProficiency().getBowProficiencyLevel() == Proficiency.MASTER  || _combatant.getWeaponProficiency().getBowProficiencyLevel() == Proficiency.GRANDMASTER)
                && (_combatant.getWeaponProficiency().getSwordProficiencyLevel() == Proficiency.MASTER  || _combatant.getWeaponProficiency().getSwordProficiencyLevel() == Proficiency.GRANDMASTER)
                && (_combatant.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.MASTER  || _combatant.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.GRANDMASTER)
                && (_combatant.getWeaponProficiency().getDaggerProficiencyLevel() == Proficiency.MASTER  || _combatant.getWeaponProficiency().getDaggerProficiencyLevel() == Proficiency.GRANDMASTER)
                && (_combatant.getWeaponProficiency().getAxeProficiencyLevel()  == Proficiency.MASTER  || _combatant.getWeaponProficiency().getAxeProficiencyLevel() == Proficiency.GRANDMASTER) ){
            // Checked on every refresh, so it fires each time a gladiator with master or
            // grandmaster in all six weapon types is shown.
            achievementData.achieve(AchievementType.WeaponsMaster);

        }


        ((TextView)findViewById(R.id.text_denarii)).setText(player.GetDenarii()+ "");
        // Hidden on every refresh; openOptions shows it again when it opens the offer screen.
        findViewById(R.id.funds_indicator).setVisibility(View.GONE);

    }

    /**
     * Gives tabId the active look. If it differs from currentTab, the previous tab goes back to
     * its default look and currentTab moves to tabId. Example: currentTab is general and traits
     * opens, so traits becomes active, general reverts, and currentTab becomes traits. Both ids
     * must be LinearLayouts in this layout.
     */
    private void changeActiveTab(int tabId){
        Drawable active = getTabFor(tabId, true);
        LinearLayout activeTab = ((LinearLayout)findViewById(tabId));
        activeTab.setBackground(active);
        if(currentTab != tabId ){
            Drawable inactive = getTabFor(currentTab, false);
            LinearLayout inactiveTab = ((LinearLayout)findViewById(currentTab));
            inactiveTab.setBackground(inactive);
            currentTab = tabId;
        }
    }

    /**
     * Picks the tab background and, as a side effect, tints the tab's icon Paper6 when active or
     * Paper5 when inactive. An inactive general tab keeps paper_tab_a_default; an id not in the
     * switch gets that same drawable and no icon tint.
     */
    private Drawable getTabFor(int tabId, Boolean active){
        int drawableId = R.drawable.paper_tab_a_default;
        Drawable tab ;
        switch (tabId){
            case R.id.general_tab:
                if(active){
                    drawableId =  R.drawable.paper_tab_a_active;
                    ((ImageView)findViewById(R.id.icon_general)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper6)));
                }

                else{
                    ((ImageView)findViewById(R.id.icon_general)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper5)));                }
                break;
            case R.id.traits_tab:
                if(active) {
                    drawableId =  R.drawable.paper_tab_e_active;
                    ((ImageView)findViewById(R.id.icon_traits)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper6)));

                }
                else{
                    drawableId =  R.drawable.paper_tab_e_default;
                    ((ImageView)findViewById(R.id.icon_traits)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper5)));

                }
                break;
            case R.id.techniques_tab:
                if(active){
                    drawableId = R.drawable.paper_tab_d_active;
                    ((ImageView)findViewById(R.id.icon_techniques)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper6)));

                }
                else {
                    drawableId = R.drawable.paper_tab_d_default;
                    ((ImageView)findViewById(R.id.icon_techniques)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper5)));

                }
                break;
            case R.id.class_tab:
                if(active){
                    drawableId = R.drawable.paper_tab_c_active;
                    ((ImageView)findViewById(R.id.icon_class)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper6)));

                }
                else{
                    drawableId = R.drawable.paper_tab_c_default;
                    ((ImageView)findViewById(R.id.icon_class)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper5)));

                }
                break;
            case R.id.equipment_tab:
                if(active){
                    drawableId = R.drawable.paper_tab_b_active;
                    ((ImageView)findViewById(R.id.icon_equipment)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper6)));

                }
                else {
                    drawableId = R.drawable.paper_tab_b_default;
                    ((ImageView)findViewById(R.id.icon_equipment)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper5)));

                }
                break;
            case R.id.heritage_tab:
                if(active) {
                    drawableId = R.drawable.paper_tab_f_active;
                    ((ImageView)findViewById(R.id.icon_heritage)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper6)));

                }
                else {
                    drawableId = R.drawable.paper_tab_f_default;
                    ((ImageView)findViewById(R.id.icon_heritage)).setImageTintList(ColorStateList.valueOf(getColor(R.color.Paper5)));

                }
                break;
        }
        // A new drawable for each call, with filtering off to keep pixel edges.
        tab = getResources().getDrawable(drawableId);
        tab.setFilterBitmap(false);

        return tab;

    }

    @Override
    public void onBackPressed() {
        // The system back press follows the same path as the on-screen back button, so the caller
        // always receives the result extra.
        back(null) ;


    }
    /**
     * Returns the original "selected" value with RESULT_OK before finishing, then hands off to the
     * inherited back handling.
     */
    public void back(View view){
        Intent data = new Intent();
        data.putExtra("selected",selected);
        setResult(RESULT_OK, data);
        finish();
        super.back(view);
    }

    /**
     * Each tab opener closes any open hint, plays the tab sound when a sound handler exists, and
     * replaces the container with a new fragment of the given class. The fragment gets no
     * arguments here; onAttachFragment supplies the combatant id. The transaction goes on the back
     * stack with reordering allowed.
     */
    public void openTechniques(View view){
        tooltip.close();
        UiSoundHandler soundHandler = appState.getSoundHandler();
        if(soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Tab);
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, GladiatorTechniquesFragment.class, null)
                .setReorderingAllowed(true)
                .addToBackStack("techniques")
                .commit();
        // The techniques tab is the only one drawn over background2; every other opener switches
        // back to background1.
        findViewById(R.id.background2).setVisibility(View.VISIBLE);
        findViewById(R.id.background1).setVisibility(View.GONE);
        changeActiveTab(R.id.techniques_tab);

    }
    /**
     * Also used after every swipe, to reload the general tab for the new combatant.
     */
    public void openGeneral(View view){
        tooltip.close();
        UiSoundHandler soundHandler = appState.getSoundHandler();
        if(soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Tab);
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, GladiatorDetailsFragment.class, null)
                .setReorderingAllowed(true)
                .addToBackStack("general")
                .commit();
        findViewById(R.id.background2).setVisibility(View.GONE);
        findViewById(R.id.background1).setVisibility(View.VISIBLE);
        changeActiveTab(R.id.general_tab);

    }
    public void openTraits(View view){
        tooltip.close();
        UiSoundHandler soundHandler = appState.getSoundHandler();
        if(soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Tab);
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, GladiatorTraitsFragment.class, null)
                .setReorderingAllowed(true)
                .addToBackStack("traits")
                .commit();
        findViewById(R.id.background2).setVisibility(View.GONE);
        findViewById(R.id.background1).setVisibility(View.VISIBLE);
        changeActiveTab(R.id.traits_tab);


    }

    public void openHeritage(View view){
        tooltip.close();
        UiSoundHandler soundHandler = appState.getSoundHandler();
        if(soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Tab);
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, GladiatorHeritageFragment.class, null)
                .setReorderingAllowed(true)
                .addToBackStack("heritage")
                .commit();
        findViewById(R.id.background2).setVisibility(View.GONE);
        findViewById(R.id.background1).setVisibility(View.VISIBLE);
        changeActiveTab(R.id.heritage_tab);


    }
    public void openEquipment(View view){
        tooltip.close();
        UiSoundHandler soundHandler = appState.getSoundHandler();
        if(soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Tab);
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, GladiatorEquipmentFragment.class, null)
                .setReorderingAllowed(true)
                .addToBackStack("class")
                .commit();
        findViewById(R.id.background2).setVisibility(View.GONE);
        findViewById(R.id.background1).setVisibility(View.VISIBLE);
        changeActiveTab(R.id.equipment_tab);

    }

    public void openClass(View view) {
        tooltip.close();
        UiSoundHandler soundHandler = appState.getSoundHandler();
        if(soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Tab);
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, GladiatorClassFragment.class, null)
                .setReorderingAllowed(true)
                .addToBackStack("class")
                .commit();
        findViewById(R.id.background2).setVisibility(View.GONE);
        findViewById(R.id.background1).setVisibility(View.VISIBLE);
        changeActiveTab(R.id.class_tab);
    }

    /**
     * Opens DialogActivity with the class proficiency score and short effect text. When a class is
     * present, a secondary text is added that lists the class's preferred techniques and traits.
     */
    public void openProficiency(View view){
        tooltip.close();
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("gladiatorId", _combatant.getId());

        intent.putExtra("title", getString(R.string.proficiency));
        intent.putExtra("score", _combatant.getGladiatorClass().getProficiency(_combatant) +"");
        intent.putExtra("mainText",  _combatant.getGladiatorClass().getEffectsTextShort(_combatant) );

        if(_combatant.getGladiatorClass() != null) {
            // The text is built from enum constant names through listToString, with
            // newline-separated headings between the two lists.
            String secondaryText = getString(R.string.preferred_techniques) + ":\n";

            secondaryText += listToString(_combatant.getGladiatorClass().getPreferredTechniques())+"\n";
            secondaryText += "\n";
            secondaryText += getString(R.string.preferred_traits)+":"+"\n";
            secondaryText += listToString(_combatant.getGladiatorClass().getPreferredTraits());
            secondaryText += getString(R.string.class_techniques_and_traits_will_increase_proficiency);
            intent.putExtra("secondaryText", secondaryText);
        }

        UiSoundHandler soundHandler = appState.getSoundHandler();
        if(soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Pop);
        startActivity(intent);
    }

    /**
     * Joins the constants' enum names with ", " and puts "." after the last one. An empty list
     * gives an empty string. Example: constants X and Y give "X, Y.".
     */
    private <T extends Enum<T>> String listToString(ArrayList<T> list ){
        String techs2 = "";
        int x = 0;
        Iterator<T> iterator = list.iterator();
        while(iterator.hasNext()){
            techs2 += iterator.next().name();
            x++;
            if(x >= list.size()){
                techs2 += ".";
            }
            else{
                techs2 += ", ";
            }
        }
        return techs2;
    }


    /**
     * Opens the class explanation dialog. The specialization score and id are sent only for
     * gladiators, so a beast gets the explanatory text alone.
     */
    public void openSpecialisation(View view){
        UiSoundHandler soundHandler = appState.getSoundHandler();
        if(soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Pop);

        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("title", getString(R.string.class_specialisation));

        if (_combatant instanceof Gladiator){
            intent.putExtra("score",_combatant.getClassSpecialization()+"");
            intent.putExtra("gladiatorId", _combatant.getId());
        }
        intent.putExtra("mainText", getString(R.string.class_explanation_intro));
        intent.putExtra("secondaryText", getString(R.string.class_explanation_second));
        startActivity(intent);
    }

    /**
     * The player's own combatant that is not on an adventure gets the options dialog. Any other
     * combatant opens the offer screen, with its id under the "gladiator" or "beast" key, and the
     * funds indicator is shown for it.
     */
    public void openOptions(View view){
        if(owner == player && !_combatant.isOnAdventure()){

            Intent intent = new Intent(this, DialogActivity.class);
            UiSoundHandler soundHandler = appState.getSoundHandler();
            if(soundHandler != null)
                soundHandler.playUiSound(SoundEffectType.Pop);
            intent.putExtra("title", getString(R.string.options));
            intent.putExtra("score", _combatant.GetName());
            intent.putExtra("gladiatorId", _combatant.getId());
            intent.putExtra("content", "options" );
            startActivity(intent);
        }
        else {

            findViewById(R.id.funds_indicator).setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, OfferActivity.class);
            intent.putExtra( _combatant instanceof  Gladiator? "gladiator": "beast" , _combatant.getId());
            startActivity(intent);
        }

    }


    /**
     * Handles three result shapes in priority order: a "report" array becomes a result dialog; a
     * confirmed selection while a Tome of Traits or Silphium Extract is pending applies the chosen
     * trait or technique; anything else is read as equipment slot changes. The request code is not
     * checked, so results from tactics, options and bonus selection all come through here. Finally
     * the equipment tab refreshes if it is the first fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
        String[] report = data.getStringArrayExtra("report");
        // This local shadows the field of the same name; -1 means no option was picked.
        int selected = data.getIntExtra("selected",-1);
        boolean confirmed = data.getBooleanExtra("confirmed", false);
        boolean success = data.getBooleanExtra("success", false);

        String weaponId = data.getStringExtra("weaponId");
        String offhandId = data.getStringExtra("offhandId");
        String armorId = data.getStringExtra("armorId");
        String helmetId = data.getStringExtra("helmetId");
        String mountId = data.getStringExtra("mountId");
        String itemId = data.getStringExtra("itemId");

        if(report != null){
            String reportString = "";
            // Each report line ends with a newline, including the last one.
            for(String s: report){
                reportString += s+"\n";
            }
            Dialog dialog = new Dialog(this, R.style.GmDialog);
            dialog.setContentView(R.layout.simple_dialog);
            dialog.show();
            ((TextView)dialog.findViewById(R.id.title)).setText(success? getString(R.string.success) : getString(R.string.failed));
            ((TextView)dialog.findViewById(R.id.body)).setText(reportString);
            ((TextView)dialog.findViewById(R.id.body_2)).setText("");
            dialog.findViewById(R.id.extra_button).setVisibility(View.GONE);
            dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
        }
        else if(selected != -1 && confirmed && this.justConsumed== ItemType.TomeOfTraits){
            if(selected ==0 && strTrait != null){
                _combatant.addTrait(strTrait);
            }
            if(selected ==1 && iniTrait != null){
                _combatant.addTrait(iniTrait);
            }
            if(selected ==2 && cunTrait != null){
                _combatant.addTrait(cunTrait);
            }
            appState.setState(player.getLoginId());
            appState.savePlayer(player.getLoginId(), MultiplayerActionType.ItemUsed);
        }
        else if (selected != -1 && confirmed && this.justConsumed== ItemType.SilphiumExtract){
            // The chosen technique is removed from the gladiator; the options came from its own
            // techniques.
            if(selected ==0 && tech1 != null){

                ((Gladiator)_combatant).unlearnTech(tech1);
            }
            if(selected ==1 && tech2 != null){

                ((Gladiator)_combatant).unlearnTech(tech2);
            }
            if(selected ==2 && tech3 != null){

                ((Gladiator)_combatant).unlearnTech(tech3);
            }
            appState.setState(player.getLoginId());
            appState.savePlayer(player.getLoginId(), MultiplayerActionType.ItemUsed);
        }
        else {
            // The offhand slot is cleared first: offhand weapons and offhand-capable equipment
            // held by this combatant are unassigned. "empty", "default" or "" then leaves the slot
            // empty. Any other id is looked up as equipment first and as a weapon second; a weapon
            // found that way is assigned as an offhand.
            if (offhandId != null) {
                for (Weapon weapon : player.getWeapons()) {
                    if (_combatant.getId().equals(weapon.getAssigned()) && weapon.isAssignedAsOffhand()) {
                        weapon.assign(null);
                    }
                }
                for (Equipment item : player.getEquipment()) {
                    if (_combatant.getId().equals(item.getAssigned()) && item.canBeUsedInOffhand()) {
                        item.assign(null);
                    }
                }
                if (offhandId.equals("empty") || offhandId.equals("default") || offhandId.equals("")) {
                }
                else {
                    Inventory offhand = player.getEquipmentById(offhandId);

                    if(offhand== null) {
                        Weapon weapon = player.getWeaponById(offhandId);
                        if(weapon != null){
                            weapon.assignAsOffhand(_combatant.getId());
                        }
                    }
                    else {
                        offhand.assign(_combatant.getId());
                    }

                }
            }

            // Only main-hand weapons are cleared here, so the offhand handled above stays.
            // "default" or "" leaves the main hand empty.
            if (weaponId != null) {
                for (Weapon weapon : player.getWeapons()) {
                    if (_combatant.getId().equals(weapon.getAssigned()) && !weapon.isAssignedAsOffhand()) {
                        weapon.assign(null);
                    }
                }
                Weapon weapon = null;
                if (weaponId.equals("default") || weaponId.equals(""))
                    weapon = null;
                else {
                    weapon = player.getWeaponById(weaponId);
                }

                if (weapon != null) {
                    weapon.assign(_combatant.getId());
                }
            }

            // Whatever armor this combatant holds is cleared; "empty" or "" leaves it unarmored,
            // and an id with no match also leaves the slot empty.
            if (armorId != null) {
                for (Inventory item : player.getArmorOptions()) {
                    if (_combatant.getId().equals(item.getAssigned())) {
                        item.assign(null);
                    }
                }
                if (armorId.equals("empty") || armorId.equals("")) {

                }
                else {
                    Equipment armor = player.getEquipmentById(armorId);
                    if (armor != null) {
                        armor.assign(_combatant.getId());
                    }
                }
            }
            if (helmetId != null) {

                for (Inventory item : player.getHelmetOptions()) {
                    if (_combatant.getId().equals(item.getAssigned())) {
                        item.assign(null);
                    }
                }
                if (helmetId.equals("empty") || helmetId.equals("")) {

                }
                else {
                    Equipment helmet = player.getEquipmentById(helmetId);
                    if (helmet != null) {
                        helmet.assign(_combatant.getId());
                    }
                }
            }
            // Both mount items and beasts ridden by this combatant are released. A new id is
            // looked up as a Mount item first and otherwise as one of the player's beasts, which
            // then takes this combatant as its rider.
            if (mountId != null) {

                for (Inventory item : player.getMounts()) {
                    if (_combatant.getId().equals(item.getAssigned())) {
                        item.assign(null);
                    }
                }
                for (Beast beast : player.GetBeasts()) {
                    if (_combatant.getId().equals(beast.getRider())) {
                        beast.setRider(null);
                    }
                }
                if (mountId.equals("empty") || mountId.equals("")) {

                }
                else {
                    Mount mount = player.getMountById(mountId);
                    if (mount == null) {
                        Beast beast = player.GetBeastById(mountId);
                        if (beast != null) {
                            beast.setRider(_combatant.getId());
                        }
                    } else {
                        mount.assign(_combatant.getId());
                    }
                }
            }
            // Items held now are unassigned, unless the newly chosen item is consumed on
            // assignment; in that case the held item stays, since the consumable does not take the
            // slot. Choosing an ordinary item unassigns the held one.
            if (itemId != null) {
                for (Inventory item : player.getItems()) {
                    if (_combatant.getId().equals(item.getAssigned())) {
                        if(!itemId.equals("empty")){
                            Item item1 = player.getItemById(itemId);
                            if(item1 != null){
                                if(item1.ConsumeOnAssign()){
                                    continue;
                                }
                            }

                        }

                        item.assign(null);
                    }
                }
                if (itemId.equals("empty") || itemId.equals("")) {

                }
                else {
                    Item item = player.getItemById(itemId);
                    if (item != null) {
                        item.assign(_combatant.getId());
                        // Consumables apply their effect at once. The tome and the extract also
                        // open a follow-up choice whose result comes back through this method.
                        if(item.ConsumeOnAssign()){
                            if(item.getItemType() == ItemType.TomeOfTraits){
                                Intent traitIntent = new Intent(this, BonusSelectionActivity.class);
                                traitIntent.putExtra("info", this.getString(R.string.choose_traits));
                                traitIntent.putExtra("header", this.getString(R.string.tome_of_traits));
                                TraitFactory traitFactory = new TraitFactory();
                                this.justConsumed = ItemType.TomeOfTraits;
                                // The strength roll also takes into account whether the
                                // SpartanDynasty upgrade is owned.
                                strTrait = traitFactory.getRandomStrengthTrait(_combatant, achievementData.hasUpgrade(UpgradeType.SpartanDynasty));
                                iniTrait = traitFactory.getRandomIniTrait(_combatant);
                                cunTrait = traitFactory.getRandomCunningTrait(_combatant);

                                // All three rolls must succeed. If one fails, the item is
                                // unassigned and kept, a toast explains why, and the early return
                                // skips the equipment-fragment refresh at the end.
                                if(strTrait == null || iniTrait == null || cunTrait == null){
                                    item.assign(null);
                                    Toast.makeText(this,String.format(getString(R.string.not_enough_traits)), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if(strTrait != null){
                                    traitIntent.putExtra("option1Name", strTrait.getName() );
                                    traitIntent.putExtra("option1Description", strTrait.getStory() + "\n" + strTrait.getEffectText());
                                    traitIntent.putExtra("option1Image", R.drawable.strength);
                                }
                                if(iniTrait != null){
                                    traitIntent.putExtra("option2Name", iniTrait.getName() );
                                    traitIntent.putExtra("option2Description", iniTrait.getStory() + "\n" + iniTrait.getEffectText());
                                    traitIntent.putExtra("option2Image", R.drawable.initiative);
                                }
                                if(cunTrait != null){
                                    traitIntent.putExtra("option3Name", cunTrait.getName() );
                                    traitIntent.putExtra("option3Description", cunTrait.getStory() + "\n" + cunTrait.getEffectText());
                                    traitIntent.putExtra("option3Image", R.drawable.cunning);
                                }
                                // The tome is removed and saved before the selection opens, so
                                // cancelling the choice still uses it up.
                                player.removeItem(item);
                                appState.savePlayer(player.getLoginId(), MultiplayerActionType.ItemUsed);
                                appState.setState(player.getLoginId());
                                startActivityForResult(traitIntent,1);
                            }

                            else if (item.getItemType()== ItemType.SilphiumExtract){
                                Intent techIntent = new Intent(this, BonusSelectionActivity.class);
                                techIntent.putExtra("info", this.getString(R.string.choose_silphium_techs));
                                techIntent.putExtra("header", this.getString(R.string.silphium_extract));
                                // A copy, so the removals below do not touch the gladiator's own
                                // list. The loyalty bonus of 15 permanent and 5 temporary is
                                // applied before the empty check, so it stays even when no
                                // technique is found and the item is kept.
                                ArrayList<Technique> potentialTechs = new ArrayList<>(_combatant.GetTechniques());
                                if(_combatant instanceof Gladiator){
                                    ((Gladiator)_combatant).adjust_loyalty(15);
                                    ((Gladiator)_combatant).adjustTempLoyalty(5);
                                }
                                if(potentialTechs.size() < 1){
                                    item.assign(null);
                                    Toast.makeText(this,String.format(getString(R.string.no_techniques_found)), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                this.justConsumed = ItemType.SilphiumExtract;

                                Random random = new Random();

                                // Draws up to three distinct techniques by removing each one drawn
                                // while more than one remains. Example: with techniques [A, B],
                                // tech1 might be A; removing it leaves [B], so tech2 is B, B is
                                // not removed, and tech3 is B too. A single technique fills all
                                // three options.
                                tech1 = potentialTechs.get(random.nextInt(potentialTechs.size()));
                                if(potentialTechs.size() > 1)
                                    potentialTechs.remove(tech1);

                                tech2 = potentialTechs.get(random.nextInt(potentialTechs.size()));
                                if(potentialTechs.size() > 1)
                                    potentialTechs.remove(tech2);

                                tech3 = potentialTechs.get(random.nextInt(potentialTechs.size()));
                                techIntent.putExtra("add_tint", false);
                                if(tech1 != null){
                                    techIntent.putExtra("option1Name", tech1.GetName() );
                                    techIntent.putExtra("option1Description", tech1.GetDescription());
                                    techIntent.putExtra("option1Image", Technique.getTechniqueIcon(tech1.GetType()));
                                }
                                if(tech2 != null){
                                    techIntent.putExtra("option2Name", tech2.GetName() );
                                    techIntent.putExtra("option2Description", tech2.GetDescription());
                                    techIntent.putExtra("option2Image", Technique.getTechniqueIcon(tech2.GetType()));
                                }
                                if(tech3 != null){
                                    techIntent.putExtra("option3Name", tech3.GetName() );
                                    techIntent.putExtra("option3Description", tech3.GetDescription());
                                    techIntent.putExtra("option3Image", Technique.getTechniqueIcon(tech3.GetType()));
                                }
                                // As with the tome, the extract is removed and saved before the
                                // player chooses.
                                player.removeItem(item);
                                appState.savePlayer(player.getLoginId(), MultiplayerActionType.ItemUsed);
                                appState.setState(player.getLoginId());
                                startActivityForResult(techIntent,1);
                            }
                            else if (item.getItemType() == ItemType.LightningBottle){
                                // Only gladiators are affected and only they consume the bottle:
                                // loyalty and temporary loyalty each drop by 5, ThunderStrike
                                // becomes learnable, and an illness injury of 2 is applied.
                                this.justConsumed = ItemType.LightningBottle;
                                if(_combatant instanceof Gladiator){
                                    ((Gladiator)_combatant).adjust_loyalty(-5);
                                    ((Gladiator)_combatant).adjustTempLoyalty(-5);
                                    ((Gladiator)_combatant).gainLearnableTechnique(TechniqueType.ThunderStrike);
                                    ((Gladiator)_combatant).GetInjury().Injure(2, InjuryType.Ill);
                                    Toast.makeText(this,String.format(getString(R.string.lightning_bottle_used), ((Gladiator)_combatant).GetName()), Toast.LENGTH_SHORT).show();
                                    player.removeItem(item);
                                }

                            }
                            else if (item.getItemType() == ItemType.MonsterLoot && item.getQuality() == QualityType.Regular){
                                if(!_combatant.hasTrait(TraitType.HerculeanStrength)){
                                    _combatant.addTrait(TraitType.HerculeanStrength);
                                    Toast.makeText(this,String.format(getString(R.string.monster_loot_used_used), ((Gladiator)_combatant).GetName()), Toast.LENGTH_SHORT).show();
                                    player.removeItem(item);
                                }
                            }
                            else if(item.getItemType() == ItemType.Sand && _combatant instanceof Gladiator){
                                if(((Gladiator)_combatant).getOriginLevel() < 2){
                                    ((Gladiator)_combatant).setOriginLevel(2);
                                    Toast.makeText(this,String.format(getString(R.string.origin_ability_unlocked)), Toast.LENGTH_SHORT).show();
                                    player.removeItem(item);
                                }
                            }

                        }
                        else  if (!item.canUnequip() && item.getItemType() == ItemType.HandOfMidas && _combatant.hasTrait(TraitType.MissingFingers) ){
                            _combatant.removeTrait(TraitType.MissingFingers);
                        }
                    }
                }
            }
        }
        }

        // Only the first fragment is checked, so the equipment list redraws when it is the tab on
        // show.
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments.size() > 0 ){
            Fragment fragment = fragments.get(0);

            if(fragment instanceof GladiatorEquipmentFragment){
                ((GladiatorEquipmentFragment)fragment).refresh();
            }
        }



    }




    /**
     * Reloads the player, opponent and world objects from the application, because any of them may
     * have been replaced. The combatant is then looked up again by its old id through the same
     * chain as onCreate, and the screen closes if it is gone.
     */
    @Override
    public void rerender() {
        GladiatorApp appState = (GladiatorApp)this.getApplicationContext();
        player = appState.getPlayerState();
        opponentData = appState.getOpponentState();
        world = appState.getWorldState();
        String id = _combatant.getId();
        _combatant = player.GetCombatantById(id);
        if(_combatant == null){
            _isPlayer = false;
            owner = player.getOwnerById(id,  opponentData.getOpponents(),opponentData.getDefaultOpponent(),opponentData.getOnlineOpponents() );
            _combatant = owner.GetCombatantById(id);
            if(_combatant == null){
                _combatant = world.GetRogueGladiatorById(id);
            }
            if(!(owner instanceof Invader) && !owner.equals(opponentData.getDefaultOpponent()))
                isOpponent = true;

        }
        if(_combatant == null){
            finish();
            return;
        }

        updateFields();

    }

    /**
     * Gives each attached fragment an "id" argument. It uses the current combatant's id, or the
     * intent's id when no combatant is set yet, as for fragments attached before onCreate has
     * found one. Existing arguments are updated in place; otherwise a new bundle is set.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Intent intent = getIntent();
        String id = intent.getStringExtra("gladiator");
        String beastId = intent.getStringExtra("beast");
        isBeast = id == null && beastId != null;
        if (isBeast) {
            id = beastId;
        }

        Bundle args = new Bundle();
        if(fragment.getArguments() == null) {

            args.putString("id", _combatant != null ? _combatant.getId() : id);
            fragment.setArguments(args);
        }else{
            Bundle oldArgs = fragment.getArguments();
            oldArgs.putString("id", _combatant != null ? _combatant.getId(): id);
        }
    }

    /**
     * Opens tactics for this combatant as slot 0. The result comes back through onActivityResult
     * with no report or selection, so it takes the equipment path there.
     */
    public void openTactics(View view){
        Intent intent = new Intent(this, TacticsActivity.class);
        intent.putExtra("combatantNumber", 0);
        intent.putExtra("gladiatorId", _combatant.getId());
        startActivityForResult(intent, 1);
    }

    /**
     * The wiki page is passed by its enum ordinal, so the receiving activity must read it with the
     * same PageEnum order.
     */
    @Override
    public void openWiki(View view){
        Intent wikiIntent = new Intent(this, WikiActivity.class);
        wikiIntent.putExtra("page", PageEnum.Gladiator.ordinal());
        startActivity(wikiIntent);
    }

}
