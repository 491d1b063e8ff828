/*
 * Hooks a floating log viewer into an activity's lifecycle, once registered as an observer. On
 * create it builds an SLogViewPrinter named after the activity's class, shows its floating view
 * and registers it with SLogManager. On destroy it looks the printer up by that same class name,
 * then closes and unregisters it.
 */
package org.beldaria.slog.printer.view

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.beldaria.slog.SLog
import org.beldaria.slog.SLogManager

interface IViewPrinter<T : Activity> : DefaultLifecycleObserver {
    val activity: T

    override fun onCreate(owner: LifecycleOwner) {
        SLog.d("IViewPrinter onCreate")
        // The class name is the printer's tag, and onDestroy depends on it to find this printer
        // again.
        val printer = SLogViewPrinter(activity, activity.javaClass.name)
        SLog.d("viewPrinter  $printer")
        printer.viewPrinterProvider.showFloatingView()
        SLogManager.sLogManager.addPrinter(printer)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val sLogViewPrinter = SLogManager.sLogManager.getPrinterByTag(activity.javaClass.name)
        // If no printer is found for the tag, nothing is closed or removed.
        if (sLogViewPrinter != null){
            sLogViewPrinter.viewPrinterProvider.closeFloatingView()
            SLogManager.sLogManager.removePrinter(sLogViewPrinter)
        }
    }
}
