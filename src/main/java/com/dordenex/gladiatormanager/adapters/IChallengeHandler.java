/*
 * Callback that receives the hall-of-fame entry whose challenge button was clicked.
 */
package com.dordenex.gladiatormanager.adapters;

import com.dordenex.gladiatormanager.state.Dtos.HallOfFame;

public interface IChallengeHandler
{
    void onChallenged(HallOfFame hof);
}
