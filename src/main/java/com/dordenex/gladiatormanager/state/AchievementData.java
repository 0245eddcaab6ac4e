package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.common.Upgrade;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.UpgradeCategory;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.Dtos.AchievementDto;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;

import java.util.ArrayList;

import np.dcc.protect.EntryPoint;

/**
 * Per-login player profile: settings, achievements, upgrades, gems, purchase tokens, friends and
 * ascension progress.
 */
public class AchievementData {

    private boolean performanceMode;
    private boolean sound;
    private Gladiator customGladiator;
    private int ascensionLevel;
    private int ascensionLevelHard;
    private int ascensionLevelNightmare;
    private WeaponType favoredWeapon;
    private ArrayList<Friend> friends;
    private boolean hhse;
    private ArrayList<AchievementType> newAchievements;
    private int prophecyLevel;
    private int prophecyLevelHard;
    private int prophecyLevelNightmare;
    private String friendCode;

    // Registers the natively protected method bodies.
    static {
        EntryPoint.stub(0);
    }

    /**
     * Sets first-run defaults. Prophecy levels start at -1, separate from any reached level. Sound
     * and music are on, the language is "en", and a new friend code is generated.
     */
    public AchievementData(String loginId)
    {
        prophecyLevel = -1;
        prophecyLevelHard = -1;
        prophecyLevelNightmare = -1;
        boughtGems = 0;
        spentGems = 0;
        // Null means this profile has not been linked to a synced game yet.
        this.gameSynced = null;
        hideTooltips = false;
        tipShown = false;
        hintsEnabled = false;
		hideTransitionAnimations = false;
		fullscreen = false;
        favoriteName = null;
        // The lists start empty, never null, so callers can iterate without checks.
        friends = new ArrayList<>();
        newAchievements = new ArrayList<>();
        purchaseTokens = new ArrayList<>();
        pendingTokens = new ArrayList<>();
        this.loginId = loginId;
        this.sound = true;
        this.music = true;
        this.language = "en";
        friendCode = TextHelper.getShortId();
    }
	private native boolean addPurchaseToken(String token);
    public native boolean gemsPurchased(ArrayList purchaseTokens, String consumedToken);
    private String loginId;
	private String gameSynced;
	private String language;
    private boolean music;
    private Gladiator ascendedGladiator;
    private Gladiator ascendedGladiatorHard;
    private Gladiator ascendedGladiatorNightmare;
    private Beast ascendedBeast;
    private String favoriteName;
    private ArrayList<String> purchaseTokens;
    private ArrayList<String> pendingTokens;
    private int boughtGems;
    private int spentGems;
    private boolean hideTooltips;
    private boolean tipShown;
	private boolean hintsEnabled;
	private boolean hideTransitionAnimations;
	private boolean fullscreen;

    /**
     * Final lists: they are only changed in place, never replaced.
     */
    private final ArrayList<AchievementType> achieved = new ArrayList<>();

    private final ArrayList<UpgradeType> upgrades = new ArrayList<>();

    public native boolean achieve(AchievementType achievement, boolean showToasts);
    public native void refundUpgrades();
    public native boolean achieve(AchievementType achievement);
    public native boolean hasAchievement(AchievementType achievement);
    public native ArrayList getAchievements();
    public native boolean pendingPurchase(String purchaseToken);
    public native void merge(AchievementDto achievementDto);

    public native boolean showTip();
    public native boolean hasHadStatExplanation();
    public native void merge(AchievementDto achievementDto, boolean multiplayer);
    public native ArrayList getAchievementTypes();
    public native ArrayList getRemainingAchievements();
    public native ArrayList getRemainingAchievementTypes();
    public native boolean upgrade(Upgrade upgrade);
    public native void upgrade(UpgradeType upgrade);
    public native boolean hasUpgrade(UpgradeType upgrade);
    public native ArrayList getUpgradeTypes();
    public native ArrayList getRemainingUpgrades();
    public native boolean hasAvailableUpgrade();

    public native Friend addFriend(String friendCode, String gameId);
    public native void removeFriend(Friend friend);
    public native void hadStatExplanation();
    public native boolean getHintsEnabled();
	public native boolean getHideTransitionAnimations();
	public native boolean getFullscreen();
	public native void setHintsEnabled(boolean choice);
	public native void setFullscreen(boolean fullscreen);
	public native void setTransitionAnimationsHidden(boolean hidden);
    public native boolean getHideTooltips();
    public native void setHideTooltips(boolean choice);
	public native void setLoginId(String loginId);
	public native boolean getMusic();
	public native void setMusic(boolean music);
	public native boolean getSound();
	public native void setSound(boolean sound);
	public native int getCurrentGems();
	public native int getBoughtGems();
	public native int getTotalGems();
	public native Gladiator getAscendedGladiator();
	public native void setAscendedGladiator(Gladiator ascendedGladiator);
	public native Gladiator getAscendedGladiatorHard();
	public native void setAscendedGladiatorHard(Gladiator ascendedGladiatorHard);
	public native Gladiator getAscendedGladiatorNightmare();
	public native void setAscendedGladiatorNightmare(Gladiator ascendedGladiatorNightmare);
	public native Beast getAscendedBeast();
	public native void setAscendedBeast(Beast ascendedBeast);
	public native WeaponType getFavoredWeapon();
	public native void setFavoredWeapon(WeaponType favoredWeapon);
	public native ArrayList<UpgradeType> getUpgrades();
	public native Gladiator getCustomGladiator();
	public native void setCustomGladiator(Gladiator customGladiator);
	public native boolean getPerformanceMode();
	public native void setPerformanceMode(boolean performanceMode);
	public native String getFavoriteName();
	public native void setFavoriteName(String favoriteName);
	public native ArrayList popNewAchievements();
	public native int getAscensionLevel();
	public native void setAscensionLevel(int level);
	public native int getAscensionLevelHard();
	public native void setAscensionLevelHard(int i);
	public native int getAscensionLevelNightmare();
	public native void setAscensionLevelNightmare(int i);
	public native int getProphecyLevel();
	public native void setProphecyLevel(int i);
	public native int getProphecyLevelHard();
	public native void setProphecyLevelHard(int i);
	public native int getProphecyLevelNightmare();
	public native void setProphecyLevelNightmare(int i);
	public native String getLanguage();
	public native void setLanguage(String language);
	public native String getLoginId();
	public native String getGameSynced();
	public native void setGameSynced(String game);
	public native String getFriendCode();
	public native ArrayList getUpgradesByCategory(UpgradeCategory category);
	public native ArrayList getFriends();
	public native ArrayList getPurchaseTokens();
	public native ArrayList getPendingTokens();
}
