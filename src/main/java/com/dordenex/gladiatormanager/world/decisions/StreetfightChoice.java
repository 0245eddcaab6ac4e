package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.BeastFactory;
import com.dordenex.gladiatormanager.factories.RogueGladiatorAttackFactory;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.Random;

public class StreetfightChoice extends Choice implements  IHaveBattle{
    private final boolean toDeath;
    private boolean winner;
    private transient Battle battle;
    private int danger;
    private transient ICombatant gladiator;
    String gladiatorId;
    private transient ICombatant oppGlad;
    String oppGladiatorId;
    private transient Dominus opp;
    String oppId;
    private String selectedText;
    private  boolean isDangerous;
    private transient ICombatant secondOppGlad;
    private transient ICombatant thirdOppGlad;
    String secondOppGladiatorId;
    private int scenario;

    /**
     * Constructor de la clase de StreetfightChoice.
     * @param text del botón
     * @param gladiator el gladiador involucrado
     * @param opp el jugador rival
     * @param oppGlad el gladiador rival
     * @param toDeath si el combate es a muerte
     * @param danger el nivel de peligro
     * @param selectedText el texto seleccionado
     * @param isDangerous si el combate es peligroso
     * @param secondOppGlad el segundo gladiador rival
     * @param scenario el escenario
     */
    public StreetfightChoice(String text, ICombatant gladiator, Dominus opp, ICombatant oppGlad, boolean toDeath, int danger, String selectedText, boolean isDangerous, ICombatant secondOppGlad, int scenario) {
        this(text, gladiator, opp, oppGlad, toDeath);
        this.danger = danger;
        this.selectedText = selectedText;
        this.isDangerous = isDangerous;
        // Only the id of the second rival is kept; the transient reference stays null until
        // `select` resolves it.
        this.secondOppGladiatorId = secondOppGlad == null ? null : secondOppGlad.getId();
        this.scenario = scenario;
    }

    /**
     * Constructor de la clase de StreetfightChoice.
     * @param text del botón
     * @param gladiator el gladiador involucrado
     * @param opp el jugador rival
     * @param oppGlad el gladiador rival
     * @param toDeath si el combate es a muerte
     * @param danger el nivel de peligro
     * @param selectedText el texto seleccionado
     * @param isDangerous si el combate es peligroso
     */
    public StreetfightChoice(String text, ICombatant gladiator, Dominus opp, ICombatant oppGlad, boolean toDeath, int danger, String selectedText, boolean isDangerous) {
        this(text, gladiator, opp, oppGlad, toDeath);
        this.danger = danger;
        this.selectedText = selectedText;
        this.isDangerous = isDangerous;
    }
    /**
     * Constructor de la clase de StreetfightChoice.
     * @param text del botón
     * @param gladiator el gladiador involucrado
     * @param opp el jugador rival
     * @param oppGlad el gladiador rival
     * @param toDeath si el combate es a muerte
     * @param scenario el escenario
     * @param selectedText el texto seleccionado
     */
    public StreetfightChoice(String text, ICombatant gladiator, Dominus opp, ICombatant oppGlad, boolean toDeath, int scenario, String selectedText) {
        this(text, gladiator, opp, oppGlad, toDeath, scenario);
        this.selectedText = selectedText;
    }
    /**
     * Constructor de la clase de StreetfightChoice.
     * @param text del botón
     * @param gladiator el gladiador involucrado
     * @param opp el jugador rival
     * @param oppGlad el gladiador rival
     * @param toDeath si el combate es a muerte
     * @param scenario el escenario
     */
    public StreetfightChoice(String text, ICombatant gladiator, Dominus opp, ICombatant oppGlad, boolean toDeath, int scenario) {
        this(text, gladiator, opp, oppGlad, toDeath);
        this.scenario = scenario;
    }

