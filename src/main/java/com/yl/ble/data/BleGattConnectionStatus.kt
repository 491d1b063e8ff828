package com.yl.ble.data

/**
 * The status code that onConnectionStateChange reports with a new state.
 */
data class BleGattConnectionStatus(val value: Int) {

    companion object {
        fun create(status: Int) = BleGattConnectionStatus(status)
    }
}
