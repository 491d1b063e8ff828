/*
 * Names the platform's write-type constant; the only entry is the no-response write.
 */
package com.yl.ble.data

import android.bluetooth.BluetoothGattCharacteristic

enum class BleWriteType(val value: Int) {
    NO_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
}
