/*
 * Checks that launching starts NaiYeServices in the foreground with the working notification, and
 * that a log call lands at once in slog.log under the app's external log folder.
 */
package com.yl.ny

import java.io.File
import org.beldaria.slog.logD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NaiYeAppTest : AppTestBase() {

    @Test
    fun launchRunsTheServiceInTheForegroundAndLogsToTheFile() {
        assertEquals(NaiYeServices::class.java.name, startedService.component?.className)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.working), shadowOf(notification).contentText)

        logD("launched")
        val log = File(app.getExternalFilesDir("log"), "slog.log").readText()
        assertTrue(log, log.contains("launched"))
    }
}
