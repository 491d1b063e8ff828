/*
 * Sets up process-wide services when the application starts: toasts, logging with thread info
 * saved to files, MMKV storage, the long-running NaiYeServices and crash reporting.
 */
package com.yl.ny

import android.app.Application
import android.content.Intent
import com.tencent.bugly.crashreport.CrashReport
import com.yl.ny.ext.ToastUtil
import com.yl.ny.ext.initMMKV
import org.beldaria.slog.SLogConfig
import org.beldaria.slog.SLogManager

class NaiYeApp : Application() {

    override fun onCreate() {
        super.onCreate()
        ToastUtil.toastUtil.initToast(this)
        // Log files go under the app's external "log" directory; when that directory is
        // unavailable, the path falls back to an empty string.
        val path = getExternalFilesDir("log")?.path
        SLogManager.sLogManager.setConfig(SLogConfig().config {
            setIncludeThread(true)
            setStackTraceDepth(1)
            setSaveFile(true, path ?: "")
        })
        initMMKV(this)
        startService(Intent(this, NaiYeServices::class.java))
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false)
    }


}
