/*
 * Lists the kinds of trophy, and League is the only one.
 */
package com.dordenex.gladiatormanager.enums;

public enum TrophyType {
	League
}
