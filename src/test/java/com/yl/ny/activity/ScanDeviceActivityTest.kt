/*
 * Robolectric tests of ScanDeviceActivity built on AppTestBase. Each test launches the screen,
 * waits for a row showing CoverDevice.NAME, and then drives the screen by tapping views found by
 * text or id, by answering permission requests or by broadcasting Bluetooth state changes. The
 * checks look at toasts, dialog buttons, the scan image's rotation, whether the screen finishes,
 * and what the cache holds afterwards. ScanWithNoDeviceTest covers a scan that finds no device.
 */
package com.yl.ny.activity

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.yl.ble.BleLiveData
import com.yl.ble.standin.CoverDevice
import com.yl.ble.utils.blePermissionArray
import com.yl.ny.AppTestBase
import com.yl.ny.R
import com.yl.ny.cache.getDevicePassword
import com.yl.ny.cache.getSavedDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class ScanDeviceActivityTest : AppTestBase() {

    private fun launch() = launch(ScanDeviceActivity::class.java)

    private fun waitForCover(activity: ScanDeviceActivity) =
        waitFor("the cover listed") { viewWithText(activity, CoverDevice.NAME) != null }

    /**
     * Looks the view up by the text it shows rather than by id, so it reaches dialog buttons too.
     * The !! fails the test when no view shows that text.
     */
    private fun tap(activity: ScanDeviceActivity, text: Int) = viewWithText(activity, app.getString(text))!!.performClick()

    /**
     * Runs the bind up to the confirm tap and returns without waiting. Each caller waits for its
     * own outcome: the screen finishing or the refusal toast.
     */
    private fun bindWith(password: String): ScanDeviceActivity {
        val activity = launch()
        waitForCover(activity)
        tap(activity, R.string.text_connect)
        (find(activity.window.decorView) { it is EditText } as EditText).setText(password)
        tap(activity, R.string.btn_confirm)
        return activity
    }

    /**
     * Sends the adapter's state change the way the system does, but leaves the shadow adapter's
     * enabled flag as it is.
     */
    private fun bluetoothTurns(state: Int) =
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))

    private fun turnBluetoothOn(activity: ScanDeviceActivity) {
        // The confirm tap on the Bluetooth prompt must itself have switched the adapter on before
        // the STATE_ON broadcast is sent.
        tap(activity, R.string.btn_confirm)
        assertTrue(adapter.isEnabled)
        bluetoothTurns(BluetoothAdapter.STATE_ON)
    }

    @Test
    fun scanListsTheCover() {
        waitForCover(launch())
    }

    @Test
    fun withBluetoothOffTheDialogTurnsItOnAndTheScanStarts() {
        shadowOf(adapter).setEnabled(false)
        val activity = launch()
        turnBluetoothOn(activity)
        waitForCover(activity)
    }

    @Test
    fun bluetoothTurnedOffAgainAsksAgainAndALaterScreenScansToo() {
        shadowOf(adapter).setEnabled(false)
        val first = Robolectric.buildActivity(ScanDeviceActivity::class.java).setup()
        tap(first.get(), R.string.btn_confirm)
        bluetoothTurns(BluetoothAdapter.STATE_OFF)
        idle()
        assertNotNull(viewWithText(first.get(), app.getString(R.string.btn_confirm)))
        first.destroy()
        // The earlier confirm left the adapter on, so it is switched off again. With the first
        // screen destroyed, the second screen must ask and scan again from the start.
        shadowOf(adapter).setEnabled(false)
        val second = launch()
        turnBluetoothOn(second)
        waitForCover(second)
    }

    @Test
    fun refreshClearsTheListAndScansAgain() {
        val activity = launch()
        waitForCover(activity)
        activity.findViewById<View>(R.id.refresh_btn).performClick()
        idle()
        assertNull(viewWithText(activity, CoverDevice.NAME))
        waitForCover(activity)
    }

    @Test
    fun refreshWhileScanningLeavesNoSpinnerTurning() {
        // Frames then come as the clock moves.
        ShadowChoreographer.setPaused(true)
        val activity = launch()
        activity.findViewById<View>(R.id.refresh_btn).performClick()
        waitForCover(activity)
        // A further second on the clock lets any animation run on, and the image must then rest at
        // rotation 0.
        idle(1000)
        assertEquals(0f, activity.findViewById<View>(R.id.scan_image).rotation)
    }

    @Test
    fun anEarlierLoginResultOfTheMainScreenIsNotTakenForTheBind() {
        // A false value left in the shared login result before the screen starts must not be shown
        // as a failed bind.
        BleLiveData.bleLiveData.loginDevice.value = false
        waitForCover(launch())
        assertNotEquals(app.getString(R.string.bind_device_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refusedPermissionClosesTheScreen() {
        shadowOf(app).denyPermissions(*blePermissionArray)
        val activity = launch()
        val request = shadowOf(activity).lastRequestedPermission
        // Answers the activity's last permission request as refused for every permission; -1 is
        // PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rightPasswordSavesTheCoverAndClosesTheScreen() {
        val activity = bindWith(PASSWORD)
        waitFor("the bind") { activity.isFinishing }
        assertEquals(app.getString(R.string.bind_device_success), ShadowToast.getTextOfLatestToast())
        assertEquals(ADDRESS, getSavedDevice())
        assertEquals(PASSWORD, getDevicePassword())
        // Neither the password nor the other given string may appear in any log message.
        assertTrue(ShadowLog.getLogs().none { PASSWORD in it.msg || "31323334" in it.msg })
    }

    @Test
    fun passwordDialogTakesFourCharactersAndCancelCloses() {
        val activity = launch()
        waitForCover(activity)
        tap(activity, R.string.text_connect)
        val input = find(activity.window.decorView) { it is EditText } as EditText
        val confirm = viewWithText(activity, app.getString(R.string.btn_confirm))!!
        input.setText("123")
        assertFalse(confirm.isEnabled)
        input.setText(PASSWORD)
        assertTrue(confirm.isEnabled)
        activity.findViewById<View>(R.id.cancel_image).performClick()
        assertNull(find(activity.window.decorView) { it is EditText })
    }

    @Test
    fun wrongPasswordSavesNothing() {
        val activity = bindWith("9999")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.bind_device_failed) }
        // On refusal the screen stays open, and neither the device nor the password is stored.
        assertFalse(activity.isFinishing)
        assertNull(getSavedDevice())
        assertNull(getDevicePassword())
    }
}

class ScanWithNoDeviceTest : AppTestBase() {
    override val deviceInRange = false

    @Test
    fun scanEndsWithTheFinishedToast() {
        launch(ScanDeviceActivity::class.java)
        waitFor("the scan's end") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.scan_finished) }
    }
}
