/*
 * Turns one or two lists of combatants into CombatantInfo snapshots when the adapter is built, and
 * serves them as one or two pager pages. The static mapper computes each row's display data:
 * status text, tooltip, forecast loyalty change, class label, competence level and whether the
 * combatant may join a tournament. Each page becomes a market, grid or list fragment depending on
 * the list type. The Filter narrows only the first list, by name or status text. Publishing a
 * result swaps firstFiltered and notifies the pager, and getItemPosition returning POSITION_NONE
 * makes the pager rebuild its pages so the new list appears.
 */
package com.dordenex.gladiatormanager.adapters;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.CombatantInfo;
import com.dordenex.gladiatormanager.enums.AdventureType;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.enums.SizeType;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.fragments.GladiatorMarketFragment;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Injury;
import com.dordenex.gladiatormanager.world.Training;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;

import java.util.ArrayList;
import java.util.List;

public class ICombatantPagerAdapter extends FragmentStatePagerAdapter
        implements Filterable {

    private final String title1;
    private final String title2;

    private final ArrayList<CombatantInfo> first = new ArrayList<>();
    private final ArrayList<CombatantInfo> second = new ArrayList<>();
    /**
     * Starts out pointing at the same list as first (see the end of the constructor), and is
     * replaced by the filter's result list when a filter is published.
     */
    private ArrayList<CombatantInfo> firstFiltered = new ArrayList<>();
    private ArrayList<CombatantInfo> secondFiltered = new ArrayList<>();

    private final ListType listType;
    private final boolean hasSecond;
    private int medicusLevel;
    /**
     * Handed only to the grid fragment, together with dragging.
     */
    private int scrollTo;
    private boolean dragging;

    /**
     * Used when there is no dominus, training or achievement data; the tournament type defaults to
     * Normal and the numeric options to 0.
     */
    public ICombatantPagerAdapter(String title1, String title2, FragmentManager fm,
                                  List<? extends ICombatant> gladiators1,
                                  List<? extends ICombatant> gladiators2,
                                  ListType listType) {
        this(title1, title2, fm, gladiators1, gladiators2, listType, null, null, TournamentType.Normal, 0, null, 0, 0);
    }

    /**
     * Like the full constructor, but with no achievement data, no scroll target and dragging off.
     */
    public ICombatantPagerAdapter(String title1, String title2, FragmentManager fm,
                                  List<? extends ICombatant> gladiators1,
                                  List<? extends ICombatant> gladiators2, ListType listType,
                                  Dominus bestia, Training training, TournamentType currentTourType,
                                  int turnsSincePredecessor, int medicusLevel) {
        this(title1, title2, fm, gladiators1, gladiators2, listType, bestia, training, currentTourType, turnsSincePredecessor,
                null, medicusLevel, 0);
    }

    public ICombatantPagerAdapter(String title1, String title2, FragmentManager fm,
                                  List<? extends ICombatant> gladiators1,
                                  List<? extends ICombatant> gladiators2, ListType listType,
                                  Dominus bestia, Training training, TournamentType currentTourType,
                                  int turnsSincePredecessor, AchievementData achievementData,
                                  int medicusLevel, int scrollTo) {
        this(title1, title2, fm, gladiators1, gladiators2, listType, bestia, training, currentTourType,
                turnsSincePredecessor, achievementData, medicusLevel, scrollTo, false);
    }

    /**
     * Mapping happens once here, so later changes to the combatants are not reflected until a new
     * adapter is built.
     */
    public ICombatantPagerAdapter(String title1, String title2, FragmentManager fm,
                                  List<? extends ICombatant> gladiators1,
                                  List<? extends ICombatant> gladiators2, ListType listType,
                                  Dominus bestia, Training training, TournamentType currentTourType,
                                  int turnsSincePredecessor, AchievementData achievementData,
                                  int medicusLevel, int scrollTo, boolean dragging) {
        super(fm);

        this.listType = listType;
        this.title1 = title1;
        this.title2 = title2;
        this.medicusLevel = medicusLevel;
        this.scrollTo = scrollTo;
        // pre-maps combatants to CombatantInfo objects
        for (ICombatant i : gladiators1) {
            // Null entries are skipped, but listSize below is still the full size of the list,
            // nulls included.
            if (i == null) continue;
            first.add(mapTocombatantInfo(listType, i, bestia, currentTourType, turnsSincePredecessor, achievementData, gladiators1.size()));
        }
        // A null second list means a single page; an empty list still gives two pages.
        if (gladiators2 != null) {
            for (ICombatant i : gladiators2) {
                if (i == null) continue;
                second.add(mapTocombatantInfo(listType, i, bestia, currentTourType, turnsSincePredecessor, achievementData, gladiators2.size()));
            }
        }
        firstFiltered = first;
        secondFiltered = second;
        this.hasSecond = gladiators2 != null;
        this.dragging = dragging;
    }

    /**
     * Builds the flags and text one row needs from the combatant and the dominus d. Any combatant
     * that is not a Gladiator is treated as a Beast further down.
     */
    public static CombatantInfo mapTocombatantInfo(ListType listType, ICombatant i,
                                                   Dominus d, TournamentType currentTourType,
                                                   int turnsSincePredecessor, AchievementData achievementData, int listSize) {
        String tooltip = null;
        boolean canCompete = true;
        boolean isWounded = false;
        boolean isLoanedHere = false;
        Injury inj = i.GetInjury();
        String injVal = inj != null ? inj.GetName() : "";
        String report = "";
        if (i instanceof Gladiator) {
            Gladiator g = (Gladiator) i;
            // Marks a gladiator as loaned here when its lender id equals this dominus's id.
            isLoanedHere = d != null && g != null ? d.GetId().equals(g.getLoanedFrom()) : false;
            isWounded = g.isWounded();
            if (g.isOnAdventure()) {
                // While on an adventure, the status text shows the activity instead of the injury
                // name; the filter matches on this text too.
                injVal = g.getAdventure().getAdventureType() == AdventureType.Expedition ? "Leading expedition": "Adventuring";
            }
            report = GladiatorApp.getContextString(g.getReport());
            canCompete = g.CanCompete();
            boolean isDisabled = g.hasTrait(TraitType.Crippled) || g.hasTrait(TraitType.BumLeg) || g.hasTrait(TraitType.Blind);
            if (!g.IsDead()) {
                if (listType.equals(ListType.OVERVIEW)) {
                    // The level-up tooltip appears only on the overview, only in lists with fewer
                    // than 7 entries, and takes precedence over the loyalty tooltip; loyalty below
                    // 40 gets the low-loyalty tip instead.
                    if ((g.getAttributePoints() > 0 || g.getSkillPoints() > 0) && !g.isOnAdventure() && listSize < 7 && !achievementData.getHideTooltips()) {
                        tooltip = GladiatorApp.getContextString(R.string.level_up);
                    } else if (g.getLoyalty() < 40 && !g.isOnAdventure() && !achievementData.getHideTooltips()) {
                        tooltip = GladiatorApp.getContextString(R.string.low_loyalty);
                    }
                } else if (listType.equals(ListType.TOURNAMENT) && canCompete && !i.canJoinTournament(currentTourType, turnsSincePredecessor)) {
                    tooltip = GladiatorApp.getContextString(R.string.too_experienced_tip);
                }
            }
        } else if (i instanceof Beast) {
            Beast b = (Beast)i;
            if (listType == ListType.MARKET && b.getAppearance().equals("rhino")) {
                // A missing achievementData counts as not owning the upgrade, so the beast is
                // marked unable to compete and shows the requirement as its report.
                if (achievementData == null || !achievementData.hasUpgrade(UpgradeType.Rhinoceros)) {
                    report = GladiatorApp.getContextString(R.string.requires_rhino_upgrade);
                    canCompete = false;
                }
            }
            if (listType == ListType.MARKET && b.getAppearance().equals("elephant")) {
                if (achievementData == null || !achievementData.hasUpgrade(UpgradeType.WarElephants)) {
                    report = GladiatorApp.getContextString(R.string.requires_elephant_upgrade);
                    canCompete = false;
                }
            }
        }

        int reincarnationLevel = 0;
        if (i instanceof Gladiator) {
            Gladiator gladiator = (Gladiator) i;
            reincarnationLevel = gladiator.getReincarnationLevel();
        }
        String gladiatorClass = "Gladiator";
        // Base loyalty drift by level: level 1 gives 1+1-1 = 1, level 2 gives 1+0-2 = -1, level 5
        // gives -4.
        int classLoyalty = 1 + (i.getLevel() == 1 ? 1 : 0) - i.getLevel();
        int playerModifier = 0;
        int heritageLoyaltyBonus = 0;
        int legendaryLoyaltyBonus = 0;
        int equipLoyalty = 0;
        if (i instanceof Gladiator && d != null) {
            heritageLoyaltyBonus = ((Gladiator) i).getHeritageLoyaltyBonus(d.getHeritageType());
            legendaryLoyaltyBonus = d.getLegendaryLoyaltyModifiers((Gladiator) i);
            playerModifier = d.GetLoyaltyMods();
            equipLoyalty = ((Gladiator)i).getEquipHappiness();
            int oldEquipLevel = ((Gladiator)i).getPreviousEquipLevel();
            int newEquipLevel = d.getAssignedEquipValue(i.getId());
            // The equipment loyalty is adjusted by the change from the previous equipment level to
            // the one now assigned, but only when either of them is set.
            if (oldEquipLevel != 0 || newEquipLevel > 0) {
                equipLoyalty = equipLoyalty + d.percentageToHappiness(d.getPercentageChange(oldEquipLevel, newEquipLevel));
            }
        }
        // Reincarnated combatants with the Ascendancy upgrade gain 15 minus the turns since their
        // predecessor, for example 10 turns gives +5; at 15 turns or more the bonus is 0.
        int ascendancyBonus = i.hasTrait(TraitType.Reincarnated) && achievementData != null && achievementData.hasUpgrade(UpgradeType.Ascendancy) && turnsSincePredecessor < 15 ? 15 - turnsSincePredecessor : 0;
        // Sum of all loyalty effects, shown as the expected change.
        int loyaltyChange = classLoyalty + i.getExpectedLoyaltyChanges() + ascendancyBonus + playerModifier + legendaryLoyaltyBonus + heritageLoyaltyBonus + equipLoyalty;
        boolean canLevelUp = (i.getAttributePoints() > 0 || i.getSkillPoints() > 0) && !i.isOnAdventure();

        // A beast with a real class is labelled "Beast"; anything with no class or class None
        // keeps the default "Gladiator".
        if (i.getGladiatorClass() != null && i.getGladiatorClass().getType() != ClassType.None) {
            gladiatorClass = i.getGladiatorClass().getName();
            if (i instanceof Beast) {
                gladiatorClass = "Beast";
            }
        }

        int competentLevel = 0;
        int cunningBonus = 0;
        String loanedFrom = null;
        if (i instanceof Gladiator) {
            competentLevel = 70;
            // Gladiators default to 70, or 80 when they have the Giant or Titan trait.
            competentLevel = i.hasTrait(TraitType.Giant) || i.hasTrait(TraitType.Titan) ? 80 : competentLevel;
            cunningBonus = i.getBestStat() == StatType.Cunning ? 2 : 0;
            loanedFrom = ((Gladiator)i).getLoanedFrom();
        } else {
            SizeType sizeType = ((Beast)i).getSizeType();
            // Beasts go by size: Large 100, Huge 120, Titanic 140, any other size 60.
            competentLevel = sizeType == SizeType.Large ? 100 : 60;
            competentLevel = sizeType == SizeType.Huge ? 120 : competentLevel;
            competentLevel = sizeType == SizeType.Titanic ? 140: competentLevel;
        }

        // The tournament flag combines the market or upgrade gate above with canJoinTournament;
        // origin falls back to "Beast" when the type is null, and the doctore flag needs a
        // dominus.
        return new CombatantInfo(i instanceof Gladiator, i.GetName(), i.getId(),
                i.getAppearance(), injVal, loyaltyChange, i.getLoyalty(),
                i.GetInjury().IsInjured(), isWounded, i.isOnAdventure(), i.IsDead(), canLevelUp,
                report, i.getLevel(), i.getFame(), i.getPrice(true, turnsSincePredecessor), canCompete && i.canJoinTournament(currentTourType, turnsSincePredecessor), tooltip, gladiatorClass, reincarnationLevel, d != null ? i.equals(d.GetDoctore()) : false, i.isAdopted(),
                i.getOriginType() != null ? i.getOriginType().name() : "Beast", competentLevel, cunningBonus, loanedFrom, isLoanedHere);
    }

    @Override
    public int getCount() {
        // Two pages are shown only when a second list was given.
        return hasSecond ? 2 : 1;
    }

    private boolean shouldBeGrid(int position) {
        return (listType.equals(ListType.OVERVIEW) || listType.equals(ListType.INTRIGUE)) && position > 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return title1;
        else
            return title2;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 shows the filtered first list.
        if (position == 0)
            if (listType == ListType.MARKET)
                return instantiateCombatantAnimationFragment(firstFiltered, position, true);
            else if (listType == ListType.OVERVIEW)
                return instantiateCombatantGridfragment(firstFiltered, position, true);
            else
                return instantiateCombatantListFragment(firstFiltered, position, true);
        else {
            // The second page always shows the unfiltered second list, because the filter only
            // touches the first one.
            if (listType == ListType.MARKET) {
                return instantiateCombatantAnimationFragment(second, position, false);
            } else if (listType == ListType.OVERVIEW) {
                return instantiateCombatantGridfragment(second, position, listType.equals(ListType.EVENTS));
            } else {
                return instantiateCombatantListFragment(second, position, listType.equals(ListType.EVENTS));
            }
        }
    }


    /**
     * EVENTS lists are shown as EVENTCHAMPIONS; the position is passed as the fragment's title
     * argument.
     */
    private Fragment instantiateCombatantAnimationFragment(ArrayList<CombatantInfo> info, int title, boolean first) {
        Fragment combatantFragment =
                GladiatorMarketFragment.newInstance(title, info, listType.equals(ListType.EVENTS) ? ListType.EVENTCHAMPIONS : listType);
        return combatantFragment;
    }

    private Fragment instantiateCombatantListFragment(ArrayList<CombatantInfo> info, int title, boolean first) {
        return CombatantArrayListFragment.newInstance(title, info, listType.equals(ListType.EVENTS) ? ListType.EVENTCHAMPIONS : listType);
    }

    private Fragment instantiateCombatantGridfragment(ArrayList<CombatantInfo> info, int title, boolean first) {
        // Only the grid fragment receives the scroll target and dragging mode.
        CombatantArrayFragment combatantFragment =
                CombatantArrayFragment.newInstance(title, info, listType.equals(ListType.EVENTS) ? ListType.EVENTCHAMPIONS : listType, scrollTo, dragging);
        return combatantFragment;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call; its two callbacks share state through
        // firstFiltered.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();      // Holds the results of filter
                // An empty or null constraint restores the whole first list.
                if (constraint == null || constraint.length() == 0) {
                    results.count = first.size();
                    results.values = first;
                } else {
                    List<CombatantInfo> nPlanetList = new ArrayList<>();  // Holds filtered list
                    // The match is a case-insensitive substring test on name or status text, for
                    // example "adv" matches a gladiator whose status is "Adventuring".
                    String filterString = constraint.toString().toLowerCase();
                    for (CombatantInfo p : first) {
                        if (p.getName().toLowerCase().contains(filterString) || p.getInjury().toLowerCase().contains(filterString)) {
                            nPlanetList.add(p);
                        }
                        results.count = nPlanetList.size();        // Set results count to new list size
                        results.values = nPlanetList;              // Set resulted new list
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list assigned here is the one page 0 uses the next time the pager rebuilds
                // it.
                firstFiltered = (ArrayList<CombatantInfo>) results.values;  // Update to filtered result
                notifyDataSetChanged();                         // Update your changes
            }
        };
    }

    @Override
    public int getItemPosition(Object object){
        // POSITION_NONE tells the pager that every page is stale, so notifyDataSetChanged
        // recreates the fragments with the current lists.
        return POSITION_NONE;
    }
}
