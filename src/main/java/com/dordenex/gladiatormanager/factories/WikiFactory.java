/*
 * Provides static lookups for the in-app wiki, each keyed by PageEnum: the string resource for the
 * body text, the title, the parent page, related links and an image. getWikiEnumFromUriPart turns
 * a path segment into a PageEnum and falls back to Main, so any link resolves to some page. The
 * only shared state is the resource map, which is refilled on each lookup.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.PageEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WikiFactory {

    /**
     * Starts empty and is filled inside getWikiResourcePage rather than when the class loads.
     */
    private static final Map<PageEnum, Integer> contentMap = new HashMap<>();

    /**
     * Puts every entry again on each call, which leaves the map unchanged because the keys and
     * values are fixed. For a page without an entry the map returns null, and unboxing that to int
     * throws NullPointerException.
     */
    public static int getWikiResourcePage(PageEnum pageEnum) {
        contentMap.put(PageEnum.Main, R.string.wiki_main);
        contentMap.put(PageEnum.Quickstart, R.string.wiki_quickstart);
        contentMap.put(PageEnum.TipsNTricks, R.string.wiki_tips_and_tricks);
        contentMap.put(PageEnum.Ludus, R.string.wiki_ludus);
        contentMap.put(PageEnum.Estate, R.string.wiki_estate);
        contentMap.put(PageEnum.Gladiator, R.string.wiki_gladiator);
        contentMap.put(PageEnum.GladiatorClass, R.string.classExplanation);
        contentMap.put(PageEnum.Initiative, R.string.wiki_initiative);
        contentMap.put(PageEnum.Strength, R.string.wiki_strength);
        contentMap.put(PageEnum.Cunning, R.string.wiki_cunning);
        contentMap.put(PageEnum.Health, R.string.wiki_health);
        contentMap.put(PageEnum.Slaves, R.string.wiki_slaves);
        contentMap.put(PageEnum.Ascension, R.string.wiki_ascension);
        contentMap.put(PageEnum.Heritage, R.string.wiki_heritage);

        return contentMap.get(pageEnum);
    }

    public static String getWikiTitle(PageEnum pageEnum) {

        switch (pageEnum) {
            case GladiatorClass:
                // The regex inserts a space before every capital letter except the first, turning
                // GladiatorClass into "Gladiator Class".
                return PageEnum.GladiatorClass.name().replaceAll("(?!^)([A-Z])", " $1");
            case TipsNTricks:
                return "Tips and tricks";
            case Main:
                return "Gladiator Manager";
            default:
                // Every other page uses its constant name unchanged as its title.
                return pageEnum.name();
        }
    }

    /**
     * Defines the wiki's page tree. Main is the root and returns null, and any page without a case
     * falls back to Main. Example: Strength leads to Gladiator, then Ludus, then Main.
     */
    public static PageEnum getWikiParent(PageEnum pageEnum) {

        switch (pageEnum) {
            case Main:
                return null;
            case GladiatorClass:
                return PageEnum.Gladiator;
            case Quickstart:
                return PageEnum.Main;
            case TipsNTricks:
                return PageEnum.Main;
            case Ludus:
                return PageEnum.Main;
            case Estate:
                return PageEnum.Main;
            case Gladiator:
                return PageEnum.Ludus;
            case Slaves:
                return PageEnum.Ludus;
            case Heritage:
                return PageEnum.Ludus;
            case Ascension:
                return PageEnum.Main;
            case Strength:
                return PageEnum.Gladiator;
            case Initiative:
                return PageEnum.Gladiator;
            case Cunning:
                return PageEnum.Gladiator;
            case Health:
                return PageEnum.Gladiator;
            default:
        }
        return PageEnum.Main;
    }

    /**
     * Builds a new list on each call. Pages without a case get an empty list, never null.
     */
    public static List<PageEnum> getWikiLinks(PageEnum pageEnum) {
        List<PageEnum> pageEnums = new ArrayList<>();

        switch (pageEnum) {
            case Main:
                pageEnums.add(PageEnum.Quickstart);
                pageEnums.add(PageEnum.TipsNTricks);
                pageEnums.add(PageEnum.Ascension);
                break;
            case Quickstart:
                pageEnums.add(PageEnum.TipsNTricks);
                break;
            case TipsNTricks:
                pageEnums.add(PageEnum.Quickstart);
                break;
            case Ludus:
                pageEnums.add(PageEnum.Heritage);
                pageEnums.add(PageEnum.Estate);
                break;
            case Gladiator:
                pageEnums.add(PageEnum.GladiatorClass);
                break;
            case Estate:
                pageEnums.add(PageEnum.Ludus);
                break;
            case GladiatorClass:
                pageEnums.add(PageEnum.Gladiator);
                break;
        }
        return pageEnums;
    }

    /**
     * Expects the segment with its leading slash; for example, "/tips" yields TipsNTricks. Any
     * unknown segment yields Main, and a null uriPart throws NullPointerException, as any Java
     * string switch does.
     */
    public static PageEnum getWikiEnumFromUriPart(String uriPart) {
        switch (uriPart) {
            case "/quickstart":
                return PageEnum.Quickstart;
            case "/ludus":
                return PageEnum.Ludus;
            case "/gladiator":
                return PageEnum.Gladiator;
            case "/strength":
                return PageEnum.Strength;
            case "/cunning":
                return PageEnum.Cunning;
            case "/initiative":
                return PageEnum.Initiative;
            case "/tips":
                return PageEnum.TipsNTricks;
            case "/health":
                return PageEnum.Health;
            case "/heritage":
                return PageEnum.Heritage;
            case "/estate":
                return PageEnum.Estate;
            case "/slaves":
                return PageEnum.Slaves;
            case "/class":
                return PageEnum.GladiatorClass;
        }

        return PageEnum.Main;
    }

    /**
     * Reordering or inserting PageEnum constants changes which page each image belongs to. Pages
     * without a case return -1, meaning no image.
     */
    public static int getWikiImage(PageEnum pageEnum) {
        // Images are keyed by the page's position in PageEnum
        switch (pageEnum.ordinal()) {
            case 0:
                return R.drawable.app_icon_gladiator_large;
            case 3:
                return R.drawable.ludus_animation;
            case 4:
                return R.drawable.gladiator_victory;
            case 9:
                return R.drawable.roman_house_1;
            case 10:
                return R.drawable.slave_market;
            case 11:
                return R.drawable.senator;
            case 12:
                return R.drawable.roman_heritage;
        }
        return -1;
    }


}
