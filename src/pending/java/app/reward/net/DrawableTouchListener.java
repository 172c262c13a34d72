/*
 * Turns gestures on a custom text view into calls on listeners stored in that view's fields. A
 * GestureDetector feeds down, single-tap, double-tap and long-press events here, and the last
 * three all go through handleDrawableTouch with a gesture code. That method tests the touch point
 * against a hit box for each compound drawable present and calls the matching click, double-click
 * or long-click listeners. Only when no drawable box was hit does it fall back to the text
 * listeners, chosen by the view's mode fields. All state lives in the text view; this class keeps
 * only the reference.
 */
package app.reward.net;

import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tv.reelrocket.weight.GradientTextView;
import com.tv.reelrocket.weight.PerfectTextView;

public final class DrawableTouchListener extends GestureDetector.SimpleOnGestureListener {
    public final PerfectTextView textView;

    /**
     * The parameter is a GradientTextView but the field is a PerfectTextView, so the assignment
     * compiles only because GradientTextView is assignable to PerfectTextView.
     */
    public DrawableTouchListener(GradientTextView textView){
        this.textView=textView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return handleDrawableTouch(event, 1);
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return handleDrawableTouch(event, 2);
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        // onLongPress returns void, so whether a long-click listener consumed the press is dropped
        // here.
        handleDrawableTouch(event, 3);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        PerfectTextView.handleDown(textView, true, event);
        // Returning true marks the down event as handled, so a view that forwards its touches to
        // the detector keeps receiving the rest of the gesture, from which taps and long presses
        // are recognized.
        return true;
    }

