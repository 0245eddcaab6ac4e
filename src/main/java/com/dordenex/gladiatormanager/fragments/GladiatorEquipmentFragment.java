/*
 * Shows and edits the gear of one combatant picked by an id passed in the fragment arguments.
 * onCreate pulls the player, world and opponent state from the application object. onViewCreated
 * looks the combatant up in the player, then its opponent owner, then the world's rogue
 * gladiators, and draws only when it is a non-beast Gladiator. drawUi rebuilds the six slot fields
 * from the player's gear lists and renders slot images, outfit count, set-bonus dialog, idle
 * animation and value change. Each slot tap opens GearSelectionActivity with extras describing
 * what the combatant may equip, and refresh redraws from the same stored view.
 */
package com.dordenex.gladiatormanager.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.YoungBloodAnimation;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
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
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.EquipmentStats;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.classes.GladiatorClassFactory;

import java.util.ArrayList;

/**
 * Fragment that must be built through newInstance so the combatant id reaches onCreate through the
 * arguments bundle.
 */
public class GladiatorEquipmentFragment extends Fragment {

    /**
     * Resolved in onViewCreated; every choose* method reads its id, age, traits and adoption flag,
     * so none of them may run before it is set.
     */
    private ICombatant _combatant;

    /**
     * Starts as the player in onCreate and is replaced by the opponent returned from getOwnerById
     * when the player has no combatant with this id.
     */
    Dominus owner;
    /**
     * The current* fields are cleared and refilled on every drawUi call; the outfit count, set
     * bonuses, animation, value total and selection extras all read them.
     */
    private Weapon currentMain;
    /**
     * Typed as Inventory because drawUi may fill it with either an offhand Weapon or an
     * offhand-capable Equipment.
     */
    private Inventory currentOffhand;
    private Equipment currentHelmet;
    private Equipment currentArmor;

    GladiatorApp appState;
    World world;
    Player player;
    OpponentData opponentData;
    AchievementData achievementData;

    /**
     * Combatant id read from the arguments in onCreate; it stays null when no arguments were
     * given.
     */
    private String id;

    private boolean isPlayer;
    private View view;

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_ID = "id";

    /**
     * Set when the looked-up combatant is a Beast; onViewCreated then skips drawUi, leaving the
     * inflated layout as is.
     */
    private boolean isBeast;
    private Mount currentMount;
    private Item currentItem;

    public GladiatorEquipmentFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the id in the arguments bundle so the framework hands it back after the fragment is
     * recreated.
     */
    public static GladiatorEquipmentFragment newInstance(String param1) {
        GladiatorEquipmentFragment fragment = new GladiatorEquipmentFragment();
        Bundle args = new Bundle();

        args.putString(ARG_ID, param1);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString(ARG_ID);
        }

        // The cast requires the application object to be a GladiatorApp; the state objects fetched
        // here are shared with the rest of the app.
        appState = ((GladiatorApp)getActivity().getApplicationContext());
        player = appState.getPlayerState();
        owner = player;
        world = appState.getWorldState();
        opponentData = appState.getOpponentState();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // With no player state there is nothing to show, so the host activity is closed before
        // anything dereferences player.
        if(player == null){
            getActivity().finish();
            return;
        }
        this.view = view;
        // Achievement state is keyed by the player's login id and is passed into drawUi.
        achievementData = appState.getAchievementState(player.getLoginId());

        // Lookup order is player first, then the owning opponent, then the world's rogue
        // gladiators; the first non-null hit wins.
        _combatant = player.GetCombatantById(id);
        if(_combatant == null) {
            isPlayer = false;
            // The owner is searched across the stored opponents, the default opponent and the
            // online opponents.
            owner = player.getOwnerById(id, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
            _combatant = owner.GetCombatantById(id);
            if(_combatant == null){
                // Only reached when the owner also has no combatant with this id.
                _combatant = world.GetRogueGladiatorById(id);
            }
            if(_combatant instanceof Beast)
            {
                isBeast = true;
            }
            if(owner instanceof Invader || !owner.equals(opponentData.getDefaultOpponent())) {
            }
        }
        // Only a non-beast Gladiator is drawn, because drawUi and refresh treat the combatant as a
        // Gladiator.
        if(!isBeast){
            if (_combatant instanceof Gladiator)
            drawUi(view, (Gladiator)_combatant,achievementData);
        }
    }

