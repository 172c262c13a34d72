/*
 * A factory producer that returns the activity's default view-model factory each time it is
 * invoked.
 */
package uploadpic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** The upload screen's view-model factory: the activity's default one. */
class ViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
