/*
 * Keeps the process-wide logging config behind a lazily built singleton and lets screens add,
 * remove and look up printers in its printer list.
 */
package org.beldaria.slog

import org.beldaria.slog.printer.SLogPrinter
import org.beldaria.slog.printer.view.SLogViewPrinter

class SLogManager private constructor() {
    companion object {
        val sLogManager by lazy { SLogManager() }

        val THREAD_FORMATTER = SLogFormatter<Thread> { "Thread: ${it.name}" }

        val STACK_TRACE_FORMATTER = SLogFormatter<Array<StackTraceElement>> { trace ->
            trace.joinToString("\n") { "\t$it" }
        }
    }

    var config = SLogConfig()
        private set

    /**
     * Swapping the config drops printers added to the old one, since add and remove go to the
     * current config's list.
     */
    fun setConfig(config: SLogConfig) {
        this.config = config
    }

    fun addPrinter(printer: SLogPrinter) {
        config.printerList.add(printer)
    }

    fun removePrinter(printer: SLogPrinter) {
        config.printerList.remove(printer)
    }

    fun getPrinterByTag(tag: String): SLogViewPrinter? =
        config.printerList.filterIsInstance<SLogViewPrinter>().firstOrNull { it.tag == tag }
}

fun interface SLogFormatter<T> {
    fun format(data: T): String
}
