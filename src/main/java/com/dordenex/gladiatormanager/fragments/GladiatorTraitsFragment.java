/*
 * Shows one combatant's traits and weapon specialisations. The combatant is resolved the same way
 * as in the techniques screen: the player's own first, then its owner's, then the rogue
 * gladiators. Here the activity is closed when none is found. The trait list gets the combatant's
 * reincarnation level, and the specialisation list gets its weapon proficiency.
 */
package com.dordenex.gladiatormanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.RedesignTraitAdapter;
import com.dordenex.gladiatormanager.adapters.WeaponSpecialisationAdapter;
import com.dordenex.gladiatormanager.common.ExpandableHeightListView;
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

public class GladiatorTraitsFragment extends Fragment {
    private static final String ARG_ID = "id";
    private ICombatant _combatant;
    private String id;
    private boolean isPlayer;
    private boolean isBeast;

    Player player;
    GladiatorApp appState;
    Dominus owner;
    OpponentData opponentData;
    World world;

    AchievementData achievementData;

    public static GladiatorTraitsFragment newInstance(String id) {
        GladiatorTraitsFragment fragment = new GladiatorTraitsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    public GladiatorTraitsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the arguments are read; if no bundle was set, id stays null
        // and the lookups run with null.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString(ARG_ID);
        }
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
        View view = inflater.inflate(R.layout.fragment_gladiator_traits, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Closes the activity when there is no player state, since every lookup below starts from
        // it.
        if (player == null) {
            getActivity().finish();
            return;
        }

        achievementData = appState.getAchievementState(player.getLoginId());

        _combatant = player.GetCombatantById(id);
        if (_combatant == null) {
            isPlayer = false;
            // The owner is searched among the opponents, the default opponent and the online
            // opponents.
            owner = player.getOwnerById(id, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());

            // not owned by the player: look it up at its owner, then among the rogue gladiators
            _combatant = owner.GetCombatantById(id);
            if (_combatant == null) {
                _combatant = world.GetRogueGladiatorById(id);
            }

            isBeast = _combatant instanceof Beast;
            if (owner instanceof Invader) {
            }
            else if (owner.equals(opponentData.getDefaultOpponent())) {
            }
        }

        // The traits and specialisations both read from the combatant, so a missing one ends the
        // screen instead of rendering.
        if (_combatant == null) {
            getActivity().finish();
            return;
        }

        // Only the specialisation list is an ExpandableHeightListView and gets setExpanded; the
        // traits list is a plain ListView.
        ExpandableHeightListView listViewWeaponSpecs = (ExpandableHeightListView) view.findViewById(R.id.list_view_weapon_spec);
        ListView listViewTraits = (ListView) view.findViewById(R.id.list_view_traits);

        // render traits
        RedesignTraitAdapter adapterTraits = new RedesignTraitAdapter(getActivity(), _combatant.getTraits(),
                _combatant instanceof Gladiator ? ((Gladiator)_combatant).getReincarnationLevel() : 0);

        // renders weapon specialisations
        WeaponSpecialisationAdapter adapterSpecs = new WeaponSpecialisationAdapter(getActivity(), _combatant.getWeaponProficiency());

        listViewWeaponSpecs.setAdapter(adapterSpecs);
        listViewTraits.setAdapter(adapterTraits);
        adapterTraits.notifyDataSetChanged();
        listViewWeaponSpecs.setExpanded(true);
        adapterSpecs.notifyDataSetChanged();
    }
}
