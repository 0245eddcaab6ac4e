/*
 * Holds a number, a duration and an array of FramePart, visible only within this package. The
 * array is stored as given and returned by getParts without a copy, so anyone holding it can still
 * change its contents.
 */
package com.dordenex.gladiatormanager.animations;

class Frame {
    private final int _number;
    private final int _duration;
    private final FramePart [] parts;

    public Frame(int number, FramePart [] parts, int duration){
        _number = number;
        _duration = duration;
        this.parts = parts;
    }

    public int getNumber() {
        return _number;
    }

    public int getDuration() {
        return _duration;
    }

    public FramePart[] getParts() {
        return parts;
    }

}
