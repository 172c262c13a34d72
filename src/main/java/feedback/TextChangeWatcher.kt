/*
 * One TextWatcher shared by several screens: type chooses the behaviour, and target is cast to the
 * matching class. Type 0 updates the reply screen's send icon after each change, type 1 drives
 * live search, and any other type notifies an InputObserver. The secondary constructor is
 * shorthand for type 2.
 */
package feedback

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.me.feedback.FeedbackReplayListActivity
import com.tv.reelrocket.ui.search.SearchActivity
import input.InputObserver
import kotlinx.coroutines.Dispatchers
import search.SearchTask
import com.drake.net.utils.scopeNetLife

class TextChangeWatcher(private val target: Any, private val type: Int): TextWatcher {
    constructor(observer: InputObserver) : this(observer, 2)



    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when(type) {
            0->{}
            1-> {
                val activity = target as SearchActivity
                // Each non-empty change starts a new search for the full text on the IO
                // dispatcher, in the view model's scope.
                if (s.isNullOrEmpty().not()) {
                    val viewModel = activity.viewModel
                    val search = s.toString()
                    viewModel.keyword = search
                    viewModel.scopeNetLife(Dispatchers.IO, SearchTask(viewModel, search))
                }
                activity.binding.ivClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Cleared text hides the clear button and puts the view model into state 2.
                if (s.isNullOrEmpty()) {
                    activity.viewModel.changeState(2)
                }
            }
            else -> (target as InputObserver).onInputChanged()
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when(type){
            0-> {
                if (s!=null) {
                    (target as FeedbackReplayListActivity).binding.run {
                        imageView.setImageResource(
                            if (s.isNotEmpty()) {
                                R.drawable.icon_send_message
                            } else {
                                R.drawable.icon_send_message_empty
                            }
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
