/*
 * Scales a fighter's stats by age and answers age questions. Each get*Modifier maps an age to a
 * factor through ordered range checks. The get*Modified methods multiply a stat by that factor,
 * truncate and apply a floor. The other helpers turn a life counter of 52 units per year into an
 * age and count what is left until the next multiple of 52. They also map appearances to kid or
 * old variants and give the age limits for fighting and injury bonuses.
 */
package com.dordenex.gladiatormanager.world;

public class Age {

    // Age modifiers applied on top of basic attributes
    public static int getStrengthModified(int age, int strength) {
        // Truncates toward zero and never returns less than 1: strength 10 at age 5 gives 10 * 0.2
        // = 2, and strength 3 at age 2 gives 0 before the floor raises it to 1.
        int modified = (int) (strength * getStrengthModifier(age));
        return modified < 1 ? 1 : modified;
    }

    public static String appearanceToKid(String appearance, int age) {
        // Under 15, appearances 2, 3 and 6 become kid_2 and every other one becomes kid_1; over 49
        // any appearance becomes 9; ages 15 to 49 keep the input.
        if (Age.isKid(age)) {
            if (!appearance.equals("2") && !appearance.equals("3") && !appearance.equals("6")) {
                return "kid_1";
            }
            return "kid_2";
        }
        if (Age.isOld(age)) {
            return "9";
        }
        return appearance;
    }

    public static int getHealthModified(int age, int health) {
        // The floor here is 5, not 1: health 10 at age 75 gives 10 * 0.1 = 1, which is raised to
        // 5.
        int modified = (int) (health * getHealthModifier(age));
        return modified < 5 ? 5 : modified;
    }

    public static int getInitiativeModified(int age, int initiative) {
        int modified = (int) (initiative * getInitiativeModifier(age));
        return modified < 1 ? 1 : modified;
    }

    public static int getCunningModified(int age, int cunning) {
        int modified = (int) (cunning * getCunningModifier(age));
        return modified < 1 ? 1 : modified;
    }

    public static int nextAge(int lifeCounter) {
        // Integer division by 52 plus one: a counter of 60 gives 2, and 0 to 51 give 1.
        return (lifeCounter / 52) + 1;
    }

    public static int nextAgeWhen(int lifeCounter, boolean endSummer) {
        // Counts what is left until the next multiple of 52: 60 leaves 44, or 22 when endSummer
        // halves it with truncation; an exact multiple such as 104 gives a full 52.
        int when = 52 - (lifeCounter % 52);
        return endSummer ? when / 2 : when;
    }

    public static boolean canFight(int age) {
        return age > 7;
    }

    public static boolean isKid(int age) {
        return age < 15;
    }

    public static boolean isOld(int age) {
        return age > 49;
    }

    public static int injuryBonus(int age) {
        // Checks run in order, so each later range starts where the earlier one stops. Under 4
        // gives 3, 4 to 7 gives 2, 8 to 14 gives 1, 28 to 32 gives 1, 33 to 45 gives 2, 46 to 58
        // gives 4, 59 to 69 gives 5, 70 to 79 gives 6, 80 to 99 gives 7, and 100 or more gives 8.
        // Ages 15 to 27 fall through to 0.
        if (age < 4) {
            return 3;
        } else if (age < 8) {
            return 2;
        } else if (age < 15) {
            return 1;
        }

        if (age > 27 && age < 33) {
            return 1;
        } else if (age > 32 && age < 40) {
            return 2;
        } else if (age > 39 && age < 46) {
            return 2;
        } else if (age > 39 && age < 59) {
            return 4;
        } else if (age > 39 && age < 70) {
            return 5;
        } else if (age > 39 && age < 80) {
            return 6;
        } else if (age > 39 && age < 100) {
            return 7;
        } else if (age >= 100) {
            return 8;
        }

        return 0;
    }

