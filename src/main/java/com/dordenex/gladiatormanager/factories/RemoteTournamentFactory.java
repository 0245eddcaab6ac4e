/*
 * Turns hall-of-fame records fetched from a remote repository into opposing teams and then into a
 * tournament event. LoadInvadingGladiators requests one page of entries and passes each accepted
 * entry to HallOfFamerToCombatant. That method builds a gladiator with techniques, traits and
 * gear, and files it under an Invader that is grouped by dominus name in the shared invaders list.
 * LoadInvaderTournament reads that list, so it must run after loading has filled it.
 * saveInvasionResult reports a finished invasion back to the repository, one record per gladiator.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.enums.MountedTournamentType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.state.ChampionTier;
import com.dordenex.gladiatormanager.state.Dtos.HallOfFame;
import com.dordenex.gladiatormanager.state.IHallOfFameInvadingRepositoryHandler;
import com.dordenex.gladiatormanager.state.RemoteRepository;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Invader;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.Trait;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class RemoteTournamentFactory
{
    /**
     * Nothing in this class clears this list, so loading several pages accumulates teams. A
     * dominus already present from an earlier page gets further gladiators appended to the same
     * Invader.
     */
    private final ArrayList<Invader> invaders = new ArrayList<>();

    /**
     * Requests a page of 20 entries for the player's season and the given tier. The callback runs
     * only after the handler has converted every accepted entry.
     */
    public void LoadInvadingGladiators(Player player, int pagenr,RemoteRepository repository,ChampionTier tier,final Callable<Void> callback) {
        repository.getHallOfFamersInvading(20, pagenr,player.getSeason(),tier, new IHallOfFameInvadingRepositoryHandler() {
            @Override
            public void onHallOfFameInvadingRetrieved(ArrayList<HallOfFame> hallOfFameEntries) {
                for (HallOfFame entry : hallOfFameEntries) {
                    // Skips entries without a dominus name, and entries that belong to the current
                    // player by name or by login id, so the player never faces their own
                    // gladiators.
                    if (entry.dominusName != null && !entry.dominusName.equals(player.GetName()) && !entry.email.equals(player.getLoginId())) {
                        HallOfFamerToCombatant(entry);
                    }
                }
                // Any exception thrown by the callback is discarded.
                try { callback.call();} catch (Exception e) {}
            }
        });
    }

    public Invader HallOfFamerToCombatant(HallOfFame entry) {
        Gladiator gladiator = new Gladiator(entry.id,entry.name,entry.str,entry.cun,entry.hp,entry.agi,entry.appearance,entry.age,entry.reincarnation,entry.origin,entry.originLevel);
        gladiator.getWeaponProficiency().setWeaponSpecs(entry.swordSpec, entry.spearSpec, entry.daggerSpec, entry.axeSpec, entry.bowSpec, entry.fistSpec, entry.whipSpec);

        int techcount = 0;
        String[] levels = null;
        // An absent or empty level string leaves levels null, so every technique stays at its
        // learned level without upgrades.
        if (entry.techniqueLevels != null && entry.techniqueLevels.length() > 0){
            levels = entry.techniqueLevels.split(",");
        }

        String[] techniques = entry.techniques.split(",");
        for (String technique : techniques){
            if (technique != null && !technique.equals("")) {
                Technique tech = TechniqueFactory.CreateTechnique(Technique.StringToTechniqueype(technique));
                gladiator.LearnTechnique(tech);
                // Levels pair with non-empty technique names by position, and techcount advances
                // only when a level slot exists. For techniques "a,,b" and levels "3,2", a gets
                // levels[0]=3 and b gets levels[1]=2. An unparsable level still consumes its slot
                // but applies no upgrade.
                if (levels != null && techcount < levels.length) {
                    try {
                        int max = Integer.parseInt(levels[techcount]);
                        // Runs max-1 times, so a stored level of 3 gives two upgrades. A level of
                        // 1 or less gives none.
                        for (int i = 1; i < max; i++) {
                            gladiator.UpgradeTechnique(tech);
                        }
                    } catch (NumberFormatException e) {}
                    techcount++;
                }
            }
        }

        String[] traits = entry.traits.split(",");
        for (String trait : traits){
            // Blank names produced by consecutive or trailing commas are skipped.
            if (trait != null && !trait.equals("")) {
                gladiator.addTraitWithoutStats(Trait.StringToTraitType(trait));
            }
        }
        gladiator.setLevel(entry.level);
        gladiator.adjustFame(entry.fame);
        if (entry.gladiatorClass != null) gladiator.setGladiatorClass(entry.gladiatorClass);
        Invader invader = null;
        // Teams are matched by dominus name only, not by email. The loop does not stop early, so
        // if names repeat, the last match wins.
        for (Invader inv : invaders){
                if (inv.GetName().equals(entry.dominusName)){
                    invader = inv;
                }
        }
        // The first gladiator seen for a dominus creates the team, taking its email, appearance
        // and tier from that entry.
        if (invader == null){
                invader = new Invader(entry.dominusName,entry.email,entry.dominusAppearance,entry.tier);
                invaders.add(invader);
        }
        invader.AddGladiator(gladiator);
        // A slot is filled only when type, quality and name are all non-null. A generic weapon is
        // built first and replaced by the named special weapon when the name matches one.
        if (entry.weaponType != null && entry.weaponQuality != null && entry.weaponName != null)
        {
            Weapon weapon = new Weapon(entry.weaponType,entry.weaponQuality,entry.weaponName,entry.weaponName);
            if (entry.weaponName.equals(Weapon.CroceaMors)) weapon = Weapon.GetCroceaMors();
            else if (entry.weaponName.equals(Weapon.Libertas)) weapon = Weapon.GetLibertas();
            else if (entry.weaponName.equals(Weapon.LifeDrinker)) weapon = Weapon.GetLifeDrinker();
            else if (entry.weaponName.equals(Weapon.FoundersAxe)) weapon = Weapon.GetFoundersAxe();
            else if (entry.weaponName.equals(Weapon.PoseidonTrident)) weapon = Weapon.GetPoseidonTrident();
            else if (entry.weaponName.equals(Weapon.SwordOfMars)) weapon = Weapon.GetSwordOfMars();
            else if (entry.weaponName.equals(Weapon.Thyrsus)) weapon = Weapon.GetThyrsus();
            else if (entry.weaponName.equals(Weapon.DarkBlade)) weapon = Weapon.GetDarkBlade();
            else if (entry.weaponName.equals(Weapon.Myrmex)) weapon = Weapon.GetMyrmex();
            else if (entry.weaponName.equals(Weapon.AchillesSpear)) weapon = Weapon.GetAchillesSpear();
            else if (entry.weaponName.equals(Weapon.BowOfApollo)) weapon = Weapon.GetBowOfApollo();
            else if (entry.weaponName.equals(Weapon.BlackDeath)) weapon = Weapon.GetBlackDeath();
            else if (entry.weaponName.equals(Weapon.DanaidDagger)) weapon = Weapon.GetDanaidDagger();
            else if (entry.weaponName.equals(Weapon.Fulgur)) weapon = Weapon.GetFulgur();
            weapon.assign(gladiator.getId());
            invader.getWeapons().add(weapon);
        }
        // The offhand check recognises fewer special weapons than the main-hand check. Any other
        // name keeps the generic weapon built from the entry's fields.
        if (entry.offhandWeaponType != null && entry.offhandQuality != null && entry.offhandName != null)
        {
            Weapon weapon = new Weapon(entry.offhandWeaponType,entry.offhandQuality,entry.offhandName,entry.offhandName);
            if (entry.offhandName.equals(Weapon.CroceaMors)) weapon = Weapon.GetCroceaMors();
            else if (entry.offhandName.equals(Weapon.Libertas)) weapon = Weapon.GetLibertas();
            else if (entry.offhandName.equals(Weapon.LifeDrinker)) weapon = Weapon.GetLifeDrinker();
            else if (entry.offhandName.equals(Weapon.FoundersAxe)) weapon = Weapon.GetFoundersAxe();
            else if (entry.offhandName.equals(Weapon.DarkBlade)) weapon = Weapon.GetDarkBlade();
            else if (entry.offhandName.equals(Weapon.PoseidonTrident)) weapon = Weapon.GetPoseidonTrident();
            else if (entry.offhandName.equals(Weapon.SwordOfMars)) weapon = Weapon.GetSwordOfMars();
            else if (entry.offhandName.equals(Weapon.Thyrsus)) weapon = Weapon.GetThyrsus();
            else if (entry.offhandName.equals(Weapon.BlackDeath)) weapon = Weapon.GetBlackDeath();
            else if (entry.offhandName.equals(Weapon.DanaidDagger)) weapon = Weapon.GetDanaidDagger();
            weapon.assignAsOffhand(gladiator.getId());
            invader.getWeapons().add(weapon);
        }
        // Offhand equipment shares offhandQuality and offhandName with the offhand weapon. If both
        // offhandWeaponType and offhandEquipmentType are set, both a weapon and an equipment piece
        // are added.
        if (entry.offhandEquipmentType != null && entry.offhandQuality != null && entry.offhandName != null)
        {
            Equipment equipment = new Equipment(entry.offhandEquipmentType,entry.offhandQuality,entry.offhandName,entry.offhandName);
            if (entry.offhandName.equals(Equipment.Ancile)) equipment = Equipment.GetAncile();
            else if (entry.offhandName.equals(Equipment.ShieldOfLeonidas)) equipment = Equipment.GetShieldOfLeonidas();
            else if (entry.offhandName.equals(Equipment.TaranisAegis)) equipment = Equipment.GetTaranisAegis();
            equipment.assign(gladiator.getId());
            invader.getEquipment().add(equipment);
        }
        if (entry.helmetType != null && entry.helmetQuality != null && entry.helmetName != null)
        {
            Equipment equipment = new Equipment(entry.helmetType,entry.helmetQuality,entry.helmetName,entry.helmetName);
            if (entry.helmetName.equals(Equipment.HelmetOfPericles)) equipment = Equipment.GetHelmetOfPericles();
            if (entry.helmetName.equals(Equipment.HannibalsHelmet)) equipment = Equipment.GetHelmetOfHannibal();
            equipment.assign(gladiator.getId());
            invader.getEquipment().add(equipment);
        }
        if (entry.chestType != null && entry.chestQuality != null && entry.chestName != null)
        {
            Equipment equipment = new Equipment(entry.chestType,entry.chestQuality,entry.chestName,entry.chestName);
            if (entry.chestName.equals(Equipment.AlexandersArmor)) equipment = Equipment.GetAlexandersArmor();
            else if (entry.chestName.equals(Equipment.KsourEssef)) equipment = Equipment.GetKsourEssef();
            else if (entry.chestName.equals(Equipment.HannibalsRegalia)) equipment = Equipment.GetHannibalsRegalia();
            equipment.assign(gladiator.getId());
            invader.getEquipment().add(equipment);
        }
        if (entry.itemType != null && entry.itemQuality != null && entry.itemName != null)
        {
            Item item = new Item(entry.itemType,entry.itemQuality,entry.itemName,entry.itemName);
            if (entry.itemName.equals(Item.HandOfMidas)) item = Item.GetHandOfMidas();
            else if (entry.itemName.equals(Item.HannibalsSandals)) item = Item.GetSandalsOfHannibal();
            else if (entry.itemName.equals(Item.CyclopsEye)) item = Item.GetCyclopsEye(false);
            else if (entry.itemName.equals(Item.SpectralReins)) item = Item.GetSpectralReins();
            item.assign(gladiator.getId());
            invader.getItems().add(item);
        }
        // Returns the team the gladiator joined, which may be one created on an earlier call.
        return invader;
    }

    /**
     * Returns null when no invaders are loaded or too few teams join.
     */
    public TournamentEvent LoadInvaderTournament(Player player, OpponentData data,int season, ChampionTier tier) {
        if (invaders.size() > 0) {
            String tournamentName;
            // Bronze gets its own full name. Every other tier starts from "Legends Tournament",
            // and Silver, Gold and Diamond then prefix their tier name. For Gold this gives "Gold
            // Legends Tournament", while any tier not listed keeps the plain "Legends Tournament".
            if (tier == ChampionTier.Bronze) tournamentName = "Bronze Legends Tournament";
            else tournamentName = "Legends Tournament";
            if (tier == ChampionTier.Silver) tournamentName = "Silver " + tournamentName;
            if (tier == ChampionTier.Gold) tournamentName = "Gold " + tournamentName;
            if (tier == ChampionTier.Diamond) tournamentName = "Diamond " + tournamentName;
            TournamentEvent ev = new TournamentEvent(tournamentName, season, 1, 4, 100, false, data.getDefaultOpponent(), MountedTournamentType.None, false, TournamentType.Invader);
            for (Invader invader : invaders) {
                // Each invader is also registered with the player before the team-count check. The
                // player therefore keeps these invaders even when the method returns null.
                ev.addParticipant(invader, true);
                player.AddInvader(invader);
                ArrayList<Gladiator> gladiators = invader.GetGladiators();
                for (Gladiator gladiator : gladiators) ev.addCombatant(invader, gladiator, true);
            }
            // Fewer than three participating teams makes the event unusable, so it is discarded.
            if (ev.getParticipatingTeams() < 3) return null;
            return ev;
        }
        return null;
    }

    public void saveInvasionResult(RemoteRepository repository,Player player,Invader invader,ArrayList<Gladiator> gladiators, boolean victory, String timings, int consecutivewins){
        for (Gladiator participant : gladiators) {
            // Victories are always saved. A loss is saved only when consecutivewins is above 1, so
            // a loss with 1 saves nothing while a loss with 2 saves one record per gladiator.
            if (!victory && consecutivewins <= 1) continue;
            repository.saveInvasion(participant.getId(), participant.GetName(), timings, victory, consecutivewins, invader.GetEmail(), player.GetName(), player.GetId(),player.getLoginId());
        }
    }
}
