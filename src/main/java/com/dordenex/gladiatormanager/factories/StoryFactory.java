/*
 * Chooses which of the player's active storylines should run now, and supplies the lookups that
 * story scenes use for actors. getActiveStory reads the player's story map, where each key is a
 * storyline id and each value is its stored progress, and rebuilds a Story for each entry. It
 * checks that storyline's own conditions on progress, unlocked upgrades, gladiators, denarii and
 * opponents, and returns the first story that passes, following the map's iteration order. The
 * other helpers turn dominus names into numbers and back, and map actors to display names,
 * portrait drawables and the player's heritage. The factory holds no state, so stories are rebuilt
 * from the player's map on each call.
 */
package com.dordenex.gladiatormanager.factories;

import android.util.Pair;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.StoryActor;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * All members are static; callers use the class only as a set of functions over Player, World and
 * OpponentData.
 */
public class StoryFactory {
    /**
     * Returns at most one story, the first that meets its conditions, or null when none does;
     * every branch after a storyline match either returns or falls through to the next map entry.
     */
    public static Story getActiveStory(Player player, World world, OpponentData opponentData, AchievementData achievementData) {
        //Check for special Rome's Finest invite
        if (player.getStoryLines().size() == 0) {
            // The lookup is by display name and may return null, which the next condition checks
            // before it uses the event.
            TournamentEvent finest = world.getTournamentEventByName("Rome's finest");
            // The invite fires only for a player with an empty story map, no host, in week one,
            // who is entered in that tournament; Story(0, 0) is built here and is not taken from
            // the map.
            if (player.getHostId() == null && world.getWeek() == 1 && finest != null && finest.isParticipating(player)) {
                return new Story(0, 0);
            }
        }

        //Check other storylines
        for (Map.Entry<Integer, Integer> storyLine : player.getStoryLines().entrySet()) {
            // Each entry is rebuilt as a new Story from its id and stored progress, so changes
            // made to this object are not written back to the map here.
            Story story = new Story(storyLine.getKey(), storyLine.getValue());
            //check gods chosen story
            if (story.getStoryLine() == StoryLine.GodsChosen && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired())) && story.getProgress() == 1) {
                return story;
            }
            //check pythia story
            else if (story.getStoryLine() == StoryLine.PythiaVisions && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired())) && story.getProgress() == 1)
                return story;
                //check grave robbing story
            else if (story.getStoryLine() == StoryLine.GraveRobbing && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired())) && player.GetMostFamousActiveGladiator(true) != null && story.getProgress() == 1)
                return story;
                //check closer look story
            else if (story.getStoryLine() == StoryLine.TakingACloserLook && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired()))) {
                // The closer-look story needs a strongest opponent to exist, a favorite cunning
                // gladiator, at least 100 denarii and raw progress 1; all four must hold together.
                Opponent strongest = opponentData.getStrongestOpponent();
                if (player.GetFavoriteMostCunningGladiator() != null && strongest != null && player.GetDenarii() >= 100 && story.getProgress() == 1)
                    return story;
            }
            //check tomb of the pharaoh Story
            else if (story.getStoryLine() == StoryLine.TombOfThePharaoh && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired())) && story.getProgress() == 1 && player.GetHealthyActiveGladiators().size() > 1 && player.GetSpySlaves() > 0)
                return story;
                //check train gladiator story
            else if (story.getStoryLine() == StoryLine.TrainGladiator && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired()))) {
                // The normalized progress groups raw progress in blocks of six, as the static
                // getNormalizedProgress below does; for example, raw 25 gives group 4.
                int level = story.getNormalizedProgress();
                // Only groups 0, 4, 5 and 6 can start a training scene; the other groups are
                // skipped for this storyline.
                if ((level == 0 || level == 4 || level == 5 || level == 6)) {
                    // The initiator depends on the player and opponents, and a null initiator
                    // means no scene can be shown, so the story is not returned.
                    StoryActor initiator = story.getInitiator(player, opponentData);
                    if (initiator != null) {
                        Opponent requestor = getOpponentForStoryActor(opponentData, initiator);
                        // requestor comes from the initiator's name. It can be null if no opponent
                        // has that name, and then the story is skipped.
                        Gladiator best = requestor != null ? requestor.GetBestFitGladiator(true) : null;
                        // The fit-gladiator check only gates the opening group 0. Groups 4, 5 and
                        // 6 fire as long as the initiator has a matching opponent.
                        if (requestor != null && (level != 0 || (best != null && best.getLoanedFrom() == null)))
                            return story;
                    }
                }
            }
            //check loan request story
            else if (story.getStoryLine() == StoryLine.LoanRequest && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired()))) {
                // The loan request is offered in group 0 or group 4, and only when an initiator
                // can be resolved.
                int level = story.getNormalizedProgress();
                if (((level == 0 || level == 4) && story.getInitiator(player, opponentData) != null))
                    return story;
            }
            //check mansion for sale story
            else if (story.getStoryLine() == StoryLine.MansionForSale && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired()))) {
                // The mansion story uses normalized group 1 and a strict limit: exactly 400
                // denarii is not enough.
                int level = story.getNormalizedProgress();
                Gladiator favorite = player.GetMostFamousActiveGladiator(true);
                // The favorite must be fit to fight and owned by the player, meaning not loaned
                // from anyone, and an initiator must exist.
                if (level == 1 && player.GetDenarii() > 400 && favorite != null && favorite.isFightingFit() && favorite.getLoanedFrom() == null && story.getInitiator(player, opponentData) != null)
                    return story;
            }
            //check ludus pact story
            else if (story.getStoryLine() == StoryLine.LudusPact && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired()))) {
                // Uses the same group 0 or group 4 rule as the loan request.
                int level = story.getNormalizedProgress();
                if (((level == 0 || level == 4) && story.getInitiator(player, opponentData) != null))
                    return story;
            }
            //Check for finding spartacus story
            else if (story.getStoryLine() == StoryLine.SpartacusEscape && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired()))) {
                // The Spartacus escape uses raw progress: progress 1 needs a living Spartacus in
                // Batiatus's school, while progress 6 fires with no further check.
                int level = story.getProgress();
                if (level == 1) {
                    // The opponent is looked up by the literal name, so if no opponent has that
                    // name, progress 1 can never fire.
                    Opponent event = opponentData.getOpponentByName("Batiatus");
                    if (event != null) {
                        Gladiator gladiator = event.GetGladiatorByType(LegendaryGladiatorType.Spartacus);
                        // A Spartacus gladiator that exists but is dead blocks the story, as does
                        // one that is missing.
                        if (gladiator != null && !gladiator.IsDead()) {
                            return story;
                        }
                    }
                }
                // This check runs separately from the progress 1 block, so progress 6 fires even
                // when Batiatus or Spartacus is absent.
                if (level == 6) {
                    return story;
                }
            }
            //Check spartacus bounty story
            else if (story.getStoryLine() == StoryLine.SpartacusBounty && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired())) && story.getProgress() == 1) {
                // The size check comes first and short-circuits, so get(0) and get(1) below never
                // go past the list's end; the GetSpartacus null check likewise guards the IsDead
                // call at the end.
                if (opponentData.getOpponents().size() >= 2 && world.GetSpartacus() != null && player.GetDenarii() >= 500 && !world.GetSpartacus().IsDead()) {
                    // The first two opponents in list order are the two bounty options, and both
                    // must still be undefeated.
                    Opponent option1 = opponentData.getOpponents().get(0);
                    Opponent option2 = opponentData.getOpponents().get(1);
                    if (option1 != null && option2 != null && !option1.isDefeated() && !option2.isDefeated())
                        return story;
                }
            }
            //Check murder plot story
            else if (story.getStoryLine() == StoryLine.MurderPlot && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired()))) {
                // The plot's first party is the opponent named after the initiator; a null
                // initiator gives a null opponent here instead of an exception.
                int level = story.getNormalizedProgress();
                Opponent player1 = getOpponentForStoryActor(opponentData, story.getInitiator(player, opponentData));
                if (player1 != null) {
                    // A null hated rival skips the name lookup, so player2 stays null and the
                    // story is not offered.
                    String hated = player1.hatedRival();
                    Opponent player2 = hated != null ? opponentData.getOpponentByName(hated) : null;
                    // Both parties must still be in play, the story must be in group 0, 3 or 4,
                    // and the initiator is resolved a second time for the final check.
                    if (player1 != null && player2 != null && !player1.isDefeated() && !player2.isDefeated() &&
                            (level == 0 || level == 3 || level == 4) && story.getInitiator(player, opponentData) != null)
                        return story;
                }
            }
            //Check mysterious hag story
            else if (story.getStoryLine() == StoryLine.MysteriousHag && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired()))) {
                // The hag story uses raw progress values 1 and 4.
                int level = story.getProgress();
                if (level == 1) {
                    Gladiator gladiator = player.GetMostFamousActiveGladiator(true);
                    // The second lookup receives the first gladiator as an argument, so progress 1
                    // needs both calls to return a gladiator before it fires.
                    Gladiator second = player.GetMostFamousGladiator(true, true, gladiator);
                    if (gladiator != null && second != null)
                        return story;
                }
                // Progress 4 needs only a favorite cunning gladiator.
                if (level == 4 && player.GetFavoriteMostCunningGladiator() != null)
                    return story;
            }
            //Check restoration of Troy story
            else if (story.getStoryLine() == StoryLine.RestorationOfTroy && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired()))) {
                // Raw progress 3 needs 300 denarii and progress 7 needs 600; any other progress
                // value never fires this story.
                int progress = story.getProgress();
                if (progress == 3 && player.GetDenarii() >= 300)
                    return story;
                if (progress == 7 && player.GetDenarii() >= 600)
                    return story;
            }
            //Check Hannibal Sandals story
            else if (story.getStoryLine() == StoryLine.HannibalSandals && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired()))) {
                // The Hannibal story needs the initiator's opponent, a champion gladiator and a
                // strong weapon, all in group 0.
                int level = story.getNormalizedProgress();
                Opponent greek = getOpponentForStoryActor(opponentData, story.getInitiator(player, opponentData));
                Gladiator favorite = player.getChampionGladiator();
                Weapon weapon = player.getStrongWeapon();
                if (greek != null && favorite != null && weapon != null && level == 0 && story.getInitiator(player, opponentData) != null)
                    return story;
            }
            //Check Carthaginian Artifact story
            else if (((story.getStoryLine() == StoryLine.CarthaginianArtifact && player.GetDenarii() >= 400 && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired())) && story.getNormalizedProgress() == 0 &&
                    story.getInitiator(player, opponentData) != null)) ||
                    //Check Macedonian rebels story
                    (story.getStoryLine() == StoryLine.MacedonianRebels && player.hasSenatorInfluence() && opponentData.getOpponentByName("Caesar") != null && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired())) && story.getProgress() == 0
                            && player.GetMostFamousGladiator(true) != null)) {
                // Two storylines share this return. The Carthaginian artifact needs at least 400
                // denarii, group 0 and an initiator. The Macedonian rebels need senator influence,
                // an opponent named Caesar, raw progress 0 and a famous gladiator.
                return story;
            }
            //Check bow of apollo story
            else if (story.getStoryLine() == StoryLine.BowOfApollo && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired())) && story.getNormalizedProgress() == 0) {
                // Picks the first healthy active gladiator who has the Marksman trait and is of
                // the Sagittarius class; the break stops at the first match.
                Gladiator gladiator = null;
                for (Gladiator active : player.GetHealthyActiveGladiators())
                    if (active.hasTrait(TraitType.Marksman) && active.getGladiatorClass().getType() == ClassType.Sagittarius) {
                        gladiator = active;
                        break;
                    }
                // Neither a suitable archer alone nor an initiator alone is enough; both are
                // needed.
                if (gladiator != null && story.getInitiator(player, opponentData) != null)
                    return story;
            }
        }

        // Reached when the map is empty and the invite did not fire, or when no entry met its
        // conditions.
        return null;
    }

    /**
     * Builds every stored story with no filtering by upgrade or progress, in the map's iteration
     * order.
     */
    public static List<Story> getStories(Player player) {
        List<Story> results = new ArrayList<>();
        for (Map.Entry<Integer, Integer> storyLine : player.getStoryLines().entrySet()) {
            results.add(new Story(storyLine.getKey(), storyLine.getValue()));
        }
        return results;
    }

    /**
     * Tests only whether the storyline's id is a key in the player's map; the stored progress is
     * not checked.
     */
    public static boolean isStoryActive(Player player, StoryLine line) {
        return player.getStoryLines().keySet().contains(Story.getNumberForStoryLine(line));
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so copying it into an ArrayList
     * lets callers add or remove options.
     */
    public static List<Pair<Integer, String>> createOptions(Pair<Integer, String>... options) {
        return new ArrayList<>(Arrays.asList(options));
    }

    /**
     * The six player actors show the player's own name, and three helper actors use localized
     * strings; any other actor, dominus names included, falls back to the enum constant's name. A
     * null actor throws in the switch.
     */
    public static String getNameFor(Player player, StoryActor actor) {
        switch (actor) {
            case PlayerRomanMale:
            case PlayerRomanFemale:
            case PlayerCelticMale:
            case PlayerPunicMale:
            case PlayerGreekMale:
            case PlayerEgyptianFemale:
                return player.GetName();
            case Messenger:
                return GladiatorApp.getContextString(R.string.spy);
            case Veteran:
                return GladiatorApp.getContextString(R.string.veteran);
            case Hag:
                return GladiatorApp.getContextString(R.string.hag);
        }
        return actor.name();
    }

    /**
     * Same as the two-argument form with cycle 0, which returns the dominus's one-based position.
     */
    public static int getNumberForDominus(Opponent dominus) {
        return getNumberForDominus(dominus, 0);
    }

    public static int getNumberForDominus(Opponent dominus, int cycle) {
        // The number is the one-based index in this fixed order plus six per cycle: for example,
        // Caesar is index 4, so the number is 5, and with cycle 2 it is 5 + 12 = 17. An unknown
        // name gives indexOf -1, so the base number is 0, and a negative cycle adds nothing.
        List<String> order = Arrays.asList("Solonius", "Batiatus", "Vettius", "Decimus", "Caesar", "Magnus");
        int number = order.indexOf(dominus.GetName()) + 1;
        if (cycle > 0)
            number += (order.size() * cycle);

        return number;
    }

    /**
     * Groups raw levels in blocks of six: levels 1 to 6 give 0, 7 to 12 give 1, and 25 gives 4.
     * This matches the six-name order used by the dominus helpers.
     */
    public static int getNormalizedProgress(int level) {
        return (level - 1) / 6;
    }

    /**
     * The inverse of getNumberForDominus: the cycle is dropped and only the dominus is recovered.
     */
    public static StoryActor getDominusNameForNumber(int number) {
        List<String> order = Arrays.asList("Solonius", "Batiatus", "Vettius", "Decimus", "Caesar", "Magnus");
        // Numbers below 1 are clamped to 1 and so map to Solonius; without this clamp the modulo
        // below could give a negative index.
        if (number - 1 < 0)
            number = 1;
        // The modulo wraps across cycles: 17 gives (17 - 1) % 6 = 4, which is Caesar, the same
        // result as 5.
        int index = (number - 1) % order.size();
        return getActorForName(order.get(index));
    }

    /**
     * Resolves an actor to an opponent by matching the enum constant's name to an opponent's name,
     * so player and helper actors give whatever the lookup returns for their names. A null actor
     * returns null without any lookup.
     */
    public static Opponent getOpponentForStoryActor(OpponentData opponentData, StoryActor actor) {
        if (actor == null)
            return null;
        return opponentData.getOpponentByName(actor.name());
    }

    /**
     * The six dominus names map to their actors and any other name gives Unknown; a null name
     * throws in the string switch.
     */
    public static StoryActor getActorForName(String name) {
        switch (name) {
            case "Solonius":
                return StoryActor.Solonius;
            case "Batiatus":
                return StoryActor.Batiatus;
            case "Vettius":
                return StoryActor.Vettius;
            case "Decimus":
                return StoryActor.Decimus;
            case "Caesar":
                return StoryActor.Caesar;
            case "Magnus":
                return StoryActor.Magnus;
        }
        return StoryActor.Unknown;
    }

    /**
     * The same six player actors that getNameFor maps to the player's name.
     */
    public static boolean isPlayer(StoryActor actor) {
        switch (actor) {
            case PlayerRomanMale:
            case PlayerRomanFemale:
            case PlayerCelticMale:
            case PlayerPunicMale:
            case PlayerGreekMale:
            case PlayerEgyptianFemale:
                return true;
        }
        return false;
    }

    /**
     * Portraits in a neutral mood. Player, helper, dominus, Spartacus, Pythia and Hector actors
     * have their own drawable, and every other actor, Unknown included, gets the unknown portrait.
     */
    public static int getNeutralAnimationFor(StoryActor actor) {
        switch (actor) {
            case PlayerRomanMale:
                return R.drawable.roman_heritage;
            case PlayerRomanFemale:
                return R.drawable.roman_heritage_female;
            case PlayerCelticMale:
                return R.drawable.celtic_heritage;
            case PlayerPunicMale:
                return R.drawable.punic_heritage;
            case PlayerGreekMale:
                return R.drawable.greek_heritage;
            case PlayerEgyptianFemale:
                return R.drawable.egyptian_heritage_female;
            case Messenger:
                return R.drawable.messenger_profile_pic;
            case Veteran:
                return R.drawable.soldier_profile_pic;
            case Hag:
                return R.drawable.hag;
            case Solonius:
                return R.drawable.solonius_profile_pic;
            case Caesar:
                return R.drawable.caesar_profile_pic;
            case Batiatus:
                return R.drawable.batiatus_profile_pic;
            case Decimus:
                return R.drawable.decimus_profile_pic;
            case Vettius:
                return R.drawable.vettius_profile_pic;
            case Magnus:
                return R.drawable.magnus_profile_pic;
            case Spartacus:
                return R.drawable.spartacus_profile_pic;
            case Pythia:
                return R.drawable.pythia;
            case Hector:
                return R.drawable.troy_descendent_profile_pic;
        }
        return R.drawable.unknown_profile_pic;
    }

    /**
     * Only the six dominus actors and Pythia have angry variants; the others return the same
     * drawable as in the neutral mapping.
     */
    public static int getAngryAnimationFor(StoryActor actor) {
        switch (actor) {
            case PlayerRomanMale:
                return R.drawable.roman_heritage;
            case PlayerRomanFemale:
                return R.drawable.roman_heritage_female;
            case PlayerCelticMale:
                return R.drawable.celtic_heritage;
            case PlayerPunicMale:
                return R.drawable.punic_heritage;
            case PlayerGreekMale:
                return R.drawable.greek_heritage;
            case PlayerEgyptianFemale:
                return R.drawable.egyptian_heritage_female;
            case Messenger:
                return R.drawable.messenger_profile_pic;
            case Veteran:
                return R.drawable.soldier_profile_pic;
            case Hag:
                return R.drawable.hag;
            case Solonius:
                return R.drawable.solonius_profile_pic_angry;
            case Caesar:
                return R.drawable.caesar_profile_pic_angry;
            case Batiatus:
                return R.drawable.batiatus_profile_pic_angry;
            case Decimus:
                return R.drawable.decimus_profile_pic_angry;
            case Vettius:
                return R.drawable.vettius_profile_pic_angry;
            case Magnus:
                return R.drawable.magnus_profile_pic_angry;
            case Spartacus:
                return R.drawable.spartacus_profile_pic;
            case Pythia:
                return R.drawable.pythia_angry;
            case Hector:
                return R.drawable.troy_descendent_profile_pic;
        }
        return R.drawable.unknown_profile_pic;
    }

    /**
     * The six dominus actors have happy variants, while Pythia and the others return their neutral
     * drawable.
     */
    public static int getHappyAnimationFor(StoryActor actor) {
        switch (actor) {
            case PlayerRomanMale:
                return R.drawable.roman_heritage;
            case PlayerRomanFemale:
                return R.drawable.roman_heritage_female;
            case PlayerCelticMale:
                return R.drawable.celtic_heritage;
            case PlayerPunicMale:
                return R.drawable.punic_heritage;
            case PlayerGreekMale:
                return R.drawable.greek_heritage;
            case PlayerEgyptianFemale:
                return R.drawable.egyptian_heritage_female;
            case Messenger:
                return R.drawable.messenger_profile_pic;
            case Veteran:
                return R.drawable.soldier_profile_pic;
            case Hag:
                return R.drawable.hag;
            case Solonius:
                return R.drawable.solonius_profile_pic_happy;
            case Caesar:
                return R.drawable.caesar_profile_pic_happy;
            case Batiatus:
                return R.drawable.batiatus_profile_pic_happy;
            case Decimus:
                return R.drawable.decimus_profile_pic_happy;
            case Vettius:
                return R.drawable.vettius_profile_pic_happy;
            case Magnus:
                return R.drawable.magnus_profile_pic_happy;
            case Spartacus:
                return R.drawable.spartacus_profile_pic;
            case Pythia:
                return R.drawable.pythia;
            case Hector:
                return R.drawable.troy_descendent_profile_pic;
        }
        return R.drawable.unknown_profile_pic;
    }

    /**
     * The Greek, Punic and Celtic heritages map to a male actor and the Egyptian heritage to a
     * female one. Any other heritage falls through to the Roman actor chosen by the player's
     * gender, and a null heritage throws in the switch.
     */
    public static StoryActor getPlayerActor(Player player) {
        switch (player.getHeritageType()) {
            case Greek:
                return StoryActor.PlayerGreekMale;
            case Punic:
                return StoryActor.PlayerPunicMale;
            case Celtic:
                return StoryActor.PlayerCelticMale;
            case Egyptian:
                return StoryActor.PlayerEgyptianFemale;
        }
        return player.isFemale() ? StoryActor.PlayerRomanFemale : StoryActor.PlayerRomanMale;
    }

    /**
     * Both bounds are exclusive: for example, minLevel 0 and maxLevel 3 accept only groups 1 and
     * 2. A story in range still needs an initiator before it is returned.
     */
    public static Story getStoryInDesiredState(Player player, OpponentData opponentData, StoryLine storyLine, int minLevel, int maxLevel) {
        if (isStoryActive(player, storyLine)) {
            Story story = getStory(storyLine, player);
            if (story != null && story.getNormalizedProgress() > minLevel && story.getNormalizedProgress() < maxLevel && story.getInitiator(player, opponentData) != null)
                return story;
        }
        return null;
    }

    /**
     * An id of -1 means the storyline has no number, so null is returned, as it is when the
     * player's map has no entry for the line.
     */
    public static Story getStory(StoryLine line, Player player) {
        int storyId = Story.getNumberForStoryLine(line);
        if (storyId != -1 && player.getStoryLines().containsKey(storyId)) {
            // This value is the stored progress of the storyline, not a line id; it becomes the
            // new Story's progress.
            int storyLine = player.getStoryLines().get(storyId);
            return new Story(storyId, storyLine);
        }
        return null;
    }
}
