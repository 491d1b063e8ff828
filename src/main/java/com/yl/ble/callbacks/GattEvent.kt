/*
 * Gives each kind of GATT callback its own data class under one sealed parent, so a collector can
 * match them in an exhaustive when. Each event keeps the platform objects of the call next to its
 * status or value in the library's wrapper types, and data classes compare by those fields.
 */
package com.yl.ble.callbacks

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import com.yl.ble.data.BleGattConnectionStatus
import com.yl.ble.data.BleGattOperationStatus
import com.yl.ble.data.DataByteArray
import com.yl.ble.data.GattConnectionState

/**
 * The BluetoothGattCallback calls that ClientBleGattCallback emits as events.
 */
sealed class GattEvent {
    /**
     * gatt is nullable, so a collector must handle a missing connection object.
     */
    data class ConnectionStateChanged(
        val gatt: BluetoothGatt?,
        val status: BleGattConnectionStatus,
        val newState: GattConnectionState,
    ) : GattEvent()

    data class ServicesDiscovered(
        val services: List<BluetoothGattService>,
        val status: BleGattOperationStatus,
    ) : GattEvent()

    data class CharacteristicWrite(
        val characteristic: BluetoothGattCharacteristic,
        val status: BleGattOperationStatus,
    ) : GattEvent()

    data class CharacteristicChanged(
        val characteristic: BluetoothGattCharacteristic,
        val value: DataByteArray,
    ) : GattEvent()

    data class DescriptorWrite(
        val descriptor: BluetoothGattDescriptor,
        val status: BleGattOperationStatus,
    ) : GattEvent()
}
