/*
 * Enumerates eighteen weapon kinds as plain constants with no extra data.
 */
package com.dordenex.gladiatormanager.enums;

public enum WeaponType {
	Pugio,
	Parazonium,
	Gladius,
	Spatha,
	Hasta,
	Sica,
	Xiphos,
	Fuscina,
	Securis,
	Khopesh,
	Dory,
	Bipennis,
	Falcata,
	WoodenBow,
	Cestus,
	Whip,
	Pilum,
	PalmAxe
}
