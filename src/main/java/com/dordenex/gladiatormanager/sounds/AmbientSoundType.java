/*
 * Names two ambient sound kinds, crowd chatter and marching.
 */
package com.dordenex.gladiatormanager.sounds;

public enum AmbientSoundType {
    crowdChatter,
    Marching
}
