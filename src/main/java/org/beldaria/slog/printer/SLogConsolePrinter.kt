package org.beldaria.slog.printer

import android.util.Log
import org.beldaria.slog.SLogConfig

/**
 * Prints to Logcat; the library's levels are android.util.Log's.
 */
class SLogConsolePrinter : SLogPrinter {
    override fun printer(config: SLogConfig, level: Int, tag: String, content: String) {
        Log.println(level, tag, content)
    }
}
