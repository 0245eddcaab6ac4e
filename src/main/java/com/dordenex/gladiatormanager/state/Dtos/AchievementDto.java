/*
 * Turns an AchievementData and a timestamp supplied by the caller into a plain object with public
 * fields. It carries the login id, achievements, upgrades, bought gems, purchase and pending
 * tokens, ascension levels for each difficulty, friends, friend code and display name. The
 * no-argument constructor leaves every field unset, so the fields can be filled one at a time.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Friend;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AchievementDto {

    public AchievementDto()
    {
    }

    public AchievementDto(AchievementData ad, Date lastUpdated)
    {
        loginId = ad.getLoginId();
        achieved = ad.getAchievementTypes();
        upgrades = ad.getUpgradeTypes();
        this.lastUpdated = lastUpdated;
        boughtGems = ad.getBoughtGems();
        purchaseTokens = ad.getPurchaseTokens();
        pendingTokens = ad.getPendingTokens();
        ascensionLevel = ad.getAscensionLevel();
        ascensionLevelHard = ad.getAscensionLevelHard();
        ascensionLevelNightmare = ad.getAscensionLevelNightmare();
        // A new map from friend id to friend name. If two friends share an id, the later one in
        // the list replaces the earlier one.
        friends = new HashMap<>();

        for(Friend friend : ad.getFriends())
        {
            friends.put(friend.id, friend.name);
        }

        friendCode = ad.getFriendCode();
        // The display name is taken from the data's favorite name.
        name = ad.getFavoriteName();
    }


    public String loginId;
    public ArrayList<AchievementType> achieved;
    public ArrayList<UpgradeType> upgrades;
    public Date lastUpdated;
    public int boughtGems;
    public ArrayList<String> purchaseTokens;
    public ArrayList<String> pendingTokens;
    public int ascensionLevel;
    public int ascensionLevelHard;
    public int ascensionLevelNightmare;
    public HashMap<String, String> friends;
    public String friendCode;
    public String name;
    }
