/*
 * Drives a horizontal swipe-to-dismiss gesture for a view tied to a SwipeDismissBehavior, through
 * the g_2 overrides. Q records the captured pointer and the view's starting left edge in
 * activePointerId and initialX; Z, s, S and T read them, and T resets the pointer to -1. s
 * confines horizontal movement to one view width on the sides allowed by behavior.d while t pins
 * the top, S fades alpha with distance from initialX, and T chooses between sliding back to
 * initialX or a full width away, handing the outcome to a DeferredTask.
 */
package swipe;

import android.view.View;
import android.view.ViewParent;

import cn.dataeye.android.utils.g_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.view.walk.AudioAttributesHelper;
import app.view.walk.NotificationBuilder;
import app.view.walk.ViewRegistry;

import java.util.WeakHashMap;

import app.core.DeferredTask;

public final class SwipeDismissCallback extends g_2 {
    /**
     * -1 means no pointer is held; Z then accepts any pointer, otherwise only this one.
     */
    public int activePointerId;

    /**
     * Left edge at capture; it is the origin for clamping, fading and the settle target.
     */
    public int initialX;
    public final SwipeDismissBehavior behavior;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        this.activePointerId = -1;
        this.behavior = behavior;
    }

    @Override
    public final int J(View view) {
        return view.getWidth();
    }

    @Override
    public final boolean Z(int pointerId, View view) {
        return (this.activePointerId == -1 || this.activePointerId == pointerId) && behavior.v(view);
    }

    @Override
    public final void Q(int pointerId, View view) {
        this.activePointerId = pointerId;
        this.initialX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // behavior.c is true only while the parent is told to stop intercepting touches.
            this.behavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            this.behavior.c = false;
        }
    }

    @Override
    public final void R(int state) {
        // Null check on the behavior
        this.behavior.getClass();
    }

    @Override
    public final void S(View child, int left, int top) {
        // Example: width 200 with f 0.1 and g 0.6 gives 20 and 120; a 70 px drag yields alpha 1 -
        // 50/100 = 0.5.
        float startAlphaSwipeDistance = (float) child.getWidth() * this.behavior.f;
        float endAlphaSwipeDistance = (float) child.getWidth() * this.behavior.g;
        float distance = (float) Math.abs(left - this.initialX);
        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1.0F);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0.0F);
        } else {
            child.setAlpha(Math.min(Math.max(0.0F, 1.0F - (distance - startAlphaSwipeDistance) / (endAlphaSwipeDistance - startAlphaSwipeDistance)), 1.0F));
        }

    }

    @Override
    public final int s(View child, int left) {
        WeakHashMap views = ViewRegistry.views;
        int min;
        // Allowed window with w as the width: d 0 allows [initialX, initialX+w], or [initialX-w,
        // initialX] when getLayoutDirection returns 1; d 1 swaps these; any other d allows both
        // sides. For example, initialX 0, w 200, d 0 and left -50 give 0.
        if (NotificationBuilder.getLayoutDirection(child) == 1) {
            min = 1;
        } else {
            min = 0;
        }

        int minLeft;
        int maxLeft;
        if (this.behavior.d == 0) {
            if (min != 0) {
                minLeft = this.initialX - child.getWidth();
                maxLeft = this.initialX;
            } else {
                minLeft = this.initialX;
                maxLeft = this.initialX + child.getWidth();
            }
        } else if (behavior.d == 1) {
            if (min != 0) {
                minLeft = this.initialX;
                maxLeft = this.initialX + child.getWidth();
            } else {
                minLeft = this.initialX - child.getWidth();
                maxLeft = this.initialX;
            }
        } else {
            minLeft = this.initialX - child.getWidth();
            maxLeft = this.initialX + child.getWidth();
        }

        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int t(View child, int top) {
        // Returning the current top keeps vertical drags from moving the view.
        return child.getTop();
    }

    @Override
    public final void T(View child, float xvel, float yvel) {
        boolean dismiss = false;
        // Cleared on release so Z accepts the next pointer.
        this.activePointerId = -1;
        int childWidth = child.getWidth();
        int childLeft;
        if (xvel != 0.0F) {
            WeakHashMap views = ViewRegistry.views;
            int isRTL;
            if (NotificationBuilder.getLayoutDirection(child) == 1) {
                isRTL = 1;
            } else {
                isRTL = 0;
            }

            int swipeDirection = behavior.d;
            boolean dismiss1;
            // With a nonzero velocity, d 2 always dismisses; d 0 and d 1 dismiss only when xvel
            // points toward their allowed side, mirrored when getLayoutDirection returns 1; any
            // other value never dismisses.
            if (swipeDirection != 2) {
                if (behavior.d == 0) {
                    if (isRTL != 0) {
                        dismiss1 = xvel < 0.0F;
                    } else {
                        dismiss1 = xvel > 0.0F;
                    }

                } else if (behavior.d == 1) {
                    if (isRTL != 0) {
                        dismiss1 = xvel > 0.0F;
                    } else {
                        dismiss1 = xvel < 0.0F;
                    }

                } else {
                    dismiss1 = false;
                }
            } else {
                dismiss1 = true;
            }

            dismiss = dismiss1;
        } else {
            childLeft = child.getLeft() - this.initialX;
            // With no velocity the drag distance decides: for example, width 200 with behavior.e
            // 0.5 needs at least 100 px from initialX.
            int touchSlop = Math.round((float) child.getWidth() * this.behavior.e);
            dismiss = Math.abs(childLeft) >= touchSlop;
        }

        if (dismiss) {
            // A dismissed view goes a full width left when flung left or already left of its
            // start, otherwise a full width right; a kept view returns to initialX.
            if (xvel < 0.0F) {
                childLeft = this.initialX - childWidth;
            } else if (child.getLeft() < this.initialX) {
                childLeft = this.initialX - childWidth;
            } else {
                childLeft = this.initialX + childWidth;
            }
        } else {
            childLeft = this.initialX;
        }

        // The DeferredTask carrying the outcome is posted when behavior.a.q accepts the target
        // position; a dismissal that needs no settling runs it at once.
        if (this.behavior.a.q(childLeft, child.getTop())) {
            DeferredTask new_task = new DeferredTask(this.behavior, child, dismiss);
            WeakHashMap views = ViewRegistry.views;
            AudioAttributesHelper.postOnAnimation(child, new_task);
        } else if (dismiss) {
            new DeferredTask(this.behavior, child, true).run();
        }

    }
}
