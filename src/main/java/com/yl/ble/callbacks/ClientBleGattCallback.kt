/*
 * Turns each BluetoothGattCallback callback it overrides into a GattEvent and emits it on one
 * shared flow. Raw integer statuses and states are converted through the create factories of the
 * status and state types. Because there is a single lazy instance, every GATT connection given
 * this callback feeds the same event stream. Collectors need to filter by event type. Only
 * ConnectionStateChanged carries the gatt object. With no replay, events emitted while nothing is
 * collecting are lost, so collection has to start before connecting.
 */
package com.yl.ble.callbacks

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.yl.ble.data.BleGattConnectionStatus
import com.yl.ble.data.BleGattOperationStatus
import com.yl.ble.data.DataByteArray
import com.yl.ble.data.GattConnectionState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A Gatt Callback that reflects all callback messages as Kotlin Flows. Use the singleton
 * [ClientBleGattCallback] as a BluetoothGattCallback and query the flows to see BLE data.
 */
class ClientBleGattCallback private constructor() : BluetoothGattCallback() {

    // region Globals
    companion object {
        /**
         * Singleton instance of ClientBleGattCallback
         */
        val gattCallback: ClientBleGattCallback by lazy { ClientBleGattCallback() }
    }

    /**
     * A buffer of 1000 with DROP_OLDEST means tryEmit never fails or suspends. A collector lagging
     * more than 1000 events behind silently loses the oldest ones.
     */
    private val _event = MutableSharedFlow<GattEvent>(
        extraBufferCapacity = 1000,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Shared flow of events from the Gatt Callback
     */
    val event: SharedFlow<GattEvent> = _event.asSharedFlow()
    // endregion Globals

    // region Gatt Callback Implementation
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        // tryEmit is used because these callbacks are plain, non-suspending functions invoked on a
        // binder thread.
        _event.tryEmit(
            GattEvent.ConnectionStateChanged(
                gatt = gatt,
                status = BleGattConnectionStatus.create(status),
                newState = GattConnectionState.create(newState),
            )
        )
    }

    /**
     * The service list is emitted whatever the status, so collectors must check status before
     * using it.
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        _event.tryEmit(
            GattEvent.ServicesDiscovered(
                services = gatt.services,
                status = BleGattOperationStatus.create(status),
            )
        )
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int,
    ) {
        // A null characteristic produces no event.
        characteristic?.let {
            _event.tryEmit(
                GattEvent.CharacteristicWrite(
                    characteristic = it,
                    status = BleGattOperationStatus.create(status),
                )
            )
        }
    }

    /**
     * This overload receives the notified bytes directly as a parameter.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
    ) {
        _event.tryEmit(
            GattEvent.CharacteristicChanged(
                characteristic = characteristic,
                value = DataByteArray(value),
            )
        )
    }

    /**
     * This overload reads the characteristic's cached value at callback time and wraps it the same
     * way as the newer overload.
     */
    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        characteristic?.let {
            _event.tryEmit(
                GattEvent.CharacteristicChanged(
                    characteristic = it,
                    value = DataByteArray(it.value),
                )
            )
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int,
    ) {
        // A null descriptor produces no event.
        descriptor?.let {
            _event.tryEmit(
                GattEvent.DescriptorWrite(
                    descriptor = it,
                    status = BleGattOperationStatus.create(status)
                )
            )
        }
    }
    // endregion Gatt Callback Implementation
}
