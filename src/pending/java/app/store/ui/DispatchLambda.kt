// Left out of src/main/java/app/store/ui/DispatchLambda.kt: types 0, 1, 2, 5 and 6, R8-merged
// library lambdas (DataStore's empty migrations and preference-entry printer, the view-model
// initializer, Firebase sessions' DataStore corruption handlers) built on obfuscated library
// internals (s1.*, x1.b_2, androidx.lifecycle.r0_2). No app code asks for these types. Kept here unchanged.

import androidx.lifecycle.r0_2

    /**
     * Logs the corruption with the current process name and returns instead of rethrowing. Type 5
     * names the sessions store; every other type, in practice 6, names the settings store.
     */
    fun handleCorruption(ex: CorruptionException): s1.a_2 {
        // Both branches build the same message shape, prefix plus process name plus a period, and
        // differ only in the prefix and the log tag. For example, a process named app.main in
        // branch 5 logs "CorruptionException in sessions DataStore in app.main.", and both
        // branches return s1.a_2(true).
        when (type) {
            5 -> {
                var processName = ""
                val message = StringBuilder("CorruptionException in sessions DataStore in ")
                // On API 33 and up the name comes from Process, on API 28 to 32 from Application,
                // and on older releases from ProcessUtils. If every source gives null the name
                // stays empty and the message ends "in .".
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 33) {
                    processName = Process.myProcessName()
                } else {
                    // Below API 28 name is always null here, so older releases always fall through
                    // to ProcessUtils.
                    val name: String? = if (sdk >= 28) Application.getProcessName() else null
                    if (name != null) {
                        processName = name
                    } else {
                        val myProcessName = ProcessUtils.getMyProcessName()
                        if (myProcessName != null) {
                            processName = myProcessName
                        }
                    }
                }
                // The exception goes in as the throwable argument, so its stack trace is logged
                // with the warning.
                Log.w("FirebaseSessionsRepo", message.append(processName).append('.').toString(), ex)
                return s1.a_2(true)
            }
            else -> {
                var processName = ""
                val message = StringBuilder("CorruptionException in settings DataStore in ")
                // Same process name lookup as for the sessions store.
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 33) {
                    processName = Process.myProcessName()
                } else {
                    val name: String? = if (sdk >= 28) Application.getProcessName() else null
                    if (name != null) {
                        processName = name
                    } else {
                        val myProcessName = ProcessUtils.getMyProcessName()
                        if (myProcessName != null) {
                            processName = myProcessName
                        }
                    }
                }
                // The SessionsSettings tag and the settings prefix are the only differences from
                // branch 5.
                Log.w("SessionsSettings", message.append(processName).append('.').toString(), ex)
                return s1.a_2(true)
            }
        }
    }

        /**
         * A p1 that is not a Context throws ClassCastException before the empty list is returned.
         */
        0 -> {
            // The context is only checked, and no migrations are supplied.
            p1 as Context
            emptyList<Any>()
        }
        1 -> {
            // The entry prints as two spaces, the key's a, " = " and the value. For example, a key
            // whose a is "count" with value 3 gives "  count = 3", and a null value prints "null".
            val entry = p1 as Map.Entry<*, *>
            "  " + (entry.key as s1.e_2<*>).a + " = " + entry.value
        }
        2 -> {
            // p1 is cast but not otherwise used, and every call returns a new r0_2.
            p1 as x1.b_2
            r0_2()
        }

        /**
         * Types 5 and 6 share handleCorruption, which reads type to choose the store name and log
         * tag.
         */
        5 -> handleCorruption(p1 as CorruptionException)
        6 -> handleCorruption(p1 as CorruptionException)
