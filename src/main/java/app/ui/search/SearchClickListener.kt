package app.ui.search

import android.view.View
import app.stats.EllatiaViewModel
import com.tv.reelrocket.ui.search.SearchActivity

//  type 0 goes back, any other type hands the activity to EllatiaViewModel
class SearchClickListener(private val activity: SearchActivity, private val type : Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0-> {
                activity.onBackPressed()
            }
            else -> {
               // Every nonzero type lands here, not only 1, so a new type needs its own branch to
               // act differently.
               EllatiaViewModel.handleClick(activity)
            }
        }
    }

}
