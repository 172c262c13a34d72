package spec

/**
 * What a [delegate.PrefDelegate] reads: the intent extra [name] (null = the property's own name) and
 * the value used when the extra is absent. [kind] numbers the field in its screen (unused).
 */
class PrefSpec<T>(val name: String?, val defaultValue: T, val kind: Int = 0)
