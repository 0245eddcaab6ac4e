/*
 * Shows a gladiator's class picker, with one selectable tile per available class plus the class
 * description, loadout, specialization progress and proficiency. onCreate pulls the shared player,
 * world and opponent state from the GladiatorApp application object, and onViewCreated uses that
 * state to resolve the id. It looks in the player's roster first, then in the owning opponent,
 * then among the world's rogue gladiators. Only a non-beast Gladiator gets drawn, through drawUi.
 * Tapping a tile changes the gladiator's class and calls drawUi again on the same view, so drawUi
 * rebuilds everything it shows on each call.
 */
package com.dordenex.gladiatormanager.fragments;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Invader;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.classes.GladiatorClassFactory;

import java.util.ArrayList;

public class GladiatorClassFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the combatant id that onCreate reads back.
     */
    private static final String ARG_ID = "id";

    private String id;
    private boolean isBeast;
    private ICombatant _combatant;
    private boolean isPlayer;
    Player player;
    /**
     * Starts as the player and is replaced by the owning opponent when the id is not in the
     * player's own roster.
     */
    Dominus owner;
    World world;
    GladiatorApp appState;
    OpponentData opponentData;
    AchievementData achievementData;

    /**
     * The id travels in the arguments bundle rather than a constructor parameter, so it is still
     * available when the system recreates the fragment.
     */
    public static GladiatorClassFragment newInstance(String id) {
        GladiatorClassFragment fragment = new GladiatorClassFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString(ARG_ID);
        }
        // The application context is cast to GladiatorApp, which holds the game state shared
        // between screens.
        appState = ((GladiatorApp) getActivity().getApplicationContext());
        // owner defaults to the player; onViewCreated reassigns it only when the combatant belongs
        // to someone else.
        owner = player = appState.getPlayerState();
        world = appState.getWorldState();
        opponentData = appState.getOpponentState();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Without a loaded player nothing can be resolved, so the hosting activity is closed
        // instead of drawing an empty screen.
        if(player == null){
            getActivity().finish();
            return;
        }

        achievementData = appState.getAchievementState(player.getLoginId());

        // Lookup order is the player's own combatants, then the opponent that owns the id, then
        // the world's rogue gladiators.
        _combatant = player.GetCombatantById(id);
        if (_combatant == null) {
            isPlayer = false;
            owner = player.getOwnerById(id, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
            _combatant = owner.GetCombatantById(id);
            if (_combatant == null) {
                _combatant = world.GetRogueGladiatorById(id);
            }
            // isBeast can only become true on this non-player branch; a beast in the player's own
            // roster still reaches the Gladiator check below.
            if (_combatant instanceof Beast) {
                isBeast = true;
            }

            if(owner instanceof Invader){

            } else {
                if(owner.equals(opponentData.getDefaultOpponent())) {

                }
            }
        }


        // Beasts and combatants that are not Gladiators leave the inflated layout untouched.
        if(!isBeast && _combatant instanceof Gladiator) {
            drawUi(view, (Gladiator) _combatant, achievementData);
        }
    }


    /**
     * Rebuilds the whole class screen for the gladiator; the tile click handlers call it again
     * with the same captured view after changing the class.
     */
    private void drawUi(View view, final Gladiator gladiator, final AchievementData achievementData) {


        FlexboxLayout classContainer = view.findViewById(R.id.class_container);
        TextView classDescription = view.findViewById(R.id.class_description);
        TextView currentClassText = view.findViewById(R.id.current_class);
        TextView loadoutView = view.findViewById(R.id.loadout_view);
        TextView mainAttributeText = view.findViewById(R.id.main_attribute_text);
        TextView gladiatorClassLevel = view.findViewById(R.id.gladiator_class_level);
        TextView proficiencyText = view.findViewById(R.id.proficiency_percent_text);

        // Needed because drawUi reruns after every tap; without clearing, each redraw would append
        // a second full set of tiles.
        classContainer.removeAllViews();
        final GladiatorClass gladiatorClass = gladiator.getGladiatorClass();
        currentClassText.setText(gladiatorClass.getName());

        // Density converts dp to pixels; at density 2.0 the 90dp tile background becomes 180px.
        float scale = getContext().getResources().getDisplayMetrics().density;


        ArrayList<ClassType> availableClasses = GladiatorClassFactory.getAvailableClasses();

        // Add special unlockable classes to the list at the end
        if (achievementData.hasUpgrade(UpgradeType.BowAndArrow) || (gladiator.getGladiatorClass() != null && gladiator.getGladiatorClass().getType() == ClassType.Sagittarius)) {
            // The class is also listed when the gladiator already holds it without the upgrade, so
            // its selected tile still appears.
            availableClasses.add(ClassType.Sagittarius);
        }
        if (achievementData.hasUpgrade(UpgradeType.Cestarii)|| (gladiator.getGladiatorClass() != null && gladiator.getGladiatorClass().getType() == ClassType.Cestarius)) {
            availableClasses.add(ClassType.Cestarius);
        }
        if (achievementData.hasUpgrade(UpgradeType.Lorarii)|| (gladiator.getGladiatorClass() != null && gladiator.getGladiatorClass().getType() == ClassType.Lorarius)) {
            availableClasses.add(ClassType.Lorarius);
        }


        for (final ClassType type : availableClasses) {
            LinearLayout classBox = new LinearLayout(getActivity());
            FrameLayout backgroundsContainer = new FrameLayout(getActivity());

            ImageView backgroundView = new ImageView(getActivity());
            ImageView classImage = new ImageView(getActivity());
            TextView classTextView = new TextView(getActivity());
            classTextView.setText(type.name());
            // ClassType.None has no readable enum name, so its tile shows the generic gladiator
            // string instead.
            if (type == ClassType.None) {
                classTextView.setText(R.string.gladiator);
            }
            classTextView.setGravity(Gravity.CENTER);

            classBox.setPadding(0, 0, 0, 16);
            classBox.setOrientation(LinearLayout.VERTICAL);

            // The idle animation is built for every tile; on the selected tile it is also the loop
            // that replaces the attack animation once that finishes.
            AnimationDrawable idleAnimation = GladiatorClassFactory.getAnimationType(getActivity(), type, gladiator.getAppearance(), gladiator.getAppearance().equals("7"));

            // The gladiator's current class plays its attack animation once and gets the selected
            // circle background; every other tile idles on the plain circle.
            if (gladiatorClass.getType().equals(type)) {
                final AnimationDrawable animation = GladiatorClassFactory.getAnimationAttackType(getActivity(), type, gladiator.getAppearance());
                animation.start();
                classImage.setImageDrawable(animation);
                checkIfAnimationDone(animation, idleAnimation, classImage);
                Drawable background = getResources().getDrawable(R.drawable.class_circle_selected);
                // Turns off bitmap filtering so the drawable is not smoothed when scaled to the
                // 90dp box.
                background.setFilterBitmap(false);
                backgroundView.setImageDrawable(background);

            } else {
                classImage.setImageDrawable(idleAnimation);
                Drawable background = getResources().getDrawable(R.drawable.class_circle);
                background.setFilterBitmap(false);
                backgroundView.setImageDrawable(background);
            }

            // A 90dp square background with a 60dp image centered over it, both stacked in the
            // same FrameLayout.
            FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams((int) (90 * scale), (int) (90 * scale));
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) (60 * scale), (int) (60 * scale));
            imageParams.gravity = Gravity.CENTER;

            backgroundView.setLayoutParams(backgroundParams);
            classImage.setLayoutParams(imageParams);

            // Add click listeners to each class

            classBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the captured view's context for the app state and plays the switch
                    // sound only when a sound handler exists.
                    UiSoundHandler uiSoundHandler = ((GladiatorApp) view.getContext().getApplicationContext()).getSoundHandler();
                    if(uiSoundHandler != null) {
                        uiSoundHandler.playUiSound(SoundEffectType.SwitchOn);
                    }
                    // Setting the class and then redrawing moves the highlight and attack
                    // animation to the tapped tile and refreshes the description and proficiency
                    // for the new class.
                    gladiator.setGladiatorClass(type);
                    drawUi(view, gladiator, achievementData);
                }
            });


            // The background is added first, so the class image is drawn on top of it.
            backgroundsContainer.addView(backgroundView);
            backgroundsContainer.addView(classImage);

            classBox.addView(backgroundsContainer);
            classBox.addView(classTextView);


            classContainer.addView(classBox);
        }

        classDescription.setText(gladiatorClass.getDescription());
        loadoutView.setText(gladiatorClass.getPreferredLoadoutText());


        View layoutSpecialisation = view.findViewById(R.id.specialization_section);
        // For None and Beast classes the specialization section is hidden with INVISIBLE, which
        // keeps its space in the layout.
        if (ClassType.None == gladiator.getGladiatorClass().getType() || ClassType.Beast == gladiator.getGladiatorClass().getType()) {
            layoutSpecialisation.setVisibility(View.INVISIBLE);
        } else {
            layoutSpecialisation.setVisibility(View.VISIBLE);
        }

        mainAttributeText.setText(GladiatorClass.StatTypeToResource(gladiatorClass.getMainStatType()));
        gladiatorClassLevel.setText(gladiator.getClassSpecialization() + "");

        int progress = gladiator.getClassLevelProgress();

        LinearLayout progressbar = view.findViewById(R.id.specialisation_progressbar);
        // The width is 168dp scaled by progress as a percentage; progress 50 at density 2.0 gives
        // 168*2/100*50 = 168px, and the int cast truncates any fraction.
        FrameLayout.LayoutParams progressbarParams = new FrameLayout.LayoutParams((int) (168 * scale / 100 * (progress)), (int) (90 * scale));
        progressbar.setLayoutParams(progressbarParams);

        int proficiency = gladiatorClass.getProficiency(gladiator);

        // The MasterOfOne achievement requires default world settings, proficiency of exactly 100
        // and a real class, not None; it is checked on every redraw.
        if(!world.hasCustomSettings() && proficiency == 100 && !ClassType.None.equals(gladiatorClass.getType()) ) {
            achievementData.achieve(AchievementType.MasterOfOne);
        }

        proficiencyText.setText("" + proficiency + "%");
        // Bands are below 25 red, 25 to 44 yellow, 45 to 69 paper, and 70 or more green; for
        // example 44 is yellow and 45 is paper.
        if(proficiency < 25){
            proficiencyText.setTextColor(getResources().getColor(R.color.redesign_accent_red));
        } else if(proficiency < 45){
            proficiencyText.setTextColor(getResources().getColor(R.color.redesign_accent_yellow));
        } else if(proficiency < 70){
            proficiencyText.setTextColor(getResources().getColor(R.color.rd_paper_6));
        } else {
            proficiencyText.setTextColor(getResources().getColor(R.color.redesign_accent_green));
        }

    }

    /**
     * Polls every 300 ms by reposting itself until the attack animation shows its last frame, then
     * stops it and starts the idle loop in the same ImageView.
     */
    private void checkIfAnimationDone(final AnimationDrawable animation, final AnimationDrawable idleAnim, final ImageView imageView) {
        //Check if the animation is done playing

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Compares drawable identity: the current frame must be the very object at the
                // last index.
                if (animation.getCurrent() == animation.getFrame(animation.getNumberOfFrames() - 1)) {
                    animation.stop();
                    idleAnim.start();
                    imageView.setImageDrawable(idleAnim);
                } else {
                    checkIfAnimationDone(animation, idleAnim, imageView);
                }


            }
        }, 300);
    }


    /**
     * Only inflates the layout; attachToRoot is false because the fragment manager attaches the
     * view, and onViewCreated fills it in.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gladiator_class, container, false);
    }
}
