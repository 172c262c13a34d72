/*
 * Each value string becomes a JSON property key when BuryingPointManager reports an event.
 */
package event

/** Parameter names of the offer-wall analytics events. */
enum class EventParam(val value: String) {
    ID("id"),
    MODULE("module"),
    PAGE("page"),
    PAGE_INFO("page_info"),
    EVENT_TYPE("event_type"),
    SHOW("show"),
    SOURCE("source"),
    STEP("step"),
    ACTION("action"),
}
