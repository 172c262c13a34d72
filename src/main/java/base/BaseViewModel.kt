/*
 * Base view model whose loading LiveData screens can observe; it starts with no value.
 */
package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A view model with the loading state that screens show while it works. */
open class BaseViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
}
