/*
 * Backs a pager of two lists shown as fragments. The constructor copies both inputs into
 * Parcelable lists. Parcelable items are kept as they are, Gladiator and Beast objects are
 * converted to CombatantInfo through ICombatantPagerAdapter.mapTocombatantInfo, and nulls and
 * other items are dropped. getItem shows a page with CombatantArrayListFragment when its first
 * item is a CombatantInfo, and with InventoryArrayListFragment otherwise.
 */
package com.dordenex.gladiatormanager.adapters;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dordenex.gladiatormanager.common.CombatantInfo;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;

import java.util.ArrayList;
import java.util.List;

/**
 * T and Y only type the two input lists in the constructor; everything stored afterwards is
 * Parcelable.
 */
public class EverythingPagerAdapter<T,Y> extends FragmentStatePagerAdapter {
    private final ArrayList<Parcelable> first = new ArrayList<>();
    private final ArrayList<Parcelable> second = new ArrayList<>();
    private ArrayList<Parcelable> firstFiltered = new ArrayList<>();
    private ArrayList<Parcelable> secondFiltered = new ArrayList<>();

    private final String title1;
    private final String title2;

    private final ListType listType;
	private int medicusLevel;
	private int page;
	private int scrollTo;

	public EverythingPagerAdapter(String title1, String title2, FragmentManager fm, List<? extends T> data, List<? extends Y> secondData, ListType listType, Dominus dominus, int opinion, AchievementData achievementData, int page, int scrollTo) {
        super(fm);

        this.listType = listType;
        this.title1 = title1;
        this.title2 = title2;
		medicusLevel = 0;
		this.page = page;
		this.scrollTo = scrollTo;

        for (T obj: data) {
            if(obj == null)
                continue;

            if(obj instanceof Parcelable) {
                first.add((Parcelable) obj);
            } else if(obj instanceof Gladiator || obj instanceof Beast){
                // data.size() is the full input size, which also counts nulls and items that were
                // dropped.
                first.add(ICombatantPagerAdapter.mapTocombatantInfo(listType, (ICombatant)obj, dominus, null, opinion, achievementData, data.size()));
            }
        }

		// A null secondData leaves second as an empty list.
		if(secondData != null) {
			for (Y obj : secondData) {
				if(obj == null)
					continue;

				if(obj instanceof Parcelable)
					second.add((Parcelable)obj);
				else if(obj instanceof Gladiator || obj instanceof Beast){
					second.add(ICombatantPagerAdapter.mapTocombatantInfo(listType, (ICombatant)obj, dominus, null, opinion, achievementData, secondData.size()));
				}
			}
		}
        // The filtered fields now refer to the same list objects as first and second, not copies.
        firstFiltered = first;
        secondFiltered = second;
    }

    @Override
    public int getCount() {
		// second is created at its declaration and never reassigned, so this check passes and two
		// pages are reported even when secondData was null.
		if(second != null)
			return 2;
		return 1;
    }

	private boolean shouldBeGrid(int position){
		// This is true only for OVERVIEW or INTRIGUE lists at position 4 or higher; for example,
		// OVERVIEW at position 5 gives true and at position 3 gives false.
		return (listType.equals(ListType.OVERVIEW) || listType.equals(ListType.INTRIGUE)) && position > 3;
	}

	@Override
    public CharSequence getPageTitle(int position) {
        if(position == 0)
            return title1;
        return title2;
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            // The fragment type is decided by the first element alone; an empty page always gets
            // the inventory fragment.
            if(first.size() > 0 && first.get(0) instanceof CombatantInfo){
                return instantiateCombatantListFragment((ArrayList) first, position);
            } else
				return InventoryArrayListFragment.newInstance(position, (ArrayList) first, listType, false, page == 0 ? scrollTo : 0);
        }

        if(second.size() > 0 && second.get(0) instanceof CombatantInfo)
            return instantiateCombatantListFragment((ArrayList)second, position);
		else
            return InventoryArrayListFragment.newInstance(position, (ArrayList) second, listType, false, page == 1 ? scrollTo : 0);
    }

    private Fragment instantiateCombatantListFragment(ArrayList<CombatantInfo> data, int position){
		// EVENTS lists are shown with the EVENTCHAMPIONS type in the combatant fragment; every
		// other list type passes through unchanged.
		return CombatantArrayListFragment.newInstance(position, data, listType.equals(ListType.EVENTS) ? ListType.EVENTCHAMPIONS : listType);
	}

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // its fragments are recreated from the current lists.
        return POSITION_NONE;
    }
}
