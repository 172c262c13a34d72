// Left out of src/main/java/app/store/ui/DeferredAction.kt: kind 0 (the DataStore preferences file
// of a copied DataStore delegate, via com.bumptech.glide.d_2) and kinds 7/else (kotlinx.serialization
// enum and class descriptors, af.*/cf.*/n9.*), R8-merged library lambdas built on obfuscated
// internals. The app constructs only kind 3 (NotificationJobService). Kept here unchanged.

    /**
     * Kind 7 builds an enum descriptor. Any other kind builds one named by payload, using the
     * serializer in extra.
     */
    fun buildDescriptor(): af.g_2 {
        // kind selects the branch. payload and extra are cast to different types in each branch,
        // so a mismatched pair throws ClassCastException.
        return when (kind) {
            7 -> {
                val serializer = payload as cf.c0_2<*>
                // When d is set, it is returned as is and c is never read.
                var descriptor = serializer.d as af.g_2?
                // Without an overridden descriptor, one is built from the enum constants
                if (descriptor == null) {
                    val values = serializer.c as Array<Enum<*>>
                    // extra and the constant count are passed to cf.b0_2. Example: three constants
                    // give cf.b0_2(extra, 3).
                    val enumDescriptor = cf.b0_2(extra as String, values.size)
                    descriptor = enumDescriptor
                    // Constants are added in array order, each under its name.
                    for (value in values) {
                        // Every name is added with false, and no other per-constant data is
                        // attached.
                        enumDescriptor.j(value.name, false)
                    }
                }
                descriptor
            }
            else -> n9.a_2.n(
                payload as String,
                af.n_2.d,
                arrayOf<af.g_2>(),
                cf.b1_2(extra as cf.c0_2<*>, 0)
            )
        }
    }

            // Builds the store's file from the application context and the delegate's fileName.
            0 -> {
                val context = payload as Context
                val name = (extra as DataStoreDelegate).fileName
                com.bumptech.glide.d_2.n(context, ".preferences_pb" + name)
            }

            /**
             * Kinds 7 and else both call buildDescriptor, which picks its own branch by checking
             * kind again.
             */
            7 -> buildDescriptor()
            else -> buildDescriptor()
