/*
 * Binds a task reward row that keeps only its ConstraintLayout root, a bottom line view and a
 * coins label. bind still demands six children, btnRight, ivCoins, ivTaskLogo, lineBottom, tvCoins
 * and tvTaskName, in that order, and throws NullPointerException with the first missing ID. The
 * four views it does not store are checked only for presence and type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class TaskRewardBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final View line;

    public final TextView coins;

    public TaskRewardBinding(ConstraintLayout rootView, View line, TextView coins) {
        this.root = rootView;
        this.line = line;
        this.coins = coins;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static TaskRewardBinding bind(View rootView) {
        int id;
        missingId: {
            // A failed lookup here ends bind even though this TextView is not passed on; the cast
            // also means a non-TextView at R.id.btnRight raises ClassCastException.
            id = R.id.btnRight;
            TextView btnRight = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.ivCoins;
            ImageView coinsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coinsIcon == null) {
                break missingId;
            }

            id = R.id.ivTaskLogo;
            ImageView taskLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (taskLogo == null) {
                break missingId;
            }

            id = R.id.lineBottom;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tvCoins;
            TextView coins = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (coins == null) {
                break missingId;
            }

            id = R.id.tvTaskName;
            TextView taskName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taskName == null) {
                break missingId;
            }

            // Only line and coins reach the constructor, so callers who need the button, icons or
            // task name must look them up from getRoot() themselves.
            return new TaskRewardBinding(root, line, coins);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
