/*
 * Wraps a BluetoothProfile state code; as a data class, create(code) equals the named constant
 * with that code.
 */
package com.yl.ble.data

import android.bluetooth.BluetoothProfile

/**
 * The new state that onConnectionStateChange reports.
 */
data class GattConnectionState(val value: Int) {
    companion object {
        val STATE_CONNECTED = GattConnectionState(BluetoothProfile.STATE_CONNECTED)
        val STATE_DISCONNECTED = GattConnectionState(BluetoothProfile.STATE_DISCONNECTED)

        fun create(newState: Int) = GattConnectionState(newState)
    }
}
