/*
 * Shows one combatant's techniques in two lists, the equippable ones and the learnable ones, plus
 * a tactics panel and a skill-point badge. onCreate reads the combatant id from the arguments and
 * caches app-wide state. onViewCreated resolves the combatant and then calls rerenderTechniques.
 * The combatant is looked up first among the player's own, then at the owner returned by
 * getOwnerById, then among the world's rogue gladiators. Each adapter gets a callback that re-runs
 * rerenderTechniques on the same view, so a change made in either list rebuilds both lists and the
 * badge.
 */
package com.dordenex.gladiatormanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.RedesignTechniqueAdapter;
import com.dordenex.gladiatormanager.common.ExpandableHeightListView;
import com.dordenex.gladiatormanager.enums.TechniqueListType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Invader;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class GladiatorTechniquesFragment extends Fragment {
    private static final String ARG_ID = "id";
    private ICombatant _combatant;
    private String id;
    private boolean isPlayer;
    private boolean isBeast;

    /**
     * Once the badge has been shown, this keeps it visible down to a single point; nothing here
     * resets it to false.
     */
    private boolean hadPoints = false;

    Player player;
    GladiatorApp appState;
    Dominus owner;
    OpponentData opponentData;
    World world;

    AchievementData achievementData;

    /**
     * The id goes into the argument bundle rather than a field, so onCreate can read it back
     * whenever the fragment is created from those arguments.
     */
    public static GladiatorTechniquesFragment newInstance(String id) {
        GladiatorTechniquesFragment fragment = new GladiatorTechniquesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    public GladiatorTechniquesFragment() {
        // Required empty public constructor
    }

    /**
     * owner starts as the player and is replaced in onViewCreated only when the player does not
     * own the combatant.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString(ARG_ID);
        }
        // The application context is cast to GladiatorApp, which holds the player, world and
        // opponent state read below.
        appState = ((GladiatorApp) getActivity().getApplicationContext());
        player = appState.getPlayerState();
        this.owner = player;

        world = appState.getWorldState();

        opponentData = appState.getOpponentState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gladiator_techniques, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without player state nothing can be resolved, so the hosting activity is closed before
        // any view work.
        if (player == null) {
            getActivity().finish();
            return;
        }

        // Achievement state is keyed by the player's login id and may be null; every upgrade check
        // below tests for that.
        achievementData = appState.getAchievementState(player.getLoginId());

        _combatant = player.GetCombatantById(id);
        if (_combatant == null) {
            isPlayer = false;
            owner = player.getOwnerById(id, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());

            // not owned by the player: look it up at its owner, then among the rogue gladiators
            _combatant = owner.GetCombatantById(id);
            if (_combatant == null) {
                _combatant = world.GetRogueGladiatorById(id);
            }

            // _combatant can still be null here, which instanceof reports as false.
            isBeast = _combatant instanceof Beast;
            if (owner instanceof Invader) {
            }
            else if (owner.equals(opponentData.getDefaultOpponent())) {
            }
        }
        rerenderTechniques(view);
    }

    /**
     * Builds fresh adapters on each call instead of refreshing the old ones, so it can be
     * re-entered from an adapter's callback. _combatant may be null when this runs.
     */
    public void rerenderTechniques(View view) {
        ExpandableHeightListView listViewLearned = (ExpandableHeightListView) view.findViewById(R.id.list_view_learned_techniques);

        // The three booleans tell the adapter whether the Rally, Disarm and Sneak Attack upgrades
        // are owned. The lambda captures this view so a rerender targets the same layout.
        RedesignTechniqueAdapter adapter = new RedesignTechniqueAdapter(getActivity(),
                _combatant, TechniqueListType.EQUIPPABLELIST,
                achievementData != null && achievementData.hasUpgrade(UpgradeType.TechniqueRally),
                achievementData != null && achievementData.hasUpgrade(UpgradeType.TechniqueDisarm),
                achievementData != null && achievementData.hasUpgrade(UpgradeType.TechniqueSneakAttack),
                ()->rerenderTechniques(view));
        listViewLearned.setAdapter(adapter);

        ExpandableHeightListView listViewAvailable = (ExpandableHeightListView) view.findViewById(R.id.list_view_available_techniques);

        RedesignTechniqueAdapter adapterAvailable = new RedesignTechniqueAdapter(getActivity(),
                _combatant, TechniqueListType.LEARNABLELIST,
                achievementData != null && achievementData.hasUpgrade(UpgradeType.TechniqueRally),
                achievementData != null && achievementData.hasUpgrade(UpgradeType.TechniqueDisarm),
                achievementData != null && achievementData.hasUpgrade(UpgradeType.TechniqueSneakAttack),
                ()->rerenderTechniques(view));

        listViewLearned.setExpanded(true);
        listViewAvailable.setAdapter(adapterAvailable);
        adapter.notifyDataSetChanged();

        listViewAvailable.setExpanded(true);

        // The tactics panel is only ever made visible here, never hidden again.
        View tacticsView = view.findViewById(R.id.tactics_view);
        // Like the adapter arguments above, this call guards against a null achievementData.
        if (achievementData != null && achievementData.hasUpgrade(UpgradeType.Tactician)) {
            tacticsView.setVisibility(View.VISIBLE);
        }

        FrameLayout pointsFrame = (FrameLayout)view.findViewById(R.id.attribute_points);
        TextView pointsText = (TextView) view.findViewById(R.id.attribute_points_text);
        // Showing the badge first needs more than one point, but after that one is enough. For
        // example, 2 points shows "2" and sets hadPoints; after spending one, 1 point still shows;
        // at 0 it is hidden. A combatant starting with just 1 point never shows it.
        if (_combatant != null && (_combatant.getSkillPoints() > 1 || hadPoints && _combatant.getSkillPoints() > 0)) {
            pointsFrame.setVisibility(View.VISIBLE);
            hadPoints = true;
            pointsText.setText(_combatant.getSkillPoints() + " " + getString(R.string.attributePoints));
        } else {
            pointsFrame.setVisibility(View.GONE);
        }
    }
}
