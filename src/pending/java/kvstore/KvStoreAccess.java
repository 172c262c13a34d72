/*
 * Static entry point for fetching a named key-value storage from a provider. Every call throws
 * UnsupportedOperationException.
 */
package kvstore;

import com.ss.ttvideoengine.database.IKVStorage;
import com.ss.ttvideoengine.database.IKVStorageProvider;

public abstract class KvStoreAccess {
    public static IKVStorage getStorage(IKVStorageProvider provider, String name) {
        throw new UnsupportedOperationException("Not implemented on this provider");
    }
}
