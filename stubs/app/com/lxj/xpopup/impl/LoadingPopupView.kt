// Stand-in for XPopup's loading and confirm popups (com.lxj.xpopup.impl), built in code: a
// spinner with its message, and a title, a text and two buttons.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

class LoadingPopupView(context: Context, message: CharSequence?) : CenterPopupView(context) {
    init {
        val box = box(LinearLayout.HORIZONTAL)
        box.addView(ProgressBar(context))
        // The text view stays in place with its padding even for an empty or null message, where
        // the library's loading popup hides its text then.
        box.addView(TextView(context).apply {
            text = message
            setTextColor(Color.BLACK)
            setPadding(dp(12), 0, 0, 0)
        })
        addContent(box, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}

class ConfirmPopupView(
    context: Context, title: CharSequence?, content: CharSequence?, cancelText: CharSequence?,
    confirmText: CharSequence?, confirmListener: OnConfirmListener,
    cancelListener: OnCancelListener?, isHideCancel: Boolean
) : CenterPopupView(context) {
    init {
        val box = box(LinearLayout.VERTICAL)
        // An empty or null title still takes a row here, where the library's confirm popup hides
        // the title.
        box.addView(TextView(context).apply {
            text = title
            textSize = 18f
            setTextColor(Color.BLACK)
            setTypeface(typeface, Typeface.BOLD)
        })
        box.addView(TextView(context).apply {
            text = content
            setTextColor(Color.DKGRAY)
            setPadding(0, dp(12), 0, dp(12))
        })
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        buttons.addView(Button(context).apply {
            text = cancelText
            visibility = if (isHideCancel) View.GONE else View.VISIBLE
            setOnClickListener {
                cancelListener?.onCancel()
                dismiss()
            }
        })
        buttons.addView(Button(context).apply {
            text = confirmText
            setOnClickListener {
                confirmListener.onConfirm()
                dismiss()
            }
        })
        box.addView(buttons)
        addContent(box, LayoutParams(dp(280), LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}

private fun CenterPopupView.box(orientation: Int) = LinearLayout(context).apply {
    this.orientation = orientation
    gravity = Gravity.CENTER_VERTICAL
    setPadding(dp(20), dp(20), dp(20), dp(20))
    background = GradientDrawable().apply {
        setColor(Color.WHITE)
        cornerRadius = dp(8).toFloat()
    }
}
