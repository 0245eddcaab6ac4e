/*
 * Callback that receives the list of friend requests a repository retrieval delivers.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.FriendRequest;

import java.util.ArrayList;

public interface IFriendRequestRepositoryHandler {
    void onFriendRequestsRetrieved(ArrayList<FriendRequest> friendRequests);
}