    // touchType: 1 = single tap, 2 = double tap, 3 = long press.
    public final boolean handleDrawableTouch(MotionEvent event, int touchType) {
        // The relative array is ordered start, top, end, bottom; its entries are compared by
        // identity with the absolute left and right drawables below to tell how layout direction
        // maps them.
        Drawable[] cmpdDrawables = textView.getCompoundDrawablesRelative();
        // getCompoundDrawables returns left, top, right, bottom, so despite their names dwStart
        // and dwEnd hold the absolute left and right drawables.
        Drawable dwTop = textView.getCompoundDrawables()[1];
        Drawable dwBottom = textView.getCompoundDrawables()[3];
        Drawable dwStart = textView.getCompoundDrawables()[0];
        Drawable dwEnd = textView.getCompoundDrawables()[2];
        // handled builds up across all four drawable checks because several hit boxes can contain
        // the same point, while touchedDrawable only decides whether the text fallback runs.
        boolean handled = false;
        boolean touchedDrawable = false;

        if (dwStart != null) {
            // The left box runs horizontally from the left padding across the drawable's bounds
            // width and is centered vertically between the compound top and bottom paddings. For
            // example, height 100 with compound paddings of 10 and 10 and a drawable height of 20
            // gives a center of 10 + 80/2 = 50, so y runs from 40 to 60 inclusive.
            int startLeft = textView.getPaddingLeft();
            int startRight = startLeft + dwStart.getBounds().width();
            int startTop = textView.getCompoundPaddingTop()
                    + (textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom()) / 2
                    - dwStart.getBounds().height() / 2;
            int startBottom = textView.getCompoundPaddingTop()
                    + (textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom()) / 2
                    + dwStart.getBounds().height() / 2;
            if ((event.getX() >= startLeft && event.getX() <= startRight && event.getY() >= startTop && event.getY() <= startBottom)) {
                touchedDrawable = true;
                // A tap in this box can fire two listeners: the left one first, then either the
                // start or the end one depending on the direction check.
                if (touchType == 1) {
                    if (textView.leftDrawableClickListener != null) {
                        textView.leftDrawableClickListener.onClick(textView);
                        handled = true;
                    }
                    // When the left drawable is also the relative start, as in a left-to-right
                    // layout, the start listener runs; otherwise the left drawable is the relative
                    // end and the end listener runs.
                    if (cmpdDrawables[0] == dwStart) {
                        if (textView.startDrawableClickListener != null) {
                            textView.startDrawableClickListener.onClick(textView);
                            handled = true;
                        }
                    } else {
                        if (textView.endDrawableClickListener != null) {
                            textView.endDrawableClickListener.onClick(textView);
                            handled = true;
                        }
                    }
                } else if (touchType == 3) {
                    // For long presses handled is overwritten, not combined, so the last non-null
                    // long-click listener to run decides the result.
                    if (textView.leftDrawableLongClickListener != null) {
                        handled = textView.leftDrawableLongClickListener.onLongClick(textView);
                    }
                    if (cmpdDrawables[0] == dwStart) {
                        if (textView.startDrawableLongClickListener != null) {
                            handled = textView.startDrawableLongClickListener.onLongClick(textView);
                        }
                    } else {
                        if (textView.endDrawableLongClickListener != null) {
                            handled = textView.endDrawableLongClickListener.onLongClick(textView);
                        }
                    }
                } else if (touchType == 2) {
                    if (textView.leftDrawableDoubleClickListener != null) {
                        textView.leftDrawableDoubleClickListener.onClick(textView);
                        handled = true;
                    }
                    if (cmpdDrawables[0] == dwStart) {
                        if (textView.startDrawableDoubleClickListener != null) {
                            textView.startDrawableDoubleClickListener.onClick(textView);
                            handled = true;
                        }
                    } else {
                        if (textView.endDrawableDoubleClickListener != null) {
                            textView.endDrawableDoubleClickListener.onClick(textView);
                            handled = true;
                        }
                    }
                }
            }
        }

        if (dwTop != null) {
            // The top box is centered horizontally between the compound left and right paddings
            // and spans the drawable's height below the top padding. For example, width 200 with
            // compound paddings of 20 and 20 and a drawable width of 40 gives a center of 20 +
            // 160/2 = 100, so x runs from 80 to 120.
            int topLeft = (textView.getWidth()
                    - textView.getCompoundPaddingLeft()
                    - textView.getCompoundPaddingRight()) / 2
                    + textView.getCompoundPaddingLeft() - dwTop.getBounds().width() / 2;
            int topRight = (textView.getWidth()
                    - textView.getCompoundPaddingLeft()
                    - textView.getCompoundPaddingRight()) / 2
                    + textView.getCompoundPaddingLeft()
                    + dwTop.getBounds().width() / 2;
            int topTop = textView.getPaddingTop();
            int topBottom = topTop + dwTop.getBounds().height();
            if ((event.getX() >= topLeft && event.getX() <= topRight && event.getY() >= topTop && event.getY() <= topBottom)) {
                touchedDrawable = true;
                if (touchType == 1) {
                    if (textView.topDrawableClickListener != null) {
                        textView.topDrawableClickListener.onClick(textView);
                        handled = true;
                    }
                } else if (touchType == 3) {
                    if (textView.topDrawableLongClickListener != null) {
                        handled = textView.topDrawableLongClickListener.onLongClick(textView);
                    }
                } else if (touchType == 2) {
                    if (textView.topDrawableDoubleClickListener != null) {
                        textView.topDrawableDoubleClickListener.onClick(textView);
                        handled = true;
                    }
                }
            }
        }

        if (dwEnd != null) {
            // The right box mirrors the left one: it ends at the right padding, extends the
            // drawable's width inward, and uses the same vertical centering.
            int endLeft = textView.getWidth()
                    - textView.getPaddingRight()
                    - dwEnd.getBounds().width();
            int endRight = textView.getWidth() - textView.getPaddingRight();
            int endTop = textView.getCompoundPaddingTop()
                    + (textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom()) / 2
                    - dwEnd.getBounds().height() / 2;
            int endBottom = textView.getCompoundPaddingTop()
                    + (textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom()) / 2
                    + dwEnd.getBounds().height() / 2;
            if ((event.getX() >= endLeft && event.getX() <= endRight && event.getY() >= endTop && event.getY() <= endBottom)) {
                touchedDrawable = true;
                if (touchType == 1) {
                    if (textView.rightDrawableClickListener != null) {
                        textView.rightDrawableClickListener.onClick(textView);
                        handled = true;
                    }
                    // This mirrors the left-side check: a right drawable that is the relative end
                    // fires the end listener, and otherwise it is the relative start, as in a
                    // right-to-left layout.
                    if (cmpdDrawables[2] == dwEnd) {
                        if (textView.endDrawableClickListener != null) {
                            textView.endDrawableClickListener.onClick(textView);
                            handled = true;
                        }
                    } else {
                        if (textView.startDrawableClickListener != null) {
                            textView.startDrawableClickListener.onClick(textView);
                            handled = true;
                        }
                    }
                } else if (touchType == 3) {
                    if (textView.rightDrawableLongClickListener != null) {
                        handled = textView.rightDrawableLongClickListener.onLongClick(textView);
                    }
                    if (cmpdDrawables[2] == dwEnd) {
                        if (textView.endDrawableLongClickListener != null) {
                            handled = textView.endDrawableLongClickListener.onLongClick(textView);
                        }
                    } else {
                        if (textView.startDrawableLongClickListener != null) {
                            handled = textView.startDrawableLongClickListener.onLongClick(textView);
                        }
                    }
                } else if (touchType == 2) {
                    if (textView.rightDrawableDoubleClickListener != null) {
                        textView.rightDrawableDoubleClickListener.onClick(textView);
                        handled = true;
                    }
                    if (cmpdDrawables[2] == dwEnd) {
                        if (textView.endDrawableDoubleClickListener != null) {
                            textView.endDrawableDoubleClickListener.onClick(textView);
                            handled = true;
                        }
                    } else {
                        if (textView.startDrawableDoubleClickListener != null) {
                            textView.startDrawableDoubleClickListener.onClick(textView);
                            handled = true;
                        }
                    }
                }
            }
        }

        if (dwBottom != null) {
            // The bottom box sits directly above the bottom padding, one drawable height tall, and
            // is centered horizontally like the top box.
            int bottomTop = textView.getHeight()
                    - textView.getPaddingBottom()
                    - dwBottom.getBounds().height();
            int bottomBottom = textView.getHeight() - textView.getPaddingBottom();
            int bottomLeft = (textView.getWidth()
                    - textView.getCompoundPaddingLeft()
                    - textView.getCompoundPaddingRight()) / 2
                    + textView.getCompoundPaddingLeft() - dwBottom.getBounds().width() / 2;
            int bottomRight = (textView.getWidth()
                    - textView.getCompoundPaddingLeft()
                    - textView.getCompoundPaddingRight()) / 2
                    + textView.getCompoundPaddingLeft()
                    + dwBottom.getBounds().width() / 2;
            if ((event.getX() >= bottomLeft && event.getX() <= bottomRight && event.getY() >= bottomTop && event.getY() <= bottomBottom)) {
                touchedDrawable = true;
                if (touchType == 1) {
                    if (textView.bottomDrawableClickListener != null) {
                        textView.bottomDrawableClickListener.onClick(textView);
                        handled = true;
                    }
                } else if (touchType == 3) {
                    if (textView.bottomDrawableLongClickListener != null) {
                        handled = textView.bottomDrawableLongClickListener.onLongClick(textView);
                    }
                } else if (touchType == 2) {
                    if (textView.bottomDrawableDoubleClickListener != null) {
                        textView.bottomDrawableDoubleClickListener.onClick(textView);
                        handled = true;
                    }
                }
            }
        }

        // The text fallback is skipped whenever the point fell in any drawable box, even if that
        // drawable had no listener for this gesture.
        if (!touchedDrawable) {
            // The text area is the rectangle inside the compound paddings, which already include
            // the space the drawables take up.
            int topLeft = textView.getCompoundPaddingLeft();
            int topTop = textView.getCompoundPaddingTop();
            int topRight = textView.getWidth() - textView.getCompoundPaddingRight();
            int topBottom = textView.getHeight() - textView.getCompoundPaddingBottom();
            boolean clickedText = (event.getX() >= topLeft && event.getX() <= topRight
                    && event.getY() >= topTop && event.getY() <= topBottom);
            // Mode 2 reacts anywhere in the view, mode 1 only inside the text area.
            if (touchType == 1) {
                // A mode other than 1 or 2 never fires the text listener.
                if (textView.textClickListener != null && (textView.textClickMode == 2 || (textView.textClickMode == 1 && clickedText))) {
                    textView.textClickListener.onClick(textView);
                    handled = true;
                }
            }

            if (touchType == 3) {
                if (textView.textLongClickListener != null && (textView.textLongClickMode == 2 || (textView.textLongClickMode == 1 && clickedText))) {
                    // As with drawables, the long-click listener's own return value becomes the
                    // result.
                    handled = textView.textLongClickListener.onLongClick(textView);
                }
            }

            if (touchType == 2) {
                if (textView.textDoubleClickListener != null && (textView.textDoubleClickMode == 2 || (textView.textDoubleClickMode == 1 && clickedText))) {
                    textView.textDoubleClickListener.onClick(textView);
                    handled = true;
                }
            }
        }

        // The result is false when nothing fired, including when every matching listener is null;
        // for a long press it is also false when the last listener to run returned false.
        return handled;
    }


    }
