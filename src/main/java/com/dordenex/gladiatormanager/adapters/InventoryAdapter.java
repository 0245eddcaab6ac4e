/*
 * Adapts a list of inventory entries to rows of weapon_list_layout. For each row, getView decides
 * whether the entry is enabled and whether it is already assigned. It then attaches a new
 * InventoryListViewHolder as the row's tag and hands it the injured, busy and equipped data as
 * well. The locked flag limits enabled rows to Items that are consumed on assign.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;

import java.util.ArrayList;

public class InventoryAdapter extends BaseAdapter
{
	/**
	 * Base constructor; assigned and busy start as empty lists so getView can loop over them
	 * without null checks, and one other constructor replaces them.
	 */
	public InventoryAdapter(Context c, ArrayList<Inventory> weapons, ArrayList<String> unavailable, ArrayList<String> injured, String activeId)
	{
		gear = weapons;
        this.unavailable = unavailable;
        equipped = activeId;
        this.injured = injured;
		assigned = new ArrayList<String>();
        busy = new ArrayList<String>();
		_c = c;
	}

    /**
     * Delegates first, then overwrites the empty assigned and busy lists with the supplied ones.
     */
    public InventoryAdapter(Context c, ArrayList<Inventory> weapons, ArrayList<String> unavailable, ArrayList<String> assigned, ArrayList<String> injured, ArrayList<String> busy, String activeId, boolean locked)
    {
        this(c, weapons, unavailable, injured, activeId);
        this.locked = locked;
        this.assigned = assigned;
        this.busy = busy;
    }
	
	public InventoryAdapter(Context c, ArrayList<Inventory> weapons, ArrayList<String> unavailable, ArrayList<String> injured, String activeId, boolean locked)
	{
		this(c, weapons, unavailable, injured, activeId);
		this.locked = locked;
	}
	
	@Override
	public int getCount() { return gear.size(); }

	@Override
	public Object getItem(int pos) { return gear.get(pos); }

	@Override
	public long getItemId(int pos) { return pos; }

	// Reuses or inflates a row view and binds it to the item at the given position
	@Override
	public View getView(int pos, View v, ViewGroup parent)
	{
		// A new holder is created on every call, even when the row view is recycled, and it
		// replaces the previous tag.
		View view = v;
		Inventory g = gear.get(pos);
		if(v == null)
		{
			LayoutInflater inflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.weapon_list_layout, null);
		}
		boolean enabled = true;
		// When locked, only an Item whose ConsumeOnAssign is true stays enabled; every non-Item
		// entry is disabled.
		if(locked)
		{
			if(g instanceof Item)
			{
				Item i = (Item) g;
				if(!i.ConsumeOnAssign())
				{
					enabled = false;
				}
			}
			else enabled = false;
		}
		// Any id in unavailable that matches the entry disables the row, whatever the locked check
		// decided.
		for(String s : unavailable)
		{
			if(s.equals(g.getId()))
			{
				enabled = false;
			}
		}
		boolean used = false;
		// Membership in assigned marks the row as used, independently of whether it is enabled.
		for(String s : assigned)
		{
			if(s.equals(g.getId()))
			{
				used = true;
			}
		}
		// The entry counts as equipped when its id equals activeId; a null activeId never matches.
		view.setTag(new InventoryListViewHolder(view, _c, g, enabled, used, injured, busy, g.getId().equals(equipped), parent, locked));
		return view;
	}

	private final ArrayList<Inventory> gear;
    private final ArrayList<String> unavailable;
    private ArrayList<String> assigned;
    private ArrayList<String> busy;
    private final ArrayList<String> injured;
    private final String equipped;
	private final Context _c;
	/**
	 * Stays false for the base constructor, which takes no lock flag.
	 */
	private boolean locked = false;
}
