/*
 * Public-field record of one escape attempt: the gladiators involved, a nullable Boolean success
 * flag and the text to log.
 */
package com.dordenex.gladiatormanager.world;

import java.util.List;

public class EscapeAttempt {
    public List<Gladiator> gladiators;
    public Boolean success;
    public String logText;

    public EscapeAttempt(List<Gladiator> gladiators, Boolean success, String logText) {
        this.gladiators = gladiators;
        this.success = success;
        this.logText = logText;
    }
}
