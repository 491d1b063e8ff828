/*
 * Reconnects to a saved BLE device and sends it four-character commands. attachView must register
 * the scanner as a lifecycle observer. A reconnect scans with a filter for the saved address,
 * stops the scan when a result matches, and then connects. It logs in with the stored password and
 * posts the login result to the shared BleLiveData. Commands are written without response on
 * viewModelScope, and a successful open also saves the current location.
 */
package com.yl.ny.viewmodes

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yl.ble.BleLiveData
import com.yl.ble.EBleScanner
import com.yl.ble.loginDevice
import com.yl.ble.writeWithoutResponse
import com.yl.ble.manager.NYBleManager
import com.yl.location.LocationExt
import com.yl.ny.R
import com.yl.ny.cache.getDevicePassword
import com.yl.ny.cache.getSavedDevice
import com.yl.ny.cache.saveLastLocation
import kotlinx.coroutines.launch
import no.nordicsemi.android.support.v18.scanner.ScanFilter

class MainViewModel : ViewModel() {

    private val scanner: EBleScanner by lazy { EBleScanner() }
    /**
     * Assigned only in scanAndConnectDevice, so connectDevice must never run before a scan has set
     * it.
     */
    private lateinit var connectAddress: String

    fun attachView(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(scanner)
    }

    /**
     * For example, 35 falls in 31..40 and gives ic_battery_2, while 30, negative values and
     * anything above 100 fall to ic_battery_1.
     */
    fun getBatteryImages(batteryValue: Int): Int {
        return when (batteryValue) {
            in 81..100 -> R.mipmap.ic_battery_5
            in 61..80 -> R.mipmap.ic_battery_4
            in 41..60 -> R.mipmap.ic_battery_3
            in 31..40 -> R.mipmap.ic_battery_2
            else -> R.mipmap.ic_battery_1
        }
    }


    private fun scanAndConnectDevice(address: String) {
        this.connectAddress = address
        val scanFilter = ScanFilter.Builder().setDeviceAddress(address).build()
        scanner.scanWithTime(
            resultCallback = { bleResults ->
                for (b in bleResults) {
                    // Compares against connectAddress, which was set before the scan started.
                    if (TextUtils.equals(b.device.address, connectAddress)) {
                        scanner.stopScanner()
                        connectDevice()
                    }
                }
            },
            scanFilter = arrayListOf(scanFilter)
        )
    }

    private fun connectDevice() {
        viewModelScope.launch {
            val connectDeviceAndEnable = NYBleManager.bleManager.connectDeviceAndEnable(connectAddress)
            // Logs in only when connect-and-enable returns true; otherwise nothing is posted.
            if (connectDeviceAndEnable) {
                val loginResult = loginDevice(getDevicePassword()!!)
                BleLiveData.bleLiveData.loginDevice.postValue(loginResult)
            }
        }
    }

    fun checkAndReConnect() {
        val data = getSavedDevice()
        // A null or empty saved address returns without starting a scan.
        if (TextUtils.isEmpty(data)) return
        scanAndConnectDevice(data!!)
    }

    //开门
    fun openCover() {
        // Location lookup starts only after the open command's write succeeds.
        runCommand("A101") {
            LocationExt.locationExt.startLocation { location ->
                saveLastLocation(location)
            }
        }
    }

    //关门
    fun closeCover() {
        runCommand("A102")
    }

    //上下
    fun upOrDown() {
        runCommand("A104")
    }

    //暂停
    fun pause() {
        runCommand("A103")
    }

    /**
     * onSuccess runs only when the write returns true; by default it does nothing.
     */
    private fun runCommand(command: String, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            val writeResult = writeWithoutResponse(command)
            if (writeResult) onSuccess()

        }
    }


}
