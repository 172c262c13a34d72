package app.scoped;

import javax.inject.Provider;

/**
 * A provider that {@link SingletonProvider} can wrap.
 */

public interface ProviderDelegate extends Provider {}
