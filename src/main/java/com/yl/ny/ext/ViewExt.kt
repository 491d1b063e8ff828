/*
 * View, RecyclerView, adapter and TextView extensions for enabled styling, click throttling and
 * counting, RecyclerView setup, and a left compound drawable. Each click helper keeps its own
 * timestamp or counter in the closure it passes to setOnClickListener or the adapter's listener,
 * so that state belongs to one view or adapter.
 */
package com.yl.ny.ext

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 *@description:根据状态改变View是否显示点击事件
 */
fun View.setEnable(enable: Boolean) {
    isEnabled = enable
    if (enable) {
        alpha = 1f
        background?.alpha = 255
        if (this is ImageView) {
            drawable?.alpha = 255
        }
    } else {
        // When disabled, the view's alpha and the 135/255 drawable alpha both apply, so the
        // drawable ends up fainter than the 0.6 view alpha alone.
        alpha = 0.6f
        background?.alpha = 135
        if (this is ImageView) {
            drawable?.alpha = 135
        }
    }
}

/**
 * 控制双击效果、默认间隔100毫秒
 */
fun View.doubleClick(timeDelay: Long = 100, click: (View) -> Unit) {
    // Starts at 0, so the first click always passes.
    var lastClickTime = 0L
    setOnClickListener {
        // Only accepted clicks update the time. With the 100 ms default, taps at t, t+50 and t+120
        // run click at t and t+120 only.
        if (System.currentTimeMillis() - lastClickTime < timeDelay) return@setOnClickListener
        lastClickTime = System.currentTimeMillis()
        click(it)
    }
}

fun View.moreClick(times: Int = 5, click: () -> Unit) {
    var currentTimes = 0
    var lastClickTime = 0L
    setOnClickListener {
        // A gap over 1000 ms restarts the count at 1. Every tap updates the time, so with times =
        // 5 you need five taps, each within a second of the one before.
        currentTimes = if (System.currentTimeMillis() - lastClickTime > 1000) {
            1
        } else {
            currentTimes + 1
        }
        lastClickTime = System.currentTimeMillis()
        if (currentTimes >= times) {
            // The count resets after firing, so the next five-tap chain fires again.
            currentTimes = 0
            click()
        }
    }
}

/**
 * 绑定属性
 */
fun RecyclerView.bind(
    mAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    mLayoutManager: RecyclerView.LayoutManager,
    hasFixSize: Boolean = true,
    isScroll: Boolean = true
) = apply {
    adapter = mAdapter
    layoutManager = mLayoutManager
    setHasFixedSize(hasFixSize)
    isNestedScrollingEnabled = isScroll
}

fun <T> BaseQuickAdapter<T, *>.setOnItemDoubleClick(
    timeDelay: Long = 500,
    listener: (t: T, viewPosition: Int) -> Unit
) {
    var lastClickTime = 0L
    setOnItemClickListener { _, _, i ->
        if (System.currentTimeMillis() - lastClickTime < timeDelay) return@setOnItemClickListener
        lastClickTime = System.currentTimeMillis()
        // If data[i] throws, for example on a stale position, listener is skipped.
        kotlin.runCatching {
            data[i]
        }.onSuccess { t ->
            listener(t, i)
        }
    }
}

fun <T> BaseQuickAdapter<T, *>.setItemChildDoubleClickListener(
    timeDelay: Long = 500,
    listener: (t: T, view: View, viewPosition: Int) -> Unit
) {
    var lastClickTime = 0L
    setOnItemChildClickListener { _, view, i ->
        if (System.currentTimeMillis() - lastClickTime < timeDelay) return@setOnItemChildClickListener
        lastClickTime = System.currentTimeMillis()
        // Same guard as the item click: a failed lookup skips the listener.
        kotlin.runCatching {
            this.data[i]
        }.onSuccess { t ->
            listener(t, view, i)
        }
    }
}

/**
 * @param id 图片id
 * 设置文本左侧图片
 */
fun TextView.setLeftDrawables(@DrawableRes id: Int) {
    // The !! throws if the resource gives no drawable.
    val drawable = context.getDrawable(id)!!
    // setCompoundDrawables draws using the drawable's bounds, so they are set here to its minimum
    // size.
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(drawable, null, null, null)
}
