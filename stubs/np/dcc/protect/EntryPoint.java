// Stand-in for a DEX protector's native-method registration (np.dcc.protect, "DEX to C"). The
// protector moved AchievementData's method bodies into a native library and registered them from
// this call. Those bodies are now written in Java, so there is nothing to register and stub does
// nothing.
package np.dcc.protect;

public final class EntryPoint {

    private EntryPoint() {
    }

    /**
     * Called from a protected class's static block. Does nothing.
     */
    public static void stub(int index) {
    }
}
