/*
 * Builds the rows for a gladiator's technique screen. For the equippable list, the rows are only
 * the techniques the combatant owns. Otherwise the rows are the owned techniques followed by the
 * techniques the combatant could gain, sorted so the learnable ones come first. getView reuses or
 * inflates a row and attaches a new TechniqueListViewHolder, which draws the row's button and
 * handles its clicks. With a null combatant, both lists stay empty and the hosting activity, if
 * one is found, is finished.
 */
package com.dordenex.gladiatormanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.enums.TechniqueListType;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TechniqueAdapter extends BaseAdapter {

    private final Context _c;
    /**
     * Rows in display order; getCount, getItem and getView all read this list.
     */
    private final ArrayList<Technique> _totalData;
    private final ICombatant _gladiator;
    private final TechniqueListType _listType;
    private final ArrayList<Technique> _availlableData;
    private ArrayList<Technique> _currentData;

    public TechniqueAdapter(final Context context, final ICombatant gladiator, final TechniqueListType listtype, boolean undiscoveredTechsAccessible, boolean includeRareTechs, boolean ignoreRequirementsForHiddenTechniques) {
        this._gladiator = gladiator;
        this._totalData = new ArrayList<>();
        this._c = context;
        this._listType = listtype;
        // Both final lists must still be assigned before the early return; finishing the activity
        // leaves a screen that would have nothing to list.
        if(gladiator == null){
            _availlableData = new ArrayList<>();
            _currentData = new ArrayList<>();
            Activity activity = ActivityHelper.scanForActivity(context);
            if(activity != null) {
                activity.finish();
            }
            return;
        }

        if(listtype == TechniqueListType.EQUIPPABLELIST){
            this._availlableData = gladiator.GetTechniques();
        }else{
            // The assignment inside the call also stores the owned techniques in _currentData, and
            // they are added first so they appear above the available ones.
            this._totalData.addAll(_currentData = gladiator.GetTechniques());
            // Orders learnable techniques ahead of unlearnable ones and treats all other pairs as
            // equal. Collections.sort is stable, so for example [A unlearnable, B learnable, C
            // learnable] becomes [B, C, A].
            Comparator<Technique> comparator = new Comparator<Technique>() {
                public int compare(final Technique a, final Technique b) {
                    if(gladiator.canLearn(a) && !gladiator.canLearn(b)){
                        return -1;
                    } else if( gladiator.canLearn(b) && !gladiator.canLearn(a)) {
                        return 1;
                    }else
                        return 0;
                }
            };
            this._availlableData = gladiator.GetAvailableTechniques(undiscoveredTechsAccessible, includeRareTechs, ignoreRequirementsForHiddenTechniques);
            // Sorts the list object returned by GetAvailableTechniques in place before it is
            // appended to the rows.
            Collections.sort(_availlableData, comparator);
        }
        // In the equippable case this is the only addition, so the rows are exactly the owned
        // techniques.
        this._totalData.addAll(_availlableData);
    }

    @Override
    public int getCount() {
        return _totalData.size();
    }

    @Override
    public Object getItem(int position) {
        return _totalData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        final Technique technique = _totalData.get(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.technique_list_layout, null);
        }

        // A new holder on every call rebinds a recycled row to the technique now at this position.
        row.setTag(new TechniqueListViewHolder(row, parent, _c, _gladiator, technique, _listType, position));

        return row;
    }
}
