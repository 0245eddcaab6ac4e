/*
 * Represents a Dominus that also carries an email, an appearance and a ChampionTier. All three are
 * set once in the constructor and only read afterwards.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.state.ChampionTier;

public class Invader extends Dominus {

    public Invader(String name, String email, String appearance, ChampionTier tier) {
        super(name);

        this.email = email;
        this.appearance = appearance;
        this.tier = tier;
    }

    private final String email;
    private final String appearance;
    private final ChampionTier tier;


    public String GetEmail() {
        return email;
    }
    public String GetAppearance() {
        return appearance;
    }
    public ChampionTier GetChampionTier() {
        return tier;
    }
}
