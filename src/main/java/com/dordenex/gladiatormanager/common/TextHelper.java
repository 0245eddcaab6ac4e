package com.dordenex.gladiatormanager.common;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import java.util.Random;
import java.util.UUID;

public class TextHelper {
    /**
     * A name is picked by random.nextInt(length), so reordering a list changes the names a seeded
     * world produces.
     */
    private static final String[] GAUL_NAMES = {"Brennus", "Ambiorix", "Dumnorix", "Orgetorix", "Commius", "Litaviccus", "Cotuatus", "Lucterius"};
    private static final String[] GREEK_NAMES = {"Nikias", "Kleon", "Demetrios", "Leandros", "Philon", "Theron", "Lysandros", "Damon"};
    private static final String[] IBERIAN_NAMES = {"Indibilis", "Mandonius", "Viriathus", "Allucius", "Corocotta", "Caraunius", "Istolatios", "Sosimilus"};
    private static final String[] PUNIC_NAMES = {"Hanno", "Hasdrubal", "Himilco", "Mago", "Bomilcar", "Adherbal", "Gisco", "Maharbal"};
    private static final String[] THRACIAN_NAMES = {"Seuthes", "Teres", "Cotys", "Sitalces", "Bithys", "Dizas", "Mucatralis", "Rhescuporis"};
    private static final String[] BRITON_NAMES = {"Caratacus", "Togodumnus", "Cunobelinus", "Adminius", "Segovax", "Tasciovanus", "Cogidubnus", "Verica"};
    private static final String[] EGYPTIAN_NAMES = {"Amasis", "Petosiris", "Harsiesis", "Pamiu", "Nectanebo", "Psamtik", "Paser", "Horemheb"};
    private static final String[] PARTHIAN_NAMES = {"Arsaces", "Phraates", "Mithridates", "Orodes", "Pacorus", "Vonones", "Artabanus", "Surena"};

    /**
     * "elephant" becomes "Elephant"; the rest is left as it is. Null and "" are returned unchanged.
     */
    public static String firstToUpper(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * A random 12-character id. It serves as inventory and message id and as the friend code,
     * which FriendsActivity only accepts when longer than 10 characters.
     */
    public static String getShortId() {
        // Takes the first 12 of the 32 hex digits, all of which lie before the UUID version digit.
        // The id therefore carries 48 random bits.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /**
     * A first name fitting the origin, drawn with the given random so seeded worlds repeat. Romans
     * draw from the space-separated roman_names list.
     */
    public static String getNameForOrigin(Random random, OriginType origin) {
        String[] names;
        // origin must not be null, because a switch on a null enum throws.
        switch (origin) {
            case Gaul:
                names = GAUL_NAMES;
                break;
            case Greek:
                names = GREEK_NAMES;
                break;
            case Iberian:
                names = IBERIAN_NAMES;
                break;
            case Punic:
                names = PUNIC_NAMES;
                break;
            case Thracian:
                names = THRACIAN_NAMES;
                break;
            case Briton:
                names = BRITON_NAMES;
                break;
            case Egyptian:
                names = EGYPTIAN_NAMES;
                break;
            case Parthian:
                names = PARTHIAN_NAMES;
                break;
            case Roman:
            default:
                // Read from resources on every call. A doubled space in the list yields an empty
                // entry, which comes out as "".
                names = GladiatorApp.getContextString(R.string.roman_names).split(" ");
                break;
        }
        // Lower-cased first, so "MARCUS" and "marcus" both become "Marcus".
        return firstToUpper(names[random.nextInt(names.length)].toLowerCase());
    }

    /**
     * Tidies a typed name: outer spaces trimmed, inner runs of whitespace collapsed to one space,
     * first letter upper case.
     */
    public static String formatName(String name) {
        // name must not be null. "  gaius   julius " becomes "Gaius julius", and an all-space name
        // becomes "".
        return firstToUpper(name.trim().replaceAll("\\s+", " "));
    }
}
