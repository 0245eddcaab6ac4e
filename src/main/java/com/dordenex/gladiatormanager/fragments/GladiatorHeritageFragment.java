/*
 * Shows a combatant's heritage: origin bonuses, the highlighted map region for its origin, its age
 * and a bar of progress toward the next age stage. Tapping the info area opens InfoActivity with a
 * detailed age breakdown. Shared state comes from GladiatorApp in onCreate. onViewCreated resolves
 * the id the same way the class screen does: the player's roster, then the owning opponent, then
 * the world's rogue gladiators. It closes the activity when the player or the combatant is
 * missing. The age text and map apply to any combatant, while the bonus rows, origin texts,
 * progress bar and age details apply only to a Gladiator.
 */
package com.dordenex.gladiatormanager.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.InfoActivity;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.views.OriginBonus;
import com.dordenex.gladiatormanager.world.Age;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Invader;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class GladiatorHeritageFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the combatant id that onCreate reads back.
     */
    private static final String ARG_ID = "id";

    private String id;
    private boolean isBeast;
    private ICombatant _combatant;
    private boolean isPlayer;
    GladiatorApp appState;
    World world;
    Player player;
    OpponentData opponentData;
    Dominus owner;
    AchievementData achievementData;

    /**
     * The id goes into the arguments bundle so it is still available when the system recreates the
     * fragment.
     */
    public static GladiatorHeritageFragment newInstance(String id) {
        GladiatorHeritageFragment fragment = new GladiatorHeritageFragment();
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
        appState = ((GladiatorApp) getActivity().getApplicationContext());
        // owner defaults to the player and is reassigned in onViewCreated only when the id is not
        // in the player's roster.
        owner = player = appState.getPlayerState();
        world = appState.getWorldState();
        opponentData = appState.getOpponentState();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Display density used to turn the dp sizes of the age progress bar into pixels.
        float scale = getContext().getResources().getDisplayMetrics().density;

        // Without a loaded player nothing can be resolved, so the hosting activity is closed.
        if(player == null){
            getActivity().finish();
            return;
        }

        achievementData = appState.getAchievementState(player.getLoginId());

        // The player's own combatants are checked first; the other sources are tried only when
        // this returns null.
        _combatant = player.GetCombatantById(id);
        LinearLayout originBonusContainer = view.findViewById(R.id.origin_bonus_container);
        if (_combatant == null) {
            isPlayer = false;
            owner = player.getOwnerById(id, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
            _combatant = owner.GetCombatantById(id);
            if (_combatant == null) {
                _combatant = world.GetRogueGladiatorById(id);
            }
            if (_combatant instanceof Beast) {
                isBeast = true;
            }

            if(owner instanceof Invader){

            } else {
                if(owner.equals(opponentData.getDefaultOpponent())) {

                }
            }
        }

        // Every step below dereferences _combatant, so the screen closes if no source produced it.
        if(_combatant == null){
            getActivity().finish();
            return;
        }

        // The tap hands off to AgeDetails, which only acts for gladiators.
        View originMoreInfoUi = view.findViewById(R.id.info_container);
        originMoreInfoUi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AgeDetails(view);
            }
        });


        if(_combatant instanceof Gladiator) {
            Gladiator gladiator = (Gladiator) _combatant;

            // Every gladiator gets two rows: +5% proficiency for the favored class and -5% for the
            // disliked one, each labeled with the string resource followed by the class enum name.
            originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.proficiency_as) + gladiator.getOriginFavoredClass().name(), "+5%", R.drawable.icon_proficiency, getContext().getColor(R.color.accent_green1)));
            originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.proficiency_as) + gladiator.getOriginDislikedClass().name(), "-5%", R.drawable.icon_proficiency, getContext().getColor(R.color.accent_red1)));

            // hide is true at origin level 0 and is passed to most origin rows; Roman weapon
            // specialisation and Gaul status resist pass false instead, whatever the level.
            boolean hide = gladiator.getOriginLevel() == 0;
            // Each origin adds one or two rows; an origin type that matches no case adds none
            // here.
            switch (gladiator.getOriginType()) {
                case Roman:
                    originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.weapon_specialisation), "+50%", R.drawable.icon_traits_weapon, getContext().getColor(R.color.accent_green1), false));
                    originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.loyalty), "+1", R.drawable.icon_loyalty, getContext().getColor(R.color.accent_green1),hide));
                    break;
                case Briton:
                    originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.critical_hit_chance), "+10%", R.drawable.armory_icon_crit_2, getContext().getColor(R.color.accent_green1),hide));
                    break;
                case Greek:
                    originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.bonus_block), "+1", R.drawable.weapon_icon_block_paper4, getContext().getColor(R.color.accent_green1),hide));
                    break;
                case Punic:
                    originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.trait_gain), "+10%", R.drawable.icon_traits, getContext().getColor(R.color.accent_green1),hide));
                    break;
                case Thracian:
                    originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.training_experience), "+25%", R.drawable.icon_level, getContext().getColor(R.color.accent_green1),hide));
                    break;
                case Iberian:
                    originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.first_strike), "+1", R.drawable.armory_icon_reach, getContext().getColor(R.color.accent_green1),hide));
                    break;
                case Gaul:
                    originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.status_resist), "+10%", R.drawable.attribute_icon_health_paper4, getContext().getColor(R.color.accent_green1), false));
                    originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.loyalty), "-1", R.drawable.icon_loyalty, getContext().getColor(R.color.accent_red1),hide));
                    break;
                case Parthian:
                    originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.class_specialization), "+25%", R.drawable.icon_class, getContext().getColor(R.color.accent_green1),hide));
                    break;
                case Egyptian:
                    originBonusContainer.addView(new OriginBonus(getContext(), getString(R.string.favor), getString(R.string.doubled), R.drawable.icon_specialeffect_paper, getContext().getColor(R.color.accent_green1),hide));
                    break;
            }


            // Level 2 adds the advanced bonus text, level 1 adds a "??" placeholder row, and level
            // 0 adds neither; both rows pass true as the last argument.
            if(gladiator.getOriginLevel() == 2){
                originBonusContainer.addView(new OriginBonus(getContext(), getString(gladiator.getOriginsAdvancedBonusText()), "", R.drawable.icon_upgrade, getContext().getColor(R.color.accent_green1),true));
            } else if(gladiator.getOriginLevel() == 1){
                originBonusContainer.addView(new OriginBonus(getContext(), "??", "", R.drawable.icon_questionmark_paper, getContext().getColor(R.color.Warmgray),true));

            }
        }



        TextView gladiatorAge = view.findViewById(R.id.text_age);
        TextView originText = view.findViewById(R.id.heritage_text);
        TextView originDescription = view.findViewById(R.id.heritage_description);

        ImageView originImageItaly = view.findViewById(R.id.origin_map_italy);
        ImageView originImageGreece = view.findViewById(R.id.origin_map_greece);
        ImageView originImageGaul = view.findViewById(R.id.origin_map_gaul);
        ImageView originImageBritannia = view.findViewById(R.id.origin_map_britannia);
        ImageView originImageCarthage = view.findViewById(R.id.origin_map_carthage);
        ImageView originImageIberia = view.findViewById(R.id.origin_map_iberia);
        ImageView originImageThrace = view.findViewById(R.id.origin_map_thrace);
        ImageView originImageEgypt = view.findViewById(R.id.origin_map_egypt);
        ImageView originImageParthia = view.findViewById(R.id.origin_map_parthia);
        // Every map is hidden first so that only the one chosen by the switch below stays visible;
        // an origin that matches no case leaves all of them hidden.
        originImageItaly.setVisibility(View.GONE);
        originImageGreece.setVisibility(View.GONE);
        originImageGaul.setVisibility(View.GONE);
        originImageBritannia.setVisibility(View.GONE);
        originImageCarthage.setVisibility(View.GONE);
        originImageIberia.setVisibility(View.GONE);
        originImageThrace.setVisibility(View.GONE);
        originImageEgypt.setVisibility(View.GONE);
        originImageParthia.setVisibility(View.GONE);

        // The string concatenation turns the integer age into text for setText.
        gladiatorAge.setText(_combatant.GetAgeInYears() + "");

        switch(_combatant.getOriginType()) {
            case Roman:
                originImageItaly.setVisibility(View.VISIBLE);
                break;
            case Briton:
                originImageBritannia.setVisibility(View.VISIBLE);
                break;
            case Egyptian:
                originImageEgypt.setVisibility(View.VISIBLE);
                break;
            case Punic:
                originImageCarthage.setVisibility(View.VISIBLE);
                break;
            case Thracian:
                originImageThrace.setVisibility(View.VISIBLE);
                break;
            case Iberian:
                originImageIberia.setVisibility(View.VISIBLE);
                break;
            case Gaul:
                originImageGaul.setVisibility(View.VISIBLE);
                break;
            case Parthian:
                originImageParthia.setVisibility(View.VISIBLE);
                break;
            case Greek:
                originImageGreece.setVisibility(View.VISIBLE);
                break;
        }


        if(_combatant instanceof Gladiator) {
            final Gladiator gladiator = (Gladiator) _combatant;

            // Here any ascension level above 0 counts as Saturn-ascended; AgeDetails uses
            // Ascension.isMinimumSaturnAscension for the same decision.
            boolean saturnAscended = player.getAscensionLevel() > 0;
            int nextTrainingPhase = Age.nextAgeWhen(gladiator.GetAge(), saturnAscended);
            // Progress is 100 minus the time left from Age.nextAgeWhen times 2, or times 4 when
            // ascended; with 10 left that is 80, or 60 when ascended.
            int animationProgress = 100 - nextTrainingPhase*(saturnAscended ? 4 : 2);
            LinearLayout progressbar = view.findViewById(R.id.origin_progressbar);
            // The width is 168dp scaled by that percentage; 80 at density 3.0 gives 168*3/100*80 =
            // 403.2, truncated to 403px.
            FrameLayout.LayoutParams progressbarParams = new FrameLayout.LayoutParams((int) (168 * scale / 100 * (animationProgress)), (int) (90 * scale));
            progressbar.setLayoutParams(progressbarParams);

            originText.setText(gladiator.getOriginName());
            originDescription.setText(gladiator.getOriginDescription());
        }
    }

    /**
     * For gladiators, plays the Pop sound, builds a multi-paragraph age explanation and opens it
     * in InfoActivity; other combatants do nothing on tap.
     */
    public void AgeDetails(View view) {

            if(_combatant instanceof Gladiator) {
                UiSoundHandler uiSoundHandler = appState.getSoundHandler();
                if(uiSoundHandler != null) {
                    uiSoundHandler.playUiSound(SoundEffectType.Pop);
                }
                Gladiator gladiator = (Gladiator) _combatant;

                String message = getString(R.string.age_explanation);
                int age = gladiator.GetAgeInYears();
                // The format string is filled with the combatant's name and its age in years.
                message += "\n\n" + String.format(getString(R.string.age_summary), _combatant.GetName(), age);

                // Adds the next age stage and when it comes, both taken from the Age helpers and
                // fed with the gladiator's raw age value.
                message += String.format(getString(R.string.turns_age_in_weeks), Age.nextAge(gladiator.GetAge()), Age.nextAgeWhen(gladiator.GetAge(), Ascension.isMinimumSaturnAscension(player.getAscensionLevel())));


                // Bands are under 8 infant, 8 to 14 child, 15 to 17 young, 18 to 27 prime (the
                // else branch), 28 to 32 mature, 33 to 39 middle-aged, and 40 or older old.
                if(age < 8){
                    message += "\n\n" + String.format(getString(R.string.age_infant));
                } else if(age < 15){
                    message += "\n\n" + String.format(getString(R.string.age_child));
                } else if(age < 18){
                    message += "\n\n" + String.format(getString(R.string.age_young));
                } else if(age > 27 && age < 33){
                    message += "\n\n" + String.format(getString(R.string.age_mature));
                } else if(age > 32 && age < 40){
                    message += "\n\n" + String.format(getString(R.string.age_middleaged));

                } else if(age > 39){
                    message += "\n\n" + String.format(getString(R.string.age_old));
                } else {
                    message += "\n\n" + String.format(getString(R.string.age_prime));
                }

                message += "\n\n" + getString(R.string.age_effects);
                // Each age modifier is multiplied by 100 and truncated to an int, so a modifier of
                // 0.5 shows as 50%.
                message += "\n" + getString(R.string.strength_colon) + (int) (Age.getStrengthModifier(age)*100) + "%";
                message += "\n" + getString(R.string.initiative_colon) + (int) (Age.getInitiativeModifier(age)*100) + "%";
                message += "\n" + getString(R.string.cunning_colon) + (int) (Age.getCunningModifier(age)*100) + "%";
                message += "\n" + getString(R.string.hitpoints_colon) + (int) (Age.getHealthModifier(age)*100) + "%";

                // The injury line appears only for a nonzero injury bonus and shows that bonus
                // multiplied by ten as a percent.
                if(Age.injuryBonus(age) != 0){
                    message += "\n" + getString(R.string.injury_prone) + " " + Age.injuryBonus(age)*10 + "%";
                }

                // The message and title are passed to InfoActivity under the extras keys "info"
                // and "title".
                Intent infoIntent = new Intent(getActivity(), InfoActivity.class);
                infoIntent.putExtra("info", message);
                infoIntent.putExtra("title", getString(R.string.age));
                startActivity(infoIntent);
            }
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
        return inflater.inflate(R.layout.fragment_gladiator_heritage, container, false);
    }
}
