package com.dordenex.gladiatormanager.state;

import java.util.Date;

/**
 * A friend kept in AchievementData (saved with Gson, so the field names are the JSON keys). id is
 * the friend's login id, not the friend code. The score, ascension level, achievement count and
 * lastSeen are filled in by FriendsActivity from the remote store; expanded is screen state.
 */
public class Friend {

    public Friend(String id, String name)
    {
        this.id = id;
        this.name = name;
    }
    public String id;
    public String name;
    /**
     * Only id and name come from the constructor; lastSeen stays null and the numbers stay 0 until
     * filled in.
     */
    public Date lastSeen;
    public int highestScore;
    public int ascensionLevel;
    public int achievements;
    public boolean expanded;
    public boolean pendingRemoval;
}
