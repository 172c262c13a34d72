package ads

/** A native ad layout and the ids of its views that take the ad's parts (0 for none). */
data class AdPlacement(
    val layoutId: Int,
    val titleId: Int,
    val bodyId: Int,
    val advertiserId: Int,
    val iconId: Int,
    val mediaId: Int,
    val optionsId: Int,
    val callToActionId: Int,
)
