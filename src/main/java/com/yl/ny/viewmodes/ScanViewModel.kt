/*
 * Scans for BLE devices advertising the name "bt cover", connects to a chosen one, binds it with a
 * password, then logs in and reports the outcome through loginResult. attachView hooks the scanner
 * to the lifecycle and attaches two observers. startConnectDevice records address and password,
 * then posts the connect-and-bind outcome to bindResult. On a successful bind, the device and
 * password are saved, and after 500 ms a login result goes to the shared loginDevice live data.
 * The second observer turns that result into loginResult.
 */
package com.yl.ny.viewmodes

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yl.ble.BleLiveData
import com.yl.ble.EBleScanner
import com.yl.ble.bindDeviceWithPassword
import com.yl.ble.loginDevice
import com.yl.ble.manager.NYBleManager
import com.yl.ny.cache.saveDevice
import com.yl.ny.cache.saveDevicePassword
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import org.beldaria.slog.logD

class ScanViewModel : ViewModel() {
    /**
     * Created on first use; attachView registers it as a lifecycle observer.
     */
    private val scanner: EBleScanner by lazy {
        EBleScanner()
    }

    /**
     * Starts null; each scan callback replaces the whole list.
     */
    val deviceList = MutableLiveData<List<ScanResult>>(null)
    val loginResult = MutableLiveData<Boolean?>(null)
    /**
     * Only startConnectDevice posts here; only the first observer in attachView reads it.
     */
    private val bindResult = MutableLiveData<Boolean?>(null)

    private val scanFilterList = arrayListOf(ScanFilter.Builder().setDeviceName("bt cover").build())

    /**
     * Both observers in attachView read address and password. A loginDevice value from before
     * startConnectDevice, such as the main screen's login, is not this bind's and is skipped.
     */
    private lateinit var address: String
    private lateinit var password: String


    fun attachView(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(scanner)
        bindResult.observe(lifecycleOwner) { bind ->
            bind?.also {
                if (bind) {

                    logD("bind success, address =  $address")
                    saveDevice(address)
                    saveDevicePassword(password)
                    viewModelScope.launch {
                        // 等待一下子
                        delay(500)
                        val result = loginDevice(password)
                        // Posting to the shared live data lets the second observer do the saving,
                        // disconnecting and loginResult update.
                        BleLiveData.bleLiveData.loginDevice.postValue(result)
                    }
                } else {
                    // Connect or bind failed, so login is never tried and failure is reported
                    // directly.
                    NYBleManager.bleManager.disconnectDevice()
                    loginResult.postValue(false)
                }
            }

        }
        BleLiveData.bleLiveData.loginDevice.observe(lifecycleOwner) { isSetPwd ->
            isSetPwd?.takeIf { ::address.isInitialized }?.also {
                if (it) {
                    saveDevice(address)
                    saveDevicePassword(password)
                } else {
                    NYBleManager.bleManager.disconnectDevice()
                }
                loginResult.postValue(it)
            }
        }
    }

    fun startScannerDevice() {
        scanner.scanWithTime(scanFilter = scanFilterList) {
            deviceList.postValue(it)
        }
    }

    fun stopScanner() {
        scanner.stopScanner()
    }

    fun startConnectDevice(address: String, password: String) {
        this.address = address
        this.password = password
        viewModelScope.launch {
            val connected = NYBleManager.bleManager.connectDeviceAndEnable(address)
            // A failed connection skips binding and counts as a failed bind.
            if (!connected) {
                bindResult.postValue(false)
            } else {
                val result = bindDeviceWithPassword(password)
                bindResult.postValue(result)
            }
        }
    }
}
