/*
 * One output for log entries; SLogConfig's printerList holds the active ones.
 */
package org.beldaria.slog.printer

import org.beldaria.slog.SLogConfig

interface SLogPrinter {
    fun printer(config: SLogConfig, level: Int, tag: String, content: String)
}
