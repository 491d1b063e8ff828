// Stand-in for XPopup's popup views (com.lxj.xpopup.core): a layer as large as the activity's
// content that show() lays over it and dismiss() takes away.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class BasePopupView(context: Context) : FrameLayout(context) {
    internal var hasShadowBg = true
    internal var dismissOnTouchOutside = true
    internal var atView: View? = null
    private var created = false

    init {
        // The layer takes every touch, so the activity below gets none while it shows.
        setOnClickListener { if (dismissOnTouchOutside) dismiss() }
    }

    open fun getImplLayoutId() = 0

    /** Runs once, the first time the popup shows. */
    protected open fun onCreate() {}

    open fun show(): BasePopupView {
        if (parent != null) return this
        var host = context
        while (host !is Activity && host is ContextWrapper) host = host.baseContext
        if (hasShadowBg) setBackgroundColor(0x7F000000)
        (host as Activity).findViewById<ViewGroup>(android.R.id.content)!!
            .addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        if (!created) {
            created = true
            onCreate()
        }
        return this
    }

    open fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    fun delayDismiss(delay: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, delay)
    }

    internal fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /** Adds the popup's own content, which keeps the touches that fall on it. */
    internal fun addContent(view: View, params: LayoutParams) {
        view.isClickable = true
        addView(view, params)
    }
}

/** Shows its layout in the middle of the screen. */
open class CenterPopupView(context: Context) : BasePopupView(context) {
    protected var bindLayoutId = 0

    protected fun addInnerContent() {
        val view = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
        addContent(view, (view.layoutParams as LayoutParams).apply { gravity = Gravity.CENTER })
    }
}

/** Shows its layout in a rounded bubble below the view given to the builder's atView. */
open class BubbleAttachPopupView(context: Context) : BasePopupView(context) {
    private val bubble = FrameLayout(context)

    fun setBubbleBgColor(color: Int) = apply {
        bubble.background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = dp(8).toFloat()
        }
    }

    override fun show(): BasePopupView {
        if (bubble.parent == null) {
            LayoutInflater.from(context).inflate(getImplLayoutId(), bubble)
            addContent(bubble, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        super.show()
        val anchor = atView ?: return this
        val at = IntArray(2)
        val origin = IntArray(2)
        anchor.getLocationInWindow(at)
        val host = parent as View
        host.getLocationInWindow(origin)
        bubble.measure(0, 0)
        // Centred under the anchor, kept inside the screen's width.
        val x = at[0] - origin[0] + (anchor.width - bubble.measuredWidth) / 2
        bubble.translationX = x.coerceAtMost(host.width - bubble.measuredWidth).coerceAtLeast(0).toFloat()
        bubble.translationY = (at[1] - origin[1] + anchor.height).toFloat()
        return this
    }
}
