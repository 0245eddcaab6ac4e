/*
 * Value holding one part of a Frame: a drawable name, a zIndex, x and y, a width and height kept
 * as relative doubles, and a staticCount. Every field is final and set once by the constructor,
 * with no range checks on any value, so an instance can be shared freely.
 */
package com.dordenex.gladiatormanager.animations;

public class FramePart {
    private final String drawable;
    private final int zIndex;
    private final double x;
    private final double y;
    private final double relativeWidth;
    private final double relativeHeight;
    private final int staticCount;

    public FramePart(String drawable, int zIndex, double x, double y, double relativeWidth, double relativeHeight, int staticCount){
        this.drawable = drawable;
        this.zIndex = zIndex;
        this.x = x;
        this.y = y;
        this.relativeWidth = relativeWidth;
        this.relativeHeight = relativeHeight;
        this.staticCount = staticCount;
    }

    public String getDrawable() {
        return drawable;
    }

    public int getzIndex() {
        return zIndex;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getRelativeWidth() {
        return relativeWidth;
    }

    public double getRelativeHeight() {
        return relativeHeight;
    }

    public int getStaticCount() {
        return staticCount;
    }
}
