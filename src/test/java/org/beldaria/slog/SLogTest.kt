/*
 * Robolectric tests of SLog. A log call made from app code must reach logcat under the tag SLog
 * and also the file slog.log in the external log folder. An activity implementing IViewPrinter
 * must list logs behind a floating view, and when destroyed it must remove both views and its
 * registered printer. Long messages must be split by config.maxSize, and stack cropping must drop
 * the library's own frames.
 */
package org.beldaria.slog

import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.yl.location.LocationInfo
import com.yl.location.openMap
import java.io.File
import org.beldaria.slog.printer.view.IViewPrinter
import org.beldaria.slog.printer.view.TAG_FLOATING_VIEW
import org.beldaria.slog.printer.view.TAG_LOG_VIEW
import org.beldaria.slog.utils.getCroppedRealStackTrace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class LogActivity : AppCompatActivity(), IViewPrinter<LogActivity> {
    override val activity get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super<AppCompatActivity>.onCreate(savedInstanceState)
        // Observing the lifecycle is the activity's only setup. The destroy test checks that the
        // printer registered under this class's name is gone afterwards.
        lifecycle.addObserver(this)
    }
}

@RunWith(RobolectricTestRunner::class)
class SLogTest {

    private fun launch() = Robolectric.buildActivity(LogActivity::class.java).setup()

    private fun content(activity: LogActivity) = activity.findViewById<ViewGroup>(android.R.id.content)

    /** Opens the log list from the floating view and gives the texts of its rows. */
    private fun rows(activity: LogActivity): List<String> {
        // Runs pending main-looper work before the floating view is looked up, and again after the
        // click, so the list exists when its texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        content(activity).findViewWithTag<View>(TAG_FLOATING_VIEW).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return texts(content(activity).findViewWithTag(TAG_LOG_VIEW))
    }

    /**
     * Walks the tree depth-first, so the texts come in the order their views appear as children.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anAppLogReachesLogcatAndTheFileWithItsThreadAndCallerFrame() {
        val app = RuntimeEnvironment.getApplication()
        app.openMap(LocationInfo("home", 1.0, 2.0))

        val logged = ShadowLog.getLogsForTag("SLog").last()
        assertEquals(Log.DEBUG, logged.type)
        // The message has three lines: the thread name, the tab-indented caller frame inside
        // openMap, and the text openMap logged. The file must hold the same message.
        val lines = logged.msg.lines()
        assertEquals("Thread: ${Thread.currentThread().name}", lines[0])
        assertTrue(lines[1], lines[1].startsWith("\tcom.yl.location.MapExtKt.openMap(MapExt.kt:"))
        assertEquals("openMap =  location =  LocationInfo(address=home, lat=1.0, long=2.0)", lines[2])
        assertTrue(File(app.getExternalFilesDir("log"), "slog.log").readText().contains(logged.msg))
    }

    @Test
    fun aViewPrinterActivityListsTheLogsUntilItIsDestroyed() {
        val controller = launch()
        logD("first row")
        logD("second row")

        val rows = rows(controller.get())
        assertTrue(rows.toString(), rows.any { it.contains("| D | SLog |") })
        // Each row holds a header line, checked above for level D and tag SLog, and the message on
        // its last line; rows come in the order logged.
        assertEquals(listOf("first row", "second row"), rows.filter { it.endsWith(" row") }.map { it.lines().last() })
        val content = content(controller.get())
        controller.destroy()
        assertNull(content.findViewWithTag(TAG_FLOATING_VIEW))
        assertNull(content.findViewWithTag(TAG_LOG_VIEW))
        assertNull(SLogManager.sLogManager.getPrinterByTag(LogActivity::class.java.name))
    }

    @Test
    fun theViewPrinterSplitsLongMessagesByMaxSizeIntoOneRow() {
        val controller = launch()
        val config = SLogManager.sLogManager.config
        // With maxSize 3 this would be aaabbbc, expected back as one row with aaa, bbb and c on
        // three lines: one line per full chunk plus the one-character rest.
        val message = "a".repeat(config.maxSize) + "b".repeat(config.maxSize) + "c"
        SLogManager.sLogManager.getPrinterByTag(LogActivity::class.java.name)!!.printer(config, Log.INFO, "T", message)

        val expected = "a".repeat(config.maxSize) + "\n" + "b".repeat(config.maxSize) + "\nc"
        assertEquals(1, rows(controller.get()).count { it == expected })
    }

    @Test
    fun croppingLeavesOutTheLibrarysFramesAndKeepsAtMostTheDepth() {
        val trace = arrayOf("org.beldaria.slog.SLog", "com.a.A", "org.beldaria.slog.printer.P", "com.a.B", "com.a.C")
            .map { StackTraceElement(it, "m", null, 0) }.toTypedArray()
        // Frames 0 and 2 start with the library prefix and are dropped, leaving A, B and C. Depth
        // 2 then keeps only the first two, A and B.
        assertEquals(listOf(trace[1], trace[3]), getCroppedRealStackTrace(trace, 2, "org.beldaria.slog.").toList())
    }
}
