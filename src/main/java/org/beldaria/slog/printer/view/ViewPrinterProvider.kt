/*
 * Switches the activity's content area between two overlays. One is a small "SLog" label pinned
 * bottom-right, and the other is a log panel holding the RecyclerView plus a Close label. Tapping
 * the label swaps in the panel, and Close swaps back. closeFloatingView takes down whichever one
 * is showing.
 */
package org.beldaria.slog.printer.view

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Set as the floating label's view tag.
 */
const val TAG_FLOATING_VIEW = "TAG_FLOATING_VIEW"

/**
 * Set as the log panel's view tag.
 */
const val TAG_LOG_VIEW = "TAG_LOG_VIEW"

/**
 * Adds to the activity's content a small floating view that opens the log list, and the log list,
 * which closes back to the floating view.
 */
class ViewPrinterProvider(private val rootView: FrameLayout, recyclerView: RecyclerView) {
    private val floatingView = TextView(rootView.context).apply {
        tag = TAG_FLOATING_VIEW
        text = "SLog"
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
        setPadding(24, 24, 24, 24)
        // This click removes the label and puts the panel in its place.
        setOnClickListener { showLogView() }
    }

    private val logView = FrameLayout(rootView.context).apply {
        tag = TAG_LOG_VIEW
        setBackgroundColor(Color.BLACK)
        addView(recyclerView)
        // Added after the RecyclerView, so Close is drawn on top of it at the panel's top end.
        addView(TextView(context).apply {
            text = "Close"
            setTextColor(Color.WHITE)
            setPadding(24, 24, 24, 24)
            setOnClickListener { closeLogView() }
        }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.END))
    }

    fun showFloatingView() {
        rootView.addView(floatingView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    fun closeFloatingView() {
        // Both views are removed because either one may be attached when the owner is torn down.
        rootView.removeView(floatingView)
        rootView.removeView(logView)
    }

    private fun showLogView() {
        rootView.removeView(floatingView)
        // The panel takes a third of the display height. For example, a 2400 px screen gives an
        // 800 px panel anchored to the bottom.
        val height = rootView.resources.displayMetrics.heightPixels / 3
        rootView.addView(logView, FrameLayout.LayoutParams(MATCH_PARENT, height, Gravity.BOTTOM))
    }

    private fun closeLogView() {
        rootView.removeView(logView)
        showFloatingView()
    }
}
