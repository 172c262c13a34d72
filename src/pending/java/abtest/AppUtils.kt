// Left out of src/main/java/abtest/AppUtils.kt: members that copy library internals
// (androidx SavedStateHandleController attach, kotlinx.serialization serializer lookup and JSON
// encoder, kotlinx.coroutines channel segments, okio SegmentedByteString) that no app code calls and
// that cannot compile against the libraries' public API. Kept here unchanged.

import androidx.lifecycle.SavedStateHandleController

import concurrent.ChannelSymbols

import kotlinx.coroutines.internal.Segment

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.SerialDescriptorForNullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.internal.Composer
import kotlinx.serialization.json.internal.ComposerWithPrettyPrint
import kotlinx.serialization.json.internal.JsonWriter
import kotlinx.serialization.json.internal.StreamingJsonEncoder
import kotlinx.serialization.json.internal.WriteMode

import okio.SegmentedByteString

    /**
     * Attaches the SavedStateHandleController stored in a view model's tag map to the given
     * lifecycle and registry; a view model with no tag map, or with nothing under that key, is
     * left untouched.
     */
    fun attachSavedStateController(
        vm: ViewModel,
        registry: SavedStateRegistry,
        lifecycle: Lifecycle,
    ) {
        val bagOfTags = vm.mBagOfTags
        val tagged: Any? = if (bagOfTags == null) {
            null
        } else {
            // Reads of mBagOfTags are made under its own lock.
            synchronized(bagOfTags) {
                // Anything other than a controller stored under this key makes the cast below
                // throw.
                bagOfTags["androidx.lifecycle.savedstate.vm.tag"]
            }
        }
        // Acts only when a controller was stored under this tag and is not yet attached, so
        // repeated calls do nothing.
        val controller: SavedStateHandleController? = tagged as SavedStateHandleController?
        if (controller != null && !controller.isAttached) {
            controller.b(lifecycle, registry)
            val state: Lifecycle.State = lifecycle.currentState
            // Runs at once when INITIALIZED or at least STARTED. In CREATED the call is deferred
            // to the first ON_START.
            if (state == Lifecycle.State.INITIALIZED || state.isAtLeast(Lifecycle.State.STARTED)) {
                registry.d()
            } else {
                // wait until the lifecycle is started before telling the registry
                lifecycle.addObserver(object : LifecycleEventObserver {
                    // Events other than ON_START, ON_DESTROY included, leave the observer
                    // registered.
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_START) {
                            // The observer removes itself first, so registry.d() runs once for
                            // this attach.
                            lifecycle.removeObserver(this)
                            registry.d()
                        }
                    }
                })
            }
        }
    }

    /**
     * Finds a serializer for kClass by reflection, trying each local lookup in turn; kSerializers
     * are the serializers of its type arguments, passed on to a companion serializer method. It
     * returns null when no lookup matches.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> serializerFor(kClass: KClass<T>, vararg kSerializers: KSerializer<*>): KSerializer<*>? {
        val clazz = toJavaClass(kClass)

        // A plain enum, one with neither @Serializable nor @Polymorphic, gets an EnumSerializer
        // named after its canonical class name and covering all its constants; annotated enums go
        // on to the later lookups.
        fun findEnumSerializer(clazz: Class<T>): KSerializer<*>? {
            if (clazz.isEnum &&
                clazz.getAnnotation(Serializable::class.java) == null &&
                clazz.getAnnotation(Polymorphic::class.java) == null
            ) {
                val constants = clazz.enumConstants as Array<out Enum<*>>
                return EnumSerializer(clazz.canonicalName, constants)
            }

            return null
        }

        fun findInterfaceSerializer(clazz: Class<T>): KSerializer<*>? {
            if (clazz.isInterface) {
                val annotation: Serializable? = clazz.getAnnotation(Serializable::class.java)
                // An interface whose @Serializable names a serializer other than
                // PolymorphicSerializer is not treated as polymorphic. It falls through to the
                // companion lookup.
                if (annotation != null && annotation.with != PolymorphicSerializer::class) {
                    return null
                }
                // An interface with no @Serializable, or with @Serializable naming
                // PolymorphicSerializer, becomes polymorphic.
                return PolymorphicSerializer(clazz.kotlin)
            }

            return null
        }

        // Reads the static Companion field, private or not, and calls its serializer method with
        // the argument serializers; a missing method or a result that is not a KSerializer gives
        // null.
        fun findCachedSerializer(clazz: Class<T>, args: Array<out KSerializer<*>>): KSerializer<*>? {
            // serializer(...) on the companion object takes one serializer per type argument
            val companion: Any? = try {
                val field = clazz.getDeclaredField("Companion")
                field.isAccessible = true
                field.get(null)
            } catch (_: Throwable) {
                null
            }

            if (companion != null) {
                return try {
                    val companionClass: Class<out Any> = companion.javaClass
                    // One KSerializer parameter per entry in args. If the count does not match the
                    // type arguments, getDeclaredMethod fails and the search moves on.
                    val types: Array<Class<*>> = Array(args.size) { KSerializer::class.java }
                    val method = companionClass.getDeclaredMethod("serializer", *types)

                    method.invoke(companion, *args) as? KSerializer<*>
                } catch (e: NoSuchMethodException) {
                    null
                } catch (e: InvocationTargetException) {
                    val cause = e.cause
                    if (cause != null) {
                        // Rethrown with the cause's message, so the real failure inside
                        // serializer(...) is not hidden behind the reflection wrapper.
                        throw InvocationTargetException(cause, cause.message ?: e.message)
                    }
                    // With no cause, the original exception is rethrown unchanged.
                    throw e
                }
            }
            return null
        }

        // The object's INSTANCE serializer is tried first, then the nested $serializer class.
        fun findIntrinsicSerializer(clazz: Class<T>): KSerializer<*>? {
            fun findObjectSerializer(clazz: Class<T>): KSerializer<*>? {
                // Matches only a static INSTANCE field of the class's own type. Zero or several
                // matches give null.
                val instanceField = clazz.declaredFields.singleOrNull {
                    it.name == "INSTANCE" && it.type == clazz && Modifier.isStatic(it.modifiers)
                } ?: return null

                // INSTANCE is static, so get(null) returns the object itself.
                val serializerInstance = instanceField.get(null)
                // The method must be public, because Class.methods lists only public ones; it must
                // also take no arguments and be declared to return exactly KSerializer, so a
                // narrower return type does not match.
                val method = clazz.methods.singleOrNull { method ->
                    method.name == "serializer" &&
                        method.parameterTypes.isEmpty() &&
                        method.returnType == KSerializer::class.java
                } ?: return null

                return method.invoke(serializerInstance) as? KSerializer<*>
            }

            fun tryFindGeneratedSerializer(clazz: Class<T>): KSerializer<*>? {
                try {
                    // singleOrNull gives null when no nested $serializer class exists. getField
                    // then is skipped through the safe call.
                    val serializerClass = clazz.declaredClasses.singleOrNull {
                        it.simpleName == "\$serializer"
                    }
                    // getField finds only a public INSTANCE; when there is none it throws
                    // NoSuchFieldException, which is caught below.
                    val serializerField = serializerClass?.getField("INSTANCE")

                    // A null field, or a value that is not a KSerializer, gives null.
                    return serializerField?.get(null) as? KSerializer<*>
                } catch (_: NoSuchFieldException) {
                    return null
                }
            }

            findObjectSerializer(clazz)?.also { return it }
            return tryFindGeneratedSerializer(clazz)
        }

        // The last step yields a result only for a class marked @Polymorphic, or one whose
        // @Serializable names PolymorphicSerializer; every other class gives null.
        fun findIntrinsicOrFallback(clazz: Class<T>): KSerializer<*>? {
            if (clazz.getAnnotation(Polymorphic::class.java) != null) {
                return PolymorphicSerializer(clazz.kotlin)
            }

            val annotation: Serializable? = clazz.getAnnotation(Serializable::class.java)
            if (annotation != null && annotation.with == PolymorphicSerializer::class) {
                return PolymorphicSerializer(clazz.kotlin)
            }
            return null
        }

        // Lookup order matters: plain enums, then interfaces, then the companion serializer(...),
        // then object or generated $serializer, then polymorphic annotations. The first non-null
        // result wins.
        findEnumSerializer(clazz)?.also { return it }
        findInterfaceSerializer(clazz)?.also { return it }
        findCachedSerializer(clazz, kSerializers)?.also { return it }
        findIntrinsicSerializer(clazz)?.also { return it }
        return findIntrinsicOrFallback(clazz)
    }

    /**
     * Encodes value straight into writer through a StreamingJsonEncoder built from json's settings
     * and the given strategy.
     */
    @Suppress("OPT_IN_USAGE")
    fun encodeValue(json: Json, writer: JsonWriter, strategy: KSerializer<Any?>, value: Any?) {
        // One cache slot per WriteMode value. Encoding starts in OBJ mode.
        val modeReuseCache = arrayOfNulls<JsonEncoder>(WriteMode.values().size)
        // Indentation follows json.configuration.prettyPrint.
        val composer = if (json.configuration.prettyPrint) ComposerWithPrettyPrint(writer, json) else Composer(writer)
        StreamingJsonEncoder(composer, json, WriteMode.OBJ, modeReuseCache).encodeSerializableValue(strategy, value)
    }

    /**
     * Finds the class behind a contextual descriptor, looking through any nullable wrapper; a
     * nullable contextual descriptor gives the contextual class, and every other kind of
     * descriptor gives null.
     */
    fun getKClassOf(descriptor: SerialDescriptor): KClass<*>? {
        return when (descriptor) {
            is ContextDescriptor -> descriptor.kClass

            is SerialDescriptorForNullable -> getKClassOf(descriptor.original)

            else -> null
        }
    }

    fun requireSegment(o: Any?): Segment<*> {
        // The CLOSED marker throws IllegalStateException. Any other non-Segment value fails the
        // cast.
        if (o === ChannelSymbols.CLOSED) throw IllegalStateException("Does not contain segment")
        return o as Segment<*>
    }

    /**
     * An identity check against the shared CLOSED object, not an equals check.
     */
    fun isClosedMarker(o: Any?): Boolean = o === ChannelSymbols.CLOSED

    /**
     * Index of the segment that holds byte [pos].
     */
    fun segmentIndex(byteString: SegmentedByteString, pos: Int): Int {
        // Searches for pos + 1 among the first segments.size directory entries. An exact hit
        // returns that index. A miss returns left, because inv() of -left - 1 is left. Example:
        // with entries [3, 7], pos 2 looks up 3 and returns 0, and pos 3 looks up 4 and returns 1.
        val value = pos + 1
        // directory's entries are cumulative segment end offsets, so entry i is one past the last
        // byte of segment i.
        val directory = byteString.directory
        var left = 0
        var right = byteString.segments.size - 1
        while (left <= right) {
            // ushr keeps the midpoint non-negative even if left + right overflows Int.
            val mid = (left + right) ushr 1
            val midValue = directory[mid]
            when {
                midValue < value -> left = mid + 1
                midValue > value -> right = mid - 1
                else -> return mid
            }
        }
        // If pos + 1 is not an entry, left ends on the first entry larger than it, which is the
        // segment holding pos; with entries [3, 7], pos 4 searches for 5 and ends with left 1. A
        // pos at or beyond the total size gives segments.size.
        val insertionPoint = -left - 1
        return insertionPoint.inv()
    }
