/*
 * The onClick body is empty, so setting this on an overlay takes in its taps with no other effect.
 */
package listeners;

import android.view.View;

/** Click listener of the reward and ad overlays; kind 0 only takes the click, so it reaches no view below. */
public final class RewardClickListener implements View.OnClickListener {
    private final int kind;

    public RewardClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
    }
}
