/*
 * Holds the record of a gladiator after burial: name, level, fame, leagues won, burial week and
 * cause, plus the Gladiator object itself. It also derives a score in which each league win counts
 * ten points.
 */
package com.dordenex.gladiatormanager.world;

public class Entombed {

    private String name;
    private int burialWeek;
    private int level;
    private int fame;
    private int leaguesWon;
    private String appearance;
    private String cause;
    private Gladiator gi;

    /**
     * Arguments come as name, level, burialWeek, which differs from the field order, so callers
     * must pass level before the burial week.
     */
    public Entombed(String name, int level, int burialWeek, int fame, int leaguesWon, String appearance, String cause, Gladiator gladiator) {
        this.name = name;
        this.fame = fame;
        this.leaguesWon = leaguesWon;
        this.level = level;
        this.burialWeek = burialWeek;
        this.appearance = appearance;
        this.cause = cause;
        this.gi = gladiator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBurialWeek() {
        return burialWeek;
    }

    public void setBurialWeek(int week) {
        this.burialWeek = week;
    }

    public int getFame() {
        return fame;
    }

    public void setFame(int fame) {
        this.fame = fame;
    }

    public int getLeaguesWon() {
        return leaguesWon;
    }

    public void setLeaguesWon(int championships) {
        this.leaguesWon = championships;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Ranking value: fame 40, level 5 and 2 leagues won give 40 + 5 + 20 = 65.
     */
    public int getScore() {
        return fame + level + leaguesWon * 10;
    }

    public String getCause() {
        return cause;
    }

    public Gladiator getGladiatorInfo()
    {
        return gi;
    }
}