    public static double getCunningModifier(int age) {
        // The first matching range wins, so the repeated age > 39 tests only narrow by their upper
        // bound: age 65 fails age < 60 and returns 0.8. Ages 18 to 45 and 100 or more get a factor
        // of 1.
        if (age < 4) {
            return 0.1;
        }
        if (age < 8) {
            return 0.3;
        }
        if (age < 13) {
            return 0.4;
        }
        if (age < 15) {
            return 0.5;
        }
        if (age < 16) {
            return 0.6;
        }
        if (age < 17) {
            return 0.7;
        }
        if (age < 18) {
            return 0.8;
        }
        if (age > 27 && age < 33) {
            return 1;
        }
        if (age > 32 && age < 40) {
            return 1;
        }
        if (age > 39 && age < 46) {
            return 1;
        }
        if (age > 39 && age < 60) {
            return 0.9;
        }
        if (age > 39 && age < 70) {
            return 0.8;
        }
        if (age > 39 && age < 80) {
            return 0.7;
        }
        if (age > 39 && age < 100) {
            return 0.6;
        }

        // Full value rest of the time
        return 1;
    }

    public static double getExperienceModifier(int age) {
        // Only ages 16 to 27 reach the full factor; every age from 50 up returns 0.2 from one of
        // the last two checks.
        if (age < 4) {
            return 0.1;
        }
        if (age < 8) {
            return 0.2;
        }
        if (age < 12) {
            return 0.5;
        }
        if (age < 16) {
            return 0.9;
        }
        if (age > 27 && age < 33) {
            return 0.8;
        }
        if (age > 32 && age < 40) {
            return 0.6;
        }
        if (age > 39 && age < 46) {
            return 0.4;
        }
        if (age > 39 && age < 50) {
            return 0.3;
        }
        if (age > 39 && age < 65) {
            return 0.2;
        }
        if (age >= 65) {
            return 0.2;
        }

        // Full value rest of the time
        return 1;
    }

    public static double getHealthModifier(int age) {
        // Full health applies from 18 to 32, and from 70 on the factor is 0.1.
        if (age < 4) {
            return 0.2;
        }
        if (age < 8) {
            return 0.4;
        }
        if (age < 15) {
            return 0.7;
        }
        if (age < 18) {
            return 0.9;
        }
        if (age > 27 && age < 33) {
            return 1;
        }
        if (age > 32 && age < 40) {
            return 0.9;
        }
        if (age > 39 && age < 49) {
            return 0.7;
        }
        if (age > 39 && age < 55) {
            return 0.5;
        }
        if (age > 39 && age < 62) {
            return 0.4;
        }
        if (age > 39 && age < 70) {
            return 0.3;
        }
        if (age >= 70) {
            return 0.1;
        }

        // Full value rest of the time
        return 1;
    }

    public static double getInitiativeModifier(int age) {
        // Unlike the other stats, all of ages 15 to 27 get the full factor here, and the decline
        // starts at 28 with 0.9.
        if (age < 4) {
            return 0.1;
        }
        if (age < 8) {
            return 0.5;
        }
        if (age < 15) {
            return 0.7;
        }
        if (age < 18) {
            return 1;
        }
        if (age > 27 && age < 33) {
            return 0.9;
        }
        if (age > 32 && age < 40) {
            return 0.8;
        }
        if (age > 39 && age < 46) {
            return 0.6;
        }
        if (age > 39 && age < 55) {
            return 0.4;
        }
        if (age > 39 && age < 62) {
            return 0.3;
        }
        if (age > 39 && age < 70) {
            return 0.2;
        }
        if (age >= 70) {
            return 0.1;
        }

        // Full value rest of the time
        return 1;
    }

    public static double getStrengthModifier(int age) {
        // Ages 18 to 32 get the full factor; ages 70 to 99 drop to 0.3 and 100 or more to 0.1.
        if (age < 4) {
            return 0.1;
        }
        if (age < 8) {
            return 0.2;
        }
        if (age < 15) {
            return 0.5;
        }
        if (age < 17) {
            return 0.8;
        }
        if (age < 18) {
            return 0.9;
        }
        if (age > 27 && age < 33) {
            return 1;
        }
        if (age > 32 && age < 40) {
            return 0.9;
        }
        if (age > 39 && age < 49) {
            return 0.8;
        }
        if (age > 39 && age < 55) {
            return 0.7;
        }
        if (age > 39 && age < 62) {
            return 0.6;
        }
        if (age > 39 && age < 70) {
            return 0.5;
        }
        if (age > 39 && age < 100) {
            return 0.3;
        }
        if (age >= 100) {
            return 0.1;
        }

        // Full value rest of the time
        return 1;
    }

}
