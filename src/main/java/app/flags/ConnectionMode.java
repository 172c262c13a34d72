/*
 * Defines five fixed connection modes, each made of an id plus enabled and extended flags, and
 * lists them in VALUES, where each mode's index equals its id.
 */
package app.flags;

public final class ConnectionMode {

    public final boolean enabled;

    public final boolean extended;

    public final int id;
    /**
     * Static initializers run in source order, so DEFAULT already exists when the static block
     * builds VALUES.
     */
    public static final ConnectionMode DEFAULT = new ConnectionMode(0, true, false);
    public static final ConnectionMode DISABLED;
    public static final ConnectionMode ALTERNATE;
    public static final ConnectionMode FALLBACK;
    public static final ConnectionMode[] VALUES;

    static {
        // The id 1 mode is the only one with extended true; it has no named field and is reached
        // through VALUES[1]. DISABLED alone has enabled false.
        ConnectionMode extendedMode = new ConnectionMode(1, true, true);
        DISABLED = new ConnectionMode(2, false, false);
        ALTERNATE = new ConnectionMode(3, true, false);
        FALLBACK = new ConnectionMode(4, true, false);
        VALUES = new ConnectionMode[]{DEFAULT, extendedMode, DISABLED, ALTERNATE, FALLBACK};
    }

    public ConnectionMode(int i, boolean z, boolean z2) {
        this.id = i;
        this.enabled = z;
        this.extended = z2;
    }
}
