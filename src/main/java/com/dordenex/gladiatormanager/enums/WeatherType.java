/*
 * Enumerates four weather conditions as plain constants with no extra data.
 */
package com.dordenex.gladiatormanager.enums;

public enum WeatherType {
	Windy,
	Sunny,
	Overcast,
	Raining
}
