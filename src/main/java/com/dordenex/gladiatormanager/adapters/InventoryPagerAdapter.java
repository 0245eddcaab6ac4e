/*
 * Feeds a ViewPager with up to four inventory pages, each made as a fragment whose kind depends on
 * the list type. The page count stops at the first null list after the first. getItemPosition
 * forces every page to be rebuilt when the data changes. Only the page whose index equals page
 * receives scrollTo, the others get 0, and the first page gets the stables flag only when it is
 * the only page.
 */
package com.dordenex.gladiatormanager.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;
import java.util.List;

public class InventoryPagerAdapter extends FragmentStatePagerAdapter {

    private final String title1;
    private final String title2;
    private final String title3;
    private final String title4;
    private final ListType listType;
    private List<? extends Inventory> first = new ArrayList<>();
    private List<? extends Inventory> second = new ArrayList<>();
    private List<? extends Inventory> third = new ArrayList<>();
    private List<? extends Inventory> fourth;

    private int page;

    private int scrollTo;

    public InventoryPagerAdapter(String title1, String title2, FragmentManager fragmentManager, List<? extends Inventory> first, List<? extends Inventory> second, ListType listType) {
        // The two-list form leaves titles 3 and 4 empty, the third and fourth lists null, and page
        // and scroll at 0, so getCount gives 2, or 1 if second is null.
        this(title1, title2, "", "", fragmentManager, first, second, null, null, listType, 0, 0);
    }

    public InventoryPagerAdapter(String title1, String title2, String title3, String title4, FragmentManager fragmentManager, List<? extends Inventory> first, List<? extends Inventory> second, List<? extends Inventory> third, List<? extends Inventory> fourth, ListType listType, int page, int scrollTo) {
        super(fragmentManager);
        this.listType = listType;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.scrollTo = scrollTo;
        this.page = page;
    }

    @Override
    public int getCount() {
        // The count stops at the first null list: a non-null second and a null third give 2, even
        // when fourth is set.
        if (second == null) {
            return 1;
        } else if (third == null) {
            return 2;
        } else if (fourth == null) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and re-create every page on notifyDataSetChanged
        // instead of keeping the old fragments.
        return POSITION_NONE;
    }

    private boolean shouldBeGrid(int position) {
        return listType.equals(ListType.OVERVIEW) && position > 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return title1;
        } else if (position == 1) {
            return title2;
        } else if (position == 2) {
            return title3;
        } else  {
            return title4;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // MARKET and FORGE use list pages, ARMORYSMALL uses small grid pages, and every other type
        // uses InventoryArrayGridFragment.
        if (listType == ListType.MARKET || listType == ListType.FORGE) {
            if (position == 0) {
                // The list is copied into an ArrayList because newInstance takes
                // ArrayList<Inventory> while the field is List<? extends Inventory>. A position
                // whose list is null lies beyond getCount.
                return InventoryArrayListFragment.newInstance(position, new ArrayList<Inventory>(first), listType, second == null, page == 0 ? scrollTo : 0);
            } else if (position == 1) {
                return InventoryArrayListFragment.newInstance(position, new ArrayList<Inventory>(second), listType, false, page == 1 ? scrollTo : 0);
            } else if (position == 2) {
                return InventoryArrayListFragment.newInstance(position, new ArrayList<Inventory>(third), listType, false, page == 2 ? scrollTo : 0);
            } else {
                return InventoryArrayListFragment.newInstance(position, new ArrayList<Inventory>(fourth), listType, false, page == 3 ? scrollTo : 0);
            }
        } else if (listType == ListType.ARMORYSMALL) {
            if (position == 0) {
                return InventoryArrayGridSmallFragment.newInstance(position, new ArrayList<Inventory>(first), listType, second == null, page == 0 ? scrollTo : 0);
            } else if (position == 1) {
               return InventoryArrayGridSmallFragment.newInstance(position, new ArrayList<Inventory>(second), listType, false, page == 1 ? scrollTo : 0);
            } else if (position == 2) {
                return InventoryArrayGridSmallFragment.newInstance(position, new ArrayList<Inventory>(third), listType, false, page == 2 ? scrollTo : 0);
            } else {
                return InventoryArrayGridSmallFragment.newInstance(position, new ArrayList<Inventory>(fourth), listType, false, page == 3 ? scrollTo : 0);
            }
        } else {
            if (position == 0) {
                return InventoryArrayGridFragment.newInstance(position, new ArrayList<Inventory>(first), listType, second == null, page == 0 ? scrollTo : 0);
            } else if (position == 1) {
                return InventoryArrayGridFragment.newInstance(position, new ArrayList<Inventory>(second), listType, false, page == 1 ? scrollTo : 0);
            } else if (position == 2) {
                return InventoryArrayGridFragment.newInstance(position, new ArrayList<Inventory>(third), listType, false, page == 2 ? scrollTo : 0);
            } else {
                return InventoryArrayGridFragment.newInstance(position, new ArrayList<Inventory>(fourth), listType, false, page == 3 ? scrollTo : 0);
            }
        }
    }
}
