// Part of src/main/java/reward/DialogDismissListener.kt moved here unchanged: the else branch, a
// Vungle SDK presenter's dismiss listener (an R8-merged SDK internal) that no app code constructs.
package reward

            else -> {
                // The target is cast to x_2 and passed with p1 to x_2.b, so any other target type
                // throws ClassCastException.
                com.vungle.ads.internal.presenter.x_2.b(target as com.vungle.ads.internal.presenter.x_2, p1)
            }
