/*
 * Holds a fighter's four base stats and loyalty. The stats change only through deltas with no
 * bounds. Base loyalty starts at 80 and is clamped to 0 to 100, and a separate temporary loyalty
 * is added on top when read and reset by clearTempLoyalty.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.enums.StatType;

public class Attributes {

    private int _strength;
    private int _cunning;
    private int _initiative;
    private int _maxLife;
    private int _loyalty;
    private int _tempLoyalty;

    public Attributes(int s, int c, int i, int m) {
        this._strength = s;
        this._cunning = c;
        this._initiative = i;
        this._maxLife = m;
        this._loyalty = 80;
        this._tempLoyalty = 0;
    }

    public void adjustStrength(int s) {
        this._strength += s;
    }

    public void adjustCunning(int c) {
        this._cunning += c;
    }

    public void adjustInitiative(int i) {
        this._initiative += i;
    }

    public void adjustMaxLife(int m) {
        this._maxLife += m;
    }


    public void adjustLoyalty(int l) {
        // Only the base value is clamped: 95 plus 10 stores 100, and a result below zero stores 0.
        this._loyalty += l;

        if (this._loyalty > 100) {
            this._loyalty = 100;
        } else if (this._loyalty < 0) {
            this._loyalty = 0;
        }
    }

    public int getLoyalty() {
        // The temporary part has no clamp, so the sum can leave 0 to 100: base 95 with temporary
        // 10 reads as 105.
        return this._loyalty + this._tempLoyalty;
    }

    public int getStrength() {
        return this._strength;
    }

    public int getCunning() {
        return this._cunning;
    }

    public int getInitiative() {
        return this._initiative;
    }

    public int getMaxLife() {
        return this._maxLife;
    }

    public void adjustTempLoyalty(int l) {
        this._tempLoyalty += l;
    }

    public StatType getBestStat() {
        // Max life counts at a fifth, by integer division, and ties go to the earlier stat:
        // strength 8, cunning 8, initiative 5 and max life 40 give Strength. Health wins only when
        // max life / 5 is greater than all three.
        if (this._strength >= this._cunning && this._strength >= this._initiative && this._strength >= this._maxLife / 5) {
            return StatType.Strength;
        }
        if (this._cunning >= this._initiative && this._cunning >= this._maxLife / 5) {
            return StatType.Cunning;
        }
        if (this._initiative >= this._maxLife / 5) {
            return StatType.Initiative;
        }
        return StatType.Health;
    }

    public void clearTempLoyalty() {
        this._tempLoyalty = 0;
    }

}