    /**
     * Constructor de la clase de StreetFightChoice
     * @param text del botón
     * @param gladiator el gladiador que pelea
     * @param opp el jugador oponente
     * @param oppGlad el gladiador oponente
     * @param toDeath si sera a muerte
     */
    public StreetfightChoice(String text, ICombatant gladiator, Dominus opp, ICombatant oppGlad, boolean toDeath) {
        super(text);
        this.gladiator = gladiator;
        // The ids are kept next to the transient references so that `select` and `isAvailable` can
        // resolve the combatants again after the references are lost.
        if(gladiator != null)
        {
            this.gladiatorId = gladiator.getId();
        }
        if(oppGlad != null)
        {
            this.oppGladiatorId = oppGlad.getId();
        }
        if(opp != null)
        {
            this.oppId = opp.GetId();
        }
        this.opp = opp;
        this.oppGlad = oppGlad;
        this.toDeath = toDeath;
        // A default text is only built when both fighters are known. The longer constructors
        // overwrite it afterwards with their own `selectedText`.
        if(gladiator != null && oppGlad != null) {
            this.selectedText = String.format(GladiatorApp.getContextString(R.string.street_fight_will_commence), gladiator.GetName(), oppGlad.GetName());
        }
    }

    /**
     * Permite saber si aun esta disponible este evento.
     *
     * @param player  El jugador que comprobaria la disponibilidad
     * @param data los datos de los oponentes
     * @return si el evento sigue disponible
     */
    @Override
    public boolean isAvailable(Player player, OpponentData data) {
        // Si no hay gladiador y no se puede encontrar, entonces devolvemos falso.
        if(gladiator == null && gladiatorId != null)
        {
            gladiator = player.GetGladiatorById(gladiatorId);
        }
        // A gladiator away on an adventure cannot take part, so the event is hidden.
        if(gladiator == null || gladiator.isOnAdventure())
        {
            return false;
        }
        return true;
    }

    /**
     * Indica si el combate es a muerte
     */
    @Override
    public boolean isToTheDeath() {
        return toDeath;
    }

    /**
     * Indica si gano el party
     */
    @Override
    public boolean getWinner() {
        return winner;
    }

    /**
     * Indica el escenario en que se da este duelo
     */
    @Override
    public int getScenario() {
        return scenario;
    }

    /**
     * Indica el nivel de peligro al que se enfrenta
     */
    @Override
    public int getDanger() {
        return danger;
    }

    /**
     * Indica si es considerado realmente un combate peligroso
     */
    @Override
    public boolean isDangerous() {
        return isDangerous;
    }


    /**
     * Obtiene el plan de batalla
     */
    @Override
    public Battle getBattle() {
        return battle;
    }

