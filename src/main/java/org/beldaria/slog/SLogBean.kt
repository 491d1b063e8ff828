/*
 * Holds one log entry, timed when built, for the file printer's header line.
 */
package org.beldaria.slog

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale

class SLogBean(val level: Int, val tag: String, val log: String) {
    private val timeMillis = System.currentTimeMillis()

    /**
     * One line: time, level letter and tag.
     */
    val flattened: String
        get() {
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(timeMillis)
            // Log.VERBOSE (2) maps to V and Log.ASSERT (7) to A; any other level gives '?'.
            return "$time | ${"VDIWEA".getOrElse(level - Log.VERBOSE) { '?' }} | $tag |"
        }
}
