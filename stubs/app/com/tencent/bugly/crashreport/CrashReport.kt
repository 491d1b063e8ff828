// Stand-in for Bugly's crash reporting (com.tencent.bugly.crashreport). The remote crash-report
// service is not rebuilt: this records nothing and sends nothing anywhere.
package com.tencent.bugly.crashreport

import android.content.Context

object CrashReport {
    @JvmStatic
    fun initCrashReport(context: Context, appId: String, isDebug: Boolean) {
    }
}