    /**
     * Cuando el jugador selecciona la opción
     * @param player el jugador
     * @param world el mundo
     * @param data los datos de los oponentes
     */
    @Override
    public void select(Player player, World world, OpponentData data) {
        super.select(player, world, data);
        // El bando propio es el jugador, salvo en el escenario 16 donde es el rival original
        Dominus side = player;
        // Scenario 16 swaps sides. The fight is waged on behalf of `opp`, and the default opponent
        // becomes the enemy. This runs first so that every later support lookup through `side`
        // uses the swapped owner.
        if(scenario == 16 && opp != null)
        {
            side = opp;
            opp = data.getDefaultOpponent();
        }

        // In scenario 29 the rival gladiator is looked up in the player's own roster, not in the
        // rival's, while the owner comes from the opponent data.
        if(scenario == 29 && oppGlad == null)
        {
            oppGlad = player.GetGladiatorById(oppGladiatorId);
            opp = data.getOpponentById(oppId);
        }

        if(gladiator == null)
        {
            gladiator = player.GetGladiatorById(gladiatorId);
        }
        // Apoyos del bando propio
        ICombatant designatedSupport = null;
        ICombatant secondSupport = null;
        // The rival is rebuilt from the stored ids when the transient references are missing.
        // `getOwnerById` must return a non-null owner, because `opp` is dereferenced on the next
        // line without a check.
        if(oppGlad == null || opp == null)
        {
            opp = player.getOwnerById(oppGladiatorId, data.getOpponents(), data.getDefaultOpponent(), data.getOnlineOpponents());
            oppGlad = opp.GetGladiatorById(oppGladiatorId);

            // This fallback applies only when the owner is an `Opponent`. A rival that is neither
            // listed nor a living rogue is replaced by that opponent's best-fit gladiator.
            if(oppGlad == null && opp instanceof Opponent)
            {
                // Se puede tratar de un Rogue entonces
                oppGlad = world.GetRogueGladiatorById(oppGladiatorId);
                if(oppGlad == null || oppGlad.IsDead()) {
                    // Si no, usamos el gladiador mas apto del oponente
                    oppGlad = ((Opponent)opp).GetBestFitGladiator(true);
                }
            }
        }

        // An explicit second rival takes priority. Only without one can the danger-based
        // reinforcements below be added, and only the first branch whose condition holds runs.
        if(secondOppGlad == null && secondOppGladiatorId != null)
        {
            // Tenemos un segundo rival definido
            secondOppGlad = opp.GetGladiatorById(secondOppGladiatorId);
        }
        else if ( isDangerous && danger > player.GetSecurityTotal()/4 && secondOppGlad == null) {
            // Se suma un rogue distinto al rival principal.
            secondOppGlad = world.GetRogueGladiatorNotHavingId(oppGlad.getId());

            if(danger > player.GetSecurityTotal() && secondOppGlad != null)
            {
                // A third rogue is only sought when a second one was found, because both ids are
                // excluded.
                thirdOppGlad = world.GetRogueGladiatorNotHavingId(oppGlad.getId(), secondOppGlad.getId());
            }
            if(danger > player.GetSecurityTotal() * 2) {
                selectedText = selectedText + " " + GladiatorApp.getContextString(R.string.champion_is_surrounded);
            }
            else{
                selectedText = selectedText + " " + GladiatorApp.getContextString(R.string.champion_is_outnumbered);
            }

        }
        else if (isDangerous && danger < 0) {
            // Si somos nosotros quienes superamos en número al rival, entonces le asignamos un secuaz
            selectedText = selectedText + " " +GladiatorApp.getContextString( R.string.got_enemy_outnumbered);
            if(scenario != 16) {
                // Outside scenario 16 the player's most famous gladiator is chosen, with
                // `gladiator` passed in so the fighter is not also picked as its own support.
                designatedSupport = player.GetMostFamousGladiator(true, false, gladiator);
            }
            else{
                // El rey era el oponente.
                designatedSupport = side.GetMostFamousGladiator(true);
            }
        }

        //Obtenemos apoyos.
        // Nuestras mascotas nos acompañan.

        if(isDangerous || (danger > 0 && toDeath)) {
            if (designatedSupport == null && side != null) {
                // A beast with BestBoy is preferred; GoodBoy is the fallback.
                Beast bestBoy = side.GetBeastWithTrait(TraitType.BestBoy);
                if (bestBoy == null) {
                    bestBoy = side.GetBeastWithTrait(TraitType.GoodBoy);
                }
                // In scenario 16 a found beast is never used and adds no text, because the most
                // famous gladiator of `side` takes the slot below.
                if (bestBoy != null && scenario != 16) {
                    selectedText = selectedText + " " + String.format(GladiatorApp.getContextString(R.string.your_beast_leaps_to_defend), bestBoy.GetName());
                    designatedSupport = bestBoy;
                }

                // En el escenario 16 acompaña el gladiador mas famoso
                if(scenario == 16)
                {
                    designatedSupport = side.GetMostFamousGladiator(true);
                }
            }

            // Si estabamos en un acuerdo con el LudusHouse del instigador...
            // entonces obtenemos un tercer torpedo
            Opponent instigator = null;
            ICombatant thirdGladiator = null;
            // The pact ally only helps while the LudusPact story is in one of the states 1 to 10,
            // outside scenario 16, and only if the ally's opinion is at least 60.
            Story pactStory = StoryFactory.getStoryInDesiredState(player, data, StoryLine.LudusPact, 1, 10);
            if ( pactStory != null && scenario != 16) {
                instigator = data.getOpponentByName(pactStory.getInitiator(player, data).name());
                if (instigator != null && instigator.GetOpinion() >= 60) {
                    thirdGladiator = instigator.GetBestFitGladiator(false);
                }
                if (thirdGladiator != null && !thirdGladiator.IsDead()) {
                    // Both branches add the same text. The ally's gladiator takes the first
                    // support slot if it is empty; otherwise it stays as the second support.
                    if (designatedSupport != null) {
                        selectedText = selectedText + " " + String.format(GladiatorApp.getContextString(R.string.your_ally_sends_gladiator), instigator.GetName(), thirdGladiator.GetName());
                    } else {
                        selectedText = selectedText + " " + String.format(GladiatorApp.getContextString(R.string.your_ally_sends_gladiator), instigator.GetName(), thirdGladiator.GetName());
                        designatedSupport = thirdGladiator;
                        thirdGladiator = null;
                    }
                } else {
                    thirdGladiator = null;
                }
            }

            // agregamos soporte lictor! AL REY NO LE HACE FALTA
            if(scenario != 16) {
                boolean larrySupport = false;
                if (designatedSupport == null) {
                    designatedSupport = addLictor(player);
                    larrySupport = designatedSupport != null;
                }

                if (thirdGladiator == null) {
                    thirdGladiator = addLictor(player);
                    larrySupport = larrySupport || thirdGladiator != null;
                }
                // The lictor text is added once, even when both slots were filled by lictors.
                if (larrySupport) {
                    selectedText = selectedText + " " + String.format(GladiatorApp.getContextString(R.string.consul_lictors_defend));
                }
            }

            // Only inside this block can a second supporter be set; otherwise `secondSupport`
            // stays null.
            secondSupport = thirdGladiator;
        }

        // En los escenarios 7 y 14 nuestra bestia defiende al gladiador
        if (designatedSupport == null && (scenario == 7 || scenario == 14)){
            Beast bestBoy = side.GetBeastWithTrait(TraitType.BestBoy);
            if(bestBoy == null) {
                bestBoy = side.GetBeastWithTrait(TraitType.GoodBoy);
            }
            if(bestBoy != null)
            {
                selectedText = selectedText + " " + String.format(GladiatorApp.getContextString( R.string.your_beast_leaps_to_defend), bestBoy.GetName());
                designatedSupport = bestBoy;
            }

        }
        // En la caza de monstruos los rivales son bestias
        if(scenario == 98 || scenario == 99) {
            designatedSupport = player.GetGladiatorById(oppGladiatorId);
            oppGlad = getFirstMonster(scenario == 99, world.getWeek(), world.isHardModeEnabled(), world.isNightmareModeEnabled());
            secondOppGlad = getSecondMonster(scenario == 99, world.getWeek());
            thirdOppGlad = getThirdMonster(scenario == 99, world.getWeek());
        }

        // The factory receives the resolved sides; in scenario 16 `side` is the original rival and
        // `opp` has been replaced by the default opponent, so the first team fights under that
        // rival.
        battle = RogueGladiatorAttackFactory.StartRogueBattle(gladiator, designatedSupport, secondSupport, oppGlad, secondOppGlad, thirdOppGlad, side, opp, toDeath, isDangerous, danger, scenario, player);
        // The outcome is fixed here, once per selection; `getWinner` only reports this stored
        // value afterwards.
        winner = battle.firstWins();

        // Al ganar, el gladiador rival deja de ser espía
        if(( scenario == 27 || scenario == 29) && winner)
        {
            Gladiator captured = (Gladiator)oppGlad;
            captured.setSpy(null);
        }
    }

