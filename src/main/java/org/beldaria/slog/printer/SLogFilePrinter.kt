package org.beldaria.slog.printer

import org.beldaria.slog.SLogBean
import org.beldaria.slog.SLogConfig
import java.io.File

/**
 * Appends each entry to slog.log in the folder [path]. Entries are written one at a time, and a
 * folder that can't be made or written drops them without failing the caller.
 */
class SLogFilePrinter(path: String) : SLogPrinter {
    private val dir = File(path)

    @Synchronized
    override fun printer(config: SLogConfig, level: Int, tag: String, content: String) {
        val bean = SLogBean(level, tag, content)
        runCatching {
            if (dir.isDirectory || dir.mkdirs()) {
                File(dir, "slog.log").appendText("${bean.flattened}\n${bean.log}\n")
            }
        }
    }
}
