/*
 * Holds one league's schedule, per-combatant scores and prize pool, and pays out the placings once
 * the season is decided. Scores build up through addScore, keyed on the pair of dominus and
 * combatant. rewardLeagueWinner is then called once per place: it gives that dominus a trophy,
 * denarii, influence and the place's item, and records the combatant id as winner, second or
 * third. activate gives the weakest opponent a boost that depends on the league, and its body runs
 * only on the first call. The remaining getters map the league name or image key onto display
 * resources.
 */
package com.dordenex.gladiatormanager.world.league;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.TrophyType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Trophy;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.UUID;

public class League {
    public static final String LUNAR_LEAGUE = "Lunar League";
    public static final String BACCHUS_LEAGUE = "Bacchus League";
    public static final String VULCAN_LEAGUE = "Vulcan League";
    public static final String ANNUM_LEAGUE = "Annum League";
    public static final String JUPITER_LEAGUE = "Jupiter League";
    public static final String SOLAR_LEAGUE = "Solar League";

    /**
     * Combatant ids recorded by rewardLeagueWinner for places 0, 1 and 2; each stays null until
     * that place is paid with a non-null combatant.
     */
    private String winner;
    private String second;
    private String third;
    private final String name;
    private final String id;
    /**
     * Set by the first activate call so that later calls do nothing.
     */
    private boolean activated = false;
    private final int endWeek;
    private final int startWeek;
    private final ArrayList<LeagueScore> scores;
    private final Inventory firstPlaceReward;
    private final Inventory secondPlaceReward;
    private final Inventory thirdPlaceReward;
    private final TraitType winnerTrait;
    private final String image;
    /**
     * Prize pool shared across the three places; zero is read as 1000 by getTotalDenariiReward.
     */
    private final int denarii;

    public League(String name, int startWeek, int endWeek, int denarii, String image, Inventory firstPlaceReward, Inventory secondPlaceReward, Inventory thirdPlaceReward, TraitType winnerTrait) {
        this.name = name;
        // A fresh random id per instance, so two leagues with the same name still have distinct
        // ids.
        this.id = UUID.randomUUID().toString();
        this.endWeek = endWeek;
        this.startWeek = startWeek;
        this.scores = new ArrayList<>();
        this.firstPlaceReward = firstPlaceReward;
        this.secondPlaceReward = secondPlaceReward;
        this.thirdPlaceReward = thirdPlaceReward;
        this.winnerTrait = winnerTrait;
        this.image = image;
        this.denarii = denarii;
    }

    /**
     * Adds amount to the existing entry for this exact dominus and combatant pair, or appends a
     * new entry that starts at amount. The same combatant under a different dominus gets a
     * separate entry.
     */
    public void addScore(String dominusId, String combatantId, int amount){
        for(LeagueScore score : scores){
            if(score.getDominusId().equals(dominusId) && score.getCombatantId().equals(combatantId)){
               score.updateScore(amount);
               return;
            }
        }
        // The LeagueScore constructor takes combatantId before dominusId, the reverse of this
        // method's parameter order.
        scores.add(new LeagueScore(combatantId, dominusId, amount));

    }

    public int getEndWeek() {
        return endWeek;
    }

    /**
     * Pays out one zero-based place: 0 is first, 1 second and 2 third. Any other place, or a null
     * combatant, changes nothing and returns an empty string. The shares of the pool are a half, a
     * third and a sixth; with the default 1000, integer division gives 500, 333 and 166. Returns
     * the formatted announcement text.
     */
    public String rewardLeagueWinner(int place, Dominus dominus, ICombatant combatant, AchievementData achievements, boolean rewardItem){
        if(place == 0 && combatant != null){
            winner = combatant.getId();
            // The trophy stores the rank one-based, so place 0 becomes rank 1.
            dominus.addTrophy(new Trophy(this.name, TrophyType.League, place + 1));
            // rewardItem only gates the achievement, which needs the player as dominus and the
            // Lunar or Solar league; the item below is handed over whether or not rewardItem is
            // set.
            if(rewardItem && dominus instanceof Player) {
                if((name.equals(LUNAR_LEAGUE) ||  name.equals(SOLAR_LEAGUE)) && achievements != null) {
                    achievements.achieve(name.equals(LUNAR_LEAGUE) ? AchievementType.LunarChampion : AchievementType.SolarChampion);
                }
            }
            // A Gwyn legendary gladiator who already holds SolarChampion, winning a league whose
            // reward is SolarChampion, gets LordOfCinders instead of the league trait.
            if(getTraitReward() == TraitType.SolarChampion && combatant.hasTrait(TraitType.SolarChampion) && combatant instanceof  Gladiator && ((Gladiator)combatant).getLegendaryType() == LegendaryGladiatorType.Gwyn){
                combatant.addTrait(TraitType.LordOfCinders);
            }
            else{
                combatant.addTrait(getTraitReward());
            }
            dominus.AddDenarii(getTotalDenariiReward()/2);
            dominus.AddInfluence(20);
            Inventory item = getFirstPlaceReward();
            // Any reward that is not a Weapon is cast to Equipment, so every place reward must be
            // one of those two types or the cast throws.
            if(item instanceof Weapon){
                dominus.getWeapons().add((Weapon)item);
            }
            else{
                dominus.getEquipment().add((Equipment)item);
            }
            // Only the first-place message also names the league trait.
            return String.format(GladiatorApp.getContextString(R.string.league_first_place), combatant.GetName(), dominus.GetName(), getTotalDenariiReward()/2, item.getName(), winnerTrait);
        }
        else if(place == 1 && combatant != null){
            second = combatant.getId();
            dominus.addTrophy(new Trophy(this.name, TrophyType.League, place + 1));
            dominus.AddDenarii(getTotalDenariiReward()/3);
            Inventory item = getSecondPlaceReward();
            dominus.AddInfluence(10);
            if(item instanceof Weapon){
                dominus.getWeapons().add((Weapon)item);
            }
            else{
                dominus.getEquipment().add((Equipment)item);
            }
            return String.format(GladiatorApp.getContextString(R.string.league_second_place), combatant.GetName(), dominus.GetName(), getTotalDenariiReward()/3, item.getName());
        }
        else if(place == 2 && combatant != null){
            third = combatant.getId();
            dominus.AddInfluence(5);
            dominus.addTrophy(new Trophy(this.name, TrophyType.League, place + 1));
            dominus.AddDenarii(getTotalDenariiReward()/6);
            Inventory item = getThirdPlaceReward();
            if(item instanceof Weapon){
                dominus.getWeapons().add((Weapon)item);
            }
            else{
                dominus.getEquipment().add((Equipment)item);
            }
            return String.format(GladiatorApp.getContextString(R.string.league_third_place), combatant.GetName(), dominus.GetName(), getTotalDenariiReward()/6, item.getName());
        }
        return "";
    }

