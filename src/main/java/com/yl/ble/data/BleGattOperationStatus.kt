package com.yl.ble.data

import android.bluetooth.BluetoothGatt

/**
 * The status of a finished GATT operation (discovery, write, descriptor write).
 */
data class BleGattOperationStatus(val value: Int) {
    companion object {
        val GATT_SUCCESS = BleGattOperationStatus(BluetoothGatt.GATT_SUCCESS)

        fun create(status: Int) = BleGattOperationStatus(status)
    }
}
