package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.Report;

import java.util.ArrayList;

/**
 * Lists the lines of a battle log. The list is kept by reference: the battle animation keeps
 * appending lines to it and then calls notifyDataSetChanged.
 */
public class BattleReportAdapter extends BaseAdapter {
    private final ArrayList<Report> _lines;
    private final Context _c;
    private final boolean _preOreoPerformanceMode;
    private final boolean _canInspect;

    /**
     * lines is kept, not copied; the two flags are handed unchanged to every row's holder.
     */
    public BattleReportAdapter(Context context, ArrayList<Report> lines, boolean preOreoPerformanceMode, boolean canInspect) {
        _lines = lines;
        _c = context;
        _preOreoPerformanceMode = preOreoPerformanceMode;
        _canInspect = canInspect;
    }

    @Override
    public int getCount() {
        return _lines.size();
    }

    @Override
    public Object getItem(int position) {
        return _lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a line only while no line is inserted before it.
        return position;
    }

    /**
     * A new holder is built on every call so recycled rows rebind their text, icon and click
     * listener to the line at this position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so layout parameters on the row's root element are not
            // applied.
            convertView = ((LayoutInflater) _c.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.battle_report_list_layout, null);
        }

        BattleReportListViewHolder vh = new BattleReportListViewHolder(convertView, _c, _lines.get(position), _preOreoPerformanceMode, _canInspect);
        convertView.setTag(vh);

        return convertView;
    }
}
