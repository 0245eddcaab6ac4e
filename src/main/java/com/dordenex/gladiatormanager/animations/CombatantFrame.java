/*
 * Holds the description of one frame in a generated animation: an image number, a duration,
 * offsets for the main layer and for a shield layer, and an inverted flag. Nothing changes after
 * construction. The shorter constructors chain to the full one with zero for each offset they
 * omit, so new CombatantFrame(7, 0, 0, 200) has every offset zero and inverted false.
 */
package com.dordenex.gladiatormanager.animations;

class CombatantFrame {
    private final int _number;
    private final int _offsetX;
    private final int _offsetY;
    private final int _offsetXRight;
    private final int _offsetYBottom;
    private final int _offsetXShield;
    private final int _offsetYShield;
    private final int _offsetXRightShield;
    private final int _offsetYBottomShield;
    private final int _duration;
    /**
     * Not final because only the seven-argument constructor sets it, after chaining; every other
     * constructor leaves it false.
     */
    private boolean _inverted;

    public CombatantFrame(int number, int offsetX, int offsetY, int duration) {
        this(number, offsetX, offsetY, duration, 0, 0);
    }

    public CombatantFrame(int number, int offsetX, int offsetY, int duration, int offsetXRight, int offsetYBottom) {
        this(number, offsetX, offsetY, duration, offsetXRight, offsetYBottom, 0, 0, 0, 0);
    }

    public CombatantFrame(int number, int offsetX, int offsetY, int duration, int offsetXRight, int offsetYBottom, boolean inverted) {
        this(number, offsetX, offsetY, duration, offsetXRight, offsetYBottom, 0, 0, 0, 0);
        this._inverted = inverted;
    }

    /**
     * The parameter order differs from the field order. Duration comes fourth, before the right
     * and bottom offsets, so callers pass number, offsetX, offsetY and duration, then the edge
     * offsets and the four shield offsets.
     */
    public CombatantFrame(int number, int offsetX, int offsetY, int duration, int offsetXRight, int offsetYBottom, int offsetXShield, int offsetYShield, int offsetXRightShield, int offsetYBottomShield) {
        this._number = number;
        this._offsetX = offsetX;
        this._offsetY = offsetY;
        this._duration = duration;
        this._offsetXRight = offsetXRight;
        this._offsetYBottom = offsetYBottom;
        this._offsetXShield = offsetXShield;
        this._offsetYShield = offsetYShield;
        this._offsetXRightShield = offsetXRightShield;
        this._offsetYBottomShield = offsetYBottomShield;
    }

    public int getNumber() { return _number; }
    public int getOffsetX() { return _offsetX; }
    public int getOffsetY() { return _offsetY; }
    public int getOffsetXRight() {return _offsetXRight;}
    public int getOffsetYBottom() {return _offsetYBottom;}
    public int getOffsetXShield() { return _offsetXShield; }
    public int getOffsetYShield() { return _offsetYShield; }
    public int getOffsetXRightShield() {return _offsetXRightShield;}
    public int getOffsetYBottomShield() {return _offsetYBottomShield;}
    public boolean getInverted() { return _inverted; }
    public int getDuration() { return _duration; }
}
