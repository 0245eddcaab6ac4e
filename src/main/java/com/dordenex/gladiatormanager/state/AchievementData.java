package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.common.Achievement;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.common.Upgrade;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.Product;
import com.dordenex.gladiatormanager.enums.UpgradeCategory;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.Dtos.AchievementDto;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;

import java.util.ArrayList;
import java.util.Map;

import np.dcc.protect.EntryPoint;

/**
 * Per-login player profile: settings, achievements, upgrades, gems, purchase tokens, friends and
 * ascension progress.
 *
 * Saved with Gson, which builds instances without running the constructor or the field
 * initialisers. Every list may therefore be null after loading an older save; the methods create
 * it when first needed, and friendCode likewise.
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

    /**
     * Records a purchase token as credited. False when the token is null or was already credited,
     * so the same purchase is never credited twice. A credited token is no longer pending.
     */
	private boolean addPurchaseToken(String token) {
        if (token == null || token.isEmpty()) return false;
        ArrayList<String> tokens = getPurchaseTokens();
        if (tokens.contains(token)) return false;
        tokens.add(token);
        getPendingTokens().remove(token);
        return true;
    }

    /**
     * Credits the gems of a purchase the billing flow delivered. purchaseTokens receives the
     * purchase's product ids (Purchase.getSkus()), consumedToken its purchase token. Each product
     * is credited once per token: gems_small 500, gems_large 1500 (the amounts PurchasesActivity
     * shows). Returns true only when gems were credited now; a token already credited, or a
     * purchase with no known product, credits nothing and returns false.
     */
    public boolean gemsPurchased(ArrayList<String> purchaseTokens, String consumedToken) {
        if (purchaseTokens == null || consumedToken == null) return false;
        int gems = 0;
        for (String sku : purchaseTokens) {
            gems += gemsForProduct(sku);
        }
        if (gems <= 0) return false;
        if (!addPurchaseToken(consumedToken)) return false;
        boughtGems += gems;
        return true;
    }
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
     * Lists that are only changed in place, never replaced. They are not final: a save that lacks
     * them loads them as null, and they are then created when first needed.
     */
    private ArrayList<AchievementType> achieved = new ArrayList<>();

    private ArrayList<UpgradeType> upgrades = new ArrayList<>();

    /**
     * Records the achievement once. When showToasts is set it is also queued for the next
     * popNewAchievements. Returns whether it was new.
     */
    public boolean achieve(AchievementType achievement, boolean showToasts) {
        if (achievement == null) return false;
        ArrayList<AchievementType> list = getAchievementTypes();
        if (list.contains(achievement)) return false;
        list.add(achievement);
        if (showToasts) {
            if (newAchievements == null) newAchievements = new ArrayList<>();
            newAchievements.add(achievement);
        }
        return true;
    }

    /**
     * Takes back every bought upgrade and returns all spent gems.
     */
    public void refundUpgrades() {
        getUpgrades().clear();
        spentGems = 0;
    }

    public boolean achieve(AchievementType achievement) {
        return achieve(achievement, true);
    }

    public boolean hasAchievement(AchievementType achievement) {
        return achieved != null && achievement != null && achieved.contains(achievement);
    }

    public ArrayList<Achievement> getAchievements() {
        ArrayList<Achievement> result = new ArrayList<>();
        for (AchievementType type : getAchievementTypes()) {
            result.add(new Achievement(type));
        }
        return result;
    }

    /**
     * Notes a purchase that has been seen but not yet credited. True when the token was added to
     * the pending list; false when it is null, already pending or already credited.
     */
    public boolean pendingPurchase(String purchaseToken) {
        if (purchaseToken == null || purchaseToken.isEmpty()) return false;
        if (getPurchaseTokens().contains(purchaseToken)) return false;
        ArrayList<String> pending = getPendingTokens();
        if (pending.contains(purchaseToken)) return false;
        pending.add(purchaseToken);
        return true;
    }

    public void merge(AchievementDto achievementDto) {
        merge(achievementDto, false);
    }

    /**
     * Once-only tip: true the first time, false afterwards.
     */
    public boolean showTip() {
        if (tipShown) return false;
        tipShown = true;
        return true;
    }

    public boolean hasHadStatExplanation() {
        return hhse;
    }

    /**
     * Folds a cloud copy of this profile into the local one. Achievements (without toasts),
     * upgrades and purchase tokens are united, bought gems and ascension levels take the higher
     * value, friends missing locally are added, and the friend code and online name are taken only
     * when the local ones are unset. Upgrades that arrive this way are not free: afterwards the
     * spent gems cover the cost of every owned upgrade.
     *
     * A multiplayer copy only brings achievements and ascension levels. A copy that belongs to
     * another login changes nothing.
     */
    public void merge(AchievementDto achievementDto, boolean multiplayer) {
        AchievementDto d = achievementDto;
        if (d == null) return;
        if (d.loginId != null && loginId != null && !d.loginId.equals(loginId)) return;

        if (d.achieved != null) {
            for (AchievementType type : d.achieved) {
                achieve(type, false);
            }
        }
        ascensionLevel = Math.max(ascensionLevel, d.ascensionLevel);
        ascensionLevelHard = Math.max(ascensionLevelHard, d.ascensionLevelHard);
        ascensionLevelNightmare = Math.max(ascensionLevelNightmare, d.ascensionLevelNightmare);
        if (multiplayer) return;

        if (d.upgrades != null) {
            ArrayList<UpgradeType> owned = getUpgrades();
            for (UpgradeType type : d.upgrades) {
                if (type != null && !owned.contains(type)) owned.add(type);
            }
        }
        spentGems = Math.max(spentGems, ownedUpgradesCost());

        ArrayList<String> credited = getPurchaseTokens();
        if (d.purchaseTokens != null) {
            for (String token : d.purchaseTokens) {
                if (token != null && !credited.contains(token)) credited.add(token);
            }
        }
        ArrayList<String> pending = getPendingTokens();
        pending.removeAll(credited);
        if (d.pendingTokens != null) {
            for (String token : d.pendingTokens) {
                if (token != null && !credited.contains(token) && !pending.contains(token)) pending.add(token);
            }
        }
        boughtGems = Math.max(boughtGems, d.boughtGems);

        if (d.friends != null) {
            ArrayList<Friend> list = getFriends();
            for (Map.Entry<String, String> entry : d.friends.entrySet()) {
                String id = entry.getKey();
                if (id == null || id.isEmpty() || id.equals(loginId)) continue;
                Friend existing = findFriend(id);
                if (existing == null) {
                    list.add(new Friend(id, entry.getValue()));
                } else if (!existing.pendingRemoval && entry.getValue() != null) {
                    existing.name = entry.getValue();
                }
            }
        }

        if (friendCode == null) friendCode = d.friendCode;
        if (favoriteName == null) favoriteName = d.name;
    }

    public ArrayList<AchievementType> getAchievementTypes() {
        if (achieved == null) achieved = new ArrayList<>();
        return achieved;
    }

    public ArrayList<Achievement> getRemainingAchievements() {
        ArrayList<Achievement> result = new ArrayList<>();
        for (AchievementType type : getRemainingAchievementTypes()) {
            result.add(new Achievement(type));
        }
        return result;
    }

    public ArrayList<AchievementType> getRemainingAchievementTypes() {
        ArrayList<AchievementType> result = new ArrayList<>();
        for (AchievementType type : AchievementType.values()) {
            if (!hasAchievement(type)) result.add(type);
        }
        return result;
    }

    /**
     * Buys an upgrade with gems. Refused (false, nothing spent) when it is already owned, its
     * parent upgrade is not owned, its achievement is not achieved, or the current gems do not
     * cover its cost.
     */
    public boolean upgrade(Upgrade upgrade) {
        if (upgrade == null || upgrade.getType() == null) return false;
        if (!isUnlockable(upgrade)) return false;
        int cost = upgrade.getGems();
        if (cost < 0 || getCurrentGems() < cost) return false;
        spentGems += cost;
        getUpgrades().add(upgrade.getType());
        return true;
    }

    /**
     * Grants an upgrade without spending gems.
     */
    public void upgrade(UpgradeType upgrade) {
        if (upgrade == null) return;
        ArrayList<UpgradeType> owned = getUpgrades();
        if (!owned.contains(upgrade)) owned.add(upgrade);
    }

    public boolean hasUpgrade(UpgradeType upgrade) {
        return upgrades != null && upgrade != null && upgrades.contains(upgrade);
    }

    public ArrayList<UpgradeType> getUpgradeTypes() {
        return getUpgrades();
    }

    /**
     * Every upgrade not owned yet, affordable or not.
     */
    public ArrayList<Upgrade> getRemainingUpgrades() {
        ArrayList<Upgrade> result = new ArrayList<>();
        for (UpgradeType type : UpgradeType.values()) {
            if (!hasUpgrade(type)) result.add(new Upgrade(type));
        }
        return result;
    }

    /**
     * True when some upgrade not owned yet can be bought now.
     */
    public boolean hasAvailableUpgrade() {
        int gems = getCurrentGems();
        for (UpgradeType type : UpgradeType.values()) {
            if (hasUpgrade(type)) continue;
            Upgrade upgrade = new Upgrade(type);
            if (upgrade.getGems() <= gems && isUnlockable(upgrade)) return true;
        }
        return false;
    }

    /**
     * Adds a friend by login id and name. Returns null for an empty id or the player's own id;
     * otherwise the friend already listed under that id (taken back if it was being removed), or
     * a new one added to the list.
     */
    public Friend addFriend(String friendCode, String gameId) {
        String id = friendCode;
        String name = gameId;
        if (id == null || id.isEmpty() || id.equals(loginId)) return null;
        Friend existing = findFriend(id);
        if (existing != null) {
            existing.pendingRemoval = false;
            if (name != null) existing.name = name;
            return existing;
        }
        Friend friend = new Friend(id, name);
        getFriends().add(friend);
        return friend;
    }

    public void removeFriend(Friend friend) {
        if (friend == null) return;
        friend.pendingRemoval = true;
        getFriends().remove(friend);
    }

    public void hadStatExplanation() {
        hhse = true;
    }

    public boolean getHintsEnabled() { return hintsEnabled; }
	public boolean getHideTransitionAnimations() { return hideTransitionAnimations; }
	public boolean getFullscreen() { return fullscreen; }
	public void setHintsEnabled(boolean choice) { hintsEnabled = choice; }
	public void setFullscreen(boolean fullscreen) { this.fullscreen = fullscreen; }
	public void setTransitionAnimationsHidden(boolean hidden) { hideTransitionAnimations = hidden; }
    public boolean getHideTooltips() { return hideTooltips; }
    public void setHideTooltips(boolean choice) { hideTooltips = choice; }
	public void setLoginId(String loginId) { this.loginId = loginId; }
	public boolean getMusic() { return music; }
	public void setMusic(boolean music) { this.music = music; }
	public boolean getSound() { return sound; }
	public void setSound(boolean sound) { this.sound = sound; }

    /**
     * Gems that can be spent now: all gems earned and bought, less those spent. Never below 0.
     */
	public int getCurrentGems() {
        return Math.max(0, getTotalGems() - spentGems);
    }

	public int getBoughtGems() { return boughtGems; }

    /**
     * Gems earned from every achievement plus the bought gems.
     */
	public int getTotalGems() {
        int total = boughtGems;
        if (achieved != null) {
            for (AchievementType type : achieved) {
                if (type != null) total += new Achievement(type).getGems();
            }
        }
        return total;
    }

	public Gladiator getAscendedGladiator() { return ascendedGladiator; }
	public void setAscendedGladiator(Gladiator ascendedGladiator) { this.ascendedGladiator = ascendedGladiator; }
	public Gladiator getAscendedGladiatorHard() { return ascendedGladiatorHard; }
	public void setAscendedGladiatorHard(Gladiator ascendedGladiatorHard) { this.ascendedGladiatorHard = ascendedGladiatorHard; }
	public Gladiator getAscendedGladiatorNightmare() { return ascendedGladiatorNightmare; }
	public void setAscendedGladiatorNightmare(Gladiator ascendedGladiatorNightmare) { this.ascendedGladiatorNightmare = ascendedGladiatorNightmare; }
	public Beast getAscendedBeast() { return ascendedBeast; }
	public void setAscendedBeast(Beast ascendedBeast) { this.ascendedBeast = ascendedBeast; }
	public WeaponType getFavoredWeapon() { return favoredWeapon; }
	public void setFavoredWeapon(WeaponType favoredWeapon) { this.favoredWeapon = favoredWeapon; }

	public ArrayList<UpgradeType> getUpgrades() {
        if (upgrades == null) upgrades = new ArrayList<>();
        return upgrades;
    }

	public Gladiator getCustomGladiator() { return customGladiator; }
	public void setCustomGladiator(Gladiator customGladiator) { this.customGladiator = customGladiator; }
	public boolean getPerformanceMode() { return performanceMode; }
	public void setPerformanceMode(boolean performanceMode) { this.performanceMode = performanceMode; }
	public String getFavoriteName() { return favoriteName; }
	public void setFavoriteName(String favoriteName) { this.favoriteName = favoriteName; }

    /**
     * The achievements queued for a toast since the last call, in the order they were earned. The
     * queue is emptied. Never null.
     */
	public ArrayList<Achievement> popNewAchievements() {
        ArrayList<Achievement> result = new ArrayList<>();
        if (newAchievements == null) {
            newAchievements = new ArrayList<>();
            return result;
        }
        for (AchievementType type : newAchievements) {
            if (type != null) result.add(new Achievement(type));
        }
        newAchievements.clear();
        return result;
    }

	public int getAscensionLevel() { return ascensionLevel; }
	public void setAscensionLevel(int level) { ascensionLevel = level; }
	public int getAscensionLevelHard() { return ascensionLevelHard; }
	public void setAscensionLevelHard(int i) { ascensionLevelHard = i; }
	public int getAscensionLevelNightmare() { return ascensionLevelNightmare; }
	public void setAscensionLevelNightmare(int i) { ascensionLevelNightmare = i; }
	public int getProphecyLevel() { return prophecyLevel; }
	public void setProphecyLevel(int i) { prophecyLevel = i; }
	public int getProphecyLevelHard() { return prophecyLevelHard; }
	public void setProphecyLevelHard(int i) { prophecyLevelHard = i; }
	public int getProphecyLevelNightmare() { return prophecyLevelNightmare; }
	public void setProphecyLevelNightmare(int i) { prophecyLevelNightmare = i; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getLoginId() { return loginId; }
	public String getGameSynced() { return gameSynced; }
	public void setGameSynced(String game) { gameSynced = game; }

	public String getFriendCode() {
        if (friendCode == null) friendCode = TextHelper.getShortId();
        return friendCode;
    }

    /**
     * Every upgrade of the category, owned or not.
     */
	public ArrayList<Upgrade> getUpgradesByCategory(UpgradeCategory category) {
        ArrayList<Upgrade> result = new ArrayList<>();
        for (UpgradeType type : UpgradeType.values()) {
            Upgrade upgrade = new Upgrade(type);
            if (upgrade.getCategory() == category) result.add(upgrade);
        }
        return result;
    }

	public ArrayList<Friend> getFriends() {
        if (friends == null) friends = new ArrayList<>();
        return friends;
    }

	public ArrayList<String> getPurchaseTokens() {
        if (purchaseTokens == null) purchaseTokens = new ArrayList<>();
        return purchaseTokens;
    }

	public ArrayList<String> getPendingTokens() {
        if (pendingTokens == null) pendingTokens = new ArrayList<>();
        return pendingTokens;
    }

    /**
     * An upgrade can be bought once it is not owned, its parent upgrade (if any) is owned and its
     * achievement (if any) is achieved.
     */
    private boolean isUnlockable(Upgrade upgrade) {
        if (hasUpgrade(upgrade.getType())) return false;
        if (upgrade.getParent() != null && !hasUpgrade(upgrade.getParent())) return false;
        return upgrade.getLockedBy() == null || hasAchievement(upgrade.getLockedBy());
    }

    /**
     * What the owned upgrades cost together.
     */
    private int ownedUpgradesCost() {
        int cost = 0;
        for (UpgradeType type : getUpgrades()) {
            if (type != null) cost += new Upgrade(type).getGems();
        }
        return cost;
    }

    private Friend findFriend(String id) {
        for (Friend friend : getFriends()) {
            if (friend != null && id.equals(friend.id)) return friend;
        }
        return null;
    }

    private static int gemsForProduct(String sku) {
        if (Product.gems_small.toString().equals(sku)) return 500;
        if (Product.gems_large.toString().equals(sku)) return 1500;
        return 0;
    }
}
