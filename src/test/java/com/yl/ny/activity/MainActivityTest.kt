/*
 * Drives MainActivity on the app that AppTestBase starts: the first-run agreement, login to a
 * saved cover, the commands each control sends, the alarm's sound and flicker, the find-car route
 * for each installed map scheme, factory reset, the privacy link and a refused login. Helpers wait
 * for login by watching the controls become enabled, feed GPS fixes until a condition holds and
 * install bare packages so the app can find route apps. Activities start through the base's
 * launch, so each one is closed after its test.
 */
package com.yl.ny.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.media.SoundPool
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yl.ble.BleLiveData
import com.yl.location.LocationInfo
import com.yl.ny.AppTestBase
import com.yl.ny.R
import com.yl.ny.cache.getLastLocation
import com.yl.ny.cache.getSavedDevice
import com.yl.ny.cache.isAgreePrivate
import com.yl.ny.cache.saveDevice
import com.yl.ny.cache.saveDevicePassword
import com.yl.ny.cache.saveLastLocation
import com.yl.ny.viewmodes.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSoundPool
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTestBase() {

    /**
     * Goes through the base's launch so the screen is torn down after the test.
     */
    private fun launch() = launch(MainActivity::class.java)

    /**
     * The open control turns enabled only once login has succeeded, as the resume test checks.
     */
    private fun connected(): MainActivity {
        bindEarlier()
        return launch().also { activity ->
            waitFor("login") { activity.findViewById<View>(R.id.open_cover_layout).isEnabled }
        }
    }

    /**
     * Searches the whole window, popups included; the !! fails the test when no shown view has
     * that text.
     */
    private fun tap(activity: MainActivity, text: String) = viewWithText(activity, text)!!.performClick()

    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // The 200 ms idle lets work the click posted to the main looper run.
        idle(200)
    }

    private fun playFixUntil(what: String, lat: Double, long: Double, condition: () -> Boolean) {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A fix goes out on every poll, so a location listener that registers late still receives
        // one.
        waitFor(what) {
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat
                longitude = long
            })
            condition()
        }
    }

    private fun installMaps(vararg names: String) = names.forEach {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = it })
    }

    /**
     * The service keeps its SoundPool private, so it is read by reflection; only playbacks of the
     * alarm sound count.
     */
    private fun alarmPlaybacks(): List<ShadowSoundPool.Playback> =
        shadowOf(service.field("soundPool") as SoundPool).getResourcePlaybacks(R.raw.alarm)

    private fun findCar(): Intent? {
        bindEarlier()
        val activity = launch()
        click(activity, R.id.find_car_layout)
        var started: Intent? = null
        // The fix is the route's start; the loop ends on a started intent or on the no-map toast,
        // and null is returned for the latter.
        playFixUntil("the route", 30.25, 120.5) {
            started = shadowOf(activity).nextStartedActivity
            started != null || ShadowToast.getTextOfLatestToast() == NO_MAP_APP
        }
        return started
    }

    @Test
    fun firstRunAgreementSavesItAndOpensTheScan() {
        val activity = launch()
        // The agreement text holds exactly one link, which single checks, and clicking it opens a
        // view intent.
        val info = activity.findViewById<TextView>(R.id.tv_info)
        (info.text as Spanned).getSpans(0, info.length(), ClickableSpan::class.java).single().onClick(info)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        tap(activity, app.getString(R.string.text_agree))
        assertTrue(isAgreePrivate())
        assertEquals(ScanDeviceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(viewWithText(activity, app.getString(R.string.text_agree)))
    }

    @Test
    fun resumeLogsInToTheSavedCoverAndEnablesTheControls() {
        bindEarlier()
        val activity = launch()
        assertFalse(activity.findViewById<View>(R.id.pause_layout).isEnabled)
        waitFor("login") { activity.findViewById<View>(R.id.pause_layout).isEnabled }
        listOf(R.id.open_cover_layout, R.id.close_cover_layout, R.id.up_down_layout, R.id.change_pwd_layout).forEach {
            assertTrue(activity.findViewById<View>(it).isEnabled)
        }
        assertEquals(app.getString(R.string.msg_connected_device), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun commandsReachTheCoverAndOpeningSavesTheLocation() {
        val activity = connected()
        mapOf(
            R.id.close_cover_layout to "A102", R.id.up_down_layout to "A104",
            R.id.pause_layout to "A103", R.id.open_cover_layout to "A101"
        ).forEach { (id, command) ->
            click(activity, id)
            waitFor(command) { device.lastCommand == command }
            // Each click waits for its write flow to close, since the next write would clear the
            // same shared callbacks.
            waitForWriteDone()
        }
        // Opening the cover saves the location from the next fix, with the coordinates kept
        // exactly.
        playFixUntil("the saved location", 30.25, 120.5) { getLastLocation() != null }
        assertEquals(30.25, getLastLocation()!!.lat, 0.0)
        assertEquals(120.5, getLastLocation()!!.long, 0.0)
    }

    @Test
    fun alarmSoundsAndFlickersUntilACommandAndBatteryShows() {
        val activity = connected()
        val alarmImage = activity.findViewById<View>(R.id.alarm_state_image)
        // Frames then come only as the clock moves, not all at once in one idle.
        ShadowChoreographer.setPaused(true)
        device.report(alarm = true, battery = 80)
        waitFor("the flicker") { alarmImage.alpha < 1f }
        // The sound starts a second later on an IO thread; the main clock stands still meanwhile.
        var tries = 0
        // Polls up to 1000 times 20 ms, about 20 seconds, for the service to hold a stream id
        // above 0.
        while (service.streamId <= 0 && tries++ < 1000) Thread.sleep(20)
        // A loop of -1 makes SoundPool repeat the sound until stopped.
        assertEquals(-1, alarmPlaybacks().single().loop)
        val battery = activity.findViewById<ImageView>(R.id.battery_state_image)
        // 80 falls in 61..80, so the fourth battery image shows.
        assertEquals(R.mipmap.ic_battery_4, shadowOf(battery.drawable).createdFromResId)
        assertEquals("80%", activity.findViewById<TextView>(R.id.battery_value_text).text.toString())

        click(activity, R.id.pause_layout)
        // The pause command clears the alarm, and the flicker then stops with the image back at
        // full alpha.
        waitFor("the alarm to clear") { BleLiveData.bleLiveData.alarmLiveData.value == false }
        idle(100)
        assertEquals(1f, alarmImage.alpha)
    }

    @Test
    fun anAlarmClearedWithinASecondNeverSounds() {
        connected()
        device.report(alarm = true)
        waitFor("the alarm") { BleLiveData.bleLiveData.alarmLiveData.value == true }
        device.report(alarm = false)
        // Two seconds outlast the one-second delay before the sound, so a playback would have
        // started by now.
        Thread.sleep(2000)
        assertTrue(alarmPlaybacks().isEmpty())
    }

    @Test
    fun findCarOpensARouteToTheLastLocation() {
        saveLastLocation(LocationInfo(PLACE, 31.5, 121.75))
        installMaps("com.baidu.BaiduMap", "com.autonavi.minimap")
        val uri = findCar()!!.data.toString()
        // The start is the fix fed by findCar, with no name.
        assertTrue(uri, uri.startsWith("baidumap://map/direction?origin=name:|latlng:30.25,120.5&"))
        // The destination is the saved location, its name percent-encoded.
        assertTrue(uri, uri.contains("destination=name:${Uri.encode(PLACE)}|latlng:31.5,121.75&"))
        // PLACE holds a space, so any raw space would show up here.
        assertFalse(uri, uri.any { it.isWhitespace() })
    }

    @Test
    fun findCarWithoutBaiduRoutesThroughGaode() {
        saveLastLocation(LocationInfo(PLACE, 31.5, 121.75))
        installMaps("com.autonavi.minimap", "com.google.android.apps.maps")
        // Without the baidumap package, the amapuri scheme is used even with another map package
        // installed.
        val route = findCar()!!.data!!
        assertEquals(
            "amapuri://route/plan/?slat=30.25&slon=120.5&sname=&dlat=31.5&dlon=121.75&dname=${Uri.encode(PLACE)}&dev=0&t=0",
            route.toString()
        )
        // Decoding gives PLACE back whole, so its & was encoded and did not split the query.
        assertEquals(PLACE, route.getQueryParameter("dname"))
    }

    @Test
    fun findCarWithNoMapAppShowsTheToast() {
        saveLastLocation(LocationInfo(PLACE, 31.5, 121.75))
        // No map packages are installed in this test.
        assertNull(findCar())
        assertEquals(NO_MAP_APP, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun factoryResetForgetsTheCoverAndDisconnects() {
        val activity = connected()
        // Exactly one gatt was opened for the login; single fails otherwise.
        val gatt = shadowOf(shadowOf(adapter.getRemoteDevice(ADDRESS)).bluetoothGatts.single())
        click(activity, R.id.setting_icon)
        tap(activity, app.getString(R.string.text_recovery))
        idle(200)
        tap(activity, app.getString(R.string.btn_confirm))
        idle(200)
        assertNull(getSavedDevice())
        // Reset both disconnects and closes the link, and disables the controls.
        assertFalse(gatt.isConnected)
        assertTrue(gatt.isClosed)
        assertFalse(activity.findViewById<View>(R.id.open_cover_layout).isEnabled)
    }

    @Test
    fun privacyEntryOpensThePolicyPage() {
        val activity = connected()
        click(activity, R.id.setting_icon)
        tap(activity, app.getString(R.string.title_privacy_policy))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The policy page is opened as an https view intent.
        assertEquals("https", started.data?.scheme)
    }

    @Test
    fun refusedLoginToASavedCoverShowsTheDisconnectToast() {
        saveDevice(ADDRESS)
        // 9999 differs from PASSWORD, the cover's, so login is refused.
        saveDevicePassword("9999")
        BleLiveData.bleLiveData.saveDeviceAddress.value = ADDRESS
        val activity = launch()
        waitFor("the refusal") { BleLiveData.bleLiveData.loginDevice.value == false }
        idle()
        assertEquals(app.getString(R.string.msg_device_disconnect), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.findViewById<View>(R.id.open_cover_layout).isEnabled)
    }

    @Test
    fun batteryImagesChangeAtTheRangeEdges() {
        val images = listOf(
            R.mipmap.ic_battery_1, R.mipmap.ic_battery_2, R.mipmap.ic_battery_3, R.mipmap.ic_battery_4, R.mipmap.ic_battery_5
        )
        // Upper edges 30, 40, 60, 80 and 100 close images 1 to 5; 31 moves to image 2, and 101 is
        // past the last range and gives image 1.
        mapOf(0 to 1, 30 to 1, 31 to 2, 40 to 2, 41 to 3, 60 to 3, 61 to 4, 80 to 4, 81 to 5, 100 to 5, 101 to 1)
            .forEach { (battery, level) -> assertEquals("$battery", images[level - 1], MainViewModel().getBatteryImages(battery)) }
    }

    private companion object {
        /**
         * Must equal the app's own no-map toast text.
         */
        const val NO_MAP_APP = "未找到地图相关app"
        /**
         * Holds a space and an ampersand, to test the route URIs' encoding.
         */
        const val PLACE = "停车场 A&B"
    }
}
