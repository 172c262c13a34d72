/*
 * Provides the two callbacks handed to the highest-revenue ad by the new-user reward pop. Index 0
 * dismisses the pop and opens a coins dialog for "100" coins with a native ad. Other indexes start
 * prefetchRewardPoint, bound to the host activity's lifecycle.
 */
package reward

import androidx.fragment.app.FragmentActivity
import com.tv.reelrocket.ui.pop.NewUserRewardPop
import abtest.ScopeHelpers

class NewUserRewardAction(val newUserRewardPop: NewUserRewardPop, val i:Int): () -> Unit {

    override operator fun invoke()  {

        when(i){
            0->{
                newUserRewardPop.dismiss(true)
                NewUserRewardCoinsDialog(newUserRewardPop.context, "100",true).show()
            }
            else->{
                // The pop's context must be a FragmentActivity or the cast throws; a null context
                // skips the prefetch.
                newUserRewardPop.context?.let { ScopeHelpers.launchUntilLifecycleDestroyed(it as FragmentActivity, { prefetchRewardPoint() }) }


            }

        }
    }

}
