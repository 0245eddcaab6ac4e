/*
 * Lists item kinds. None is declared last, so its ordinal, 22, equals the number of real kinds.
 */
package com.dordenex.gladiatormanager.world.armory;

public enum ItemType {
    Bandages,
    Caltrops,
    LuckyRing,
    JupiterAmulet,
    PoseidonAmulet,
    Sandals,
    EyeBall,
    TomeOfTraits,
    SilphiumExtract,
    Greaves,
    HandOfMidas,
    MysteriousEgg,
    Antidote,
    LightningBottle,
    LoadedDice,
    Moonstone,
    Mandrake,
    StrangeFruit,
    MonsterLoot,
    Sand,
    Reins,
    LookingGlass,
    None
}
