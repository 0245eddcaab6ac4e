/*
 * Represents a named law of a given LawType, with activation text and an on/off flag. The flag
 * starts false and changes only through setActive.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.enums.LawType;

public class Law {
    private final String name;
    private boolean active;
    private final LawType type;
    /**
     * Package-private and not final, unlike name and type, so code in the same package can replace
     * it.
     */
    String activationText;

    public Law(String name, LawType type, String activationText) {
        this.name = name;
        this.type = type;
        this.activationText = activationText;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return  active;
    }

    public LawType getType(){
        return type;
    }

    public String getActivationText() { return activationText;}
}
