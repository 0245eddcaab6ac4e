/*
 * Kinds of mount a Mount can take; OnFoot is the no-mount choice.
 */
package com.dordenex.gladiatormanager.world.armory;

public enum MountType {

    Numidian,
    Celtic,
    Elephant,
    Gryphon,
    SpectralSteed,
    OnFoot,

}
