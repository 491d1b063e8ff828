package com.yl.ny

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yl.ble.standin.CoverDevice
import com.yl.ble.utils.blePermissionArray
import com.yl.ny.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start under Robolectric, its host here, as a phone runs it: NaiYeApp from the
 * manifest, the NaiYeServices that it starts, Bluetooth on, the app's permissions granted, the
 * stand-in cover device (password 1234) in range, and MainActivity launched. It prints the visible
 * text of the window that shows, popups included. Not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildService(NaiYeServices::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        val bluetooth = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        shadowOf(bluetooth.adapter).setEnabled(true)
        shadowOf(app).grantPermissions(*blePermissionArray)
        CoverDevice("C0:FF:EE:00:00:01", "1234").putInRange(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println(it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
