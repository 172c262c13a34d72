/*
 * Binds a ConstraintLayout record row to three required TextViews: tvCoins, tvName and tvTime.
 * bind looks them up in that order and stops at the first one missing. The constructor then points
 * three more fields at the same views, so either name reaches the same widget.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tv.reelrocket.R;

public final class CoinRecordBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView coinsView;

    public final TextView nameView;

    public final TextView timeView;
    // Names the screens read for the fields above.
    public final TextView descriptionText;
    public final TextView timeText;
    public final TextView valueText;

    public CoinRecordBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.coinsView = textView;
        this.nameView = textView2;
        this.timeView = textView3;
        // descriptionText is tvName, timeText is tvTime and valueText is tvCoins, so setting text
        // through one field changes what the other shows.
        this.descriptionText = this.nameView;
        this.timeText = this.timeView;
        this.valueText = this.coinsView;
    }

    /**
     * i holds the id last tried, so the exception names the first missing view. For example, if
     * tvCoins and tvName are found but tvTime is not, i is R.id.tvTime when the throw runs.
     */
    public static CoinRecordBinding bind(View view) {
        int i = R.id.tvCoins;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.tvName;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = R.id.tvTime;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView3 != null) {
                    return new CoinRecordBinding((ConstraintLayout) view, textView, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
