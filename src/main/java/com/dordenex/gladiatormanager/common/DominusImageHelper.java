/*
 * Maps a dominus to the name of a profile-picture drawable resource, returned as a string. Known
 * names get a mood suffix chosen from loyalty. The player's picture comes from heritage type and
 * gender instead.
 */
package com.dordenex.gladiatormanager.common;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Player;

public class DominusImageHelper {
    public static String getDominusProfilePic(String name, int loyalty) {
        // Suffix is "_happy" above 60 and "_angry" below 35, otherwise empty; for example 61 gives
        // "_happy", 35 gives "" and 34 gives "_angry".
        String expressionResourcePostfix = loyalty > 60 ? "_happy" : loyalty < 35 ? "_angry" : "";
        String lowercaseTrimmedName;

        // Matching is exact and case-sensitive; a null name throws from the string switch.
        switch (name) {
            case "Batiatus":
            case "Magnus":
            case "Crassus":
            case "Vettius":
            case "Hannibal":
            case "Decimus":
            case "Caesar":
                lowercaseTrimmedName = name.toLowerCase();
                // For example, "Crassus" with loyalty 70 gives "crassus_profile_pic_happy".
                return lowercaseTrimmedName + "_profile_pic" + expressionResourcePostfix;

            case "Salonius":
            // Both spellings share the solonius image.
            case "Solonius":
                return "solonius_profile_pic" + expressionResourcePostfix;
        }

        // Any other name gets a fixed image with no mood suffix.
        return "unknown_profile_pic";
    }

    //The player's profile pic depends on their lanista's heritage so it needs special casing
    public static String getProfilePicResource(Dominus charDom) {
        if (charDom instanceof Player) {
            // Egyptian heritage always gives the female image; for Roman heritage, and for any
            // unlisted type through default, the image depends on isFemale.
            switch (charDom.getHeritageType()) {
                case Greek:
                    return "greek_heritage";
                case Celtic:
                    return "celtic_heritage";
                case Egyptian:
                    return "egyptian_heritage_female";
                case Punic:
                    return "punic_heritage";
                case Roman:
                default:
                    return ((Player) charDom).isFemale() ?  "roman_heritage_female" : "roman_heritage";
            }
        } else {
            // A null dominus is looked up by the localized "unknown" string, and a loyalty of 50
            // gives the neutral suffix.
            return DominusImageHelper.getDominusProfilePic((charDom == null) ? GladiatorApp.getContextString(R.string.unknown) : charDom.GetName(), 50);
        }
    }
}
