package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.decisions.CaptiveSmithChoice;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.GladiatorAdventureChoice;
import com.dordenex.gladiatormanager.world.decisions.RejectionChoice;
import com.dordenex.gladiatormanager.world.decisions.ReuniteGladiatorChoice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

// Builds the decision events offered to the player.
public class DecisionFactory {
    /**
     * This field is shared by every event builder here for the nightmare-mode coin flips and for
     * the smith selection.
     */
    private transient Random rand;


    //Patrician requests gladiators to perform adventures, reward
    private DecisionEvent gladiatorChampionAdventure(int week, Player player, World world)
    {
        ArrayList<Gladiator> gladiatorList = player.getChampionGladiators();
        ArrayList<Gladiator> validGladiatorList = new ArrayList<>();

        // The favorite is placed first so it takes a slot ahead of the other champions. It
        // qualifies only with at least one tournament win and no ShowMan trait. The loop below
        // skips it by equals() so it is not listed twice.
        Gladiator storedFavorite = player.GetReadyFavoriteGladiator(true);
        if(storedFavorite != null && storedFavorite.getTournamentWins() > 0 && !storedFavorite.hasTrait(TraitType.ShowMan))
            validGladiatorList.add(storedFavorite);

        for(Gladiator glad : gladiatorList)
            if(glad.isFightingFit() && !glad.hasTrait(TraitType.ShowMan) && !glad.equals(storedFavorite))
                validGladiatorList.add(glad);

        // The && binds tighter than ||, so the coin flip only matters in nightmare mode. In that
        // mode the event is skipped half the time.
        if((validGladiatorList.size() == 0) || (week < 5) || world.isNightmareModeEnabled() && rand.nextBoolean())
            return null;

        ArrayList<Choice> choiceList = new ArrayList<>();
        int index = 0;

        for(Gladiator glad : validGladiatorList)
        {
            // index counts from 0, so breaking at index > 2 yields at most three gladiator
            // choices. With the rejection that makes four in total.
            if(index > 2) break;

            String choiceText1 = String.format(GladiatorApp.getContextString(R.string.patrician_req_adventure), glad.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choiceText1, glad.GetName(), glad.getId(), 2, 2,
                    GladiatorApp.getContextString(R.string.patrician_req_report_text), GladiatorApp.getContextString(R.string.patrician_req_adventure_success), GladiatorApp.getContextString(R.string.patrician_req_adv_fail), TraitType.ShowMan));
            index++;
        }

        String choiceText3 = GladiatorApp.getContextString(R.string.patrician_req_reject);
        // Refusing the patrician carries a -5 value. Refusing the rhino hunt or training passes 0.
        choiceList.add(new RejectionChoice(choiceText3, -5));

