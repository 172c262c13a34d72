/*
 * A coroutine body built from the episode list dialog and a case index, and every case ends by
 * dismissing that dialog.
 */
package app.unlock;

import ae.h_2;
import ge.q_2;
import ud.u_2;
import yd.d_2;

// VideoEventContinuation Class
public final class VideoEventContinuation extends h_2 implements q_2 {
    // 0: PurchaseVideoEvent, 1: SelectVideoEvent, 2: PurchaseVideoSuccess
    public final int caseIndex;
    public final EpisodeListDialog dialog;

    // Constructor
    public VideoEventContinuation(EpisodeListDialog dialog, d_2 continuation, int caseIndex) {
        super(3, continuation);
        this.caseIndex = caseIndex;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object event, Object continuation) {
        // invoke ignores its scope and event and creates a fresh instance bound to the same dialog
        // and the passed continuation. That instance gets case 0 or 1 if this one has it, and 2
        // for any other index, and its body runs at once.
        u_2 unit = u_2.a;
        switch (caseIndex) {
            case 0:
                new VideoEventContinuation(dialog, (d_2) continuation, 0).invokeSuspend(unit);
                return unit;
            case 1:
                new VideoEventContinuation(dialog, (d_2) continuation, 1).invokeSuspend(unit);
                return unit;
            default:
                new VideoEventContinuation(dialog, (d_2) continuation, 2).invokeSuspend(unit);
                return unit;
        }
    }

    // invokeSuspend
    @Override
    public final Object invokeSuspend(Object o) {
        y.g_2.g0(o);
        // Runs the same way for every case index, since the body does not read it.
        dialog.dismissAllowingStateLoss();
        return u_2.a;
    }
}
