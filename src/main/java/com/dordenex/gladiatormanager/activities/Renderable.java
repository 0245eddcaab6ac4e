/*
 * Contract for screens that can redraw their content on request.
 */
package com.dordenex.gladiatormanager.activities;

public interface Renderable {
    public void rerender();
}
