// Left out of src/main/java/abtest/ConfigHelper.kt: a copy of Gson's internal $Types (canonicalize,
// typesEqual, supertype and type-variable resolution, with its own Impl types) and two sentinel
// markers, built on names that exist only in that library (typeimpl.*, sentinel.SentinelValue,
// preconditions.CaptureBundles). Nothing in the app calls them. Kept here unchanged.

import preconditions.CaptureBundles

import sentinel.SentinelValue

import typeimpl.GenericArrayTypeImpl
import typeimpl.ParameterizedTypeImpl
import typeimpl.WildcardTypeImpl


    /**
     * Rewraps a type in the local Impl classes. A Class array becomes a generic array, e.g.
     * String[] becomes GenericArrayTypeImpl(String). Plain classes and type variables pass through
     * unchanged.
     */
    fun canonicalize(type: Type): Type {
        // Each branch rebuilds the type in the local Impl class of its kind; a ParameterizedType,
        // for instance, becomes a ParameterizedTypeImpl with the same owner, raw type and
        // arguments.
        return when {
            // Array classes recurse through their component type, so String[][] becomes a generic
            // array of a generic array of String.
            type is Class<*> -> if (type.isArray) GenericArrayTypeImpl(canonicalize(type.componentType)) else type

            // Unlike array components, the owner and arguments are passed on as they are and are
            // not canonicalized here.
            type is ParameterizedType -> ParameterizedTypeImpl(
                type.ownerType,
                type.rawType,
                *type.actualTypeArguments
            )

            // The component type is wrapped without being canonicalized.
            type is GenericArrayType -> GenericArrayTypeImpl(type.genericComponentType)
            // Anything that is not a wildcard by this point, such as a TypeVariable, is returned
            // unchanged; wildcards are rebuilt from their upper and lower bounds.
            type !is WildcardType -> type
            else -> WildcardTypeImpl(type.upperBounds, type.lowerBounds)
        }
    }

    /**
     * Rejects primitive classes such as int. Boxed classes and non-Class types pass.
     */
    fun checkNotPrimitive(type: Type) {
        // The check fails for int.class but passes Integer.class and any ParameterizedType.
        CaptureBundles.checkArgument(type !is Class<*> || !type.isPrimitive)
    }

    /**
     * For a Class this is getName, e.g. "[Ljava.lang.String;" for String[]. Other types use
     * toString.
     */
    fun typeName(type: Type): String {
        // Non-Class types give whatever their own toString returns.
        return if (type is Class<*>) type.name else type.toString()
    }

    /**
     * Compares types by structure. A Class matches only by Class.equals, so String[] as a Class
     * and as a GenericArrayType compare unequal. Type variables match by declaration identity and
     * name.
     */
    fun typesEqual(a: Type, b: Type): Boolean =
        when {
            // The identity check comes first, so comparing a type with itself skips all the
            // structural checks.
            a === b -> true
            // A Class equals b only if b is the same Class; every branch below therefore has a
            // non-Class a.
            a is Class<*> -> a == b
            a is ParameterizedType -> {
                // Owners must match, two null owners included, and so must the raw types; the
                // arguments are compared element by element with equals, not recursively with
                // typesEqual.
                if (b !is ParameterizedType) {
                    return false
                } else Objects.equals(a.ownerType, b.ownerType) &&
                        a.rawType == b.rawType &&
                        Arrays.equals(a.actualTypeArguments, b.actualTypeArguments)
            }

            // Generic arrays recurse on their component types, so nested arrays are compared level
            // by level.
            a is GenericArrayType -> {
                if (b !is GenericArrayType) {
                    return false
                } else typesEqual(a.genericComponentType, b.genericComponentType)
            }

            a is WildcardType -> {
                if (b !is WildcardType) {
                    // Both bound arrays must be equal element by element and in order; ? extends
                    // Number matches another wildcard only if its upper bounds are exactly
                    // [Number] and both have the same lower bounds.
                    return false
                } else Arrays.equals(a.upperBounds, b.upperBounds) && Arrays.equals(
                    a.lowerBounds,
                    b.lowerBounds
                )
            }

            // A remaining a of any other Type kind compares unequal unless it was identical to b.
            a !is TypeVariable<*> -> false
            else -> {
                if (b !is TypeVariable<*>) {
                    // Two variables with the same name but declared by different classes or
                    // methods are unequal.
                    return false
                } else a.genericDeclaration === b.genericDeclaration && a.name == b.name
            }
        }

    /**
     * A shared empty array, used below as the lower bounds of a rebuilt upper-bound wildcard.
     */
    val EMPTY_TYPES = arrayOf<Type>()

    /**
     * A separate marker object; only its label sets it apart from NULL_MARKER.
     */
    val UNINITIALIZED_MARKER = SentinelValue("UNINITIALIZED", 1)

    val NULL_MARKER = SentinelValue("NULL", 1)

    /**
     * Returns how rawType, seen through context, declares toResolve. For a class Foo implementing
     * Comparable<Foo>, resolving Comparable gives Comparable<Foo>. If toResolve is never found,
     * the raw toResolve class itself is returned.
     */
    fun getGenericSupertype(
        context: Type,
        rawType: Class<*>,
        toResolve: Class<*>
    ): Type {
        // Reaching toResolve itself returns the context, which carries the actual arguments; for
        // example, context List<String> with both rawType and toResolve set to List gives
        // List<String>.
        if (toResolve == rawType) {
            return context
        } else if (toResolve.isInterface) {
            // interfaces and genericInterfaces are both in declaration order, so index i refers to
            // the same interface in each.
            val interfaces = rawType.interfaces
            var i = 0
            val length = interfaces.size
            while (i < length) {
                if (interfaces[i] == toResolve) {
                    return rawType.genericInterfaces[i]
                }
                // Recurse when this interface only extends toResolve indirectly, continuing from
                // that interface's generic declaration.
                if (toResolve.isAssignableFrom(interfaces[i])) {
                    return getGenericSupertype(
                        rawType.genericInterfaces[i],
                        interfaces[i],
                        toResolve
                    )
                }
                i++
            }
        }
        // Interfaces have no superclass chain. Classes walk up until Object, so the search ends
        // even when toResolve is unrelated.
        if (!rawType.isInterface) {
            var cl = rawType
            while (cl != Any::class.java) {
                val rawSupertype = cl.superclass
                if (rawSupertype == toResolve) {
                    // The generic superclass of the class just below toResolve carries its
                    // arguments; for class A extends ArrayList<String>, resolving ArrayList gives
                    // ArrayList<String>.
                    return cl.genericSuperclass
                }
                if (toResolve.isAssignableFrom(rawSupertype)) {
                    // The search continues from the supertype, with its generic form as the new
                    // context.
                    return getGenericSupertype(cl.genericSuperclass, rawSupertype, toResolve)
                }
                cl = rawSupertype
            }
        }
        return toResolve
    }

    /**
     * Maps a Type to its erased Class: List<String> gives List, T gives Object, and ? extends
     * Number gives Number.
     */
    fun getRawType2(type: Type): Class<*> {
        return when {
            type is Class<*> -> type
            type is ParameterizedType -> {
                val rawType = type.rawType

                // The raw type of a ParameterizedType must be a Class; checkArgument is called
                // before the cast.
                CaptureBundles.checkArgument(rawType is Class<*>)
                rawType as Class<*>
            }

            type is GenericArrayType -> {
                val componentType = type.genericComponentType
                // A zero-length array is created only to obtain its Class. For example,
                // List<String>[] gives the class of List[].
                java.lang.reflect.Array.newInstance(getRawType2(componentType), 0).javaClass
            }

            // Type variables fall through to Object. Any other Type implementation is rejected.
            type !is TypeVariable<*> -> {
                if (type !is WildcardType) {
                    val className = type.javaClass.name
                    throw IllegalArgumentException(
                        "Expected a Class, ParameterizedType, or GenericArrayType, but " +
                                "<$type> is of type $className"
                    )
                } else {
                    // A wildcard maps to the raw type of its first upper bound, so ? super X maps
                    // to Object.
                    getRawType2(type.upperBounds[0])
                }
            }

            else -> Any::class.java
        }
    }

    /**
     * Precondition: supertype must be assignable from contextRawType. Each call starts with a
     * fresh visited map, so no resolution state carries over between calls.
     */
    fun resolveSupertype(
        context: Type,
        contextRawType: Class<*>,
        supertype: Class<*>
    ): Type {
        // A wildcard context is resolved through its upper bound
        val resolvedContext = if (context is WildcardType) context.upperBounds[0] else context
        // The check runs on the raw classes before any resolution work, so an unrelated supertype
        // fails at once.
        CaptureBundles.checkArgument(supertype.isAssignableFrom(contextRawType))
        // Finds how supertype is declared as seen from the context, then substitutes the context's
        // arguments; context ArrayList<String> with supertype Collection gives Collection<String>,
        // by way of List<E> and then ArrayList's E.
        return resolveTypeVariable(
            resolvedContext,
            contextRawType,
            getGenericSupertype(
                resolvedContext,
                contextRawType,
                supertype
            ),
            HashMap()
        )
    }



    /**
     * Substitutes the context's actual arguments for the type variables in toResolve.
     * visitedTypeVariables is shared by every recursive call in one resolution; the loop runs
     * again only after a variable resolves to a different type, and every other kind returns after
     * a single pass.
     */
    fun resolveTypeVariable(
        context: Type,
        contextRawType: Class<*>,
        toResolve: Type,
        visitedTypeVariables: HashMap<TypeVariable<*>, Type>
    ): Type {
        var current = toResolve
        // The first type variable met gets the final result cached
        var resolving: TypeVariable<*>? = null
        while (true) {
            val type = current
            if (type is TypeVariable<*>) {
                // A variable already finished returns its cached result at once.
                val previouslyResolved = visitedTypeVariables[type]
                if (previouslyResolved != null) {
                    // Void.TYPE marks a variable whose resolution is still in progress
                    return if (previouslyResolved !== Void.TYPE) previouslyResolved else type
                }
                // Void.TYPE is stored before resolving, so a variable that leads back to itself
                // (as in T extends Comparable<T>) stops here instead of recursing forever.
                visitedTypeVariables[type] = Void.TYPE
                if (resolving == null) {
                    resolving = type
                }
                // A variable declared by a method or constructor has no declaring Class here and
                // stays unresolved.
                val declaredByRaw = type.genericDeclaration as? Class<*>
                var resolved: Type = type
                if (declaredByRaw != null) {
                    // Finds how the variable's declaring class is seen from the context.
                    val declaredBy = getGenericSupertype(context, contextRawType, declaredByRaw)
                    // If the declaring class is reached only as a raw supertype, there are no
                    // arguments to read, and the variable stays as it is.
                    if (declaredBy is ParameterizedType) {
                        val index = declaredByRaw.typeParameters.indexOfFirst { type == it }
                        // The variable must be one of declaredByRaw's own type parameters.
                        // Anything else ends resolution with NoSuchElementException.
                        if (index < 0) {
                            throw NoSuchElementException()
                        }
                        // For V of Map<K, V> the index is 1, so the second actual argument is
                        // taken.
                        resolved = declaredBy.actualTypeArguments[index]
                    }
                }
                // When the variable resolves to something else, the loop runs again on that
                // result. For example, T may resolve to List<U>, and U inside it is then resolved.
                if (resolved !== type) {
                    current = resolved
                    continue
                }
            } else if (type is Class<*> && type.isArray) {
                val componentType = type.componentType
                val newComponentType =
                    resolveTypeVariable(context, contextRawType, componentType, visitedTypeVariables)
                // A Class array whose component resolved to something else becomes a
                // GenericArrayTypeImpl. Otherwise the same Class is kept.
                current = if (Objects.equals(componentType, newComponentType)) {
                    type
                } else {
                    GenericArrayTypeImpl(newComponentType)
                }
            } else if (type is GenericArrayType) {
                val componentType = type.genericComponentType
                val newComponentType =
                    resolveTypeVariable(context, contextRawType, componentType, visitedTypeVariables)
                // An unchanged component keeps the original GenericArrayType instance.
                if (!Objects.equals(componentType, newComponentType)) {
                    current = GenericArrayTypeImpl(newComponentType)
                }
            } else if (type is ParameterizedType) {
                val ownerType = type.ownerType
                // A top-level type has no owner; only a nested type's owner is resolved.
                val newOwnerType = if (ownerType == null) {
                    null
                } else {
                    resolveTypeVariable(context, contextRawType, ownerType, visitedTypeVariables)
                }
                // changed starts out true when the owner resolved to something different.
                var changed = !Objects.equals(newOwnerType, ownerType)
                var typeArguments: Array<Type> = type.actualTypeArguments
                for (i in typeArguments.indices) {
                    val resolvedTypeArgument =
                        resolveTypeVariable(context, contextRawType, typeArguments[i], visitedTypeVariables)
                    if (!Objects.equals(resolvedTypeArgument, typeArguments[i])) {
                        if (!changed) {
                            // The arguments array is cloned only on the first changed argument, so
                            // a type with nothing to resolve comes back as the same instance.
                            typeArguments = typeArguments.clone()
                            changed = true
                        }
                        typeArguments[i] = resolvedTypeArgument
                    }
                }
                if (changed) {
                    // The original raw type is kept; only the owner and the arguments can change.
                    current = ParameterizedTypeImpl(newOwnerType, type.rawType, *typeArguments)
                }
            } else if (type is WildcardType) {
                val lowerBounds = type.lowerBounds
                val upperBounds = type.upperBounds
                // The lower bound is checked first because a ? super X wildcard also reports
                // Object as its upper bound. The resolved form keeps Object as its upper bound.
                if (lowerBounds.size == 1) {
                    val lowerBound =
                        resolveTypeVariable(context, contextRawType, lowerBounds[0], visitedTypeVariables)
                    // The bound counts as changed by identity, not equals, so a bound resolved to
                    // an equal but new object is rebuilt too.
                    if (lowerBound !== lowerBounds[0]) {
                        val bounds: Array<Type> =
                            if (lowerBound is WildcardType) lowerBound.lowerBounds else arrayOf(lowerBound)
                        current = WildcardTypeImpl(arrayOf<Type>(Any::class.java), bounds)
                    }
                } else if (upperBounds.size == 1) {
                    val upperBound =
                        resolveTypeVariable(context, contextRawType, upperBounds[0], visitedTypeVariables)
                    if (upperBound !== upperBounds[0]) {
                        val bounds: Array<Type> =
                            if (upperBound is WildcardType) upperBound.upperBounds else arrayOf(upperBound)
                        // An upper-bound wildcard is rebuilt with no lower bounds.
                        current = WildcardTypeImpl(bounds, EMPTY_TYPES)
                    }
                }
            }
            // When no type variable was met, the map is left unchanged.
            if (resolving != null) {
                visitedTypeVariables[resolving] = current
            }
            // Every kind other than a resolving variable leaves the loop here after one pass.
            return current
        }
    }

