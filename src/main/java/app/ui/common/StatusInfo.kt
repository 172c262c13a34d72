package app.ui.common

import android.view.View

/// view paired with a status tag
data class StatusInfo(val view: View, var tag: Any?)
