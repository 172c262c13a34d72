package app.scoped;

import javax.inject.Provider;

/**
 * A provider that contains a scoped object. The internal state of this implementation is safe to
 * publish across threads.
 */
public final class SingletonProvider  implements Provider {
    /**
     * Sentinel that no delegate can return, so even a null result counts as cached and the
     * delegate is never asked again.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider delegate;
    public volatile Object instance = UNINITIALIZED;

    public SingletonProvider(ProviderDelegate delegate) {
        this.delegate = delegate;
    }

    /** Returns a provider that caches the value from the given delegate provider. */
    public static Provider asSingleton(ProviderDelegate delegate) {
        // No memoization benefits of memoizing what's already a Singleton provider.
        if ((Object) delegate instanceof SingletonProvider) {
            return delegate;
        }

        return new SingletonProvider(delegate);
    }

    /**
     * Returns the cached value, getting the value from the delegate provider if not yet cached.
     */
    @Override
    public final Object get() {
        // Read the volatile field once into a local before taking the lock.
        Object result = instance;
        if (result == UNINITIALIZED) {
            // The second read under the lock stops two threads that both missed the first check
            // from each calling the delegate.
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // Java monitors are reentrant, so a recursive get() from inside the delegate
                    // on the same thread passes the lock and can store a value first; this re-read
                    // catches that.
                    Object current = instance;
                    // The delegate may have re-entered this provider and already stored another value.
                    if (current != UNINITIALIZED && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // Release the delegate once its value is cached.
                    delegate = null;
                }
            }
        }
        return (Object) result;
    }
}
