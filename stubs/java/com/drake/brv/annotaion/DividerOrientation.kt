// Stand-in for drake BRV (com.drake.brv) written for this app.
package com.drake.brv.annotaion

/** Which lines a DefaultDecoration draws: between stacked rows, between side-by-side items, or both. */
enum class DividerOrientation { HORIZONTAL, VERTICAL, GRID }
