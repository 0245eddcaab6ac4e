/*
 * Wraps a private list of Weapon objects for the armory.
 */
package com.dordenex.gladiatormanager.world.armory;

import java.util.ArrayList;

public class Armory {
    private ArrayList<Weapon> weapons;
}