    /**
     * Redraws with the view saved in onViewCreated; it casts the combatant to Gladiator, so it is
     * only valid after a Gladiator was resolved.
     */
    public void refresh() {
        drawUi(view, (Gladiator)_combatant,achievementData);
    }

    /**
     * Finds the gear assigned to this gladiator, then binds slot views, click handlers, outfit
     * dialog, animation and value display in that order, since the later parts read the slot
     * fields filled first.
     */
    private void drawUi(View view, Gladiator gladiator, AchievementData achievementData) {

        Activity activity = getActivity();
        // Clearing first keeps a slot emptied since the last draw from showing its old piece after
        // refresh.
        this.currentMain = null;
        this.currentOffhand = null;
        this.currentHelmet = null;
        this.currentArmor = null;
        this.currentMount = null;
        this.currentItem = null;

        // Gear is always searched in the player's lists, matched on the assigned gladiator id;
        // with several matches for one slot the last one in list order is kept.
        for(Weapon weapon : player.getWeapons())
        {
            if(gladiator.getId().equals(weapon.getAssigned()))
            {
                // A weapon assigned as offhand fills the offhand slot; any other assigned weapon
                // fills the main hand.
                if(weapon.isAssignedAsOffhand()) {
                    currentOffhand = weapon;
                } else {
                    currentMain = weapon;
                }
            }
        }

        // Runs after the weapon loop, so an assigned offhand-capable equipment replaces an offhand
        // weapon; assigned equipment that cannot go in the offhand is ignored here.
        for(Equipment equipment : player.getEquipment())
        {
            if(gladiator.getId().equals(equipment.getAssigned()))
            {
                if(equipment.canBeUsedInOffhand()) {
                    currentOffhand = equipment;
                }
            }
        }

        for(Equipment helmet : player.getHelmetOptions())
        {
            if(gladiator.getId().equals(helmet.getAssigned()))
            {
                currentHelmet = helmet;
            }
        }

        for(Equipment armor: player.getArmorOptions())
        {
            if(gladiator.getId().equals(armor.getAssigned()))
            {
                currentArmor = armor;
            }
        }
        for(Mount mounts: player.getMounts())
        {
            if(gladiator.getId().equals(mounts.getAssigned()))
            {
                currentMount = mounts;
            }
        }

        // Runs after the mount loop, so a beast this gladiator rides replaces any assigned mount,
        // wrapped in a new Mount built from the beast.
        for(Beast beasts: player.GetBeasts()){
            if(gladiator.getId().equals(beasts.getRider()))
            {
                currentMount = new Mount(beasts);
            }
        }

        for(Item item: player.getItems()){
            if(gladiator.getId().equals(item.getAssigned()))
            {
                currentItem = item;
            }
        }

        // Each slot has an image, a placeholder icon and an assigned marker, toggled together
        // below.
        ImageView helmet = (ImageView)view.findViewById(R.id.helmet);
        ImageView mainHand = (ImageView)view.findViewById(R.id.main_hand);
        ImageView offHand = (ImageView)view.findViewById(R.id.off_hand);
        ImageView torso = (ImageView)view.findViewById(R.id.torso);
        ImageView mount = (ImageView)view.findViewById(R.id.mount);
        ImageView item = (ImageView)view.findViewById(R.id.item);

        ImageView hideHelmetToggle = (ImageView)view.findViewById(R.id.show_helmet_toggle);
        // The show/hide helmet toggle, via its parent container, is visible only while a helmet is
        // equipped.
        if(currentHelmet != null){
            View hideHelmetView = (View) hideHelmetToggle.getParent();
            hideHelmetView.setVisibility(View.VISIBLE);

        } else {
            View hideHelmetView = (View) hideHelmetToggle.getParent();
            hideHelmetView.setVisibility(View.GONE);
        }
        // The on state image means the helmet is shown; the off image is used when the gladiator
        // hides it.
        Drawable hideHelmetDrawable = getContext().getDrawable(R.drawable.paper_statebutton_on);

        if(gladiator.getHideHelmet()){
            hideHelmetDrawable = getContext().getDrawable(R.drawable.paper_statebutton_off);
        }
        // Disabling bitmap filtering keeps the scaled image sharp instead of smoothed.
        hideHelmetDrawable.setFilterBitmap(false);
        hideHelmetToggle.setImageDrawable(hideHelmetDrawable);
        hideHelmetToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag then redraws everything, so the toggle image and the figure's
                // animation both pick up the new helmet state.
                gladiator.setHideHelmet(!gladiator.getHideHelmet());
                refresh();
            }
        });

        ((View)helmet.getParent()).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chooseHelmet(v);
            }
        });
        ((View)mainHand.getParent()).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chooseWeapon(v);
            }
        });
        ((View)offHand.getParent()).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chooseOffhand(v);
            }
        });
        ((View)torso.getParent()).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chooseArmor(v);
            }
        });
        ((View)mount.getParent()).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chooseMount(v);
            }
        });
        ((View)item.getParent()).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chooseItem(v);
            }
        });

        if(currentHelmet != null)
        {
            // The drawable is looked up by the piece's image name at run time; getIdentifier
            // returns 0 when no drawable has that name, and loading id 0 throws, so every piece's
            // image name must match a drawable.
            int resId = getResources().getIdentifier(currentHelmet.getImageName(), "drawable", getActivity().getPackageName());
            helmet.setImageDrawable(getResources().getDrawable(resId));
            helmet.setVisibility(View.VISIBLE);
            // An equipped slot shows its image and assigned marker and hides the empty-slot icon;
            // the else branch does the reverse.
            view.findViewById(R.id.icon_head).setVisibility(View.GONE);
            view.findViewById(R.id.assigned_helmet).setVisibility(View.VISIBLE);
        } else {
            helmet.setVisibility(View.GONE);
            view.findViewById(R.id.icon_head).setVisibility(View.VISIBLE);
            view.findViewById(R.id.assigned_helmet).setVisibility(View.GONE);
        }

        if(currentMain!= null)
        {
            int resId = getResources().getIdentifier(currentMain.getImageName(), "drawable", getActivity().getPackageName());
            mainHand.setImageDrawable(getResources().getDrawable(resId));
            mainHand.setVisibility(View.VISIBLE);
            view.findViewById(R.id.icon_mainhand).setVisibility(View.GONE);
            view.findViewById(R.id.assigned_main).setVisibility(View.VISIBLE);
        } else {
            mainHand.setVisibility(View.GONE);
            view.findViewById(R.id.icon_mainhand).setVisibility(View.VISIBLE);
            view.findViewById(R.id.assigned_main).setVisibility(View.GONE);
        }
        if(currentOffhand != null)
        {
            int resId = getResources().getIdentifier(currentOffhand.getImageName(), "drawable", getActivity().getPackageName());
            offHand.setImageDrawable(getResources().getDrawable(resId));
            offHand.setVisibility(View.VISIBLE);
            view.findViewById(R.id.icon_offhand).setVisibility(View.GONE);
            view.findViewById(R.id.assigned_offhand).setVisibility(View.VISIBLE);
        } else {
            offHand.setVisibility(View.GONE);
            view.findViewById(R.id.icon_offhand).setVisibility(View.VISIBLE);
            view.findViewById(R.id.assigned_offhand).setVisibility(View.GONE);
        }

        if(currentArmor != null)
        {
            int resId = getResources().getIdentifier(currentArmor.getImageName(), "drawable", getActivity().getPackageName());
            torso.setImageDrawable(getResources().getDrawable(resId));
            torso.setVisibility(View.VISIBLE);
            view.findViewById(R.id.icon_torso).setVisibility(View.GONE);
            view.findViewById(R.id.assigned_torso).setVisibility(View.VISIBLE);
        } else {
            torso.setVisibility(View.GONE);
            view.findViewById(R.id.icon_torso).setVisibility(View.VISIBLE);
            view.findViewById(R.id.assigned_torso).setVisibility(View.GONE);
        }

        if(currentMount != null)
        {
            int resId = getResources().getIdentifier(currentMount.getImageName(), "drawable", getActivity().getPackageName());
            mount.setImageDrawable((getResources().getDrawable(resId)));
            mount.setVisibility(View.VISIBLE);
            view.findViewById(R.id.icon_mount).setVisibility(View.GONE);
            view.findViewById(R.id.assigned_mount).setVisibility(View.VISIBLE);
        }else {
            mount.setVisibility(View.GONE);
            view.findViewById(R.id.icon_mount).setVisibility(View.VISIBLE);
            view.findViewById(R.id.assigned_mount).setVisibility(View.GONE);
        }
        if(currentItem != null){
            int resId = getResources().getIdentifier(currentItem.getImageName(), "drawable", getActivity().getPackageName());
            item.setImageDrawable((getResources().getDrawable(resId)));
            item.setVisibility(View.VISIBLE);
            view.findViewById(R.id.icon_item).setVisibility(View.GONE);
            view.findViewById(R.id.assigned_item).setVisibility(View.VISIBLE);
        }else {
            // The item image is reset to the consumable icon before being hidden, so the last
            // item's picture does not linger in the view.
            item.setImageResource(R.drawable.icon_consumable);
            item.setVisibility(View.GONE);
            view.findViewById(R.id.icon_item).setVisibility(View.VISIBLE);
            view.findViewById(R.id.assigned_item).setVisibility(View.GONE);
        }

        TextView outfitNum = (TextView) view.findViewById(R.id.outfit_number);

        // One point per filled slot, plus one extra for a two-handed main weapon with an empty
        // offhand, so six slots give at most 6; e.g. a two-handed main, helmet and armor with
        // nothing else counts 2+1+1 = 4 and shows "4/6".
        int outfit = 0;
        // Collects every equipped piece whose hasSetBonus value is above zero; that value is shown
        // as the pieces needed in the dialog.
        ArrayList<Inventory> setBonusesRelevant = new ArrayList<>();
        if(currentMain != null) {
            // has at least 1 piece
            outfit++;
            if(currentMain.requiresBothHands() && currentOffhand == null){
                outfit++;
            }
            if(currentMain.hasSetBonus() > 0){
                setBonusesRelevant.add(currentMain);
            }
        }

        if(currentOffhand != null) {
            // has at least 1 piece
            outfit++;
            if(currentOffhand.hasSetBonus()>0){
                setBonusesRelevant.add(currentOffhand);
            }
        }
        if(currentHelmet != null) {
            // has at least 1 piece
            outfit++;
            if(currentHelmet.hasSetBonus()>0){
                setBonusesRelevant.add(currentHelmet);
            }
        }

        if(currentArmor != null) {
            // has at least 1 piece
            outfit++;
            if(currentArmor.hasSetBonus()>0){
                setBonusesRelevant.add(currentArmor);
            }
        }

        if(currentMount != null) {
            // has at least 1 piece
            outfit++;
            if(currentMount.hasSetBonus()>0){
                setBonusesRelevant.add(currentMount);
            }
        }

        if(currentItem != null) {
            // has at least 1 piece
            outfit++;
            if(currentItem.hasSetBonus()>0){
                setBonusesRelevant.add(currentItem);
            }
        }

        // Final copy so the dialog's click handler can capture the count.
        final int outfitAmount = outfit;
        outfitNum.setText((outfitAmount)+"/6");



        // A new dialog is built on each tap, so it always reflects the slot fields from the latest
        // draw.
        view.findViewById(R.id.outfit_pop).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // custom dialog
                final Dialog dialog = new Dialog(getContext(), R.style.GmDialog);
                dialog.setContentView(R.layout.simple_dialog_black);

                dialog.show();
                dialog.findViewById(R.id.extra_button).setVisibility(View.GONE);
                dialog.findViewById(R.id.line_outfit).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.outfit_bonus_layout).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.body_container).setVisibility(View.VISIBLE);

                ((TextView)dialog.findViewById(R.id.outfit_bonus)).setText("+1 block");

                // The outfit bonus text is fixed at "+1 block"; only a full count of 6 shows it in
                // Cream with the active text, any lower count greys it with the "at 6" text.
                if(outfitAmount > 5) {
                    ((TextView) dialog.findViewById(R.id.outfit_bonus)).setTextColor(getContext().getColor(R.color.Cream));
                    ((TextView) dialog.findViewById(R.id.text_outfit)).setTextColor(getContext().getColor(R.color.Cream));
                    ((TextView) dialog.findViewById(R.id.text_outfit)).setText(getString(R.string.outfit_bonus));
                }else{
                    ((TextView) dialog.findViewById(R.id.outfit_bonus)).setTextColor(getContext().getColor(R.color.Warmgray));

                    ((TextView) dialog.findViewById(R.id.text_outfit)).setTextColor(getContext().getColor(R.color.Warmgray));
                    ((TextView) dialog.findViewById(R.id.text_outfit)).setText(getString(R.string.outfit_bonus_at_6));
                }

                ((TextView)dialog.findViewById(R.id.continue_button_text)).setText(R.string.close_text);


                ((TextView)dialog.findViewById(R.id.title)).setText(R.string.outfit);
                ((TextView)dialog.findViewById(R.id.body)).setVisibility(View.VISIBLE);
                ((TextView)dialog.findViewById(R.id.body)).setTextColor(getContext().getColor(R.color.Cream));
                ((TextView)dialog.findViewById(R.id.body)).setText(R.string.fitting_descript);

                // The set bonus section is only added when at least one equipped piece belongs to
                // a set; each such piece adds its own line.
                if(setBonusesRelevant.size()>0){

                    TextView setBuffHeader = new TextView(activity);
                    setBuffHeader.setText(getString(R.string.set_bonus)+"\n");
                    setBuffHeader.setTextAppearance(R.style.callout);
                    setBuffHeader.setTextColor(getContext().getColor(R.color.Cream));
                    ((LinearLayout) dialog.findViewById(R.id.body_container)).addView(setBuffHeader);

                    for
                    (Inventory item: setBonusesRelevant ) {
                        // Builds "worn/needed" from all six slots, e.g. two worn pieces of a
                        // three-piece set give "2/3".
                        String numberOfOutfit = item.getSetBonusAmount(currentHelmet,currentArmor,currentItem,currentMain,currentOffhand,currentMount) + "/" + item.hasSetBonus();

                        TextView setBuffDetail = new TextView(activity);
                        // The piece's set effect is applied to a fresh EquipmentStats only to
                        // produce its description text.
                        setBuffDetail.setText(item.getSetEffects(item.setBonusEffect(new EquipmentStats()))+" ("+numberOfOutfit+")"+"\n");
                        // Active bonuses are drawn in Cream and inactive ones in Warmgray,
                        // matching the outfit line above.
                        if(item.isSetBonusActive(currentHelmet,currentArmor,currentItem,currentMain,currentOffhand,currentMount)){
                            setBuffDetail.setTextColor(getContext().getColor(R.color.Cream));
                        } else {
                            setBuffDetail.setTextColor(getContext().getColor(R.color.Warmgray));
                        }
                        ((LinearLayout) dialog.findViewById(R.id.body_container)).addView(setBuffDetail);
                    }
                }
                dialog.findViewById(R.id.first_button).setVisibility(View.GONE);
                dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Closes the dialog; the other button is hidden, so this is its only
                        // button.
                        dialog.cancel();
                    }
                });
            }
        });

        // Builds the idle animation for the figure from the combatant's appearance and the slot
        // fields just filled.
        ImageView gladiatorImage = view.findViewById(R.id.gladiator_image);
        AnimationDrawable anim;

        GladiatorClass role = _combatant.getGladiatorClass();

        // Children use the young animation with only their appearance and the offhand's combat
        // look; helmet, main weapon and armor do not change it.
        if(Age.isKid(_combatant.GetAgeInYears())) {
            anim = new YoungBloodAnimation().GenerateIdle(getActivity(), _combatant.getAppearance(), currentOffhand != null ? currentOffhand.getCombatAppearance() : null);
        } else {
            String combatAppearance = _combatant.getAppearance();
            // An equipped helmet's combat appearance replaces the base appearance unless the
            // Gladiator has chosen to hide it.
            if(currentHelmet != null){
                if(_combatant instanceof Beast || !((Gladiator)_combatant).getHideHelmet()){
                    combatAppearance = currentHelmet.getCombatAppearance();
                }
            }
            // With both hands empty the animation comes from the class type; otherwise it is built
            // from the weapons, armor and appearance; both calls also get whether the base
            // appearance equals "7".
            if (currentMain == null && currentOffhand == null) {
                anim = GladiatorClassFactory.getAnimationType(
                        getActivity(),
                        role.getType(),
                        combatAppearance,
                        _combatant.getAppearance().equals("7")
                );
            } else {
                anim = GladiatorClassFactory.GetAnimation(
                        getActivity(),
                        currentMain,
                        currentOffhand,
                        combatAppearance,
                        currentArmor,
                        null,
                        _combatant.getAppearance().equals("7")
                );
            }
        }
        // Turns off smoothing on the animation frames, as for the toggle image.
        anim.setFilterBitmap(false);

        gladiatorImage.setImageDrawable(anim);
        anim.start();

        // Sums the worth of every filled slot, e.g. helmet 40 and armor 110 give 150.
        int totalAmount = 0;

        if(currentHelmet != null){
            totalAmount += currentHelmet.getWorth();
        }

        if(currentMain != null){
            totalAmount += currentMain.getWorth();
        }

        if(currentOffhand != null){
            totalAmount += currentOffhand.getWorth();
        }

        if(currentArmor != null){
            totalAmount += currentArmor.getWorth();
        }

        if(currentMount != null){
            totalAmount += currentMount.getWorth();
        }

        if(currentItem != null){
            totalAmount += currentItem.getWorth();
        }


        TextView value = (TextView)view.findViewById(R.id.equipment_value);
        TextView percentage = (TextView)view.findViewById(R.id.value_increase);
        ImageView arrow = (ImageView)view.findViewById(R.id.img_arrow);
        LinearLayout valueLayout = (LinearLayout)view.findViewById(R.id.equipment_value_layout);

        // The value row is hidden only when nothing is worth anything now and the previous equip
        // level is also 0.
        if(totalAmount <= 0 && gladiator.getPreviousEquipLevel() == 0){
            valueLayout.setVisibility(View.GONE);
        } else {
            valueLayout.setVisibility(View.VISIBLE);

            // The percent text, its colour and the arrow all come from the same change percent;
            // e.g. 150 against a previous 100 gives 50%, green.
            percentage.setText(getChangePercent(totalAmount, gladiator.getPreviousEquipLevel())+"%");
            percentage.setTextColor(valueToColor(totalAmount, gladiator.getPreviousEquipLevel()));

            arrow.setImageResource(getResources().getIdentifier(valueToIcon(totalAmount, gladiator.getPreviousEquipLevel()), "drawable", getActivity().getPackageName()));

            arrow.getDrawable().setFilterBitmap(false);
            // A drop in value flips the arrow vertically so it points down; the colour and icon
            // already show the size of the change.
            if (totalAmount <gladiator.getPreviousEquipLevel()){
                arrow.setScaleY(-1);
            }
            value.setText(getString(R.string.equipment_value) + " " + totalAmount);
        }
    }

    /**
     * Maps the integer change percent to a colour band: above 24 green, 6 to 24 mossy, -4 to 5
     * yellow, -23 to -5 orange, and -24 or lower red.
     */
    int valueToColor(int amount, int previous){
        int percentage = getChangePercent(amount, previous);
        if(percentage>24){
            return getContext().getColor(R.color.redesign_accent_green);
        }
        if(percentage>5){
            return getContext().getColor(R.color.redesign_accent_mossy);
        }
        if(percentage>-5){
            return getContext().getColor(R.color.redesign_accent_yellow);
        }
        if(percentage>-24){
            return getContext().getColor(R.color.redesign_orange);
        }
        return getContext().getColor(R.color.redesign_accent_red);

    }

    /**
     * Integer division truncates toward zero, e.g. 199 against 200 gives -100/200 = 0, and 90
     * against 100 gives -10; a previous value of 0 always returns 100, whatever the amount.
     */
    int getChangePercent(int amount, int previous){
        int change = amount-previous;
        if(previous == 0){
            return 100;
        }
        return change*100/previous;
    }


    /**
     * Uses the same bands as valueToColor to build a drawable name, adding "_unchanged" when the
     * amounts are equal; e.g. 50 against 50 gives 0% and
     * "gladiator_card_icon_loyalty_unchanged_yellow".
     */
    String valueToIcon(int amount, int previous){
        int percentage = getChangePercent(amount, previous);

        String unchanged = "";
        if(amount == previous){
            unchanged = "_unchanged";
        }
        if(percentage>24){
            return "gladiator_card_icon_loyalty"+unchanged+"_green";
        }
        if(percentage>5){
            return "gladiator_card_icon_loyalty"+unchanged+"_moss";
        }
        if(percentage>-5){
            return "gladiator_card_icon_loyalty"+unchanged+"_yellow";
        }
        if(percentage>-24){
            return "gladiator_card_icon_loyalty"+unchanged+"_orange";
        }
        return "gladiator_card_icon_loyalty"+unchanged+"_red";

    }
    /**
     * Opens main-hand selection; here "bothHandsTaken" only says the offhand is filled, and
     * "dualWieldOnly" is null when there is no offhand.
     */
    public void chooseWeapon(View v) {
        Intent i = new Intent(getActivity(), com.dordenex.gladiatormanager.activities.GearSelectionActivity.class);
        i.putExtra("gladiatorId", _combatant.getId());
        i.putExtra("isKid", _combatant.isKid());
        i.putExtra("titanic", _combatant.hasTrait(TraitType.TitanicStrength));
        i.putExtra("bothHandsTaken", currentOffhand != null);
        i.putExtra("dualWieldOnly", currentOffhand != null ? currentOffhand.isDualWieldOption(_combatant.hasTrait(TraitType.TitanicStrength)) : null);
        i.putExtra("daggerOffhandAllowed", currentOffhand!= null && currentOffhand.isDaggerType());
        i.putExtra("equipped", currentMain != null ? currentMain.getId() : null);
        i.putExtra("canEquipFamilyItem", _combatant.isAdopted());
        i.putExtra("showDefault", false);
        i.putExtra("preBattle", false);
        // Locked means an assigned main weapon that refuses to be unequipped.
        i.putExtra("isLocked", currentMain != null && !currentMain.canUnequip() && currentMain.getAssigned() != null);
        // Every selection screen is started with request code 1, so the result handler cannot tell
        // slots apart by code.
        startActivityForResult(i, 1);
    }

    public void chooseOffhand(View v) {

        Intent i = new Intent(getActivity(), com.dordenex.gladiatormanager.activities.GearSelectionActivity.class);

        i.putExtra("isMainhand", false);

        // Dual wielding is open when the main hand is empty or the main weapon allows it for this
        // combatant's Titanic Strength state.
        boolean canDualWield = currentMain == null || currentMain.isDualWieldOption(_combatant.hasTrait(TraitType.TitanicStrength));
        // The offhand counts as blocked when the main weapon needs both hands and the combatant
        // lacks Titanic Strength, or when it is always two-handed; e.g. a two-handed weapon held
        // with Titanic Strength leaves the offhand open unless alwaysTwoHanded.
        boolean bothHandsTaken = currentMain != null && (
                currentMain.requiresBothHands() && !_combatant.hasTrait(TraitType.TitanicStrength) || currentMain.alwaysTwoHanded());

        i.putExtra("gladiatorId", _combatant.getId());

        i.putExtra("canDualWield", canDualWield);
        i.putExtra("bothHandsTaken", bothHandsTaken);
        // A dagger offhand is allowed when the main hand is empty or the main weapon permits one.
        i.putExtra("daggerOffhandAllowed", currentMain == null || currentMain.allowDaggerOffhand());
        i.putExtra("titanic", _combatant.hasTrait(TraitType.TitanicStrength));
        i.putExtra("isKid", _combatant.isKid());
        i.putExtra("equipped", currentOffhand != null ? currentOffhand.getId() : null);
        i.putExtra("canEquipFamilyItem", _combatant.isAdopted());
        i.putExtra("preBattle", false);
        i.putExtra("isLocked", currentOffhand != null && !currentOffhand.canUnequip() && currentOffhand.getAssigned() != null);
        startActivityForResult(i, 1);
    }

    /**
     * Armor selection sends no lock state, only the currently equipped armor id and the
     * combatant's flags.
     */
    public void chooseArmor(View v) {
        Intent i = new Intent(getActivity(), com.dordenex.gladiatormanager.activities.GearSelectionActivity.class);
        i.putExtra("gladiatorId", _combatant.getId());
        i.putExtra("isMainhand", false);
        i.putExtra("isKid", _combatant.isKid());
        i.putExtra("isArmor", true);
        i.putExtra("preBattle", false);
        i.putExtra("equipped", currentArmor != null ? currentArmor.getId() : null);
        i.putExtra("canEquipFamilyItem", _combatant.isAdopted());
        startActivityForResult(i, 1);
    }

    public void chooseHelmet(View v) {
        Intent i = new Intent(getActivity(), com.dordenex.gladiatormanager.activities.GearSelectionActivity.class);
        i.putExtra("gladiatorId", _combatant.getId());
        i.putExtra("isMainhand", false);
        i.putExtra("isKid", _combatant.isKid());
        i.putExtra("isHelmet", true);
        i.putExtra("preBattle", false);
        i.putExtra("equipped", currentHelmet != null ? currentHelmet.getId() : null);
        i.putExtra("canEquipFamilyItem", _combatant.isAdopted());
        // Started through the host activity, so the result goes to the activity's onActivityResult
        // rather than this fragment's.
        getActivity().startActivityForResult(i, 1);
    }


    public void chooseItem(View v) {
        Intent i = new Intent(getActivity(), com.dordenex.gladiatormanager.activities.GearSelectionActivity.class);
        i.putExtra("gladiatorId", _combatant.getId());
        i.putExtra("isMainhand", false);
        i.putExtra("isKid", _combatant.isKid());

        i.putExtra("isItem", true);
        i.putExtra("preBattle", false);
        // Both flags can only be true for a Gladiator: knowing the Thunder Strike technique, and
        // an origin level above zero.
        i.putExtra("hasThunderstrike", _combatant instanceof Gladiator && ((Gladiator) _combatant).knowsRareTechnique(TechniqueType.ThunderStrike));
        i.putExtra("hasOriginBonus", _combatant instanceof Gladiator && ((Gladiator) _combatant).getOriginLevel()>0);
        i.putExtra("equipped", currentItem != null ? currentItem.getId() : null);
        i.putExtra("canEquipFamilyItem", _combatant.isAdopted());
        i.putExtra("isLocked", currentItem != null && !currentItem.canUnequip() && currentItem.getAssigned() != null);

        // Like the helmet, the result of item selection is delivered to the host activity.
        getActivity().startActivityForResult(i, 1);
    }

    public void chooseMount(View v) {
        Intent i = new Intent(getActivity(), com.dordenex.gladiatormanager.activities.GearSelectionActivity.class);

        // The mount screen is always given an empty unavailable list, so no mount is excluded from
        // this screen.
        i.putStringArrayListExtra("unavailable", new ArrayList<>());

        i.putExtra("gladiatorId", _combatant.getId());
        i.putExtra("isKid", _combatant.isKid());
        i.putExtra("isMainhand", false);
        i.putExtra("isMount", true);
        i.putExtra("preBattle", false);
        i.putExtra("equipped", currentMount != null ? currentMount.getId() : null);
        i.putExtra("canEquipFamilyItem", _combatant.isAdopted());
        startActivityForResult(i, 1);
    }

    /**
     * Inflates without attaching, because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gladiator_equipment, container, false);
    }

}
