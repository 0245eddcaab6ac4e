package com.dordenex.gladiatormanager.enums;

/**
 * Twenty-four equipment kinds with None at ordinal 0; shields, body armor and helmets are
 * interleaved rather than grouped by slot.
 */
public enum EquipmentType {
    None,
    WoodenShield,
    CenturionShield,
    LegionaryShield,
    Cuirass,
    Linthorax,
    HoplonShield,
    Rete,
    Cloak,
    UnArmored,
    NoHelmet,
    Galerus,
    AquariusHelmet,
    BronzeHelmet,
    Hood,
    GallicHelmet,
    CarthaginianHelmet,
    Segmentata,
    Galeo,
    Caetra,
    CorinthianHelmet,
    TigrisHelmet,
    CataphractArmor,
    LeatherArmor,
}