    public String getImage() {
        // Maps four stored image keys onto other resource names; any other key is returned
        // unchanged.
        if(image.equals("moon")){
            return "luna";
        }
        else if(image.equals("sun")){
            return "sol";
        }
        else if (image.equals("thunder")){
            return "jupiter";
        }
        else if (image.equals("oroborus")){
            return "annum";
        }
        return image;
    }

    public String getName() {
        return name;
    }

    public ArrayList<LeagueScore> getScores() {
        return scores;
    }

    public Inventory getFirstPlaceReward() {
        return firstPlaceReward;
    }

    public Inventory getSecondPlaceReward() {
        return secondPlaceReward;
    }

    public Inventory getThirdPlaceReward() {
        return thirdPlaceReward;
    }

    public int getTotalDenariiReward() {
        // A zero pool falls back to 1000, so the place shares are never zero.
        if(denarii == 0){
            return 1000;
        }
        return denarii;
    }

    public TraitType getTraitReward(){
        return winnerTrait;
    }

    public int getLeagueThemeColor() {
        // Lunar, Solar and Vulcan each have their own colour; every other league uses dark gold.
        if(name.equals(LUNAR_LEAGUE)){
            return R.color.colorLuna;
        }
        else if(name.equals(SOLAR_LEAGUE)){
            return R.color.colorSol;
        }
        else if(name.equals(VULCAN_LEAGUE)){
            return R.color.colorVulcan;
        }
       return R.color.colorDarkGold;
    }

    public int getLeagueThemeShadow() {
        // Only the Lunar league uses the plain shadow; all others share the solar one.
        if(name.equals(LUNAR_LEAGUE)){
            return R.drawable.shadow;
        }
        return R.drawable.shadow_sol;
    }

    public int getStartWeek() {
        return startWeek;
    }

    /**
     * The flag is set before the opponent lookup, so later calls do nothing even when no weakest
     * opponent was found. Solar and Jupiter give that opponent 400 denarii plus Gwyn or the
     * Jupiter wolf. They warn the player through a spy message only when at least one spy slave is
     * committed. Vulcan gives 500 denarii and a quality cuirass, reinforced in nightmare mode.
     * Other leagues give nothing.
     */
    public void activate(Player player, World world, OpponentData data) {
        if(!activated){
            activated = true;
            Opponent o = data.getWeakestOpponent();
            if(o == null){
                return;
            }
            if(name.equals(League.SOLAR_LEAGUE)){
                o.AddDenarii(400);
                o.AddGladiator(Seed.CreateGwynGladiator(player, world));
                if(player.GetCommittedSpySlaves() > 0){
                    String spy = GladiatorApp.getContextString(R.string.spy);
                    String message = String.format(GladiatorApp.getContextString(R.string.gwyn_arrival_message), "Solar", o.GetName());
                    String title = GladiatorApp.getContextString(R.string.warrior_of_light_arrives);
                    player.addMessage(new Message(spy, message, title));
                }
            }
            else if(name.equals(League.JUPITER_LEAGUE)){
                o.AddDenarii(400);
                // The flag passed to the wolf factory is whether the player's ascension level
                // meets the Jupiter minimum.
                o.AddBeast(Seed.CreateWolfOfJupiter(Ascension.isMinimumJupiterAscension(player.getAscensionLevel()), player, world));
                if(player.GetCommittedSpySlaves() > 0){
                    String spy = GladiatorApp.getContextString(R.string.spy);
                    String message = String.format(GladiatorApp.getContextString(R.string.wolf_arrival_message), o.GetName());
                    String title = GladiatorApp.getContextString(R.string.jupiter_wolf_arrives);
                    player.addMessage(new Message(spy, message, title));
                }
            }
            else if(name.equals(League.VULCAN_LEAGUE)){
                o.AddDenarii(500);
                o.getEquipment().add(new Equipment(EquipmentType.Cuirass, QualityType.Quality, world.isNightmareModeEnabled()? AugmentType.Reinforced : null));
            }
        }
    }

    public String getShortName(){
        // Any name outside the five listed constants, the Solar league included, falls through to
        // Sol.
        switch (name) {
            case LUNAR_LEAGUE:
                return "Luna";
            case VULCAN_LEAGUE:
                return "Vulcan";
            case BACCHUS_LEAGUE:
                return "Bachhus";
            case ANNUM_LEAGUE:
                return "Annum";
            case JUPITER_LEAGUE:
                return "Jupiter";
            default:
                return "Sol";
        }
    }

    public String getWinner() {
        return winner;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }
}
