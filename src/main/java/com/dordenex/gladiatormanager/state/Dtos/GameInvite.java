/*
 * Carries an invitation from a host login to an invited login for one game. It holds the host,
 * invitee and game names, the mode, the turn number, a readiness list and a timestamp. accepted
 * and declined are not set by the constructor and start false.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import java.util.ArrayList;
import java.util.Date;

public class GameInvite {

    public GameInvite()
    {

    }

    public GameInvite(String loginId, String invitedLoginId, String gameId,
                      String hostName, String name, String inviteeName,
                      Date now, String mode, int turnNumber, ArrayList<Integer> playerReady)
    {
        this.loginId = loginId;
        this.invitedLoginId = invitedLoginId;
        this.name = name;
        this.hostName = hostName;
        this.now = now;
        this.mode = mode;
        this.gameId = gameId;
        this.inviteeName = inviteeName;
        this.turnNumber = turnNumber;
        // Stores the caller's list reference itself, so later changes to that list show up in this
        // invite.
        this.playerReady = playerReady;
    }
    public String gameId;
    public String loginId;
    public String invitedLoginId;
    public String name;
    public String hostName;
    public Date now;
    public String mode;
    public boolean accepted;
    public boolean declined;
    public String inviteeName;
    public int turnNumber;
    public ArrayList<Integer> playerReady;
}
