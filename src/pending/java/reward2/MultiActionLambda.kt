// Parts of src/main/java/reward2/MultiActionLambda.kt moved here unchanged: kinds 17-27 copy
// library internals (kotlinx.serialization descriptors and serializer lookup, JSON quoting, map
// entry mapping, R8 identity/cast lambdas) and nothing in the app calls them. In order: their
// imports, companion fields, invoke branches and helper functions.
package reward2

import abtest.AppUtils
import bundles.CaptureBundles
import coroutines.BannerItemBinding
import coroutines.ScopeJob
import descriptors.DescriptorBuilder
import entries.MapEntry
import jsonmodel.JsonKind
import jsonmodel.KindDescriptor
import mapping.ValueMapper
import quoting.StringQuoter
import registry.ConfigRegistry
import types.TypeKey
        /**
         * Each field is a single instance, and its constructor argument fixes the branch that
         * invoke takes.
         */
        @JvmField val lineIdentity = MultiActionLambda(17)
        @JvmField val asDetailFilter = MultiActionLambda(18)
        @JvmField val asSeriesFilter = MultiActionLambda(19)
        @JvmField val identity = MultiActionLambda(20)
        @JvmField val nullThrowableHandler = MultiActionLambda(21)

        @JvmField val resolveSerialSource = MultiActionLambda(22)
        @JvmField val resolveSerialSourceFallback = MultiActionLambda(23)

        @JvmField val emptyDescriptor = MultiActionLambda(24)
        @JvmField val primitiveDescriptors = MultiActionLambda(25)
        @JvmField val mapEntryFormat = MultiActionLambda(26)
        @JvmField val entryValueMapper = MultiActionLambda(27)
            /**
             * Kind 17 is a hard cast to non-null String, so null or any other type throws instead
             * of passing through.
             */
            17 -> arg as String
            /**
             * Kinds 18 and 19 use safe casts, so an argument of another type becomes null instead
             * of throwing.
             */
            18 -> arg as? ScopeJob
            19 -> arg as? BannerItemBinding
            20 -> arg
            // Always returns null, whatever the argument.
            21 -> null
            /**
             * Kinds 22 and 23 share resolveSerializer, which reads kind to decide whether to wrap
             * the result.
             */
            22, 23 -> resolveSerializer(arg as TypeKey)
            /**
             * Kinds 24 and 25 share buildDescriptor, which returns Unit for both. Only kind 25
             * changes the builder.
             */
            24, 25 -> buildDescriptor(arg as DescriptorBuilder)
            26 -> formatEntry(arg as Map.Entry<*, *>)
            else -> getter(arg as MapEntry)

    private fun resolveSerializer(key: TypeKey): Any? {
        // The AppUtils lookup wins over the registry. When neither has the key, both kinds return
        // null.
        val hit = AppUtils.serializerFor(key) ?: ConfigRegistry.entries[key]
        // Kind 22 returns the found serializer as is; kind 23 wraps it.
        return if (kind == 22) hit else hit?.let { CaptureBundles.buildCaptureBundle(it) }
    }

    private fun buildDescriptor(builder: DescriptorBuilder) {
        // Kind 24 leaves the builder untouched; kind 25 adds the Json* element descriptors.
        if (kind != 25) return
        builder.element("JsonPrimitive", KindDescriptor(JsonKind.primitive))
        builder.element("JsonNull", KindDescriptor(JsonKind.nullKind))
        builder.element("JsonLiteral", KindDescriptor(JsonKind.literal))
        builder.element("JsonObject", KindDescriptor(JsonKind.objectKind))
        builder.element("JsonArray", KindDescriptor(JsonKind.arrayKind))
    }

    /**
     * For example, key id with value 5 gives the key quoted by StringQuoter followed by :5.
     */
    private fun formatEntry(entry: Map.Entry<*, *>): String {
        // A key that is not a String throws ClassCastException.
        val key = entry.key as String
        val value = entry.value
        val builder = StringBuilder()
        StringQuoter.appendQuoted(builder, key)
        // Only the key is quoted. The value is appended as its string form, and a null value
        // appends "null".
        return builder.append(':').append(value).toString()
    }

    /**
     * The else branch covers kind 27 and any other kind not listed. It maps only the entry's
     * value, and the key is never read.
     */
    private fun getter(entry: MapEntry): Any? = ValueMapper.map(entry.value)
