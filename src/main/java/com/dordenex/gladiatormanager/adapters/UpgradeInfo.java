/*
 * Pairs an upgrade with a flag saying whether it is unlocked; the constructor sets both fields.
 */
package com.dordenex.gladiatormanager.adapters;

import com.dordenex.gladiatormanager.common.Upgrade;

public class UpgradeInfo {
    public Upgrade upgrade;
    public boolean unlocked = false;

    public UpgradeInfo(Upgrade upgrade, boolean unlocked) {
        this.upgrade = upgrade;
        this.unlocked =  unlocked;
    }
}
