package app.scoped;

import td.a_2;

/**
 * A provider that {@link SingletonProvider} can wrap.
 */

public interface ProviderDelegate extends a_2 {}
