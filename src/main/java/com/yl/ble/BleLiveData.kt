/*
 * Holds app-wide observable BLE state in one lazily created shared instance: saved device address
 * seeded from the cache, login result, battery level, alarm state and a location flag.
 */
package com.yl.ble

import androidx.lifecycle.MutableLiveData
import com.yl.ny.cache.clearCache
import com.yl.ny.cache.getSavedDevice
import kotlinx.coroutines.flow.MutableStateFlow

class BleLiveData private constructor() {
	val saveDeviceAddress = MutableLiveData<String?>(getSavedDevice())
	val loginDevice = MutableLiveData<Boolean?>(null)
	val batteryLiveData = MutableLiveData<Int>(100)
	val alarmStateFlow = MutableStateFlow<Boolean?>(null)
	val alarmLiveData = MutableLiveData<Boolean?>(null)
	val baiduLocation = MutableLiveData<Boolean?>(null)
	fun clearSaveInfo() {
		clearCache()
		loginDevice.postValue(null)
		saveDeviceAddress.postValue(null)
		// Resets the battery level to 0, not to its initial value of 100.
		batteryLiveData.postValue(0)
	}

	companion object {
        val bleLiveData by lazy { BleLiveData() }
	}
}
