/*
 * Tracks a character's level, cumulative experience, skill and attribute points, fame, per-class
 * experience and rare techniques that can still be learned. addExperience adds to the running
 * total and calls CheckLevelUp, which keeps levelling while the total reaches the next threshold.
 * Thresholds come from a recursive formula, and class levels are square roots of per-class counts.
 * gainedLastTurn accumulates gains until resetGainedThisWeek clears it.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Progression {
	private static final int STARTING_SKILLPOINTS = 1;
	private static final int LEVELS_FOR_SKILLPOINT = 3;
	public static final int EXPERIENCE_REQUIREMENT_BASE = 100;
	private int _level = 1;
	private int _skillPoints = STARTING_SKILLPOINTS;
	private int _attributePoints = 0;
	private int _experience = 0;
	private int _fame = 1;
	private final List<TechniqueType> rareLearnables = new ArrayList<>();
	/**
	 * Not final: populateClassExperience creates the map and adds any missing class keys, and
	 * getClassExperience runs it before every read so each listed class has a value.
	 */
	private HashMap<ClassType, Integer> classExperience;
	transient private int gainedLastTurn;

	public Progression(){
		populateClassExperience();
	}

	/**
	 * Returns the rare learnables whose type matches none of the given techniques.
	 */
	public List<TechniqueType> getRareLearnableTechniques(ArrayList<Technique> currentTechniques) {
		List<TechniqueType> learnableTypes = new ArrayList<>();
		for(TechniqueType rareLearnable : rareLearnables){
			boolean inList = false;
			for(Technique tech : currentTechniques){
				if(tech.GetType() == rareLearnable){
					inList = true;
				}
			}

			if(!inList){
				learnableTypes.add(rareLearnable);
			}
		}

		return learnableTypes;
	}

	public void useSkillPoint(){
		_skillPoints--;
		if(_skillPoints < 0){
			_skillPoints = 0;
		}
	}

	private void populateClassExperience() {
		if(classExperience == null) {
			classExperience = new HashMap<>();
			classExperience.put(ClassType.Beast, 0);
			classExperience.put(ClassType.Dimachaerus, 0);
			classExperience.put(ClassType.Hoplomachus, 0);
			classExperience.put(ClassType.Murmillo, 0);
			classExperience.put(ClassType.Retiarius, 0);
			classExperience.put(ClassType.Barbarus, 0);
			classExperience.put(ClassType.Sagittarius, 0);
			classExperience.put(ClassType.Cestarius, 0);
			classExperience.put(ClassType.Lorarius, 0);
			classExperience.put(ClassType.None, 0);
		}
		// Adds keys that a previously built map may lack, so the lookups in this class find a
		// value for these classes.
		if(classExperience.get(ClassType.Barbarus) == null){
			classExperience.put(ClassType.Barbarus, 0);
		}
		if(classExperience.get(ClassType.Sagittarius) == null){
			classExperience.put(ClassType.Sagittarius, 0);
		}
		if(classExperience.get(ClassType.Cestarius) == null){
			classExperience.put(ClassType.Cestarius, 0);
		}
		if(classExperience.get(ClassType.Lorarius) == null){
			classExperience.put(ClassType.Lorarius, 0);
		}
	}

	public HashMap<ClassType, Integer> getClassExperience(){
		populateClassExperience();
		return classExperience;
	}

	/**
	 * Returns true when the new count crosses a perfect square above 1. For example, 3 to 4 gives
	 * sqrt values 1 and 2, so the result is true; 0 to 1 gives false because the new count is not
	 * above 1.
	 */
	public boolean increaseSpecialization(ClassType Class){
		int curLevel = getClassExperience().get(Class);
		getClassExperience().put(Class, curLevel + 1);
		return curLevel + 1 > 1 && ((int)Math.sqrt(curLevel)) < ((int)Math.sqrt(curLevel + 1));
	}

	/**
	 * Level is floor(sqrt(exp)) minus 1 when positive: counts 0 to 3 give level 0, 4 to 8 give 1,
	 * and 9 to 15 give 2.
	 */
	public int getClassLevel(ClassType Class){
		int lvl = (int)Math.sqrt(getClassExperience().get(Class));
		if(lvl > 0){
			lvl--;
		}

		return lvl;
	}

	public int getClassLevelRemaining(ClassType Class){
		int curLvl = getClassLevel(Class);
		// Level L spans counts (L+1)^2-1 to (L+2)^2. For example, at L=1 the range is 9-3=6 and
		// curEXP is 3, so a count of 5 leaves 6-2=4, matching level 2 at count 9.
		int range =  ((curLvl + 2) * (curLvl + 2)) - ((curLvl + 1) * (curLvl + 1) - 1 );
		int curEXP = (curLvl + 1) * (curLvl + 1) - 1;
		int exp = getClassExperience().get(Class);
		int diff = exp - curEXP;

		return range - diff;
	}

	public int getClassLevelProgress(ClassType Class){
		int curLvl = getClassLevel(Class);
		int curEXP = (curLvl + 1) * (curLvl + 1) - 1;
		int exp = getClassExperience().get(Class);
		int diff = exp - curEXP;
		int range =  ((curLvl + 2) * (curLvl + 2)) - ((curLvl + 1) * (curLvl + 1) - 1 );


		// Percentage through the current class level; at L=1 a count of 6 gives 3*100/6 = 50.
		return (diff * 100 ) / range;
	}

	/**
	 * Level 3 with fame 10 gives 30 + 2 = 32.
	 */
	public int getWorth() {
		return _level * 10 + _fame / 4;
	}

	public void useAttributePoint(){
		_attributePoints--;
	}

	/**
	 * Recurses so a large gain can raise several levels at once. Starting at level 1 with 350
	 * experience: 350 >= 100 gives level 2, 350 >= 300 gives level 3, and 350 < 600 stops.
	 */
	private boolean CheckLevelUp(){
		if(_experience >= getRequiredExpForLevelUp(_level)){
			levelUp();
			CheckLevelUp();
			return true;
		}

		return false;
	}

	private int exponentialExperienceReq(int level){
		return 100 * level * level;
	}

	/**
	 * Each level grants one attribute point; a skill point is added when the new level is a
	 * multiple of 3.
	 */
	private void levelUp() {
		_level++;
		_attributePoints++;
		if(_level % LEVELS_FOR_SKILLPOINT == 0){
			_skillPoints++;
		}
	}

	public int getGainedLastTurn(){
		return gainedLastTurn;
	}

	/**
	 * The threshold for level n is 100n² minus the threshold for n-1, which gives 100, 300, 600
	 * and 1000 for levels 1 to 4. These are compared against the cumulative experience total,
	 * which is never reduced on level-up.
	 */
	private int getRequiredExpForLevelUp(int level) {
		if(level <= 0){
			return 0;
		}
		return exponentialExperienceReq(level) - getRequiredExpForLevelUp(level - 1);
	}

	public int getRemainingExperience(){
		return getRequiredExpForLevelUp(_level) - getExperience();
	}

	public int getRemainingExperiencePercentage(){
		int diff = getRequiredExpForLevelUp(_level - 1);
		// Progress between the previous and current thresholds. At level 2 with 200 experience:
		// (200-100)*100/(300-100) = 50.
		return (getExperience() - diff) * 100 / (getRequiredExpForLevelUp(_level) - diff);
	}

	public int getExperience() {
		// Clamps negative experience to 0 and stores the clamped value.
		if(_experience < 0){
			_experience = 0;
		}
		return _experience;
	}

	public int getLevel(){
		return _level;
	}

	public int getSkillPoints(){
		return _skillPoints;
	}

	public int getAttributePoints() {
		return _attributePoints;
	}

	public int getFame() {
		return _fame;
	}

	public void adjustFame(int amount){
		_fame += amount;
		// Fame never drops below 1.
		if(_fame < 1){
			_fame = 1;
		}
	}

	/**
	 * Rejects null and duplicate types, so each rare learnable appears at most once.
	 */
	public boolean gainLearnableTechnique(TechniqueType type) {
		if(type == null){
			return false;
		}

		for(TechniqueType learnable : rareLearnables){
			if(learnable.equals(type)){
				return false;
			}
		}

		rareLearnables.add(type);
		return  true;
	}

	public boolean addExperience(int experience) {
		// Negative gains are rejected without changing any state.
		if(experience < 0){
			return false;
		}
		_experience += experience;
		gainedLastTurn += experience;
		return CheckLevelUp();
	}

	public void addAttributePoints(int points){
		_attributePoints += points;
	}

	public void addSkillPoints(int points){
		_skillPoints += points;
	}

	public void setLevel(int level) {
		// Skill points are treated as level/3+1 and only the increase is granted. Going from level
		// 2 to 7 adds 3-1 = 2 points; lowering the level never removes points.
		int lastSkillPoints = (_level / LEVELS_FOR_SKILLPOINT) + 1;
		this._level = level;
		int newSkillPoints = (level / LEVELS_FOR_SKILLPOINT) + 1;

		if(newSkillPoints > lastSkillPoints){
			_skillPoints += (newSkillPoints - lastSkillPoints);
		}
		// Experience is set to the threshold for the previous level, which equals what was needed
		// to reach this level.
		_experience = getRequiredExpForLevelUp(level - 1);
	}

	/**
	 * Level 4 gives 3 + 8 = 11.
	 */
	public int doctoreBonus(){
		return 3 + (_level * 2);
	}

	public void resetGainedThisWeek() {
		gainedLastTurn = 0;
	}
}
