/*
 * Marks a decision that carries an auction and names its subject.
 */
package com.dordenex.gladiatormanager.world.decisions;

public interface IHaveAuction {
    String getAuctionSubject();
}
