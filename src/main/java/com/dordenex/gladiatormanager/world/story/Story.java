/*
 * Runs branching story events for the player. For a story line and its stored stage, it picks the
 * character who opens the scene, builds the scripted dialogue and its choices, and applies the
 * chosen option's effects to the player, opponents and world. getInitiator returns null when a
 * scene cannot run. getConversation builds choices whose option values optionSelected expects
 * back, and optionSelected stores the next stage. murderProgress, spartacusProgress and
 * spartacusEscaped move stages forward from game events outside dialogue. Every stage change goes
 * through setProgress, which writes both this object's field and the player's story-line map.
 */
package com.dordenex.gladiatormanager.world.story;

import android.util.Pair;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.MountedTournamentType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StoryActor;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Adventure;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds one story line and its current stage. The int fields below act as constants for option
 * ids, costs and amounts, grouped by story line; nothing in this class reassigns them. Option ids
 * only need to be unique within one story line, because every branch first matches storyLine.
 */
public class Story
{
	//Solonius throw options
	int OPTION_DEFY_SOLONIUS_INITIAL = 2;
	/**
	 * optionSelected stores the chosen id directly as the new progress, so flattering leaves the
	 * SoloniusThrow line at stage 1 and defying leaves it at stage 2.
	 */
	int OPTION_FLATTER_SOLONIUS_INITIAL = 1;

	//Pharaoh mission
	int OPTION_GO_IN_PERSON = 1;
	/**
	 * The PythiaVisions choices also reuse this value and OPTION_SEND_SOMEONE, but optionSelected
	 * ignores which one was picked for that line.
	 */
	int OPTION_SEND_SOMEONE = 2;
	/**
	 * This has the same value, 3, as OPTION_DECLINE_THREAT. When RestorationOfTroy offers it as
	 * the refusal at stage 7, optionSelected handles it in the decline-threat path: it charges
	 * TROY_THREAT_COST and schedules a tournament.
	 */
	int OPTION_RETURN_NO = 3;

	//Graverobber (Caesar)
	int OPTION_DEFY_CAESAR_INITIAL = 2;
	/**
	 * In GraveRobbing, optionSelected stores option + 1, so impressing (1) leads to stage 2 and
	 * defying (2) leads to stage 3. The dialogue writes the impress choice as the literal 1
	 * instead of this field.
	 */
	int OPTION_IMPRESS_CAESAR_INITIAL = 1;

	//Hag mission
	int OPTION_GO_IN_PERSON_TWO = 1;
	int OPTION_SEND_SOMEONE_TWO = 2;
	int OPTION_RETURN_NO_TWO = 3;
	/**
	 * Options 4 to 6 belong to the hag's second visit at stage 4. They are kept apart from 1 to 3
	 * because optionSelected handles both visits inside one MysteriousHag branch.
	 */
	int OPTION_BUY_A_WARHAWK = 4;
	int OPTION_BUY_A_WARHAWK_EGG = 5;
	int OPTION_LEARN_FIREBALL = 6;

	//Take a closer look (Caesar)
	int OPTION_DEFY_CAESAR_TWO = 2;
	/**
	 * TakingACloserLook uses the same option + 1 stage rule as GraveRobbing: impress leads to
	 * stage 2 and defy to stage 3.
	 */
	int OPTION_IMPRESS_CAESAR_TWO = 1;

	//Troy tournament
	int OPTION_ACCEPT_CHALLENGE = 1;
	/**
	 * The first Troy offer shows accept and bribery, and the repeat offer shows accept and
	 * OPTION_RETURN_NO. OPTION_DECLINE_THREAT is reached only through that shared value 3.
	 */
	int OPTION_DECLINE_BRIBERY = 2;
	int OPTION_DECLINE_THREAT = 3;

	/**
	 * Denarii the player pays when declining Troy: 200 for the bribery answer, 500 for the threat
	 * answer (option 3).
	 */
	int TROY_BRIBERY_COST = 200;
	int TROY_THREAT_COST = 500;

	//Bounty (Spartacus)
	int BOUNTY_GOLD_AMT = 500;
	int BOUNTY_SLAVE_AMT = 2;
	int BOUNTY_HUNTER_ASSASSIN_COST = 500;

	//Gladiator Pact
	int OPTION_SIGN_LUDUS_PACT = 1;
	/**
	 * LudusPact choices at the first meeting. optionSelected folds both the insult and the signing
	 * into the signing stage and returns OPTION_SIGN_LUDUS_PACT for either.
	 */
	int OPTION_BETRAY_LUDUS = 2;
	int OPTION_INSULT_LUDUS = 3;

	/**
	 * Choices at the second LudusPact meeting (normalized stage 4). They continue the numbering
	 * after the first meeting so each value maps to its own stage.
	 */
	int OPTION_MORE_COLOSSEUM_EVENTS = 5;
	int OPTION_SMALLER_EVENTS = 6;

	/**
	 * Denarii moved from the ludus owner to the player when OPTION_MORE_COLOSSEUM_EVENTS is
	 * chosen.
	 */
	int LUDUS_PACT_REWARD_PRICE = 200;

	//Carthaginian Artifact
	int OPTION_BUY_ARTIFACT = 1;
	/**
	 * Buying moves a price of 350 or 400 from player to merchant, set by the merchant's opinion.
	 * Ignoring only lowers the merchant's opinion by 5.
	 */
	int OPTION_IGNORE_ARTIFACT = 2;

    //Hannibal's Sandals
	int OPTION_TAKE_ANCESTRY_TEST = 1;
	/**
	 * Each Hannibal option gives up something different: the champion, the strongest weapon, or
	 * (by selling) the merchant's goodwill. The sale also builds up the merchant's slaves.
	 */
	int OPTION_TAKE_MARTIUS_GUIDANCE = 2;
	int OPTION_SELL_THE_SANDALS = 3;

    //Loan request
	int OPTION_ACCEPT_LOAN = 1;
	/**
	 * Option 3, the rude refusal, is also offered at the first loan meeting. optionSelected
	 * rewrites it to OPTION_DECLINE_LOAN.
	 */
	int OPTION_DECLINE_LOAN = 2;

	/**
	 * Lent by the player on acceptance. Repayment options 5 and 6 return 300 or 400 (this amount
	 * plus 100).
	 */
	int LOAN_REQUEST_AMT = 300;

	//Mansion For Sale
	int MANSION_ACQUIRE_PRICE = 500;

	/**
	 * Mansion choices are numbered 3 to 5, and optionSelected passes each value through
	 * getNumberForDominus as the next stage.
	 */
	int MANSION_ACQUIRE_OPTION_ONE = 3;
	int MANSION_ACQUIRE_OPTION_TWO = 4;
	int MANSION_ACQUIRE_OPTION_THREE = 5;

    //Train Gladiator
	int OPTION_DIRECTLY_TRAIN_ESTABLISHED = 1;
	/**
	 * First TrainGladiator meeting. Arranging trainings moves one of the trainer's gladiators to
	 * the player on loan; training directly only costs trainer opinion.
	 */
	int OPTION_ARRANGE_LUDUS_TRAININGS = 2;

	/**
	 * Answers at normalized stage 4. They are numbered 7 and 8 so they do not clash with the
	 * first-meeting ids or the later literal options 9 to 12.
	 */
	int TRAIN_ANSWER_TRAIN_DIRECTLY_SPECIFIC = 7;
	int TRAIN_ANSWER_TRAIN_LUDUS_SPECIFIC = 8;

	//Murder Plot
	int OPTION_COOPERATE_WITH_MURDER = 1;
	/**
	 * Cooperating gives the player a spy slave and raises the plotter's opinion. Warning lowers it
	 * by 15 and raises the target's opinion by 5.
	 */
	int OPTION_WARN_MURDER_TARGET = 2;

	//Prophecy
	int OPTION_ACCEPT_PROPHECY = 1;
	/**
	 * Accepting the GodsChosen prophecy costs 100 slaves and 10000 denarii and adds a Prophecy
	 * tournament. Declining only sets stage 3.
	 */
	int OPTION_DECLINE_PROPHECY = 2;

	//Bow of Apollo
	int OPTION_ACCEPT_BOW_OF_APOLLO = 1;
	/**
	 * Accepting pays BOW_OF_APOLLO_COST to the collector and may send an archer on an adventure.
	 * Declining lowers the collector's opinion by 5.
	 */
	int OPTION_DECLINE_BOW_OF_APOLLO = 2;

	int BOW_OF_APOLLO_COST = 100;

	//Story data
	StoryLine storyLine;
	/**
	 * Raw stage value. For dominus-led lines it also carries the dominus, since getInitiator reads
	 * it through StoryFactory.getDominusNameForNumber; those lines compare stages through
	 * getNormalizedProgress.
	 */
	int progress;

	/**
	 * Reverses getNumberForStoryLine by indexing the enum values. It expects a non-negative
	 * number: only numbers at or past the enum's size are checked, and those yield null.
	 */
	public static StoryLine getStoryLineForNumber(int number)
	{
		return StoryLine.values().length > number ? StoryLine.values()[number] : null;
	}

	/**
	 * Builds from a stored number, such as a key of the player's story-line map, with the same
	 * meaning as the StoryLine constructor.
	 */
	public Story(int storyLineNumber, int progress)
	{
		this(getStoryLineForNumber(storyLineNumber), progress);
	}

	public Story(StoryLine storyLine, int progress)
	{
		this.storyLine = storyLine;
		this.progress = progress;
	}

	/**
	 * Maps the story line to the character who opens its scene and returns null when that
	 * character's opponent is missing or defeated. The checks are separate ifs without else, but
	 * storyLine matches at most one. Lines not listed here, and a null storyLine, also return
	 * null.
	 */
	public StoryActor getInitiator(Player player, OpponentData opponentData)
	{
		StoryActor initiator = null;

		if (storyLine == StoryLine.SoloniusThrow)
		{
			initiator = StoryActor.Solonius;

			//Just use this opportunity to sanity check opponent availability
			if (opponentData.getOpponentByName(StoryFactory.getNameFor(player, initiator)) == null)
			{
				// A missing Solonius returns null before any dialogue is built, so later steps can
				// look him up by name.
				return null;
			}
		}

		if (storyLine == StoryLine.MacedonianRebels)
		{
			initiator = StoryActor.Caesar;

			//Just use this opportunity to sanity check opponent availability
			if (opponentData.getOpponentByName(StoryFactory.getNameFor(player, initiator)) == null)
			{
				// The Caesar actor is checked through the name StoryFactory gives for the player,
				// not through a fixed string.
				return null;
			}
		}

		if (storyLine == StoryLine.SpartacusEscape)
		{
			initiator = StoryActor.Spartacus;

			//Just use this opportunity to sanity check opponent availability
			if (opponentData.getOpponentByName("Batiatus") == null)
			{
				// The Spartacus scene checks Batiatus rather than Spartacus, because
				// getConversation and optionSelected reach Spartacus through Batiatus's
				// gladiators.
				return null;
			}
		}

		if (storyLine == StoryLine.SpartacusBounty)
		{
			// There is no availability check here; getConversation checks instead that the first
			// two opponents exist and are undefeated.
			initiator = StoryActor.Spartacus;
		}

		if (storyLine == StoryLine.PythiaVisions
				|| storyLine == StoryLine.GodsChosen)
		{
			initiator = StoryActor.Pythia;
		}

		if (storyLine == StoryLine.MysteriousHag)
		{
			initiator = StoryActor.Hag;
		}

		if (storyLine == StoryLine.TombOfThePharaoh)
		{
			initiator = StoryActor.Messenger;
		}

		if (storyLine == StoryLine.RestorationOfTroy)
		{
			initiator = StoryActor.Hector;
		}

		if (storyLine == StoryLine.GraveRobbing)
		{
			initiator = StoryActor.Veteran;
		}

		if (storyLine == StoryLine.TakingACloserLook)
		{
			initiator = StoryActor.Veteran;
		}

		if (storyLine == StoryLine.LudusPact
				|| storyLine == StoryLine.MansionForSale
				|| storyLine == StoryLine.LoanRequest
                || storyLine == StoryLine.TrainGladiator
                || storyLine == StoryLine.MurderPlot
                || storyLine == StoryLine.CarthaginianArtifact
                || storyLine == StoryLine.HannibalSandals
                || storyLine == StoryLine.BowOfApollo)
		{
			// The initiator comes from the stored progress, so these lines must have had their
			// progress set through StoryFactory.getNumberForDominus. A missing or defeated dominus
			// cancels the scene with null.
			initiator = StoryFactory.getDominusNameForNumber(progress);

			//Sanity check
			Opponent potentialDominus = StoryFactory.getOpponentForStoryActor(opponentData, initiator);

			if (potentialDominus == null || potentialDominus.isDefeated())
			{
				return null;
			}
		}

		return initiator;
	}

