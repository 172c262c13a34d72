/*
 * Holds one static map with insertion order, shared by every user of the class.
 */
package app.stats;

import java.util.LinkedHashMap;

public abstract class RegistryHolder {
    public static final LinkedHashMap entries = new LinkedHashMap();
}
