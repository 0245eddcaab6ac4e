/*
 * Holds one line of story dialogue: who speaks, the text, optional reply options as integer/text
 * pairs, a choice dependency value and a mood value. The shorter constructors all chain into the
 * five-argument one, filling in null options and zero for both ints, so a plain line of speech has
 * no options. Whether the player is speaking is decided by StoryFactory from the speaking actor.
 */
package com.dordenex.gladiatormanager.world.story;

import android.util.Pair;

import com.dordenex.gladiatormanager.enums.StoryActor;
import com.dordenex.gladiatormanager.factories.StoryFactory;

import java.util.List;

public class Conversation {

    public StoryActor speaking;
    public String dialogue;
    public List<Pair<Integer, String>> options;
    public int choiceDependant;
    public int mood;

    public Conversation(StoryActor speaker, String dialogue) {
        this(speaker, dialogue, null, 0);
    }

    public Conversation(StoryActor speaker, String dialogue, int mood) {
        this(speaker, dialogue, null, 0, mood);
    }

    public Conversation(StoryActor speaker, String dialogue, List<Pair<Integer, String>> options) {
        this(speaker, dialogue, options, 0);
    }

    public Conversation(StoryActor speaker, String dialogue, List<Pair<Integer, String>> options, int choiceDependant) {
        this(speaker, dialogue, options, choiceDependant, 0);
    }

    public Conversation(StoryActor speaker, String dialogue, List<Pair<Integer, String>> options, int choiceDependant, int mood) {
        this.speaking = speaker;
        this.dialogue = dialogue;
        this.options = options;
        this.choiceDependant = choiceDependant;
        this.mood = mood;
    }

    public boolean isPlayerSpeaking() {
        return StoryFactory.isPlayer(speaking);
    }

}