        DecisionEvent adventureRequest = new DecisionEvent(GladiatorApp.getContextString(R.string.patrician_request), week, GladiatorApp.getContextString(R.string.patrician_req_descript), GladiatorApp.getContextString(R.string.patrician_req_subtext), choiceList);
        return adventureRequest;
    }

    private DecisionEvent huntForTheWhiteRhino(int week, Player player, World world, boolean tenthSpectacle)
    {
        ArrayList<Gladiator> gladiatorList = player.GetHealthyActiveGladiators();
        ArrayList<Gladiator> validGladiatorList = new ArrayList<>();

        // Favorite First
        Gladiator storedFavorite = player.GetReadyFavoriteGladiator(true);
        // Only Bestiarii gladiators can hunt, and the favorite is checked first so it comes first
        // in the list.
        if(storedFavorite != null && storedFavorite.hasTrait(TraitType.Bestiarii))
            validGladiatorList.add(storedFavorite);

        for(Gladiator glad : gladiatorList)
            if(glad.hasTrait(TraitType.Bestiarii) && !glad.equals(storedFavorite))
                validGladiatorList.add(glad);

        // This event requires week 25 or later, a tenth-spectacle week, and a White Rhino that has
        // not already joined. In nightmare mode it is also skipped half the time.
        if((validGladiatorList.size() == 0) || (week < 25) || !tenthSpectacle || player.hasWhiteRhinoJoined() ||
           (world.isNightmareModeEnabled() && rand.nextBoolean()))
            return null;

        ArrayList<Choice> choiceList = new ArrayList<>();
        int index = 0;

        for(Gladiator glad : validGladiatorList)
        {
            // Breaking at index > 1 allows at most two hunters, plus the rejection choice.
            if(index > 1) break;

            String choiceText1 = String.format(GladiatorApp.getContextString(R.string.white_rhino_adventure), glad.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choiceText1, glad.GetName(), glad.getId(), 6, 3,
                    GladiatorApp.getContextString(R.string.white_rhino_selected), GladiatorApp.getContextString(R.string.white_rhino_success), GladiatorApp.getContextString(R.string.white_rhino_failure), TraitType.Hunter));
            index++;
        }

        String choiceText3 = GladiatorApp.getContextString(R.string.white_rhino_reject);
        choiceList.add(new RejectionChoice(choiceText3, 0));

        DecisionEvent adventureRequest = new DecisionEvent(GladiatorApp.getContextString(R.string.white_rhino), week, GladiatorApp.getContextString(R.string.white_rhino_descript), GladiatorApp.getContextString(R.string.white_rhino_subtext), choiceList);
        return adventureRequest;
    }


    //Criminals ask a gladiator to take part in criminal activity
    private DecisionEvent gladiatorAdventure(int week, Player player, World world)
    {
        ArrayList<Gladiator> gladiatorList = player.GetHealthyActiveGladiators();

        // The criminal offer can appear from week 4. As above, nightmare mode suppresses it half
        // the time.
        if(gladiatorList.size() == 0 || (week < 4) || world.isNightmareModeEnabled() && rand.nextBoolean()) return null;

        ArrayList<Choice> choiceList = new ArrayList<>();

        Gladiator storedFavorite = player.GetReadyFavoriteGladiator(true);
        String choice1Text = "";
        // A favorite who already has Enforcer is not offered. It then falls through to the loop,
        // where the trait check excludes it again.
        if(storedFavorite != null && !storedFavorite.hasTrait(TraitType.Enforcer))
        {
            choice1Text = String.format(GladiatorApp.getContextString(R.string.criminal_activity_adventure), storedFavorite.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, storedFavorite.GetName(), storedFavorite.getId(), 1, 3,
                    GladiatorApp.getContextString(R.string.criminal_activity_selected), GladiatorApp.getContextString(R.string.criminal_activity_success), GladiatorApp.getContextString(R.string.criminal_activity_failure), TraitType.Enforcer));
        }

        for(Gladiator glad : gladiatorList)
        {
            if(glad.hasTrait(TraitType.Enforcer) || glad.equals(storedFavorite)) continue;

            choice1Text = String.format(GladiatorApp.getContextString(R.string.criminal_activity_adventure), glad.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, glad.GetName(), glad.getId(), 1, 3,
                    GladiatorApp.getContextString(R.string.criminal_activity_selected), GladiatorApp.getContextString(R.string.criminal_activity_success), GladiatorApp.getContextString(R.string.criminal_activity_failure), TraitType.Enforcer));

            // The favorite may already hold one slot, so the loop stops once three gladiator
            // choices exist; with the rejection added below, the event shows at most four choices.
            if(choiceList.size() > 2)
                break;
        }

        // Every healthy gladiator may already be an Enforcer, leaving nothing to offer. In that
        // case no event is raised, rather than one with only a rejection.
        if(choiceList.isEmpty())
            return null;

        String choiceText3 = GladiatorApp.getContextString(R.string.criminal_activity_reject);
        choiceList.add(new RejectionChoice(choiceText3, -5));

        DecisionEvent adventureRequest = new DecisionEvent(GladiatorApp.getContextString(R.string.criminal_activity), week, GladiatorApp.getContextString(R.string.criminal_activity_descript), GladiatorApp.getContextString(R.string.criminal_activity_subtext), choiceList);
        return adventureRequest;

    }

    //Offer specialized combat training for a gladiator
    private DecisionEvent gladiatorTraining(int week, Player player, World world, boolean triggerClassRequirement)
    {
        ArrayList<Gladiator> gladiatorList = player.GetHealthyGladiators();

        // Training requires senator influence, so without it there is no event at all.
        if(gladiatorList.size() == 0 || !player.hasSenatorInfluence() || (world.isNightmareModeEnabled() && rand.nextBoolean())) return null;

        ArrayList<Choice> choiceList = new ArrayList<>();


        // favorite gets first slot
        Gladiator storedFavorite = player.GetReadyFavoriteGladiator(true);
        // The favorite gets at most one training offer. ExoticFightingStyle takes precedence, and
        // Hoplite is offered only if the favorite already has the exotic style.
        if(storedFavorite != null && !storedFavorite.hasTrait(TraitType.ExoticFightingStyle))
        {
            String choice1Text = String.format(GladiatorApp.getContextString(R.string.specialized_training_adventure), storedFavorite.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, storedFavorite.GetName(), storedFavorite.getId(), 0, 4,
                    GladiatorApp.getContextString(R.string.specialized_training_selected), "", GladiatorApp.getContextString(R.string.specialized_training_failure), TraitType.ExoticFightingStyle, 0, 0));
        }
        else if( storedFavorite != null && !storedFavorite.hasTrait(TraitType.Hoplite) && triggerClassRequirement &&
                 storedFavorite.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.GRANDMASTER &&
                 storedFavorite.getGladiatorClass().getType() == ClassType.Hoplomachus)
        {
            String choice1Text = String.format(GladiatorApp.getContextString(R.string.specialized_training_adventure), storedFavorite.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, storedFavorite.GetName(), storedFavorite.getId(), 0, 4,
                    GladiatorApp.getContextString(R.string.specialized_training_selected), "", GladiatorApp.getContextString(R.string.specialized_training_failure), TraitType.Hoplite, 0, 0));
        }

        for(Gladiator glad : gladiatorList)
        {
            // Other gladiators are only offered ExoticFightingStyle, never Hoplite.
            if(glad.hasTrait(TraitType.ExoticFightingStyle) || glad.equals(storedFavorite)) continue;

            String choice1Text = String.format(GladiatorApp.getContextString(R.string.specialized_training_adventure), glad.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, glad.GetName(), glad.getId(), 0, 4,
                    GladiatorApp.getContextString(R.string.specialized_training_selected), "", GladiatorApp.getContextString(R.string.specialized_training_failure), TraitType.ExoticFightingStyle, 0, 0));

            if(choiceList.size() > 2)
                break;
        }

        // The check stops an event that would offer only a rejection.
        if(choiceList.size() == 0)
            return null;

        String choiceText3 = GladiatorApp.getContextString(R.string.specialized_training_reject);
        choiceList.add(new RejectionChoice(choiceText3, 0));

        DecisionEvent adventureRequest = new DecisionEvent(GladiatorApp.getContextString(R.string.specialized_training), week, GladiatorApp.getContextString(R.string.specialized_training_descript), GladiatorApp.getContextString(R.string.specialized_training_subtext), choiceList);
        return adventureRequest;

    }

    private DecisionEvent gladiatorBowTraining(int week, Player player, boolean triggerClassRequirement)
    {
        ArrayList<Gladiator> gladiatorList = player.GetHealthyGladiators();

        // Bow training needs the class trigger, at least 100 denarii and week 8 or later.
        if(gladiatorList.size() == 0 || !triggerClassRequirement || player.GetDenarii() < 100 || week < 8) return null;

        ArrayList<Choice> choiceList = new ArrayList<>();


        int marksmenCount = 0;

        // favorite gets first slot
        Gladiator storedFavorite = player.GetReadyFavoriteGladiator(true);
        // The favorite is offered only if Initiative is their best stat. This matches the rule the
        // loop applies to everyone else.
        if(storedFavorite != null && !storedFavorite.hasTrait(TraitType.Marksman) && storedFavorite.getBestStat() == StatType.Initiative )
        {
            String choice1Text = String.format(GladiatorApp.getContextString(R.string.marksman_training_adventure), storedFavorite.GetAscendedName());
            choiceList.add(new GladiatorAdventureChoice(choice1Text, storedFavorite.GetName(), storedFavorite.getId(), 0, 4,
                    GladiatorApp.getContextString(R.string.marksman_training_selected), "", GladiatorApp.getContextString(R.string.specialized_training_failure), TraitType.Marksman, -100, 0));
        }

        for(Gladiator glad : gladiatorList)
        {
            if(glad.hasTrait(TraitType.Marksman))
                marksmenCount++;

            if(!glad.hasTrait(TraitType.Marksman) && glad.getBestStat() == StatType.Initiative && !glad.equals(storedFavorite))
            {
                String choice1Text = String.format(GladiatorApp.getContextString(R.string.marksman_training_adventure), glad.GetAscendedName());
                choiceList.add(new GladiatorAdventureChoice(choice1Text, glad.GetName(), glad.getId(), 0, 4,
                        GladiatorApp.getContextString(R.string.marksman_training_selected), "", GladiatorApp.getContextString(R.string.specialized_training_failure), TraitType.Marksman, -100, 0));

                // Caps the gladiator choices at three, counting the favorite's slot.
                if(choiceList.size() > 2)
                    break;
            }

            // too many marksmen already for this point in the game
            if(marksmenCount > 0 && week < 60 || marksmenCount > 1 && week < 160 || marksmenCount > 2)
                return null;
        }

        if(choiceList.size() == 0)
            return null;

        String choiceText3 = GladiatorApp.getContextString(R.string.specialized_training_reject);
        choiceList.add(new RejectionChoice(choiceText3, 0));

        DecisionEvent adventureRequest = new DecisionEvent(GladiatorApp.getContextString(R.string.marksman_training), week, GladiatorApp.getContextString(R.string.marksman_training_descript), GladiatorApp.getContextString(R.string.marksman_training_subtext), choiceList);
        return adventureRequest;

    }

    private DecisionEvent gladiatorFamilyFound(int week, Player player, World world)
    {
        Iterator<Gladiator> gladiatorIterator = player.GetGladiators().iterator();

        Gladiator foundSlave = null;

        while(gladiatorIterator.hasNext())
        {
            Gladiator glad = gladiatorIterator.next();
            // The first gladiator without either family trait is chosen, in the player's list
            // order. Once a gladiator is reunited or has lost family, they are never chosen again.
            if(glad.hasTrait(TraitType.ReunitedWithFamily) || glad.hasTrait(TraitType.LostFamily) ) continue;

            foundSlave = glad;
            break;
        }



        // Before week 3 the event is suppressed only when the player also has fewer than 400
        // denarii. Both conditions must hold.
        if(foundSlave == null || (world.isNightmareModeEnabled() && rand.nextBoolean()) || (week < 3 && player.GetDenarii() < 400))
            return null;

        ArrayList<Choice> choiceList = new ArrayList<>();

        String choiceText1 = GladiatorApp.getContextString(R.string.family_found_reject);
        choiceList.add(new RejectionChoice(choiceText1));

        String choiceText = String.format(GladiatorApp.getContextString(R.string.family_found_accident), 100);
        // The same 100 and 300 values appear in the choice text and the cost passed in, so change
        // them together. The boolean separates the accident option from the purchase option.
        choiceList.add(new ReuniteGladiatorChoice(choiceText, foundSlave.GetName(), foundSlave.getId(), 100, false));

        String choiceText2 = String.format(GladiatorApp.getContextString(R.string.family_found_buy), 300);
        choiceList.add(new ReuniteGladiatorChoice(choiceText2, foundSlave.GetName(), foundSlave.getId(), 300, true));


        // The subtext quotes 300, which is the purchase price.
        DecisionEvent familyFound = new DecisionEvent(GladiatorApp.getContextString(R.string.family_found), week, String.format(GladiatorApp.getContextString(R.string.family_found_descript), foundSlave.GetName()), String.format(GladiatorApp.getContextString(R.string.family_found_subtext), 300), choiceList);
        return familyFound;
    }

    private DecisionEvent captiveSmith(int week, Player player, OpponentData opponentData)
    {
        // This event requires at least four security slaves, week 15 or later, a famous gladiator
        // and at least one visible opponent. The empty check keeps nextInt below from getting a
        // bound of zero, which would throw.
        if(player.GetSecuritySlaves() < 4 || week < 15 || player.GetMostFamousGladiator(false) == null || opponentData.getVisibleOpponents().isEmpty())
            return null;

        // One visible opponent is picked uniformly at random. All three outcomes refer to this
        // same opponent by id and carry the current week.
        Opponent testSmith = opponentData.getVisibleOpponents().get(rand.nextInt(opponentData.getVisibleOpponents().size()));

        ArrayList<Choice> choiceList = new ArrayList<>();
        String choiceText1 = GladiatorApp.getContextString(R.string.captive_smith_forge);
        choiceList.add(new CaptiveSmithChoice(choiceText1, CaptiveSmithChoice.Outcome.FORGE, testSmith.GetId(), week));

        String choiceText2 = GladiatorApp.getContextString(R.string.captive_smith_mines);
        choiceList.add(new CaptiveSmithChoice(choiceText2, CaptiveSmithChoice.Outcome.MINES, testSmith.GetId(), week));

        String choiceText3 = String.format(GladiatorApp.getContextString(R.string.captive_smith_return), testSmith.GetName());
        choiceList.add(new CaptiveSmithChoice(choiceText3, CaptiveSmithChoice.Outcome.RETURN, testSmith.GetId(), week));


        DecisionEvent captiveSmithEvent = new DecisionEvent(GladiatorApp.getContextString(R.string.captive_smith_title), week, String.format(GladiatorApp.getContextString(R.string.captive_smith_description), testSmith.GetName()), GladiatorApp.getContextString(R.string.captive_smith_subtext), choiceList);

        return captiveSmithEvent;
    }
}
