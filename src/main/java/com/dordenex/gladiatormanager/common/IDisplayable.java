/*
 * Contract for objects that provide a text form for display.
 */
package com.dordenex.gladiatormanager.common;

public interface IDisplayable {
    String toDisplayString();
}
