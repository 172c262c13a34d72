/*
 * Static helpers for clearing a key-value storage and for reading, writing and removing string
 * entries by key. Each of the four throws UnsupportedOperationException for any arguments, so none
 * of them returns a value.
 */
package kvstore;

import com.ss.ttvideoengine.database.IKVStorage;

public abstract class KvStoreOps {
    public static boolean clear(IKVStorage storage) {
        throw new UnsupportedOperationException("Not implemented on this kv store");
    }

    public static String getString(IKVStorage storage, String key) {
        throw new UnsupportedOperationException("Not implemented on this kv store");
    }

    public static boolean putString(IKVStorage storage, String key, String value) {
        throw new UnsupportedOperationException("Not implemented on this kv store");
    }

    public static boolean remove(IKVStorage storage, String key) {
        throw new UnsupportedOperationException("Not implemented on this kv store");
    }
}