    /**
     * Builds a throwaway lictor for an elected consul, stronger as the weeks pass. Its level is 6
     * up to week 120, 10 up to week 220 and 15 after that.
     */
    private ICombatant addLictor(Player player) {
        if(!player.isElectedConsul())
        {
            return null;
        }
        // gladiador Lictor
        Gladiator lictor =  Seed.RandomGladiator(new Random(), "Lictor", player.getWeek() > 220 ? 15 :  player.getWeek() > 120 ? 10 : 6);
        lictor.addTrait(TraitType.Enforcer);
        lictor.addTrait(TraitType.Tough);
        lictor.addTrait(TraitType.Veteran);
        lictor.addTrait(TraitType.Strong);
        lictor.addTrait(TraitType.Ambidextrous);
        lictor.addTrait(TraitType.Impact);
        lictor.addTrait(TraitType.Devotion);
        lictor.addTrait(TraitType.Loyal);
        lictor.addTrait(TraitType.Tactician);
        lictor.setGladiatorClass(ClassType.Murmillo);
        lictor.LearnTechnique(TechniqueType.Kick, true);
        // The technique at index 0 is ranked up twice more.
        lictor.GetTechniques().get(0).RankUp();
        lictor.GetTechniques().get(0).RankUp();
        // After week 80 the lictor learns two more techniques, gets two further rank-ups at index
        // 0 and gains three traits.
        if(player.getWeek() > 80) {
            lictor.LearnTechnique(TechniqueType.Sunder, true);
            lictor.LearnTechnique(TechniqueType.Charge, true);
            lictor.GetTechniques().get(0).RankUp();
            lictor.GetTechniques().get(0).RankUp();
            lictor.addTrait(TraitType.Indomitable);
            lictor.addTrait(TraitType.Killer);
            lictor.addTrait(TraitType.Agile);
        }
        return lictor;
    }

