/*
 * Renaming an entry changes the key it sends, since the key comes from the name.
 */
package analytics

/** Analytics event parameters; the lower-case name is the parameter key. */
enum class AnalyticsParam {
    ACTION,
    CODE,
    COMPLETE,
    DETAIL,
    EP,
    ID,
    LOAD_DURATION,
    NAME,
    PAGE,
    PROBLEM,
    REASON,
    RESULT,
    SDK_TYPE,
    SHOW,
    SOURCE,
    TASK,
    TYPE,
}
