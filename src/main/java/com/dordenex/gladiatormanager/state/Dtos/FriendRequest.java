/*
 * Carries a friend request: the sender's login id, name and friend code, the other player's code,
 * and a timestamp. acceptedLoginId and acceptedName are not set by either constructor and stay
 * null until assigned directly.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import java.util.Date;

public class FriendRequest {

    public FriendRequest()
    {

    }

    public FriendRequest(String loginId, String name, Date now,
                         String myCode, String theirCode)
    {
        this.loginId = loginId;
        this.name = name;
        this.myCode = myCode;
        this.theirCode = theirCode;
        this.now = now;
    }
    public String loginId;
    public String name;
    public String myCode;
    public String theirCode;
    public Date now;
    public String acceptedLoginId;
    public String acceptedName;
}
