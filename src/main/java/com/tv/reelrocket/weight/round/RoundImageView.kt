/*
 * Image view that clips its content to a rounded outline, can draw a stroke along that outline,
 * and implements Checkable so the stroke color can follow view states. All geometry and style live
 * in one RoundState: the constructor fills it from RoundView attributes, onSizeChanged sets its
 * layer bounds, and each setter writes to it and then calls invalidate, which recomputes it
 * through refresh before redrawing. onDraw paints into an offscreen layer, cuts the stroke and the
 * outline mask into it and then restores it; when clipBackground is set, draw also clips the
 * background to the same path. A touch that starts outside the state's region is refused.
 */
package com.tv.reelrocket.weight.round

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import com.tv.reelrocket.R
import roundview.OnCheckedChangeListener
import roundview.RoundState
import roundview.StrokeTarget

open class RoundImageView : AppCompatImageView, StrokeTarget, Checkable {
    
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundView)

            // 圆角类型
            state.shapeMode = typedArray.getInteger(R.styleable.RoundView_shapeMode, 1)

            // Each corner falls back to radius when its own attribute is unset; radius 8 with
            // topLeftRadius 16 gives radii [16, 16, 8, 8, 8, 8, 8, 8].
            val radius = typedArray.getDimension(R.styleable.RoundView_radius, 0f)
            val topLeftRadius = typedArray.getDimension(R.styleable.RoundView_topLeftRadius, radius)
            val topRightRadius = typedArray.getDimension(R.styleable.RoundView_topRightRadius, radius)
            val bottomRightRadius = typedArray.getDimension(R.styleable.RoundView_bottomRightRadius, radius)
            val bottomLeftRadius = typedArray.getDimension(R.styleable.RoundView_bottomLeftRadius, radius)
            // Each corner value appears twice, clockwise from top-left.
            state.radii = floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius)

            // When the stroke color is a state list, its default color is also kept as the
            // fallback for getColorForState in drawableStateChanged; without one, both fall back
            // to white.
            state.strokeColorStateList = typedArray.getColorStateList(R.styleable.RoundView_strokeColor)
            if (state.strokeColorStateList != null) {
                state.strokeColor = state.strokeColorStateList!!.defaultColor
                state.defaultStrokeColor = state.strokeColorStateList!!.defaultColor
            } else {
                state.strokeColor = Color.WHITE
                state.defaultStrokeColor = Color.WHITE
            }

            // 描边宽度
            state.strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundView_strokeWidth, 0)

            // 是否一直裁剪背景
            state.clipBackground = typedArray.getBoolean(R.styleable.RoundView_clipBackground, false)

            typedArray.recycle()
        }

        // Runs whether or not attributes were given, so the shared paint always starts white and
        // anti-aliased.
        state.paint.color = Color.WHITE
        state.paint.isAntiAlias = true
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // Returning false on ACTION_DOWN means this view receives no further events of that
        // gesture, so taps outside the shape fall through.
        if (action == MotionEvent.ACTION_DOWN && !state.region.contains(event.x.toInt(), event.y.toInt())) {
            return false
        }
        when (action) {
            // The cancel branch clears the pressed flag before refreshing, so the stroke color
            // does not stay in its pressed state.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> refreshDrawableState()
            MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                refreshDrawableState()
            }
        }
        return super.dispatchTouchEvent(event)
    }



    override fun draw(canvas: Canvas) {
        // The clip is applied around super.draw, so the background is cut to the path as well as
        // the image.
        if (state.clipBackground) {
            canvas.save()
            canvas.clipPath(state.clipPath)
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // The collected state set is used only to pick the stroke color; setStrokeColor then
        // invalidates and redraws.
        val stateSet: MutableList<Int> = ArrayList()
        stateSet.add(android.R.attr.state_checkable)
        if (isChecked()) {
            stateSet.add(android.R.attr.state_checked)
        }
        if (isEnabled) {
            stateSet.add(android.R.attr.state_enabled)
        }
        if (isFocused) {
            stateSet.add(android.R.attr.state_focused)
        }
        if (isPressed) {
            stateSet.add(android.R.attr.state_pressed)
        }
        if (isHovered) {
            stateSet.add(android.R.attr.state_hovered)
        }
        if (isSelected) {
            stateSet.add(android.R.attr.state_selected)
        }

        if (isActivated) {
            stateSet.add(android.R.attr.state_activated)
        }
        if (hasWindowFocus()) {
            stateSet.add(android.R.attr.state_window_focused)
        }
        if (state.strokeColorStateList != null && state.strokeColorStateList!!.isStateful) {
            val stateArrays = IntArray(stateSet.size)
            var i = 0
            // This loop variable shadows the state field inside the loop only.
            for (state in stateSet) {
                stateArrays[i] = state
                i++
            }
            setStrokeColor(state.strokeColorStateList!!.getColorForState(stateArrays, state.defaultStrokeColor))
        }
    }

    override fun invalidate() {
        // The state field is assigned only after the superclass constructor returns, so a call
        // made from there finds it null; the catch keeps that failure, and any other from refresh,
        // from escaping.
        try {
            state.refresh(this)
        } catch (ignore: Exception) {
        }
        super.invalidate()
    }

    override fun isChecked(): Boolean {
        return state.checked
    }

    override fun setChecked(checked: Boolean) {
        if (state.checked != checked) {
            state.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        setChecked(!state.checked)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        // The listener is not kept.
    }


    override fun onDraw(canvas: Canvas) {
        // Everything up to restore is drawn into an offscreen layer covering state.layer, so the
        // modes below erase only this view's pixels.
        canvas.saveLayer(state.layer, null, Canvas.ALL_SAVE_FLAG)
        super.onDraw(canvas)
        val strokeWidth = state.strokeWidth
        val path = state.clipPath
        state.paint.apply {
            if (strokeWidth > 0) {
                // The paint is twice strokeWidth wide and centered on the path, so DST_OUT clears
                // a band of strokeWidth inside the outline; with strokeWidth 3 the paint is 6 px
                // and 3 px of the image are removed.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                color = Color.WHITE
                this.strokeWidth = (strokeWidth * 2).toFloat()
                style = Paint.Style.STROKE
                canvas.drawPath(path, this)

                // The stroke color is drawn over the same 2x-wide band; its outer half lies
                // outside the path and is removed by the mask below.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                color = state.strokeColor
                style = Paint.Style.STROKE
                canvas.drawPath(path, this)
            }

            color = Color.WHITE
            style = Paint.Style.FILL
            // Both branches keep only the pixels inside the path: DST_IN filling the path on API
            // 27 and below, DST_OUT filling the bounds minus the path on newer versions.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                canvas.drawPath(path, this)
            } else {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                val inversePath = Path()
                val rect = state.layer
                inversePath.addRect(0f, 0f, rect.width().toInt().toFloat(), rect.height().toInt().toFloat(), Path.Direction.CW)
                inversePath.op(path, Path.Op.DIFFERENCE)
                canvas.drawPath(inversePath, this)
            }
            // Pops the layer from saveLayer and composites it onto the canvas.
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The bounds are set before refresh, so refresh runs with the new size.
        state.layer.set(0f, 0f, w.toFloat(), h.toFloat())
        state.refresh(this)
    }

    fun getStrokeColor(): Int {
        return state.strokeColor
    }

    override fun setStrokeColor(strokeColor: Int) {
        state.strokeColor = strokeColor
        invalidate()
    }

    var strokeWidth: Int
        get() = state.strokeWidth
        set(strokeWidth) {
            state.strokeWidth = strokeWidth
            invalidate()
        }

    var radius: Float
        get() = state.radii[0]
        set(radius) {
            // Sets all four corners to the same value.
            state.radii = floatArrayOf(radius, radius, radius,
                    radius, radius, radius, radius, radius)
            invalidate()
        }

    var shapeMode: Int
        get() = state.shapeMode
        set(shapeMode) {
            state.shapeMode = shapeMode
            invalidate()
        }

    fun setClipBackground(clipBackground: Boolean) {
        state.clipBackground = clipBackground
        invalidate()
    }

    private val state = RoundState()

}
