/*
 * Runs a time-limited BLE scan through the Nordic scanner compat library. Batched results are
 * filtered to devices with a non-empty name and posted to LiveData. The owner's lifecycle observer
 * forwards them on the main thread to the callback from the latest scanWithTime call. Each
 * scanWithTime call first stops any running scan and timer. It then starts a coroutine timeout
 * that posts an empty list and stops the scan. The scan also stops when the owner pauses.
 */
package com.yl.ble

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

class EBleScanner : DefaultLifecycleObserver {

    /**
     * postValue lets the binder and IO threads hand lists to the main-thread observer, and
     * LiveData delivers only the newest list if several arrive between frames.
     */
    private val deviceList = MutableLiveData<List<ScanResult>>()
    private var callback: (List<ScanResult>) -> Unit = {}
    private var scanner: BluetoothLeScannerCompat? = null
    private var timerJob: Job? = null
    private val scannerCallback = object : ScanCallback() {
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            val temp = results.filter {
                // Results whose advertised device name is null or empty are dropped here.
                !TextUtils.isEmpty(it.device.name)
            }
            // Empty batches never reach the callback, so an empty list only comes from the timeout
            // job.
            if (temp.isNotEmpty()) {
                deviceList.postValue(
                    temp.toMutableList()
                )
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        owner.lifecycle.addObserver(this)
        // Callbacks are delivered only after this registration and only while the owner is at
        // least STARTED.
        deviceList.observe(owner) { list ->
            callback.invoke(list!!)
        }
    }

    @Synchronized
    fun scanWithTime(
        scanTime: Long = 10 * 1000,
        reportDelay: Long = 2 * 1000,
        scanFilter: ArrayList<ScanFilter> = arrayListOf(),
        resultCallback: (List<ScanResult>) -> Unit = {}
    ) {
        // Replacing the callback means a result posted by an earlier scan is delivered to this
        // newer callback.
        callback = resultCallback
        // stopScanner cancels the old timer and sets scanner to null, so a repeated call restarts
        // the scan and timeout from scratch.
        stopScanner()
        if (scanner == null) {
            timerJob = getTimeOutJob(scanTime)
            timerJob?.start()
            startScannerDevice(reportDelay, scanFilter)
        }
    }

    @Synchronized
    private fun startScannerDevice(reportDelay: Long = 2 * 1000, scanFilter: ArrayList<ScanFilter>) {
        if (scanner == null) {
            // A non-null scanner marks a scan as active, and stopScanner resets it.
            scanner = BluetoothLeScannerCompat.getScanner()
            val scanSettings = getScanSettings(reportDelay)
            scanner?.startScan(
                scanFilter, scanSettings,
                scannerCallback
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        stopScanner()
    }

    fun stopScanner() {
        cancelTimer()
        scanner?.stopScan(scannerCallback)
        scanner = null
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * The job runs on the IO dispatcher. With the default of 10000 ms, after 10 s it posts an
     * empty list and then stops the scan.
     */
    private fun getTimeOutJob(timeout: Long) =
        CoroutineScope(Dispatchers.IO).launch {
            delay(timeout)
            deviceList.postValue(arrayListOf())
            stopScanner()
        }

    /**
     * A non-zero report delay makes the library queue results and hand them over in batches every
     * reportDelay ms, 2 s by default. This is why only onBatchScanResults is overridden.
     */
    private fun getScanSettings(reportDelay: Long): ScanSettings {
        return ScanSettings.Builder()
            .setLegacy(true)
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(reportDelay)
            .setUseHardwareBatchingIfSupported(false)
            .build()
    }
}
