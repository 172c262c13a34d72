/*
 * Names a field and carries a map of properties; two descriptors are equal when both the name and
 * the map are equal. of gives an empty property map, while builder returns an f1_2 made from the
 * name.
 */
package encoding.descriptor;

import androidx.camera.core.impl.f1_2;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String str, Map map) {
        this.name = str;
        this.properties = map;
    }

    public static f1_2 builder(String str) {
        return new f1_2(str, 2);
    }

    public static FieldDescriptor of(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FieldDescriptor)) {
                return false;
            }
            FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
            if (!this.name.equals(fieldDescriptor.name) || !this.properties.equals(fieldDescriptor.properties)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computes 31 times the name hash plus the map hash, which agrees with equals. For
        // example, a name hash of 2 and an empty map, whose hash is 0, give 62. A null name throws
        // NullPointerException here and in equals.
        int hashCode = this.name.hashCode();
        return this.properties.hashCode() + (hashCode * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints only the map's values, not its keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
