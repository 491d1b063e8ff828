package org.beldaria.slog

import org.beldaria.slog.printer.SLogConsolePrinter
import org.beldaria.slog.printer.SLogFilePrinter
import org.beldaria.slog.printer.SLogPrinter
import java.util.concurrent.CopyOnWriteArrayList

class SLogConfig {
    val globalTag = "SLog"

    /**
     * The longest piece of a message that the view printer shows on one line.
     */
    val maxSize = 512

    var isIncludeThread = false
        private set

    var stackTraceDepth = 0
        private set

    /**
     * Logs come from many threads while activities add and remove their view printers.
     */
    val printerList: MutableList<SLogPrinter> = CopyOnWriteArrayList(listOf(SLogConsolePrinter()))

    fun config(block: SLogConfig.() -> Unit): SLogConfig = apply(block)

    fun setIncludeThread(includeThread: Boolean) {
        isIncludeThread = includeThread
    }

    fun setStackTraceDepth(depth: Int) {
        stackTraceDepth = depth
    }

    fun setSaveFile(saveFile: Boolean, path: String) {
        if (saveFile) {
            printerList.add(SLogFilePrinter(path))
        }
    }
}
