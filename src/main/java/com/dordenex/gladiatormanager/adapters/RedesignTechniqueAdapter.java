/*
 * Supplies the rows of one combatant's technique list: either the techniques it already has (equip
 * list) or those it could still get (learn list). The constructor fills the backing list once.
 * getView inflates a row only when none is recycled, but always builds a fresh view holder that
 * binds the row and wires its buttons. The RenderHandler given here reaches every holder, so a row
 * can ask the owner to redraw after a change.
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

/**
 * Redesigned Technique Adapter
 */
public class RedesignTechniqueAdapter extends BaseAdapter {

    private final ICombatant                    _gladiator;
    private final ArrayList<Technique>          _totalData;
    private ArrayList<Technique>                _currentData;
    private final Context                       _c;
    private final TechniqueListType             _listType;
    /**
     * The list as received or, for the learn list, after sorting. _totalData gets its own copy of
     * these elements, so the row methods read a list that this class alone adds to.
     */
    private final ArrayList<Technique>          _availlableData;
    private RenderHandler                       renderHandler;

    public RedesignTechniqueAdapter(Context context, ICombatant gladiator, TechniqueListType listType, boolean includeNormal, boolean includeRare, boolean includeMythical, RenderHandler renderHandler) {
        _gladiator = gladiator;
        _totalData = new ArrayList<>();
        _c = context;
        _listType = listType;
        this.renderHandler = renderHandler;

        // Without a combatant both lists stay empty, so the list has no rows. The hosting
        // activity, if one can be found from the context, is closed, and the rest of the setup is
        // skipped.
        if (_gladiator == null) {
            _availlableData = new ArrayList<>();
            _currentData = new ArrayList<>();
            Activity activity = ActivityHelper.scanForActivity(context);

            if (null != activity) {
                activity.finish();
            }

            return;
        }

        if (listType == TechniqueListType.EQUIPPABLELIST) {
            _availlableData = gladiator.GetTechniques();
        }
        else {
            // Only learnability decides the order, and Collections.sort is stable, so learnable
            // techniques move ahead while each group keeps its incoming order. For example, [A no,
            // B yes, C no, D yes] becomes [B, D, A, C].
            Comparator<Technique> comp = new Comparator<Technique>() {
                @Override
                public int compare(Technique lhs, Technique rhs) {
                    boolean lhsLearnable = _gladiator.canLearn(lhs);
                    if (lhsLearnable == _gladiator.canLearn(rhs)) {
                        return 0;
                    }
                    return lhsLearnable ? -1 : 1;
                }
            };

            _availlableData = gladiator.GetAvailableTechniques(includeNormal, includeRare, includeMythical);
            // Sorts the returned list in place before it is copied into _totalData.
            Collections.sort(_availlableData, comp);
        }

        _totalData.addAll(_availlableData);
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
        // The position doubles as the id, so an id only names a row within the current order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final Technique data = _totalData.get(position);

        // A recycled row skips inflation, but the holder below still replaces its tag on every
        // call. That rebinds all views and replaces the click listeners.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.redesign_technique_list_layout, null);
        }

        RedesignTechniqueListViewHolder holder = new RedesignTechniqueListViewHolder(row, parent, _c, _gladiator, data, _listType, renderHandler);
        row.setTag(holder);

        return row;
    }

    public interface RenderHandler {
        void rerender();
    }
}
