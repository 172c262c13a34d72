/*
 * Each constant carries the exact event name sent to the tracker; reports send value, not the
 * constant's name, so only the strings matter to the recorded data.
 */
package event

/** Offer-wall analytics events (reported through tracker.BuryingPointManager). */
enum class EventName(val value: String) {
    TASK_DETAIL_LOAD("task_detail_load"),
    TASK_DETAIL_ENTER("task_detail_enter"),
    TASK_DETAIL_STEP_DOWNLOAD_BTN("task_detail_step_download_btn"),
    TASK_DESCRIPTION("task_description"),
    POPUP_SHOW("popup_show"),
    FLOAT_AUTHORIZATION("float_authorization"),
    APP_AUTHORIZATION("app_authorization"),
    UPLOAD_PAGE_VIEW("upload_page_view"),
    UPLOAD_PAGE_ACTION("upload_page_action"),
}
