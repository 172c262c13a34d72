/*
 * Styles a text span with a fixed link color and forwards taps to the given action.
 */
package ui.span

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.me.login.AgreementLinkAction

/**
 * 可点击的链接 Span
 *
 * 用于 TextView 中的可点击链接
 * 特点：
 * - 自定义链接颜色（#00C2FF）
 * - 支持自定义字体
 * - 支持点击回调
 * - 不调用父类绘制，因此没有下划线
 *
 * @param action 点击回调
 */
internal class ClickableLinkSpan(
    action: AgreementLinkAction
) : ClickableSpan() {

    @JvmField
    val linkColor: Int? = Color.parseColor("#00C2FF")  // 链接颜色

    @JvmField
    val typeface: Typeface? = null  // 自定义字体（默认使用系统字体）

    @JvmField
    val onClickAction: ((View) -> Any?)? = action

    override fun onClick(widget: View) {
        // Passes the tapped view to the action and ignores the action's return value.
        onClickAction?.invoke(widget)
    }

    /**
     * The superclass is not called, so only this color, and a typeface when one is set, reach the
     * paint.
     */
    override fun updateDrawState(ds: TextPaint) {
        linkColor?.let {
            ds.color = it
        }
        typeface?.let {
            ds.typeface = it
        }
    }
}
