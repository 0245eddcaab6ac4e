package com.dordenex.gladiatormanager.enums;

/**
 * Twenty-nine multiplayer action kinds, whose ordinal() follows declaration order from
 * TournamentParticipation at 0 to TournamentResults at 28; a constant added at the end leaves the
 * earlier ordinals unchanged.
 */
public enum MultiplayerActionType {
    TournamentParticipation,
    TournamentAttendance,
    MarketGladiator,
    MarketGoods,
    TurnReady,
    Decision,
    CustomGlad,
    TakeHost,
    WeekResolved,
    Init,
    Construction,
    Rewarded,
    Adopted,
    Surgery,
    SoldGladiator,
    SoldItem,
    ConvertedToSlave,
    Favorite,
    Renamed,
    ItemUsed,
    TransferAccepted,
    Forged,
    TechniqueUpgraded,
    TechniqueLearned,
    LevelUp,
    Intrigue,
    Offer,
    Surrender,
    TournamentResults,
}
