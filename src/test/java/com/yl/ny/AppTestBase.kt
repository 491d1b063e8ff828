package com.yl.ny

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.yl.ble.BleLiveData
import com.yl.ble.manager.NYBleManager
import com.yl.ble.standin.CoverDevice
import com.yl.ble.utils.blePermissionArray
import com.yl.location.LocationExt
import com.yl.ny.cache.getSavedDevice
import com.yl.ny.cache.saveDevice
import com.yl.ny.cache.saveDevicePassword
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app as a phone runs it: NaiYeApp from the manifest, the service that it starts, Bluetooth on,
 * the permissions granted and the stand-in cover device in range.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    protected lateinit var app: Application
    protected lateinit var startedService: Intent
    protected lateinit var service: NaiYeServices
    protected val device = CoverDevice(ADDRESS, PASSWORD)
    protected open val deviceInRange = true
    private val screens = mutableListOf<ActivityController<*>>()
    protected val adapter: BluetoothAdapter
        get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Before
    fun startApp() {
        app = RuntimeEnvironment.getApplication()
        // The app's singletons live on across tests: back to the state of a process start.
        idle()
        BleLiveData.bleLiveData.apply {
            listOf(loginDevice, saveDeviceAddress, batteryLiveData, alarmLiveData).forEach { deliverLeftPost(it) }
            loginDevice.value = null
            saveDeviceAddress.value = getSavedDevice()
            alarmStateFlow.value = null
            alarmLiveData.value = null
            batteryLiveData.value = 100
        }
        NYBleManager.bleManager.disconnectDevice()
        LocationExt.locationExt.stopLocation()
        startedService = shadowOf(app).nextStartedService
        service = Robolectric.buildService(NaiYeServices::class.java, startedService).create().startCommand(0, 1).get()
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(*blePermissionArray)
        if (deviceInRange) device.putInRange(app)
    }

    /**
     * A post that an earlier test's work left on the main looper went with that test's looper, and
     * LiveData sends no later post while one is pending: deliver it, as that looper would have.
     */
    private fun deliverLeftPost(data: LiveData<*>) {
        fun field(name: String) = LiveData::class.java.getDeclaredField(name).apply { isAccessible = true }
        if (field("mPendingData").get(data) !== field("NOT_SET").get(null)) {
            (field("mPostValueRunnable").get(data) as Runnable).run()
        }
    }

    /** Screens close after each test, so that none of their work reaches the next one. */
    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    protected fun <T : Activity> launch(type: Class<T>): T =
        Robolectric.buildActivity(type).also { screens += it }.setup().get()

    /** A device bound earlier, as the app finds it at a process start. */
    protected fun bindEarlier() {
        saveDevice(ADDRESS)
        saveDevicePassword(PASSWORD)
        BleLiveData.bleLiveData.saveDeviceAddress.value = ADDRESS
    }

    /** Runs the main looper until the condition holds; IO coroutines run on threads of their own. */
    protected fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(100)
            Thread.sleep(20)
        }
    }

    protected fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /**
     * Waits, as a person would, until the app is done with its last write: the write's flow clears
     * the app's single write and reply callbacks when it closes, the reply's last, and would clear a
     * next write's too.
     */
    protected fun waitForWriteDone() = waitFor("the last write's flow closed") {
        val connectDevice = NYBleManager.bleManager.field("connectDevice")!!
        connectDevice.field("writeGattCallBack") == null && connectDevice.field("writeResultCallBack") == null
    }

    protected fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The shown view of the activity's window, popups included, whose text is the given one. */
    protected fun viewWithText(activity: Activity, text: String): View? = find(activity.window.decorView) {
        it is TextView && it.text.toString() == text
    }

    protected fun find(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    companion object {
        const val ADDRESS = "C0:FF:EE:00:00:01"
        const val PASSWORD = "1234"
    }
}
