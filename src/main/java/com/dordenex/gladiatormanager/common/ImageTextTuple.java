/*
 * Holds a display text, an image resource id and a highlight flag in public fields set by the
 * constructor.
 */
package com.dordenex.gladiatormanager.common;

public class ImageTextTuple {
    public String text;
    public int imgResource;
    public boolean highlighted;

    public ImageTextTuple(String text, int imgResource, boolean highlighted) {
        this.text = text;
        this.imgResource = imgResource;
        this.highlighted = highlighted;
    }
}