    /**
     * Obtenemos el monstruo principal a derrotar. Va escalando con las semanas.
     * @param legendarySantuary si sera un antro de bestias o de monstruos.
     * @param week las semanas que han pasado
     * @param hardMode si está habilitado el hard mode
     * @param nightmareMode si está habilitado el Nightmare mode
     * @return el monstruo a guerrear
     */

    private ICombatant getFirstMonster(boolean legendarySantuary, int week, boolean hardMode, boolean nightmareMode) {
        Beast beast = null;
        if(!legendarySantuary) {
            if (week < 60) {
                beast = BeastFactory.createWeakMandrake("Mandrake");
            } else if (week < 100) {
                beast = BeastFactory.createHarpy("Harpy");
            } else {
                beast = BeastFactory.createMinotaur("Minotaur");
            }
            if (week > 130) {
                beast.addTrait(TraitType.Alert);
                beast.addTrait(TraitType.ForceOfNature);
                beast.addTrait(TraitType.Preparation);
                beast.addTrait(TraitType.Tough);
                beast.addTrait(TraitType.Conditioning);
                beast.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Rampage));
            }
        }
        else {
            if (week < 30) {
                beast = BeastFactory.createStrongerHarpy("Harpy");
            } else if (week < 50) {
                beast = BeastFactory.createMinotaur("Minotaur");
                beast.addTrait(TraitType.Fanatic);
                beast.addTrait(TraitType.EquesSlayer);
            } else {
                beast = BeastFactory.createLesserHydra("Lesser Hydra");
            }
            beast.addTrait(TraitType.Alert);
            beast.addTrait(TraitType.ForceOfNature);
            beast.addTrait(TraitType.LightningSpeed);
            if (week > 130) {
                beast.addTrait(TraitType.Preparation);
                beast.addTrait(TraitType.Tough);
                beast.addTrait(TraitType.Conditioning);
                beast.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Rampage));
            }
        }

        if(beast != null) {
            // Nightmare mode takes precedence over hard mode when both are enabled.
            for(int i = 0; i < week/(nightmareMode ? 3 : hardMode ? 5 : 10); i++)
            {
                beast.addHp();
                if(i % 3 == 0)  beast.addStr();
                else if ( i % 3 == 1) beast.addIni();
                else beast.addCun();
            }
        }

        return beast;
    }
    /**
     * Obtenemos el monstruo de segundo nivel a derrotar.
     * @param legendarySantuary si sera un antro de bestias o de monstruos.
     * @param week las semanas que han pasado
     * @return el monstruo a guerrear
     */

    private ICombatant getSecondMonster(boolean legendarySantuary, int week) {
        Beast beast = null;

        if(!legendarySantuary) {
            if (week < 60) {
                beast = BeastFactory.createWeakMandrake("Mandrake");
            } else if (week < 100) {
                beast = BeastFactory.createHarpy("Harpy");
            } else {
                beast = BeastFactory.createStrongerHarpy("Harpy");
            }
            if (week > 130) {
                beast.addTrait(TraitType.Alert);
                beast.addTrait(TraitType.Preparation);
                beast.addTrait(TraitType.Tough);
                beast.addTrait(TraitType.ForceOfNature);
                beast.addTrait(TraitType.Conditioning);
                beast.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Rampage));
            }
            return beast;
        }
        else {
            // All three bands below week 100 create the same stronger harpy.
            if (week < 50) {
                beast = BeastFactory.createStrongerHarpy("Harpy");
            } else if (week < 70) {
                beast = BeastFactory.createStrongerHarpy("Harpy");
            } else if (week < 100) {
                beast = BeastFactory.createStrongerHarpy("Harpy");
            } else {
                beast = BeastFactory.createMinotaur("Minotaur");
            }
            beast.addTrait(TraitType.Alert);
            beast.addTrait(TraitType.ForceOfNature);
            beast.addTrait(TraitType.Ambidextrous);
            if (week > 130) {
                beast.addTrait(TraitType.Preparation);
                beast.addTrait(TraitType.Tough);
                beast.addTrait(TraitType.Conditioning);
                beast.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Rampage));
            }
        }

        if(beast != null) {
            for(int i = 0; i < week/15; i++)
            {
                beast.addHp();
                if(i % 3 == 0)  beast.addStr();
                else if ( i % 3 == 1) beast.addIni();
                else beast.addCun();
            }
        }

        return beast;
    }

    /**
     * Obtenemos el monstruo de tercer nivel a derrotar.
     * @param legendarySantuary si sera un antro de bestias o de monstruos.
     * @param week las semanas que han pasado
     * @return el monstruo a guerrear
     */

    private ICombatant getThirdMonster(boolean legendarySantuary, int week) {
        Beast beast = null;
        if(!legendarySantuary) {
            if(week < 95) {
                beast = BeastFactory.createWeakMandrake("Mandrake");
            }
            else if(week < 120)
            {
                beast = BeastFactory.createHarpy("Harpy");
            }
            else if(week < 140) {
                beast = BeastFactory.createStrongerHarpy("Harpy");
            }
            else {
                beast = BeastFactory.createMinotaur("Minotaur");
            }
            if (week > 130) {
                beast.addTrait(TraitType.Alert);
                beast.addTrait(TraitType.Preparation);
                beast.addTrait(TraitType.Tough);
                beast.addTrait(TraitType.ForceOfNature);
                beast.addTrait(TraitType.Conditioning);
                beast.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Rampage));
            }

            return beast;
        }
        else {
            if (week < 50)
            {
                beast = BeastFactory.createRegularMandrake("Mandrake");
            }
            else if (week < 70) {
                beast = BeastFactory.createHarpy("Harpy");
            }
            else if (week < 100) {
                beast = BeastFactory.createStrongerHarpy("Harpy");
            }
            else {
                beast = BeastFactory.createStrongerHarpy("Harpy");
            }

            if (week > 130) {
                beast.addTrait(TraitType.Alert);
                beast.addTrait(TraitType.Preparation);
                beast.addTrait(TraitType.Tough);
                beast.addTrait(TraitType.ForceOfNature);
                beast.addTrait(TraitType.Conditioning);
                beast.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Rampage));
            }

            if(beast != null) {
                for(int i = 0; i < week/20; i++)
                {
                    beast.addHp();
                    if(i % 3 == 0)  beast.addStr();
                    else if ( i % 3 == 1) beast.addIni();
                    else beast.addCun();
                }
            }

            return beast;
        }
    }

    /**
     * Devolvemos el texto
     */
    @Override
    public String getSelectText() {
        return selectedText;
    }
}