	/**
	 * Builds the ordered dialogue for the current stage. An empty list means nothing happens at
	 * this stage, and null comes only from the SpartacusBounty and MurderPlot guards. Some
	 * branches change state while building: SpartacusEscape past stage 1 and MurderPlot stages 3
	 * and 4 call setProgress, and MurderPlot also moves denarii and opinion, so each call applies
	 * those effects again.
	 */
	public List<Conversation> getConversation(Player player, World world, OpponentData opponentData)
	{
		List<Conversation> conversation = new ArrayList<>();

		// The player's own speaker, used for every line the player says in any branch.
		StoryActor player_name = StoryFactory.getPlayerActor(player);
		if (storyLine == StoryLine.SoloniusThrow)
		{
			// The Solonius scene plays only at stage 0 during week 1; at any other week this line
			// yields an empty list.
			if (progress == 0 && world.getWeek() == 1)
			{
				//Setup letter
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.solonius_throw_1)));

				conversation.add(new Conversation(StoryActor.Solonius, String.format(GladiatorApp.getContextString(R.string.solonius_throw_2), player.GetName())));

				conversation.add(new Conversation(StoryActor.Solonius, GladiatorApp.getContextString(R.string.solonius_throw_3)));

				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.solonius_throw_4)));

				conversation.add(new Conversation(StoryActor.Solonius, String.format(GladiatorApp.getContextString(R.string.solonius_throw_5), player.GetName())));

				// The two Solonius reply lines below pass these same option ids in swapped order:
				// flatter then defy for the first reply, defy then flatter for the second.
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.solonius_throw_6), StoryFactory.createOptions(
						new Pair<>(OPTION_FLATTER_SOLONIUS_INITIAL, GladiatorApp.getContextString(R.string.solonius_throw_6_1)),
						new Pair<>(OPTION_DEFY_SOLONIUS_INITIAL, GladiatorApp.getContextString(R.string.solonius_throw_6_2)))));

				conversation.add(new Conversation(StoryActor.Solonius, GladiatorApp.getContextString(R.string.solonius_throw_7_1),
						null,
						OPTION_FLATTER_SOLONIUS_INITIAL,
						OPTION_DEFY_SOLONIUS_INITIAL));

				conversation.add(new Conversation(StoryActor.Solonius, String.format(GladiatorApp.getContextString(R.string.solonius_throw_7_2), player.GetName()),
						null,
						OPTION_DEFY_SOLONIUS_INITIAL,
						OPTION_FLATTER_SOLONIUS_INITIAL));
			}
		}

		// This is a standalone if, not part of the else-if chain that starts with GraveRobbing.
		// Because storyLine holds a single value, at most one branch still runs.
		if (storyLine == StoryLine.TakingACloserLook)
		{
			if (progress == 1)
			{
				// The gladiator and target are both needed to name the choices, or the list stays
				// empty. optionSelected looks up the same strongest opponent and cunning gladiator
				// again instead of receiving them from here.
				Gladiator gladiator = player.GetFavoriteMostCunningGladiator();
				Opponent target = opponentData.getStrongestOpponent();

				if (gladiator != null && target != null)
				{
					//Setup letter
					conversation.add(new Conversation(StoryActor.Veteran, String.format(GladiatorApp.getContextString(R.string.taking_a_look_1), target.GetName())));
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.taking_a_look_2))));
					conversation.add(new Conversation(StoryActor.Veteran, String.format(GladiatorApp.getContextString(R.string.taking_a_look_3))));
					conversation.add(new Conversation(StoryActor.Veteran, String.format(GladiatorApp.getContextString(R.string.taking_a_look_4), target.GetName())));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.taking_a_look_5)));
					conversation.add(new Conversation(StoryActor.Veteran, String.format(GladiatorApp.getContextString(R.string.taking_a_look_6))));
					conversation.add(new Conversation(StoryActor.Veteran, String.format(GladiatorApp.getContextString(R.string.taking_a_look_7))));

					// The literal 1 equals OPTION_IMPRESS_CAESAR_TWO, the choice that sends this
					// gladiator on the spying adventure.
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.taking_a_look_8), StoryFactory.createOptions(
							new Pair<>(1, String.format(GladiatorApp.getContextString(R.string.taking_a_look_8_1), gladiator.GetName())),
							new Pair<>(OPTION_DEFY_CAESAR_TWO, String.format(GladiatorApp.getContextString(R.string.taking_a_look_8_2), target.GetName())))));

					conversation.add(new Conversation(StoryActor.Veteran, String.format(GladiatorApp.getContextString(R.string.taking_a_look_9_1), gladiator.GetName()),
							null,
							1,
							OPTION_DEFY_CAESAR_TWO));

					conversation.add(new Conversation(StoryActor.Veteran, GladiatorApp.getContextString(R.string.taking_a_look_9_2),
							null,
							OPTION_DEFY_CAESAR_TWO,
							1));
				}
			}
		}

		if (storyLine == StoryLine.GraveRobbing)
		{
			if (progress == 1)
			{
				// optionSelected sends the gladiator from this same
				// GetMostFamousActiveGladiator(true) lookup on the grave-robbing adventure. A
				// player with no such gladiator gets an empty list.
				Gladiator gladiator = player.GetMostFamousActiveGladiator(true);

				if (gladiator != null)
				{
					//Setup letter
					conversation.add(new Conversation(StoryActor.Veteran, String.format(GladiatorApp.getContextString(R.string.grave_robbing_1), player.GetName())));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.grave_robbing_2)));
					conversation.add(new Conversation(StoryActor.Veteran, String.format(GladiatorApp.getContextString(R.string.grave_robbing_3))));
					conversation.add(new Conversation(StoryActor.Veteran, String.format(GladiatorApp.getContextString(R.string.grave_robbing_4))));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.grave_robbing_5)));
					conversation.add(new Conversation(StoryActor.Veteran, String.format(GladiatorApp.getContextString(R.string.grave_robbing_6))));
					conversation.add(new Conversation(StoryActor.Veteran, String.format(GladiatorApp.getContextString(R.string.grave_robbing_7))));

					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.grave_robbing_8), StoryFactory.createOptions(
							new Pair<>(1, String.format(GladiatorApp.getContextString(R.string.grave_robbing_8_1), gladiator.GetName())),
							new Pair<>(OPTION_DEFY_CAESAR_INITIAL, GladiatorApp.getContextString(R.string.grave_robbing_8_2)))));

					conversation.add(new Conversation(StoryActor.Veteran, GladiatorApp.getContextString(R.string.grave_robbing_9_1),
							null,
							1,
							OPTION_DEFY_CAESAR_INITIAL));

					conversation.add(new Conversation(StoryActor.Veteran, GladiatorApp.getContextString(R.string.grave_robbing_9_2),
							null,
							OPTION_DEFY_CAESAR_INITIAL,
							1));
				}
			}
		}
		else if (storyLine == StoryLine.SpartacusEscape)
		{
			if (progress == 1)
			{
				// This relies on getInitiator having already confirmed that Batiatus exists for
				// this story line.
				Opponent batiatus = opponentData.getOpponentByName("Batiatus");
				Gladiator spartacus = batiatus.GetGladiatorByType(LegendaryGladiatorType.Spartacus);

				// A missing or dead Spartacus leaves the stage-1 list empty.
				if (spartacus != null && !spartacus.IsDead())
				{
					//Setup scene
					conversation.add(new Conversation(StoryActor.Unknown, GladiatorApp.getContextString(R.string.spartacus_escape_1)));
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.spartacus_escape_2))));
					conversation.add(new Conversation(StoryActor.Spartacus, GladiatorApp.getContextString(R.string.spartacus_escape_3)));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.spartacus_escape_4)));
					conversation.add(new Conversation(StoryActor.Spartacus, String.format(GladiatorApp.getContextString(R.string.spartacus_escape_5))));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.spartacus_escape_6)));
					conversation.add(new Conversation(StoryActor.Spartacus, String.format(GladiatorApp.getContextString(R.string.spartacus_escape_7))));
					conversation.add(new Conversation(StoryActor.Spartacus, String.format(GladiatorApp.getContextString(R.string.spartacus_escape_8))));
					// optionSelected stores option + 1, so choices 1, 2 and 3 lead to stages 2, 3
					// and 4. Stage 4 is the stage spartacusProgress waits for to start the escape.
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.spartacus_escape_9), StoryFactory.createOptions(
							new Pair<>(1, GladiatorApp.getContextString(R.string.spartacus_escape_10)),
							new Pair<>(2, GladiatorApp.getContextString(R.string.spartacus_escape_11)),
							new Pair<>(3, GladiatorApp.getContextString(R.string.spartacus_escape_12)))));

					conversation.add(new Conversation(StoryActor.Spartacus, GladiatorApp.getContextString(R.string.spartacus_escape_13_1),
							null,
							1,
							1));

					conversation.add(new Conversation(StoryActor.Spartacus, String.format(GladiatorApp.getContextString(R.string.spartacus_escape_13_2)),
							null,
							2,
							1));

					conversation.add(new Conversation(StoryActor.Spartacus, String.format(GladiatorApp.getContextString(R.string.spartacus_escape_13_3)),
							null,
							3,
							2));


				}
			}
			else
			{
				//Any other stage closes the story line
				setProgress(player, 7);

				// Stage 7 is not 1 either, so each later call lands in this branch again and
				// returns the same closing lines.
				conversation.add(new Conversation(StoryActor.Spartacus, String.format(GladiatorApp.getContextString(R.string.spartacus_escape_21), player.GetName())));
				conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.spartacus_escape_22))));
				conversation.add(new Conversation(StoryActor.Spartacus, GladiatorApp.getContextString(R.string.spartacus_escape_23)));
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.spartacus_escape_24)));
			}
		}
		else if (storyLine == StoryLine.SpartacusBounty)
		{
			// Returns null rather than an empty list when fewer than two opponents exist, because
			// the bounty names the first two.
			if (opponentData.getOpponents().size() < 2)
			{
				return null;
			}

			// The bounty targets are the first two opponents in list order. optionSelected uses
			// the same indices for options 2 and 3, so the list order must not change between the
			// two calls.
			final Opponent opponentOne = opponentData.getOpponents().get(0);
			final Opponent opponentTwo = opponentData.getOpponents().get(1);

			//Sanity checks
			if (opponentOne.isDefeated() || opponentTwo.isDefeated())
			{
				return null;
			}

			if (progress == 1)
			{
				Gladiator spartacus = world.GetSpartacus();
				// If the escape story line is active, the first two lines use their alternate
				// texts.
				boolean escaped = StoryFactory.isStoryActive(player, StoryLine.SpartacusEscape);

				if (spartacus != null && !spartacus.IsDead())
				{
					//Setup scene
					conversation.add(new Conversation(StoryActor.Spartacus, String.format(GladiatorApp.getContextString(escaped ? R.string.spartacus_bounty_1_1 : R.string.spartacus_bounty_1), player.GetName())));
					conversation.add(new Conversation(player_name, escaped ? String.format(GladiatorApp.getContextString(R.string.spartacus_bounty_2_1)) : String.format(GladiatorApp.getContextString(R.string.spartacus_bounty_2))));
					conversation.add(new Conversation(StoryActor.Spartacus, GladiatorApp.getContextString(R.string.spartacus_bounty_3)));
					conversation.add(new Conversation(StoryActor.Spartacus, GladiatorApp.getContextString(R.string.spartacus_bounty_4)));
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.spartacus_bounty_5))));
					conversation.add(new Conversation(StoryActor.Spartacus, GladiatorApp.getContextString(R.string.spartacus_bounty_6)));
					conversation.add(new Conversation(StoryActor.Spartacus, String.format(GladiatorApp.getContextString(R.string.spartacus_bounty_7))));
					// Option 1 refuses the bounty and raises every opponent's opinion by 5.
					// Options 2 and 3 turn Spartacus against opponent one or two.
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.spartacus_bounty_8), StoryFactory.createOptions(
							new Pair<>(1, GladiatorApp.getContextString(R.string.spartacus_bounty_9)),
							new Pair<>(2, String.format(GladiatorApp.getContextString(R.string.spartacus_bounty_10), opponentOne.GetName())),
							new Pair<>(3, String.format(GladiatorApp.getContextString(R.string.spartacus_bounty_11), opponentTwo.GetName())))));

					conversation.add(new Conversation(StoryActor.Spartacus, GladiatorApp.getContextString(R.string.spartacus_bounty_9_1),
							null,
							1,
							1));

					conversation.add(new Conversation(StoryActor.Spartacus, String.format(GladiatorApp.getContextString(R.string.spartacus_bounty_9_2), opponentOne.GetName()),
							null,
							2,
							2));

					conversation.add(new Conversation(StoryActor.Spartacus, String.format(GladiatorApp.getContextString(R.string.spartacus_bounty_9_2), opponentTwo.GetName()),
							null,
							3,
							2));
				}
			}
		}
		else if (storyLine == StoryLine.TombOfThePharaoh)
		{
			// These are computed before the stage check. Both must exist because each one's name
			// fills a choice; otherwise the tomb scene yields an empty list.
			final Gladiator largestStatsGladiator = player.GetMostFamousActiveGladiator(true);
			final Gladiator secondFiddle = player.GetMostFamousGladiator(true, true, largestStatsGladiator);

			if (progress == 1 && largestStatsGladiator != null && secondFiddle != null)
			{
				conversation.add(new Conversation(StoryActor.Messenger, String.format(GladiatorApp.getContextString(R.string.pharaoh_tomb_1))));
				conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.pharaoh_tomb_2))));
				conversation.add(new Conversation(StoryActor.Messenger, GladiatorApp.getContextString(R.string.pharaoh_tomb_3)));
				conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.pharaoh_tomb_4))));
				conversation.add(new Conversation(StoryActor.Messenger, GladiatorApp.getContextString(R.string.pharaoh_tomb_5)));
				// Going in person sends the top gladiator, sending someone sends the second one,
				// and declining stores stage 2. Both mission replies below share the same
				// pharaoh_tomb_7_1 text.
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.pharaoh_tomb_6), StoryFactory.createOptions(
						new Pair<>(OPTION_GO_IN_PERSON, String.format(GladiatorApp.getContextString(R.string.pharaoh_tomb_7), largestStatsGladiator.GetName())),
						new Pair<>(OPTION_SEND_SOMEONE, String.format(GladiatorApp.getContextString(R.string.pharaoh_tomb_8), secondFiddle.GetName())),
						new Pair<>(OPTION_RETURN_NO, GladiatorApp.getContextString(R.string.pharaoh_tomb_9)))));

				conversation.add(new Conversation(StoryActor.Messenger, String.format(GladiatorApp.getContextString(R.string.pharaoh_tomb_7_1)),
						null,
						OPTION_GO_IN_PERSON,
						OPTION_GO_IN_PERSON));

				conversation.add(new Conversation(StoryActor.Messenger, String.format(GladiatorApp.getContextString(R.string.pharaoh_tomb_7_1)),
						null,
						OPTION_SEND_SOMEONE,
						OPTION_GO_IN_PERSON));

				conversation.add(new Conversation(StoryActor.Messenger, String.format(GladiatorApp.getContextString(R.string.pharaoh_tomb_9_1)),
						null,
						OPTION_RETURN_NO,
						OPTION_GO_IN_PERSON));
			}
		}
		else if (storyLine == StoryLine.PythiaVisions)
		{
			// optionSelected ignores which choice was made and always sets stage 2 with a random
			// Pythia objective.
			if (progress == 1)
			{
				// The player's gender picks the woman or man string that is formatted into the
				// opening line.
				conversation.add(new Conversation(StoryActor.Pythia, String.format(GladiatorApp.getContextString(R.string.pythia_visions_1), player.isFemale() ? GladiatorApp.getContextString(R.string.woman) : GladiatorApp.getContextString(R.string.man))));
				conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.pythia_visions_2))));
				conversation.add(new Conversation(StoryActor.Pythia, GladiatorApp.getContextString(R.string.pythia_visions_3)));
				conversation.add(new Conversation(StoryActor.Pythia, GladiatorApp.getContextString(R.string.pythia_visions_4)));
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.pythia_visions_5), StoryFactory.createOptions(
						new Pair<>(OPTION_GO_IN_PERSON, GladiatorApp.getContextString(R.string.pythia_visions_6)),
						new Pair<>(OPTION_SEND_SOMEONE, GladiatorApp.getContextString(R.string.pythia_visions_7)))));

				conversation.add(new Conversation(StoryActor.Pythia, String.format(GladiatorApp.getContextString(R.string.pythia_visions_6_1)),
						null,
						OPTION_GO_IN_PERSON,
						OPTION_GO_IN_PERSON));

				conversation.add(new Conversation(StoryActor.Pythia, String.format(GladiatorApp.getContextString(R.string.pythia_visions_7_1)),
						null,
						OPTION_SEND_SOMEONE,
						0));

				// The lines after the two replies carry no option id.
				conversation.add(new Conversation(StoryActor.Pythia, GladiatorApp.getContextString(R.string.pythia_visions_8)));

				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.pythia_visions_9)));

				conversation.add(new Conversation(StoryActor.Pythia, String.format(GladiatorApp.getContextString(R.string.pythia_visions_10), player.GetName())));

				conversation.add(new Conversation(StoryActor.Pythia, GladiatorApp.getContextString(R.string.pythia_visions_11)));
			}
		}
		else if (storyLine == StoryLine.MysteriousHag)
		{
			if (progress == 1)
			{
				final Gladiator largestStatsGladiator = player.GetMostFamousActiveGladiator(true);
				final Gladiator secondFiddle = player.GetMostFamousGladiator(true, true, largestStatsGladiator);

				conversation.add(new Conversation(StoryActor.Hag, String.format(GladiatorApp.getContextString(R.string.mysterious_hag_1), player.GetName())));
				conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.mysterious_hag_2))));
				conversation.add(new Conversation(StoryActor.Hag, GladiatorApp.getContextString(R.string.mysterious_hag_3)));
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.mysterious_hag_4)));
				conversation.add(new Conversation(StoryActor.Hag, GladiatorApp.getContextString(R.string.mysterious_hag_5)));
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.mysterious_hag_6)));
				conversation.add(new Conversation(StoryActor.Hag, GladiatorApp.getContextString(R.string.mysterious_hag_7)));
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.mysterious_hag_8), StoryFactory.createOptions(
						new Pair<>(OPTION_GO_IN_PERSON_TWO, String.format(GladiatorApp.getContextString(R.string.mysterious_hag_8_1), largestStatsGladiator.GetName())),
						new Pair<>(OPTION_SEND_SOMEONE_TWO, String.format(GladiatorApp.getContextString(R.string.mysterious_hag_8_1), secondFiddle.GetName())),
						new Pair<>(OPTION_RETURN_NO_TWO, GladiatorApp.getContextString(R.string.mysterious_hag_8_2)))));

				conversation.add(new Conversation(StoryActor.Hag, String.format(GladiatorApp.getContextString(R.string.mysterious_hag_9_1)),
						null,
						OPTION_GO_IN_PERSON_TWO,
						OPTION_GO_IN_PERSON_TWO));

				conversation.add(new Conversation(StoryActor.Hag, String.format(GladiatorApp.getContextString(R.string.mysterious_hag_9_1)),
						null,
						OPTION_SEND_SOMEONE_TWO,
						OPTION_GO_IN_PERSON_TWO));

				conversation.add(new Conversation(StoryActor.Hag, String.format(GladiatorApp.getContextString(R.string.mysterious_hag_9_2)),
						null,
						OPTION_RETURN_NO_TWO,
						0));
			}

			// The second visit needs a cunning favorite, because the fireball choice names them
			// and optionSelected teaches that same gladiator.
			if (progress == 4 && player.GetFavoriteMostCunningGladiator() != null)
			{
				final Gladiator mostCunning = player.GetFavoriteMostCunningGladiator();

				conversation.add(new Conversation(StoryActor.Hag, String.format(GladiatorApp.getContextString(R.string.mysterious_hag2_1), player.GetName())));
				conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.mysterious_hag2_2))));
				conversation.add(new Conversation(StoryActor.Hag, GladiatorApp.getContextString(R.string.mysterious_hag2_3)));
				// These options are 4 to 6, so optionSelected's later if-chain handles them apart
				// from the first visit's 1 to 3.
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.mysterious_hag2_4), StoryFactory.createOptions(
						new Pair<>(OPTION_BUY_A_WARHAWK, String.format(GladiatorApp.getContextString(R.string.mysterious_hag2_4_1))),
						new Pair<>(OPTION_BUY_A_WARHAWK_EGG, String.format(GladiatorApp.getContextString(R.string.mysterious_hag2_4_2))),
						new Pair<>(OPTION_LEARN_FIREBALL, String.format(GladiatorApp.getContextString(R.string.mysterious_hag2_4_3), mostCunning.GetName())))));

				conversation.add(new Conversation(StoryActor.Hag, String.format(GladiatorApp.getContextString(R.string.mysterious_hag_2_5_1)),
						null,
						OPTION_BUY_A_WARHAWK,
						OPTION_GO_IN_PERSON_TWO));

				conversation.add(new Conversation(StoryActor.Hag, String.format(GladiatorApp.getContextString(R.string.mysterious_hag_2_5_2)),
						null,
						OPTION_BUY_A_WARHAWK_EGG,
						OPTION_GO_IN_PERSON_TWO));

				conversation.add(new Conversation(StoryActor.Hag, String.format(GladiatorApp.getContextString(R.string.mysterious_hag_2_5_3)),
						null,
						OPTION_LEARN_FIREBALL,
						OPTION_GO_IN_PERSON_TWO));
			}
		}
		else if (storyLine == StoryLine.RestorationOfTroy)
		{
			//First time contacted
			if (progress == 3)
			{
				conversation.add(new Conversation(StoryActor.Hector, String.format(GladiatorApp.getContextString(R.string.troy_tournament_1), player.GetName())));
				conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.troy_tournament_2))));
				conversation.add(new Conversation(StoryActor.Hector, GladiatorApp.getContextString(R.string.troy_tournament_3)));
				conversation.add(new Conversation(StoryActor.Hector, GladiatorApp.getContextString(R.string.troy_tournament_4)));
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.troy_tournament_5)));
				conversation.add(new Conversation(StoryActor.Hector, GladiatorApp.getContextString(R.string.troy_tournament_6)));
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.troy_tournament_7)));
				conversation.add(new Conversation(StoryActor.Hector, GladiatorApp.getContextString(R.string.troy_tournament_8)));
				// The first offer lists accept or pay the bribery. The threat cost is charged only
				// when option 3 comes back from the stage-7 offer below.
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.troy_tournament_9), StoryFactory.createOptions(
						new Pair<>(OPTION_ACCEPT_CHALLENGE, GladiatorApp.getContextString(R.string.troy_tournament_9_1)),
						new Pair<>(OPTION_DECLINE_BRIBERY, GladiatorApp.getContextString(R.string.troy_tournament_9_2))
				)));

				conversation.add(new Conversation(StoryActor.Hector, String.format(GladiatorApp.getContextString(R.string.troy_tournament_10_1)),
						null,
						OPTION_ACCEPT_CHALLENGE,
						OPTION_ACCEPT_CHALLENGE));

				conversation.add(new Conversation(StoryActor.Hector, String.format(GladiatorApp.getContextString(R.string.troy_tournament_10_2)),
						null,
						OPTION_DECLINE_BRIBERY,
						OPTION_ACCEPT_CHALLENGE));
			}

			if (progress == 7)
			{
				conversation.add(new Conversation(StoryActor.Hector, String.format(GladiatorApp.getContextString(R.string.troy_tournament_again_1), player.GetName())));
				conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.troy_tournament_again_2))));
				conversation.add(new Conversation(StoryActor.Hector, GladiatorApp.getContextString(R.string.troy_tournament_again_3)));
				// The refusal here is OPTION_RETURN_NO (3), which optionSelected treats as the
				// threat answer: it charges 500 and schedules a Troy tournament, the same as
				// bribery but at a higher cost.
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.troy_tournament_again_4), StoryFactory.createOptions(
						new Pair<>(OPTION_ACCEPT_CHALLENGE, GladiatorApp.getContextString(R.string.troy_tournament_9_1)),
						new Pair<>(OPTION_RETURN_NO, GladiatorApp.getContextString(R.string.troy_tournament_again_4_2))
				)));

				conversation.add(new Conversation(StoryActor.Hector, String.format(GladiatorApp.getContextString(R.string.troy_tournament_10_1)),
						null,
						OPTION_ACCEPT_CHALLENGE,
						OPTION_ACCEPT_CHALLENGE));

				conversation.add(new Conversation(StoryActor.Hector, String.format(GladiatorApp.getContextString(R.string.troy_tournament_10_2)),
						null,
						OPTION_RETURN_NO,
						OPTION_ACCEPT_CHALLENGE));
			}
		}
		else if (storyLine == StoryLine.GodsChosen)
		{
			if (progress == 1)
			{
				conversation.add(new Conversation(StoryActor.Pythia, String.format(GladiatorApp.getContextString(R.string.gods_chosen_1), player.isFemale() ? GladiatorApp.getContextString(R.string.woman) : GladiatorApp.getContextString(R.string.man))));
				conversation.add(new Conversation(StoryActor.Pythia, String.format(GladiatorApp.getContextString(R.string.gods_chosen_2))));
				conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.gods_chosen_3))));
				conversation.add(new Conversation(StoryActor.Pythia, String.format(GladiatorApp.getContextString(R.string.gods_chosen_4))));
				// Accepting costs 100 slaves and 10000 denarii in optionSelected. The four lines
				// tagged with OPTION_ACCEPT_PROPHECY after the replies continue that path.
				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.gods_chosen_5), StoryFactory.createOptions(
						new Pair<>(OPTION_ACCEPT_PROPHECY, GladiatorApp.getContextString(R.string.gods_chosen_6)),
						new Pair<>(OPTION_DECLINE_PROPHECY, GladiatorApp.getContextString(R.string.gods_chosen_7))
				)));

				conversation.add(new Conversation(StoryActor.Pythia, String.format(GladiatorApp.getContextString(R.string.gods_chosen_6_1)),
						null,
						OPTION_ACCEPT_PROPHECY,
						0));

				conversation.add(new Conversation(StoryActor.Pythia, String.format(GladiatorApp.getContextString(R.string.gods_chosen_7_1)),
						null,
						OPTION_DECLINE_PROPHECY,
						OPTION_FLATTER_SOLONIUS_INITIAL));

				conversation.add(new Conversation(StoryActor.Pythia, GladiatorApp.getContextString(R.string.gods_chosen_8),
						null,
						OPTION_ACCEPT_PROPHECY,
						0));

				conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.gods_chosen_9),
						null,
						OPTION_ACCEPT_PROPHECY,
						0));

				conversation.add(new Conversation(StoryActor.Pythia, String.format(GladiatorApp.getContextString(R.string.gods_chosen_10), player.GetName()),
						null,
						OPTION_ACCEPT_PROPHECY,
						0));

				conversation.add(new Conversation(StoryActor.Pythia, String.format(GladiatorApp.getContextString(R.string.gods_chosen_11), player.GetName()),
						null,
						OPTION_ACCEPT_PROPHECY,
						0));
			}
		}
		else if (storyLine == StoryLine.LoanRequest)
		{
			// This is called again here to get the speaker; it returns null when the dominus from
			// the stored progress is missing or defeated, and then loaner is null and nothing is
			// added.
			final StoryActor initiator = getInitiator(player, opponentData);
			final Opponent loaner = StoryFactory.getOpponentForStoryActor(opponentData, initiator);

			if (loaner != null)
			{
				// Normalized stage 0 is the offer and stage 4 is repayment; other stages yield an
				// empty list.
				if (storyLine == StoryLine.LoanRequest && getNormalizedProgress() == 0)
				{
					//Setup meeting
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.loan_request_1), loaner.GetName())));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.loan_request_2), player.GetName()), 2));
					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.loan_request_3)));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.loan_request_4)));
					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.loan_request_5)));
					// Choice 3 is a ruder refusal. optionSelected lowers opinion by 15 instead of
					// 5 and stores it as a decline.
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.loan_request_6), StoryFactory.createOptions(
							new Pair<>(OPTION_ACCEPT_LOAN, GladiatorApp.getContextString(R.string.loan_request_6_1)),
							new Pair<>(OPTION_DECLINE_LOAN, String.format(GladiatorApp.getContextString(R.string.loan_request_6_2), loaner.GetName())),
							new Pair<>(3, String.format(GladiatorApp.getContextString(R.string.loan_request_6_3), loaner.GetName())))));

					//Decide on loan!
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.loan_request_7_1), player.GetName()),
							null,
							OPTION_ACCEPT_LOAN,
							OPTION_DECLINE_LOAN));

					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.loan_request_7_2),
							null,
							OPTION_DECLINE_LOAN,
							OPTION_ACCEPT_LOAN));
				}
				else if (storyLine == StoryLine.LoanRequest && getNormalizedProgress() == 4)
				{
					//Seek resolution
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.loan_request_11), player.GetName())));
					// Option 5 repays the 300 lent and option 6 repays 400. Both move denarii from
					// loaner to player.
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.loan_request_12), StoryFactory.createOptions(
							new Pair<>(5, String.format(GladiatorApp.getContextString(R.string.loan_request_12_1), loaner.GetName())),
							new Pair<>(6, String.format(GladiatorApp.getContextString(R.string.loan_request_12_2), loaner.GetName())))));

					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.loan_request_13_1), loaner.GetName()),
							null,
							5,
							2));
					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.loan_request_13_2),
							null,
							6));
				}
			}
		}
		else if (storyLine == StoryLine.MansionForSale)
		{
			final StoryActor initiator = getInitiator(player, opponentData);
			Opponent loaner = StoryFactory.getOpponentForStoryActor(opponentData, initiator);
			Gladiator champion = player.GetMostFamousActiveGladiator(true);

			// If the initiator's opponent cannot be found, the weakest opponent supplies the names
			// used in the text.
			if (loaner == null)
			{
				loaner = opponentData.getWeakestOpponent();
			}

			if (loaner != null)
			{
				if (champion != null)
				{
					// Only a champion not already on loan, with getLoanedFrom null, can be
					// offered. Otherwise the list stays empty.
					if (champion.getLoanedFrom() == null)
					{
						// The mansion offer opens at normalized stage 1, not 0 as in the other
						// dominus-led lines.
						if (storyLine == StoryLine.MansionForSale && getNormalizedProgress() == 1)
						{
							//Setup meeting
							conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.mansion_for_sale_1), loaner.GetName())));
							conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.mansion_for_sale_2), player.GetName()), 2));
							conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.mansion_for_sale_3)));
							conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.mansion_for_sale_4)));
							conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.mansion_for_sale_5)));
							conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.mansion_for_sale_6), champion.GetName())));
							// Option 3 declines. Options 4 and 5 both hand the champion to the
							// seller, paid either as 25 projected denarii or as
							// MANSION_ACQUIRE_PRICE.
							conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.mansion_for_sale_7), StoryFactory.createOptions(
									new Pair<>(MANSION_ACQUIRE_OPTION_ONE, String.format(GladiatorApp.getContextString(R.string.mansion_for_sale_7_1), loaner.GetName())),
									new Pair<>(MANSION_ACQUIRE_OPTION_TWO, String.format(GladiatorApp.getContextString(R.string.mansion_for_sale_7_2), loaner.GetName())),
									new Pair<>(MANSION_ACQUIRE_OPTION_THREE, String.format(GladiatorApp.getContextString(R.string.mansion_for_sale_7_3), loaner.GetName())))));

							//Decide
							conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.mansion_for_sale_8_1), player.GetName()),
									null,
									2,
									1));

							conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.mansion_for_sale_8_2),
									null,
									MANSION_ACQUIRE_OPTION_TWO,
									2));

							conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.mansion_for_sale_8_3),
									null,
									MANSION_ACQUIRE_OPTION_THREE,
									2));

							conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.mansion_for_sale_9), champion.GetName()),
									null,
									MANSION_ACQUIRE_OPTION_TWO,
									2));

							conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.mansion_for_sale_9), champion.GetName()),
									null,
									MANSION_ACQUIRE_OPTION_THREE,
									2));
						}
					}
				}
			}
		}
		else if (storyLine == StoryLine.TrainGladiator)
		{
			final StoryActor initiator = getInitiator(player, opponentData);
			final Opponent loaner = StoryFactory.getOpponentForStoryActor(opponentData, initiator);

			// This is the gladiator the player currently holds on loan from this trainer, looked
			// up by the trainer's id. It is null if none is held, which selects the loss branch at
			// stages 4 and 6.
			final Gladiator trainingGladiator = loaner != null ? player.getLoanedGladiator(loaner.GetId()) : null;
			if (loaner != null)
			{
				// Stage map: 0 is the first meeting, 4 is the training answer, 6 is the decision
				// reveal, and 5 (or 4 and 6 without the loaned gladiator) is the loss reveal.
				if (storyLine == StoryLine.TrainGladiator && getNormalizedProgress() == 0)
				{
					//Setup meeting
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.train_glad_1), loaner.GetName())));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_2), player.GetName()), 2));
					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.train_glad_3)));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.train_glad_4)));
					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.train_glad_5)));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.train_glad_6)));
					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.train_glad_7)));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.train_glad_8), StoryFactory.createOptions(
							new Pair<>(OPTION_DIRECTLY_TRAIN_ESTABLISHED, GladiatorApp.getContextString(R.string.train_glad_8_1)),
							new Pair<>(OPTION_ARRANGE_LUDUS_TRAININGS, String.format(GladiatorApp.getContextString(R.string.train_glad_8_2), loaner.GetName())))));

					//Decide
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_9_1), player.GetName()),
							null,
							OPTION_DIRECTLY_TRAIN_ESTABLISHED,
							OPTION_DIRECTLY_TRAIN_ESTABLISHED));

					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.train_glad_9_2),
							null,
							OPTION_ARRANGE_LUDUS_TRAININGS,
							OPTION_ARRANGE_LUDUS_TRAININGS));

					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.train_glad_10_2),
							null,
							OPTION_ARRANGE_LUDUS_TRAININGS,
							OPTION_ARRANGE_LUDUS_TRAININGS));
				}
				else if (storyLine == StoryLine.TrainGladiator && getNormalizedProgress() == 4 && trainingGladiator != null)
				{
					//Train player gladiator
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_11), trainingGladiator.GetName())));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_12), player.GetName())));
					// Answer 7 keeps the gladiator but gives the trainer Fulgur. Answer 8 returns
					// the gladiator to the trainer and gives Fulgur to the player.
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.train_glad_13), StoryFactory.createOptions(
							new Pair<>(TRAIN_ANSWER_TRAIN_DIRECTLY_SPECIFIC, String.format(GladiatorApp.getContextString(R.string.train_glad_13_1), loaner.GetName(), trainingGladiator.GetName())),
							new Pair<>(TRAIN_ANSWER_TRAIN_LUDUS_SPECIFIC, String.format(GladiatorApp.getContextString(R.string.train_glad_13_2), loaner.GetName())))));

					//Decide
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_14_1), loaner.GetName()),
							null,
							TRAIN_ANSWER_TRAIN_DIRECTLY_SPECIFIC,
							OPTION_DIRECTLY_TRAIN_ESTABLISHED));

					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_14_2), player.GetName(), trainingGladiator.GetName()),
							null,
							TRAIN_ANSWER_TRAIN_LUDUS_SPECIFIC));

				}
				else if (getNormalizedProgress() == 6 && trainingGladiator != null)
				{
					//Decision reveal
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_19), player.GetName(), trainingGladiator.GetName())));
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.train_glad_20), loaner.GetName())));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_21), player.GetName(), trainingGladiator.GetName())));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.train_glad_22), StoryFactory.createOptions(
							new Pair<>(11, String.format(GladiatorApp.getContextString(R.string.train_glad_22_1), trainingGladiator.GetName(), player.GetName())),
							new Pair<>(12, String.format(GladiatorApp.getContextString(R.string.train_glad_22_2), trainingGladiator.GetName())))));

					//Decide
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_23_1), player.GetName()),
							null,
							11,
							1));

					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_23_2), player.GetName()),
							null,
							12));

				}
				else if (getNormalizedProgress() == 5 || (trainingGladiator == null && (getNormalizedProgress() == 4 || getNormalizedProgress() == 6)))
				{
					//Loss Reveal
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_15), player.GetName())));
					// Both options hand Fulgur to the trainer. Option 10 also costs the player 100
					// denarii and 5 opinion, while option 9 costs 20 opinion.
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.train_glad_17), StoryFactory.createOptions(
							new Pair<>(9, String.format(GladiatorApp.getContextString(R.string.train_glad_17_1), loaner.GetName())),
							new Pair<>(10, String.format(GladiatorApp.getContextString(R.string.train_glad_17_2), loaner.GetName())))));

					//Decide
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_18_1), player.GetName()),
							null,
							9,
							1));

					//Decide
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.train_glad_18_2), player.GetName()),
							null,
							10));
				}
			}
		}
		else if (storyLine == StoryLine.LudusPact)
		{
			final StoryActor initiator = getInitiator(player, opponentData);
			final Opponent ludusOwner = StoryFactory.getOpponentForStoryActor(opponentData, initiator);

			if (ludusOwner != null)
			{
				// The rival is the opponent named by hatedRival. A missing name or opponent leaves
				// the list empty at every stage.
				final String rivalName = ludusOwner.hatedRival();
				final Opponent rival = rivalName != null ? opponentData.getOpponentByName(rivalName) : null;

				if (ludusOwner != null && rival != null)
				{
					if (storyLine == StoryLine.LudusPact && getNormalizedProgress() == 0)
					{
						//Ludus pact contact
						conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.ludus_pact_1), ludusOwner.GetName())));
						conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.ludus_pact_2), player.GetName()), 2));
						conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.ludus_pact_3)));
						conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.ludus_pact_4), ludusOwner.GetName())));
						conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.ludus_pact_5), rival.GetName())));
						conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.ludus_pact_6)));
						conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.ludus_pact_7), ludusOwner.GetName())));
						// Only the sign and betray choices have reply lines below; optionSelected
						// returns OPTION_SIGN_LUDUS_PACT for an insult as well.
						conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.ludus_pact_8), StoryFactory.createOptions(
								new Pair<>(OPTION_SIGN_LUDUS_PACT, String.format(GladiatorApp.getContextString(R.string.ludus_pact_8_1), ludusOwner.GetName())),
								new Pair<>(OPTION_BETRAY_LUDUS, String.format(GladiatorApp.getContextString(R.string.ludus_pact_8_2), ludusOwner.GetName())),
								new Pair<>(OPTION_INSULT_LUDUS, String.format(GladiatorApp.getContextString(R.string.ludus_pact_8_3), ludusOwner.GetName())))));

						//See what they say
						conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.ludus_pact_9_1), player.GetName()),
								null,
								OPTION_SIGN_LUDUS_PACT,
								OPTION_SIGN_LUDUS_PACT));

						conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.ludus_pact_9_2),
								null,
								OPTION_BETRAY_LUDUS,
								OPTION_BETRAY_LUDUS));

					}
					else if (storyLine == StoryLine.LudusPact && getNormalizedProgress() == 4)
					{
						conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.ludus_pact_11), player.GetName())));
						conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.ludus_pact_12), player.GetName())));
						// Option 5 pays the player LUDUS_PACT_REWARD_PRICE at 5 opinion's cost;
						// option 6 raises opinion by 5.
						conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.ludus_pact_13), StoryFactory.createOptions(
								new Pair<>(OPTION_MORE_COLOSSEUM_EVENTS, String.format(GladiatorApp.getContextString(R.string.ludus_pact_13_1), ludusOwner.GetName())),
								new Pair<>(OPTION_SMALLER_EVENTS, String.format(GladiatorApp.getContextString(R.string.ludus_pact_13_2), ludusOwner.GetName())))));

						//See how it goes
						conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.ludus_pact_14_1)),
								null,
								OPTION_MORE_COLOSSEUM_EVENTS));

						conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.ludus_pact_14_2),
								null,
								OPTION_SMALLER_EVENTS));
					}
					else if (storyLine == StoryLine.LudusPact && getNormalizedProgress() == 10)
					{
						conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.ludus_pact_21), player.GetName())));
						// Option 11 lowers the owner's opinion by 5 and option 12 by 15.
						conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.ludus_pact_22), StoryFactory.createOptions(
								new Pair<>(11, String.format(GladiatorApp.getContextString(R.string.ludus_pact_22_1), ludusOwner.GetName())),
								new Pair<>(12, String.format(GladiatorApp.getContextString(R.string.ludus_pact_22_2), ludusOwner.GetName())))));

						//Decide
						conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.ludus_pact_23_1)),
								null,
								11));

						conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.ludus_pact_23_2),
								null,
								12,
								1));
					}
				}
			}
		}
		else if (storyLine == StoryLine.CarthaginianArtifact)
		{
			final StoryActor initiator = getInitiator(player, opponentData);
			final Opponent merchant = StoryFactory.getOpponentForStoryActor(opponentData, initiator);

			if (merchant != null)
			{
				if (getNormalizedProgress() == 0)
				{
					//Initial merchant contact
					int price;


					//Setup sale
					price = merchant.GetOpinion() > 70 ? 350 : 400;

					// The price is 350 when the merchant's opinion is above 70 and 400 otherwise;
					// at exactly 70 it is 400. optionSelected recomputes the same formula when
					// charging.
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.carth_1), player.GetName()), 2));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.carth_2)));
					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.carth_3)));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.carth_4)));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.carth_5)));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.carth_6), price)));
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.carth_7), price), StoryFactory.createOptions(
							new Pair<>(OPTION_BUY_ARTIFACT, String.format(GladiatorApp.getContextString(R.string.carth_7_1), price)),
							new Pair<>(OPTION_IGNORE_ARTIFACT, String.format(GladiatorApp.getContextString(R.string.carth_7_2), merchant.GetName())))));

					//Decide
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.carth_8_1), player.GetName()),
							null,
							OPTION_BUY_ARTIFACT,
							OPTION_IGNORE_ARTIFACT));

					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.carth_8_2),
							null,
							OPTION_IGNORE_ARTIFACT,
							OPTION_BUY_ARTIFACT));
				}
			}
		}
        else if (storyLine == StoryLine.HannibalSandals)
        {
            final StoryActor initiator = getInitiator(player, opponentData);
            final Opponent merchant = StoryFactory.getOpponentForStoryActor(opponentData, initiator);
            // The champion and the strongest weapon are both named in the choices, and the scene
            // needs both. optionSelected fetches each again and takes whichever one the chosen
            // option trades away.
            final Gladiator champion = player.getChampionGladiator();
            final Weapon strongWeapon = player.getStrongWeapon();

            if (merchant != null && champion != null && strongWeapon != null)
            {
                if (getNormalizedProgress() == 0)
                {
                    //Hannibal's sandals
                    //Setup sale
                    merchant.GetOpinion();

                    conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.hann_1), player.GetName())));
                    conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.hann_2))));
                    conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.hann_3)));
                    conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.hann_4), champion.GetName(), strongWeapon.getName())));
                    conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.hann_5), merchant.GetName())));
                    conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.hann_6), player.GetName())));
                    conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.hann_7)), StoryFactory.createOptions(
                            new Pair<>(OPTION_TAKE_ANCESTRY_TEST, String.format(GladiatorApp.getContextString(R.string.hann_7_1), champion.GetName())),
                            new Pair<>(OPTION_TAKE_MARTIUS_GUIDANCE, String.format(GladiatorApp.getContextString(R.string.hann_7_2), strongWeapon.getName())),
							new Pair<>(OPTION_SELL_THE_SANDALS, String.format(GladiatorApp.getContextString(R.string.hann_7_3), merchant.GetName())))));

                    //Decide
                    conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.hann_8_1), merchant.GetName()),
                            null,
                            OPTION_TAKE_ANCESTRY_TEST,
                            OPTION_TAKE_MARTIUS_GUIDANCE));

                    conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.hann_8_2), player.GetName()),
                            null,
                            OPTION_TAKE_MARTIUS_GUIDANCE,
                            OPTION_TAKE_MARTIUS_GUIDANCE));

					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.hann_8_3),
							null,
							OPTION_SELL_THE_SANDALS,
							OPTION_TAKE_ANCESTRY_TEST));
                }
            }
        }
		else if (storyLine == StoryLine.MacedonianRebels)
		{
			final StoryActor initiator = getInitiator(player, opponentData);
			final Opponent caesar = StoryFactory.getOpponentForStoryActor(opponentData, initiator);

			if (caesar != null)
			{
				// This compares the raw progress, not the normalized one, because the Caesar
				// initiator is fixed and is not derived from progress.
				if (getProgress() == 0)
				{
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.macedon_1), player.GetName())));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.macedon_2)));
					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.macedon_3)));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.macedon_4)));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.macedon_5))));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.macedon_6)));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.macedon_7))));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.macedon_8))));
					// Choice 1 sends a favorite on the Macedon adventure and raises Caesar's
					// opinion by 10; choice 2 lowers it by 15. Either value is stored directly as
					// progress.
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.macedon_9)), StoryFactory.createOptions(
							new Pair<>(1, String.format(GladiatorApp.getContextString(R.string.macedon_9_1))),
							new Pair<>(2, String.format(GladiatorApp.getContextString(R.string.macedon_9_2), caesar.GetName())))));

					//Decide
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.macedon_10_1), player.GetName()),
							null,
							1,
							2));

					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.macedon_10_2), player.GetName()),
							null,
							2,
							1));
				}
			}
		}
		else if (storyLine == StoryLine.BowOfApollo)
		{
			final StoryActor initiator = getInitiator(player, opponentData);
			final Opponent taxCollector = StoryFactory.getOpponentForStoryActor(opponentData, initiator);

			if (taxCollector != null)
			{
				// The default is a random available gladiator, replaced by the first healthy
				// active Sagittarius with the Marksman trait. optionSelected repeats this search,
				// so without such an archer the gladiator named here and the one sent there may
				// differ.
				Gladiator bestFit = player.GetRandomAvailableGladiator();
				for (Gladiator gladiator : player.GetHealthyActiveGladiators())
				{
					if (gladiator.getGladiatorClass().getType() == ClassType.Sagittarius && gladiator.hasTrait(TraitType.Marksman))
					{
						bestFit = gladiator;
						break;
					}
				}

				// A player with no available gladiator gets an empty list even at stage 0.
				if (getNormalizedProgress() == 0 && bestFit != null)
				{
					//Bow of apollo
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.apollo_contest_1), player.GetName())));
					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.apollo_contest_2)));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.apollo_contest_3)));
					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.apollo_contest_4)));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.apollo_contest_5))));
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.apollo_contest_6), taxCollector.GetName())));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.apollo_contest_7))));
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.apollo_contest_8), bestFit.GetName()), StoryFactory.createOptions(
							new Pair<>(OPTION_ACCEPT_BOW_OF_APOLLO, String.format(GladiatorApp.getContextString(R.string.apollo_contest_8_1), bestFit.GetName())),
							new Pair<>(OPTION_DECLINE_BOW_OF_APOLLO, String.format(GladiatorApp.getContextString(R.string.apollo_contest_8_2), taxCollector.GetName())))));

					//Decide
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.apollo_contest_9_1), player.GetName()),
							null,
							OPTION_ACCEPT_BOW_OF_APOLLO,
							OPTION_DECLINE_BOW_OF_APOLLO));

					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.apollo_contest_9_2), player.GetName()),
							null,
							OPTION_DECLINE_BOW_OF_APOLLO,
							OPTION_ACCEPT_BOW_OF_APOLLO));
				}
			}
		}
		else if (storyLine == StoryLine.MurderPlot)
		{
			final StoryActor initiator = getInitiator(player, opponentData);
			final Opponent assassiner = StoryFactory.getOpponentForStoryActor(opponentData, initiator);

			// Unlike the other dominus-led branches, this returns null rather than an empty list.
			if (assassiner == null)
			{
				return null;
			}

			final String murderVictimName = assassiner.hatedRival();
			final Opponent murderVictim = murderVictimName != null ? opponentData.getOpponentByName(murderVictimName) : null;

			if (assassiner != null && murderVictim != null)
			{
				// Stage 0 is the approach, stage 3 is the reward after murderProgress records the
				// rival's loss, and stage 4 is the fallout.
				if (getNormalizedProgress() == 0)
				{
					//Establish murder contact
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.murder_plot_1), assassiner.GetName())));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.murder_plot_2), assassiner.GetName())));
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.murder_plot_3))));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.murder_plot_4), murderVictim.GetName())));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.murder_plot_5), murderVictim.GetName())));
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.murder_plot_6))));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.murder_plot_7))));
					conversation.add(new Conversation(player_name, GladiatorApp.getContextString(R.string.murder_plot_8), StoryFactory.createOptions(
							new Pair<>(OPTION_COOPERATE_WITH_MURDER, String.format(GladiatorApp.getContextString(R.string.murder_plot_8_1), murderVictim.GetName())),
							new Pair<>(OPTION_WARN_MURDER_TARGET, String.format(GladiatorApp.getContextString(R.string.murder_plot_8_2), murderVictim.GetName())))));

					//Decide
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.murder_plot_9_1), assassiner.GetName()),
							null,
							OPTION_COOPERATE_WITH_MURDER,
							OPTION_WARN_MURDER_TARGET));

					conversation.add(new Conversation(initiator, GladiatorApp.getContextString(R.string.murder_plot_9_2),
							null,
							OPTION_WARN_MURDER_TARGET,
							OPTION_COOPERATE_WITH_MURDER));
				}
				else if (getNormalizedProgress() == 3)
				{
					//Reward time.
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.murder_plot_10), player.GetName()), 2));
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.murder_plot_11), player.GetName())));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.murder_plot_12), murderVictim.GetName())));

					//Hook into next plot
					setProgress(player, StoryFactory.getNumberForDominus(assassiner, 10));
					// The payout is applied while the dialogue is built. Moving on to the dominus
					// stage 10 in setProgress first keeps later calls from landing here again.
					player.AddDenarii(500);
					assassiner.AdjustOpinion(10);
				}
				else if (getNormalizedProgress() == 4)
				{
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.murder_plot_15), player.GetName(), murderVictim.GetName()), 1));
					conversation.add(new Conversation(player_name, String.format(GladiatorApp.getContextString(R.string.murder_plot_16), player.GetName())));
					conversation.add(new Conversation(initiator, String.format(GladiatorApp.getContextString(R.string.murder_plot_17))));

					//Hook into next plot
					setProgress(player, StoryFactory.getNumberForDominus(assassiner, 20));
					// Moves to dominus stage 20 before the opinion cut, so later calls no longer
					// match stage 4.
					assassiner.AdjustOpinion(-10);
				}
			}
		}

		return conversation;
	}
    public StoryLine getStoryLine()
    {
        return storyLine;
    }
	public int getProgress()
	{
		return progress;
	}

	/**
	 * StoryFactory strips the dominus part out of the raw value, so branches can compare plain
	 * stage numbers.
	 */
	public int getNormalizedProgress()
	{
		return StoryFactory.getNormalizedProgress(progress);
	}

	public int getNumberForStoryLine()
	{
		return getNumberForStoryLine(storyLine);
	}

	/**
	 * A linear search that yields the enum position, the same index getStoryLineForNumber reads
	 * back. A null story line matches nothing and gives -1, which setProgress then uses as the map
	 * key.
	 */
	public static int getNumberForStoryLine(StoryLine storyLine)
	{
		for (int i = 0; i < StoryLine.values().length; ++i)
		{
			if (StoryLine.values()[i] == storyLine)
			{
				return i;
			}
		}

		return -1;
	}
	/**
	 * Applies the chosen option's effects and stores the next stage. It returns the option,
	 * changed only where one choice is folded into another: LoanRequest's 3 becomes 2, and
	 * LudusPact's insult becomes 1. Dominus-led lines return 0 when their opponent is gone, and
	 * any option a branch does not recognise changes nothing.
	 */
	public int optionSelected(Player player, World world, OpponentData opponentData, int option)
	{
		if (storyLine == StoryLine.SoloniusThrow)
		{
			// The option becomes the stage, flatter 1 or defy 2. The Solonius lookups rely on
			// getInitiator having confirmed he exists.
			setProgress(player, option);

			if (option == OPTION_DEFY_SOLONIUS_INITIAL)
			{
				opponentData.getOpponentByName("Solonius").AdjustOpinion(-10);
			}
			else if (option == OPTION_FLATTER_SOLONIUS_INITIAL)
			{
				opponentData.getOpponentByName("Solonius").AdjustOpinion(5);
			}
		}
		else if (storyLine == StoryLine.GraveRobbing)
		{
			setProgress(player, option + 1);

			// Defying raises every opponent's opinion by 2, raises Caesar's by 5 more when found,
			// and grants 25 influence.
			if (option == OPTION_DEFY_CAESAR_INITIAL)
			{
				if (opponentData.getOpponentByName("Caesar") != null)
				{
					opponentData.getOpponentByName("Caesar").AdjustOpinion(5);
				}

				for (Opponent opponent : opponentData.getOpponents())
				{
					opponent.AdjustOpinion(2);
				}

				player.AddInfluence(25);
			}
			else if (option == OPTION_IMPRESS_CAESAR_INITIAL)
			{
				if (opponentData.getOpponentByName("Caesar") != null)
				{
					opponentData.getOpponentByName("Caesar").AdjustOpinion(-5);
				}

				// The same lookup that named this gladiator in the dialogue.
				Gladiator grave_robber = player.GetMostFamousActiveGladiator(true);

				String description = String.format(GladiatorApp.getContextString(R.string.grave_robber_adventure_descript), grave_robber.GetName());
				String success = GladiatorApp.getContextString(R.string.graverobber_adventure_success);
				String failure = GladiatorApp.getContextString(R.string.graverobber_adventure_failure);

				grave_robber.sendOnAdventure(new Adventure(
						description,
						330,
						3,
						100,
						10,
						success,
						failure,
						null,
						null));
			}
		}
		else if (storyLine == StoryLine.TakingACloserLook)
		{
			// Stage is option + 1. The target is looked up again as the current strongest
			// opponent.
			setProgress(player, option + 1);

			Opponent target = opponentData.getStrongestOpponent();
			if (option == OPTION_DEFY_CAESAR_TWO)
			{
				if (target != null)
				{
					target.AdjustOpinion(5);
				}

				for (Opponent opponent : opponentData.getOpponents())
				{
					opponent.AdjustOpinion(2);
				}

				player.AddInfluence(5);
			}
			else if (option == OPTION_IMPRESS_CAESAR_TWO)
			{
				// The 100 denarii are charged before anything else in this branch.
				player.SubtractDenarii(100);

				Gladiator cunning_gladiator = player.GetFavoriteMostCunningGladiator();

				if (target != null)
				{
					target.AdjustOpinion(-2);
				}

				//Setup adventure
				String description = String.format(GladiatorApp.getContextString(R.string.taking_a_look_adventure_descript), cunning_gladiator.GetName(), target.GetName());
				String success = GladiatorApp.getContextString(R.string.taking_a_look_adventure_success);
				String failure = GladiatorApp.getContextString(R.string.taking_a_look_failure);

				cunning_gladiator.sendOnAdventure(new Adventure(
						description,
						340,
						2,
						100,
						10,
						success,
						failure,
						TraitType.Thief,
						null));
			}
		}
		else if (storyLine == StoryLine.TombOfThePharaoh)
		{
			final Gladiator largestStatsGladiator = player.GetMostFamousActiveGladiator(true);

			if (option == OPTION_GO_IN_PERSON)
			{
				// Stage 3 is stored before the null check, so the story moves on even when no
				// gladiator can be sent.
				setProgress(player, 3);
				if (largestStatsGladiator != null)
				{
					//Setup adventure
					Adventure adventure = new Adventure(
							GladiatorApp.getContextString(R.string.pharaoh_adventure_descript),
							300,
							3,
							500,
							10,
							GladiatorApp.getContextString(R.string.pharaoh_adventure_success),
							GladiatorApp.getContextString(R.string.pharaoh_adventure_failure),
							TraitType.Adventurous,
							null);

					largestStatsGladiator.sendOnAdventure(adventure);
					String assistant = GladiatorApp.getContextString(R.string.assistant);
					// The departure message formats the gladiator's name and a literal 3 into the
					// text.
					String text = String.format(GladiatorApp.getContextString(R.string.departed_on_mission_text), largestStatsGladiator.GetName(), 3);
					String title = GladiatorApp.getContextString(R.string.departed_on_mission_title);
					player.addMessage(new Message(assistant, text, title));
				}
			}
			else if (option == OPTION_SEND_SOMEONE)
			{
				Gladiator secondFiddle = player.GetMostFamousGladiator(true, true, largestStatsGladiator);
				if (secondFiddle != null)
				{
					//Setup adventure
					Adventure adventure = new Adventure(
							GladiatorApp.getContextString(R.string.pharaoh_adventure_descript),
							300,
							3,
							500,
							10,
							GladiatorApp.getContextString(R.string.pharaoh_adventure_success),
							GladiatorApp.getContextString(R.string.pharaoh_adventure_failure),
							TraitType.Adventurous,
							null);

					secondFiddle.sendOnAdventure(adventure);
					String assistant = GladiatorApp.getContextString(R.string.assistant);
					String text = String.format(GladiatorApp.getContextString(R.string.departed_on_mission_text), secondFiddle.GetName(), 3);
					String title = GladiatorApp.getContextString(R.string.departed_on_mission_title);
					player.addMessage(new Message(assistant, text, title));
				}

				// Sending someone also ends at stage 3, whether or not a second gladiator was
				// found; declining stores stage 2.
				setProgress(player, 3);
			}
			else if (option == OPTION_RETURN_NO)
			{
				setProgress(player, 2);
			}
		}
		else if (storyLine == StoryLine.MysteriousHag)
		{
			// The first visit's options 1 to 3 and the second visit's 4 to 6 are two separate
			// if-chains; since the values differ, at most one branch fires.
			final Gladiator largestStatsGladiator = player.GetMostFamousActiveGladiator(true);

			if (option == OPTION_GO_IN_PERSON_TWO)
			{
				setProgress(player, 3);
				if (largestStatsGladiator != null)
				{
					//Setup adventure
					Adventure adventure = new Adventure(
							GladiatorApp.getContextString(R.string.mysterious_hag_adventure_descript),
							301,
							2,
							100,
							10,
							GladiatorApp.getContextString(R.string.mysterious_hag_adventure_success),
							GladiatorApp.getContextString(R.string.mysterious_hag_adventure_failure),
							TraitType.Enforcer,
							null);

					largestStatsGladiator.sendOnAdventure(adventure);
					String assistant = GladiatorApp.getContextString(R.string.assistant);
					String text = String.format(GladiatorApp.getContextString(R.string.departed_on_mission_text), largestStatsGladiator.GetName(), 3);
					String title = GladiatorApp.getContextString(R.string.departed_on_mission_title);
					player.addMessage(new Message(assistant, text, title));
				}
			}
			else if (option == OPTION_SEND_SOMEONE_TWO)
			{
				Gladiator secondFiddle = player.GetMostFamousGladiator(true, true, largestStatsGladiator);
				if (secondFiddle != null)
				{
					//Setup adventure
					Adventure adventure = new Adventure(
							GladiatorApp.getContextString(R.string.mysterious_hag_adventure_descript),
							301,
							2,
							100,
							10,
							GladiatorApp.getContextString(R.string.mysterious_hag_adventure_success),
							GladiatorApp.getContextString(R.string.mysterious_hag_adventure_failure),
							TraitType.Enforcer,
							null);

					secondFiddle.sendOnAdventure(adventure);
					String assistant = GladiatorApp.getContextString(R.string.assistant);
					String text = String.format(GladiatorApp.getContextString(R.string.departed_on_mission_text), secondFiddle.GetName(), 3);
					String title = GladiatorApp.getContextString(R.string.departed_on_mission_title);
					player.addMessage(new Message(assistant, text, title));
				}

				setProgress(player, 3);
			}
			else if (option == OPTION_RETURN_NO_TWO)
			{
				setProgress(player, 2);
			}

			if (option == OPTION_BUY_A_WARHAWK)
			{
				// This stores stage 5 and adds 500 denarii to the player.
				setProgress(player, 5);
				player.AddDenarii(500);
			}
			else if (option == OPTION_BUY_A_WARHAWK_EGG)
			{
				setProgress(player, 6);
				// The egg is added straight to the player's item list.
				player.getItems().add(new Item(ItemType.MysteriousEgg, QualityType.Regular));
			}
			else if (option == OPTION_LEARN_FIREBALL)
			{
				Gladiator champion = player.GetFavoriteMostCunningGladiator();
				if (champion != null)
				{
					champion.LearnTechnique(TechniqueType.Fireball, true);
				}
				// Stage 7 is stored even when no cunning gladiator was found to learn Fireball.
				setProgress(player, 7);
			}

		}
		else if (storyLine == StoryLine.RestorationOfTroy)
		{
			if (option == OPTION_ACCEPT_CHALLENGE)
			{
				// Accepting only stores stage 30; no tournament is scheduled in this branch.
				setProgress(player, 30);
			}
			else if (option == OPTION_DECLINE_BRIBERY || option == OPTION_DECLINE_THREAT)
			{
				player.SubtractDenarii(option == OPTION_DECLINE_BRIBERY ? TROY_BRIBERY_COST : TROY_THREAT_COST);


				//Find a week that isn't already crowded with tournaments
				int week = world.getWeek();
				// Looks for a less busy week six to ten weeks out. For week 10: week 16 is used
				// unless it already holds 2 or more events. Then week 17 is tried with the same
				// limit, then weeks 18 and 19, which allow up to 2 events. If week 19 holds 3 or
				// more, week 20 is used regardless.
				int date = week + 6;

				if (world.getTournamentEventsByWeek(date).size() > 1)
				{
					date = week + 7;
					if (world.getTournamentEventsByWeek(date).size() > 1)
					{
						date = week + 8;
						if (world.getTournamentEventsByWeek(date).size() > 2)
						{
							date = week + 9;
							if (world.getTournamentEventsByWeek(date).size() > 2)
							{
								date = week + 10;
							}
						}
					}
				}

				world.addTournamentEvent(new TournamentEvent(
						GladiatorApp.getContextString(R.string.trojan_war),
						date,
						2,
						4,
						100,
						true,
						null,
						MountedTournamentType.OpeningOnly,
						true,
						TournamentType.Troy,
						false));
				// Stage 4 is stored after the tournament is added, for both decline answers.
				setProgress(player, 4);
			}
		}
		else if (storyLine == StoryLine.SpartacusEscape)
		{
			// Stage is option + 1: choice 3 leads to stage 4, which spartacusProgress treats as
			// the start of the escape.
			setProgress(player, option + 1);

			Opponent batiatus = opponentData.getOpponentByName("Batiatus");
			// Every choice first raises Spartacus's loyalty by 25, before the choice-specific
			// effects.
			batiatus.GetGladiatorByType(LegendaryGladiatorType.Spartacus).adjust_loyalty(25);

			if (option == 1)
			{
				batiatus.AdjustOpinion(10);
				batiatus.AddInfluence(5);
			}
			else if (option == 2)
			{
				batiatus.AdjustOpinion(-5);
				batiatus.AddInfluence(-5);
			}
			else if (option == 3)
			{
				// Choice 3 pays the player 100 and cuts Batiatus's opinion and influence by 10
				// each. It also calls FromSecurity and loseSlave once each and lowers loyalty by
				// 10 for all his gladiators.
				player.AddDenarii(100);
				batiatus.AdjustOpinion(-10);
				batiatus.AddInfluence(-10);
				batiatus.FromSecurity();
				batiatus.loseSlave();

				//At the very least embitter the other gladiators!
				for (Gladiator gladiator : batiatus.GetGladiators())
				{
					gladiator.adjust_loyalty(-10);
				}
			}
		}
		else if (storyLine == StoryLine.SpartacusBounty)
		{
			setProgress(player, option + 1);

			// Refusing the bounty raises every opponent's opinion by 5 and costs nothing.
			if (option == 1)
			{
				for (Opponent opponent : opponentData.getOpponents())
				{
					opponent.AdjustOpinion(5);
				}
			}
			else if (option == 2)
			{
				// The same index 0 that named this opponent in the dialogue.
				Opponent opponentOne = opponentData.getOpponents().get(0);
				world.addPlunderedGold(BOUNTY_GOLD_AMT);
				world.addEscapedSlaves(BOUNTY_SLAVE_AMT);
				world.addRogueGladiator(Seed.RandomGladiator(new Random(), BOUNTY_SLAVE_AMT));
				player.AddDenarii(-BOUNTY_HUNTER_ASSASSIN_COST);

				//They picked up on our scheming
				if (opponentOne.GetSpySlaves() > player.GetCommittedSpySlaves())
				{
					opponentOne.AdjustOpinion(-10);
				}

				opponentOne.AddInfluence(-10);
				opponentOne.FromSecurity();
				opponentOne.loseSlave();
			}
			else if (option == 3)
			{
				Opponent opponentTwo = opponentData.getOpponents().get(1);
				world.addPlunderedGold(BOUNTY_GOLD_AMT);
				world.addRogueGladiator(Seed.RandomGladiator(new Random(), BOUNTY_SLAVE_AMT));
				world.addEscapedSlaves(BOUNTY_SLAVE_AMT);
				player.AddDenarii(-BOUNTY_HUNTER_ASSASSIN_COST);

				//They picked up on our scheming
				if (opponentTwo.GetSpySlaves() > player.GetCommittedSpySlaves())
				{
					opponentTwo.AdjustOpinion(-10);
				}

				opponentTwo.AddInfluence(-10);
				opponentTwo.FromSecurity();
				opponentTwo.loseSlave();
			}
		}
		else if (storyLine == StoryLine.PythiaVisions)
		{
			// Any option gives stage 2. The objective is Pythia1 or Pythia1Alt with even odds from
			// a fresh Random.
			setProgress(player, 2);

			if (new Random().nextBoolean())
			{
				player.addObjective(new Objective(ObjectiveType.Pythia1));
			}
			else
			{
				player.addObjective(new Objective(ObjectiveType.Pythia1Alt));
			}
		}
		else if (storyLine == StoryLine.GodsChosen)
		{
			if (option == OPTION_ACCEPT_PROPHECY)
			{
				setProgress(player, 2);

				player.loseSlaves(100);
				player.SubtractDenarii(10000);

				//Setup objective and tournament
				player.addObjective(new Objective(ObjectiveType.GodsChosen));

				// The tournament is added five weeks ahead, only when no event named Prophecy
				// exists yet, so repeated acceptance does not stack tournaments.
				if (world.getTournamentEventByName("Prophecy") == null)
				{
					world.addTournamentEvent(Seed.CreateProphecyTournament(world.getWeek() + 5, player));
				}
			}
			else if (option == OPTION_DECLINE_PROPHECY)
			{
				setProgress(player, 3);
			}
		}
		else if (storyLine == StoryLine.MacedonianRebels)
		{
			setProgress(player, option);

			if (option == 2)
			{
				opponentData.getOpponentByName("Caesar").AdjustOpinion(-15);
			}
			else if (option == 1)
			{
				// The ready favorite is preferred, with the most famous gladiator as the fallback.
				// Caesar's +10 applies only if someone is actually sent.
				Gladiator favorite = player.GetReadyFavoriteGladiator(true);
				if (favorite == null)
				{
					favorite = player.GetMostFamousGladiator(true);
				}

				if (favorite != null)
				{
					//Setup adventure
					Adventure adventure = new Adventure(
							GladiatorApp.getContextString(R.string.macedon_adventure_descript),
							200,
							3,
							200,
							20,
							GladiatorApp.getContextString(R.string.macedon_adventure_success),
							GladiatorApp.getContextString(R.string.macedon_adventure_failure),
							TraitType.Veteran,
							null);

					favorite.sendOnAdventure(adventure);
					String assistant = GladiatorApp.getContextString(R.string.assistant);
					String text = String.format(GladiatorApp.getContextString(R.string.departed_on_mission_text), favorite.GetName(), 3);
					String title = GladiatorApp.getContextString(R.string.departed_on_mission_title);
					player.addMessage(new Message(assistant, text, title));

					opponentData.getOpponentByName("Caesar").AdjustOpinion(10);
				}
			}
		}
		else if (storyLine == StoryLine.BowOfApollo)
		{
			// The stage is stored before the effects. A missing collector returns 0 and leaves the
			// stage unchanged.
			Opponent collector = StoryFactory.getOpponentForStoryActor(opponentData, getInitiator(player, opponentData));
			if (collector == null)
			{
				return 0;
			}
			setProgress(player, StoryFactory.getNumberForDominus(collector, option));

			if (option == OPTION_DECLINE_BOW_OF_APOLLO)
			{
				collector.AdjustOpinion(-5);
			}
			else if (option == OPTION_ACCEPT_BOW_OF_APOLLO)
			{
				player.SubtractDenarii(BOW_OF_APOLLO_COST);
				collector.AddDenarii(BOW_OF_APOLLO_COST);

				//Send bow wielder on adventure
				Gladiator bowGladiator = player.GetRandomAvailableGladiator();
				// The same archer search as in getConversation, with the same random fallback.
				for (Gladiator gladiator : player.GetHealthyActiveGladiators())
				{
					if (gladiator.getGladiatorClass().getType() == ClassType.Sagittarius && gladiator.hasTrait(TraitType.Marksman))
					{
						bowGladiator = gladiator;
						break;
					}
				}

				if (bowGladiator != null)
				{
					//Setup adventure
					Adventure adventure = new Adventure(
							String.format(GladiatorApp.getContextString(R.string.apollo_adventure_descript), bowGladiator.GetName(), collector.GetName()),
							201,
							2,
							0,
							10,
							String.format(GladiatorApp.getContextString(R.string.apollo_adventure_success), collector.GetName()),
							GladiatorApp.getContextString(R.string.apollo_adventure_failure),
							null,
							TechniqueType.HailOfArrows);

					bowGladiator.sendOnAdventure(adventure);
					String assistant = GladiatorApp.getContextString(R.string.assistant);
					String text = String.format(GladiatorApp.getContextString(R.string.departed_on_mission_text), bowGladiator.GetName(), 3);
					String title = GladiatorApp.getContextString(R.string.departed_on_mission_title);
					player.addMessage(new Message(assistant, text, title));

					// The collector gains 5 opinion on top of the 100 denarii, but only when a
					// gladiator was sent; with no gladiator sent, only the payment happens.
					collector.AdjustOpinion(5);
				}

			}

		}
        else if (storyLine == StoryLine.HannibalSandals)
        {
            final Opponent merchant = StoryFactory.getOpponentForStoryActor(opponentData, getInitiator(player, opponentData));
            if (merchant == null)
            {
                return 0;
            }

            // Selling costs 15 opinion and adds the sandals, one slave to spies and one to
            // security. A merchant holding more than 1000 denarii also adds three slaves for 500:
            // one with 1200 ends at 700 with five extra slaves.
            if (option == OPTION_SELL_THE_SANDALS)
            {
                merchant.AdjustOpinion(-15);

                merchant.AddItem(Item.GetSandalsOfHannibal());
				merchant.AddSlave();
				merchant.ToSpies();
				merchant.AddSlave();
				merchant.ToSecurity();

				//A wealthy merchant also hires three more slaves
				if (merchant.GetDenarii() > 1000)
				{
					merchant.AddSlave();
				    merchant.ToSpies();
					merchant.AddSlave();
					merchant.ToSecurity();
					merchant.AddSlave();
					merchant.ToSecurity();
					merchant.SubtractDenarii(500);
				}
            }
			else if (option == OPTION_TAKE_ANCESTRY_TEST)
			{
				//Champion is traded for the sandals
				Gladiator champion = player.getChampionGladiator();
				// The champion leaves the player's roster for the merchant's, gaining 15 loyalty,
				// and the player receives the sandals. With no champion, nothing is traded.
				if (champion != null)
				{
					player.RemoveGladiator(champion);
					champion.adjust_loyalty(15);
					merchant.AddGladiator(champion);
					merchant.AdjustOpinion(10);

					player.AddItem(Item.GetSandalsOfHannibal());
				}
			}
			else if (option == OPTION_TAKE_MARTIUS_GUIDANCE)
			{
				Weapon weapon = player.getStrongWeapon();
				if (weapon != null)
				{
					// The weapon is removed from the player's list and unassigned before the
					// merchant receives it, so it does not stay equipped on one of the player's
					// gladiators.
					player.getWeapons().remove(weapon);
					weapon.assign(null);
					merchant.AddWeapon(weapon);
					merchant.AdjustOpinion(10);
					player.AddItem(Item.GetSandalsOfHannibal());
				}
			}

            // The stage is stored after the effects for all three options, even when nothing could
            // be traded.
            setProgress(player, StoryFactory.getNumberForDominus(merchant, option));
        }
		else if (storyLine == StoryLine.MurderPlot)
		{
			final Opponent assassiner = StoryFactory.getOpponentForStoryActor(opponentData, getInitiator(player, opponentData));
			final String murderVictimName = assassiner.hatedRival();
			final Opponent murderVictim = murderVictimName != null ? opponentData.getOpponentByName(murderVictimName) : null;

			if (option == OPTION_COOPERATE_WITH_MURDER)
			{
				assassiner.AdjustOpinion(10);
				setProgress(player, StoryFactory.getNumberForDominus(assassiner, option));

				// Cooperating gives the player one new slave and moves it into spies.
				player.AddSlave();
				player.ToSpies();

				if (murderVictim != null)
				{
					murderVictim.AdjustOpinion(-5);
				}
			}
			else if (option == OPTION_WARN_MURDER_TARGET)
			{
				assassiner.AdjustOpinion(-15);
				setProgress(player, StoryFactory.getNumberForDominus(assassiner, option));
				murderVictim.AdjustOpinion(5);
			}
		}
        else if (storyLine == StoryLine.LoanRequest)
        {
            final Opponent loaner = StoryFactory.getOpponentForStoryActor(opponentData, getInitiator(player, opponentData));
            if (loaner == null)
            {
                return 0;
            }

            if (option == OPTION_DECLINE_LOAN)
            {
                loaner.AdjustOpinion(-5);
                setProgress(player, StoryFactory.getNumberForDominus(loaner, option));
            }
            else if (option == 3)
            {
				//Counts as a declined loan
                loaner.AdjustOpinion(-15);
                // Option 3 is stored as stage 2, the same as a decline, and option-- makes the
                // method return 2 as well.
                setProgress(player, StoryFactory.getNumberForDominus(loaner, option - 1));
				option--;
            }
            else if (option == OPTION_ACCEPT_LOAN)
            {
                loaner.AdjustOpinion(15);
                player.SubtractDenarii(LOAN_REQUEST_AMT);
                loaner.AddDenarii(LOAN_REQUEST_AMT);
                setProgress(player, StoryFactory.getNumberForDominus(loaner, option));
            }
            else if (option == 5)
            {
                player.AddDenarii(LOAN_REQUEST_AMT);
                loaner.SubtractDenarii(LOAN_REQUEST_AMT);
                loaner.AdjustOpinion(5);
                setProgress(player, StoryFactory.getNumberForDominus(loaner, option));
            }
            else if (option == 6)
            {
                // Repayment with 100 extra costs the loaner opinion, while exact repayment raises
                // it.
                player.AddDenarii(LOAN_REQUEST_AMT + 100);
                loaner.SubtractDenarii(LOAN_REQUEST_AMT + 100);
                loaner.AdjustOpinion(-5);
                setProgress(player, StoryFactory.getNumberForDominus(loaner, option));
            }
        }
        else if (storyLine == StoryLine.MansionForSale)
        {
            final Opponent oldOwner = StoryFactory.getOpponentForStoryActor(opponentData, getInitiator(player, opponentData));
            if (oldOwner == null)
            {
                return 0;
            }

            if (option == MANSION_ACQUIRE_OPTION_ONE)
            {
                oldOwner.AdjustOpinion(-5);
                setProgress(player, StoryFactory.getNumberForDominus(oldOwner, 3));
            }
            else if (option == MANSION_ACQUIRE_OPTION_TWO)
            {
				// Take champion and mansion
                Gladiator champion = player.GetMostFamousActiveGladiator(true);
                // The champion moves to the old owner marked as loaned from the player's id, so
                // TrainGladiator-style loan lookups can find it. Option two pays with 25 projected
                // denarii and option three with MANSION_ACQUIRE_PRICE.
                player.RemoveGladiator(champion);
                champion.setLoanedFrom(player.GetId());
                oldOwner.AddGladiator(champion);
                oldOwner.AdjustOpinion(5);
                player.changeProjectedDenarii(-25);
				player.getConstruction().improveMansion(player, true);
                setProgress(player, StoryFactory.getNumberForDominus(oldOwner, 4));
                // The Bandages item is assigned to the champion's id before the old owner receives
                // it.
                Item bandages = new Item(ItemType.Bandages, QualityType.Regular);
                bandages.assign(champion.getId());
                oldOwner.AddItem(bandages);
            }
            else if (option == MANSION_ACQUIRE_OPTION_THREE)
            {
				// Take champion and mansion
                Gladiator champion = player.GetMostFamousActiveGladiator(true);
                player.RemoveGladiator(champion);
                champion.setLoanedFrom(player.GetId());
                oldOwner.AddGladiator(champion);
                oldOwner.AdjustOpinion(5);
                player.SubtractDenarii(MANSION_ACQUIRE_PRICE);
				player.getConstruction().improveMansion(player, true);
                setProgress(player, StoryFactory.getNumberForDominus(oldOwner, 5));
                Item bandages = new Item(ItemType.Bandages, QualityType.Regular);
                bandages.assign(champion.getId());
                oldOwner.AddItem(bandages);
            }
        }
        else if (storyLine == StoryLine.TrainGladiator)
        {
            final Opponent trainer = StoryFactory.getOpponentForStoryActor(opponentData, getInitiator(player, opponentData));
            if (trainer == null)
            {
                return 0;
            }

            if (option == OPTION_DIRECTLY_TRAIN_ESTABLISHED)
            {
                trainer.AdjustOpinion(-5);
                setProgress(player, StoryFactory.getNumberForDominus(trainer, option));
            }
            else if (option == OPTION_ARRANGE_LUDUS_TRAININGS)
            {
                trainer.AdjustOpinion(5);
                // The trainer's best-fit gladiator moves to the player marked as loaned from the
                // trainer. getConversation finds it later through getLoanedGladiator.
                Gladiator candidate = trainer.GetBestFitGladiator(true);
                setProgress(player, StoryFactory.getNumberForDominus(trainer, option));
                trainer.RemoveGladiator(candidate);
                candidate.setLoanedFrom(trainer.GetId());
                player.AddGladiator(candidate);

                //Setup objective
                Objective trainSlave = new Objective(ObjectiveType.TrainLoanedGladiator);
                // The objective is added first, then seeded with the candidate's current total
                // stats and fame as its starting values.
                player.addObjective(trainSlave);
                trainSlave.setProgress(candidate.getTotalStats(), player);
                trainSlave.setSecondaryProgress(candidate.getFame(), player);
            }
            else if (option == TRAIN_ANSWER_TRAIN_DIRECTLY_SPECIFIC)
            {
                trainer.AdjustOpinion(-10);
                Gladiator candidate = player.getLoanedGladiator(trainer.GetId());
                // Clearing the loan mark keeps the gladiator with the player, and the trainer
                // receives Fulgur instead.
                candidate.setLoanedFrom(null);
                setProgress(player, StoryFactory.getNumberForDominus(trainer, option));

                //Trainer receives Fulgur
                trainer.AddWeapon(Weapon.GetFulgur());
            }
            else if (option == TRAIN_ANSWER_TRAIN_LUDUS_SPECIFIC)
            {
                trainer.AdjustOpinion(15);
                Gladiator candidate = player.getLoanedGladiator(trainer.GetId());
                Objective objective = player.getObjective(ObjectiveType.TrainLoanedGladiator);

                // The gladiator goes back to the trainer with 10 more loyalty. The player receives
                // Fulgur and the loan objective's progress is set.
                if (candidate != null)
                {
                    candidate.setLoanedFrom(null);
                    player.RemoveGladiator(candidate);
                    candidate.adjust_loyalty(10);
                    trainer.AddGladiator(candidate);
                }

                if (objective != null)
                {
                    objective.setProgress(10000, player);
                }

                player.AddWeapon(Weapon.GetFulgur());
                setProgress(player, StoryFactory.getNumberForDominus(trainer, option));
            }
            else if (option == 10)
            {
                // Option 10 pays the trainer 100; option 9 costs more opinion, 20 against 5, and
                // no denarii.
                trainer.AdjustOpinion(-5);
                player.SubtractDenarii(100);
                trainer.AddDenarii(100);
                setProgress(player, StoryFactory.getNumberForDominus(trainer, option));

                //Trainer receives Fulgur
                trainer.AddWeapon(Weapon.GetFulgur());
            }
            else if (option == 9)
            {
                trainer.AdjustOpinion(-20);
                setProgress(player, StoryFactory.getNumberForDominus(trainer, option));

                //Trainer receives Fulgur
                trainer.AddWeapon(Weapon.GetFulgur());
            }
            else if (option == 11)
            {
                trainer.AdjustOpinion(-35);
                // Option 11 keeps the gladiator by clearing its loan mark, at a 35 opinion cost.
                player.getLoanedGladiator(trainer.GetId()).setLoanedFrom(null);
                setProgress(player, StoryFactory.getNumberForDominus(trainer, option));

                //Trainer receives Fulgur
                trainer.AddWeapon(Weapon.GetFulgur());
            }
            else if (option == 12)
            {
                // Option 12 returns the gladiator with 10 loyalty, and the trainer still receives
                // Fulgur.
                Gladiator candidate = player.getLoanedGladiator(trainer.GetId());
                if (candidate != null)
                {
                    candidate.setLoanedFrom(null);
                    player.RemoveGladiator(candidate);
                    trainer.AddGladiator(candidate);
                    candidate.adjust_loyalty(10);
                }

                //Trainer receives Fulgur
                trainer.AddWeapon(Weapon.GetFulgur());
                setProgress(player, StoryFactory.getNumberForDominus(trainer, option));
            }
        }
		else if (storyLine == StoryLine.LudusPact)
		{
			final Opponent ludusOwner = StoryFactory.getOpponentForStoryActor(opponentData, getInitiator(player, opponentData));
			if (ludusOwner == null)
			{
				return 0;
			}

			final String rivalName = ludusOwner.hatedRival();
			final Opponent rival = rivalName != null ? opponentData.getOpponentByName(rivalName) : null;

			if (option == OPTION_BETRAY_LUDUS)
			{
				// Betraying the pact raises the owner's opinion by 20 and lowers the rival's by 10
				// when found.
				ludusOwner.AdjustOpinion(20);
				if (rival != null)
				{
					rival.AdjustOpinion(-10);
				}
				setProgress(player, StoryFactory.getNumberForDominus(ludusOwner, option));
			}
			else if (option == OPTION_INSULT_LUDUS || option == OPTION_SIGN_LUDUS_PACT)
			{
				//Both answers end up in the same stage
				ludusOwner.AdjustOpinion(option != OPTION_SIGN_LUDUS_PACT ? -30 : -15);
				// Insulting costs 30 opinion and signing costs 15, but both store the signing
				// stage. Returning here skips the common return of the raw option.
				setProgress(player, StoryFactory.getNumberForDominus(ludusOwner, OPTION_SIGN_LUDUS_PACT));
				return OPTION_SIGN_LUDUS_PACT;
			}
			else if (option == OPTION_MORE_COLOSSEUM_EVENTS)
			{
				// The reward moves LUDUS_PACT_REWARD_PRICE from owner to player at a cost of 5
				// opinion.
				player.AddDenarii(LUDUS_PACT_REWARD_PRICE);
				ludusOwner.SubtractDenarii(LUDUS_PACT_REWARD_PRICE);
				ludusOwner.AdjustOpinion(-5);
				setProgress(player, StoryFactory.getNumberForDominus(ludusOwner, option));
			}
			else if (option == OPTION_SMALLER_EVENTS)
			{
				ludusOwner.AdjustOpinion(5);
				setProgress(player, StoryFactory.getNumberForDominus(ludusOwner, option));
			}
			else if (option == 11)
			{
				ludusOwner.AdjustOpinion(-5);
				setProgress(player, StoryFactory.getNumberForDominus(ludusOwner, option));
			}
			else if (option == 12)
			{
				ludusOwner.AdjustOpinion(-15);
				setProgress(player, StoryFactory.getNumberForDominus(ludusOwner, option));
			}
		}
		else if (storyLine == StoryLine.CarthaginianArtifact)
		{
			final Opponent merchant = StoryFactory.getOpponentForStoryActor(opponentData, getInitiator(player, opponentData));
			if (merchant == null)
			{
				return 0;
			}

			// Same formula as the dialogue price: above 70 opinion pays 350, otherwise 400.
			int price = merchant.GetOpinion() > 70 ? 350 : 400;

			if (option == OPTION_BUY_ARTIFACT)
			{
				player.SubtractDenarii(price);
				merchant.AddDenarii(price);
				merchant.AdjustOpinion(5);
				setProgress(player, StoryFactory.getNumberForDominus(merchant, option));
			}
			else if (option == OPTION_IGNORE_ARTIFACT)
			{
				merchant.AdjustOpinion(-5);
				setProgress(player, StoryFactory.getNumberForDominus(merchant, option));
			}
		}
        // Unchanged except where a branch decremented option or returned early.
        return option;
	}

	/**
	 * Names the upgrade tied to each story line, or null for lines without one.
	 */
	public UpgradeType upgradeRequired()
	{
		if (storyLine == StoryLine.MacedonianRebels)
		{
			return UpgradeType.LinthoraxArmor;
		}
		else if (storyLine == StoryLine.CarthaginianArtifact)
		{
			return UpgradeType.CarthaginianArtifacts;
		}
		else if (storyLine == StoryLine.BowOfApollo)
		{
			return UpgradeType.BowAndArrow;
		}
		else if (storyLine == StoryLine.HannibalSandals)
		{
			return UpgradeType.Hannibal;
		}
		else if (storyLine == StoryLine.TombOfThePharaoh)
		{
			return UpgradeType.EgyptianAncestry;
		}
		else if (storyLine == StoryLine.RestorationOfTroy)
		{
			return UpgradeType.EchoesOfTroy;
		}
		else if (storyLine == StoryLine.TrainGladiator)
		{
			return UpgradeType.Lorarii;
		}
		else if (storyLine == StoryLine.MansionForSale)
		{
			return UpgradeType.RomanMansion;
		}

		return null;
	}

	/**
	 * Called when a combatant dies. Only at normalized stage 1, and only when the dead combatant's
	 * dominus is the plotter's hated rival, does it store dominus stage 3, which getConversation
	 * turns into the reward scene.
	 */
	public void murderProgress(Player player, OpponentData opponents, Dominus dominus, ICombatant dead_gladiator)
	{
		//Progress murder plot - in phase one, once a combatant of the hated rival has died
		if (getNormalizedProgress() == 1)
		{
			if (dead_gladiator.IsDead())
			{
				Opponent assassiner = StoryFactory.getOpponentForStoryActor(opponents, getInitiator(player, opponents));

				if (assassiner != null)
				{
					Opponent murderVictim = opponents.getOpponentByName(assassiner.hatedRival());

					if (dominus.equals(murderVictim))
					{
						setProgress(player, StoryFactory.getNumberForDominus(assassiner, 3));
					}
				}
			}
		}
	}

	public void spartacusProgress(Player player, Dominus dominus)
	{
		//Setup Spartacus escape
		if (dominus != null)
		{
			// Raw stage 4 is set by choosing option 3 in the Spartacus escape scene. Any dominus
			// other than Batiatus is ignored.
			if (getProgress() == 4)
			{
				if (dominus.GetName().equals("Batiatus"))
				{
					Gladiator spartacus = dominus.GetGladiatorByType(LegendaryGladiatorType.Spartacus);

					//Only a living Spartacus can escape
					if (spartacus != null && !spartacus.IsDead())
					{
						//Batiatus loses 3 guards and 3 slaves
						dominus.FromSecurity();
						// Three FromSecurity and three loseSlave calls strip Batiatus's guards and
						// slaves for the escape.
						dominus.FromSecurity();
						dominus.FromSecurity();

						dominus.loseSlave();
						dominus.loseSlave();
						dominus.loseSlave();

						spartacus.addTrait(TraitType.Sneaky);

						// An injured Spartacus is cured so he can escape; he also gains the Sneaky
						// trait.
						if (spartacus.GetInjury().IsInjured())
						{
							spartacus.GetInjury().Cured();
						}

						for (Gladiator gladiator : dominus.GetGladiators())
						{
							gladiator.adjust_loyalty(-20);
						}

						// A living Spartacus leads to stage 5, which spartacusEscaped waits for.
						// Otherwise stage 10 ends the escape path.
						setProgress(player, 5);
					}
					else
					{
						setProgress(player, 10);
					}
				}
			}
		}
	}

	public void spartacusEscaped(Player player, World world, Dominus dominus)
	{
		//Stop during escape
		if (dominus != null)
		{
			if (getProgress() == 5)
			{
				if (dominus.GetName().equals("Batiatus"))
				{
					// Stage 6 is stored first, so a second call no longer matches stage 5 and the
					// rewards are given once.
					setProgress(player, 6);

					//Slaves escape with Spartacus
					world.addEscapedSlaves(5);

					//Plundered gold
					world.addPlunderedGold(500);

					//Player gets a random piece of equipment
					if (dominus.getEquipment().size() > 0)
					{
						// Each of one equipment piece and one weapon is picked with its own fresh
						// Random and moved from Batiatus to the player. An empty list skips that
						// transfer.
						Equipment pharaoh_robe = dominus.getEquipment().get(new Random().nextInt(dominus.getEquipment().size()));

						if (pharaoh_robe != null)
						{
							dominus.getEquipment().remove(pharaoh_robe);
							player.getEquipment().add(pharaoh_robe);
						}
					}

					//Player gets a random weapon
					if (dominus.getWeapons().size() > 0)
					{
						Weapon chain_link = dominus.getWeapons().get(new Random().nextInt(dominus.getWeapons().size()));

						if (chain_link != null)
						{
							dominus.getWeapons().remove(chain_link);
							player.getWeapons().add(chain_link);
						}
					}
				}
			}
		}
	}

	/**
	 * The single place progress changes after construction. It writes both the field and the
	 * player's story-line map, keyed by the enum position, so the two stay in step.
	 */
	public void setProgress(Player player, int progress)
	{
		this.progress = progress;
		player.getStoryLines().put(getNumberForStoryLine(), progress);
	}
}
