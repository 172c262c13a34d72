// Left out of src/main/java/app/session2/UiEventHandler.kt: handleSessionReadError, a copy of
// Firebase sessions' DataStore read-error handler (s1.a_2 is an obfuscated DataStore preferences
// class). Nothing in the app calls it. Kept here unchanged.

/**
 * Does not rethrow; the failure is logged and replaced by one emitted s1.a_2(true).
 */
suspend fun handleSessionReadError(collector: FlowCollector<s1.a_2>, error: Throwable){
    // The throwable is passed to Log.e, so its stack trace is logged with the message under the
    // FirebaseSessionsRepo tag.
    Log.e("FirebaseSessionsRepo", "Error reading stored session data.", error)
    // Collectors receive this value in place of the error.
    collector.emit(s1.a_2(true))
}

