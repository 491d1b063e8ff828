/*
 * Prints log text into an on-screen list inside the given activity. The constructor builds a
 * RecyclerView with an SLogViewAdapter, wraps it in a ViewPrinterProvider, and attaches that
 * provider to the activity's content FrameLayout. printer() wraps long text into maxSize-wide
 * lines. printLog then posts the entry to the main thread, where it is appended and the list
 * scrolls to it.
 */
package org.beldaria.slog.printer.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.beldaria.slog.SLogBean
import org.beldaria.slog.SLogConfig
import org.beldaria.slog.printer.SLogPrinter

class SLogViewPrinter(activity: Activity, val tag: String) :
    SLogPrinter {
    private val viewAdapter: SLogViewAdapter
    private val rootView: FrameLayout
    private val recyclerView: RecyclerView
    private val linearLayoutManager: LinearLayoutManager
    var viewPrinterProvider: ViewPrinterProvider
        private set

    init {
        viewAdapter = SLogViewAdapter(activity.layoutInflater)
        // This cast requires the activity's content container to be a FrameLayout.
        rootView = activity.findViewById<View>(android.R.id.content) as FrameLayout
        recyclerView = RecyclerView(activity)
        linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = viewAdapter
        viewPrinterProvider = ViewPrinterProvider(rootView, recyclerView)
    }




    /**
     * The tag parameter here shadows the constructor's tag property, and each entry gets the
     * caller's tag. For example, with maxSize 4 and content "abcdefghij", count is 2, giving
     * "abcd\nefgh\n" followed by the remainder "ij".
     */
    override fun printer(config: SLogConfig, level: Int, tag: String, content: String) {

        val totalLength = content.length
        val count = totalLength / config.maxSize
        // Text shorter than maxSize gives a count of 0 and is printed unchanged.
        if (count <= 0) {
            printLog(level, tag, content)
            return
        }
        val sb = StringBuilder()
        var index = 0
        for (i in 0 until count) {
            val result = content.substring(index, index + config.maxSize)
            sb.append(result).append("\n")
            index += config.maxSize
        }
        // When the length is an exact multiple of maxSize, nothing is left over and the text ends
        // with the last newline.
        if (index != totalLength) {
            val last = content.substring(index, totalLength)
            sb.append(last)
        }
        printLog(level, tag, sb.toString())

    }


    private fun printLog(level: Int, tag: String, message: String) {
        val sLogBean = SLogBean(level, tag, message)
        // Logs come from any thread, while the list's views may only be touched on the main thread.
        Handler(Looper.getMainLooper()).post {
            viewAdapter.addLog(sLogBean)
            //滚动到最底部
            recyclerView.scrollToPosition(viewAdapter.itemCount - 1)
        }
    }
}
