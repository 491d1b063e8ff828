/*
 * Wraps one BLE GATT client connection as one-shot Flows driven by a shared GATT callback event
 * stream. The init block collects ClientBleGattCallback.gattCallback.event on a background scope
 * and routes each event to whichever callback slot a pending Flow has installed. connect,
 * discoverServices, enableNotify and writeData each set their slot, issue the GATT request, emit
 * one value and clear the slot on close. The gatt field is filled only by a connected event, so
 * connect must finish before the other calls can reach the device. Unsolicited notification frames
 * go out through data, and connection changes go out through connectState.
 */
package com.yl.ble.manager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.yl.ble.callbacks.ClientBleGattCallback
import com.yl.ble.callbacks.GattEvent.CharacteristicChanged
import com.yl.ble.callbacks.GattEvent.CharacteristicWrite
import com.yl.ble.callbacks.GattEvent.ConnectionStateChanged
import com.yl.ble.callbacks.GattEvent.DescriptorWrite
import com.yl.ble.callbacks.GattEvent.ServicesDiscovered
import com.yl.ble.data.BleGattOperationStatus
import com.yl.ble.data.BleWriteType
import com.yl.ble.data.DataCall
import com.yl.ble.data.GattConnectionState
import com.yl.ble.utils.ByteUtil
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.beldaria.slog.logD

class ConnectDevice {

    /**
     * Posted from the IO collector, so observers receive it on the main thread and may see only
     * the last of several quick changes.
     */
    val connectState = MutableLiveData<ConnectionStateChanged>()

    /**
     * Set only by a connected event and cleared on a disconnected event or by disconnect(); the
     * value returned by connectGatt in connect is not kept.
     */
    private var gatt: BluetoothGatt? = null

    //连接结果回调
    private var connectResultCallback: ((Boolean) -> Unit)? = null

    //发现服务回调
    private var discoverServiceCallback: ((List<BluetoothGattService>?) -> Unit)? = null

    //写入成功回调
    private var writeGattCallBack: ((CharacteristicWrite) -> Unit)? = null

    //蓝牙返回结果回调
    private var writeResultCallBack: ((CharacteristicChanged) -> Unit)? = null

    //描述符写入结果回调
    private var descriptorWriteCallback: ((Boolean) -> Unit)? = null

    //设备返回主动上传数据
    private val _data =
        MutableSharedFlow<ByteArray>(extraBufferCapacity = 1000, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * With an extra buffer of 1000 and DROP_OLDEST, tryEmit never fails: a subscriber more than
     * 1000 frames behind loses the oldest ones. Frames that arrive with no subscriber are lost,
     * since there is no replay.
     */
    val data: SharedFlow<ByteArray> = _data.asSharedFlow()



    /**
     * Each slot holds one pending operation of its kind, and a null slot means the event is
     * ignored. A second call of the same kind while one is pending replaces the slot, so the first
     * flow never gets its result. The event source is shared and the scope is never cancelled, so
     * every instance keeps receiving every event.
     */
    init {
        ClientBleGattCallback.gattCallback.event
            .onEach {
                when (it) {
                    is ConnectionStateChanged -> {
                        connectState.postValue(it)
                        callBackConnectResult(it)
                    }

                    is ServicesDiscovered -> {
                        logD("ServicesDiscovered  ${it.status} ")
                        if (it.status == BleGattOperationStatus.GATT_SUCCESS) {
                            discoverServiceCallback?.invoke(it.services)
                        } else {
                            discoverServiceCallback?.invoke(null)
                        }
                    }

                    is DescriptorWrite -> {
                        if (it.status == BleGattOperationStatus.GATT_SUCCESS) {
                            descriptorWriteCallback?.invoke(true)
                        } else {
                            descriptorWriteCallback?.invoke(false)
                        }
                    }

                    is CharacteristicChanged -> {
                        // A notification is first offered to a pending write and then also checked
                        // as a device upload. A frame whose hex starts with B2 reaches data even
                        // when a write also consumed it; uppercase keeps the check
                        // case-insensitive.
                        writeResultCallBack?.invoke(it)
                        //设备主动上传数据
                        val data = ByteUtil.getHexString(it.value.value)
                        if (data.uppercase().startsWith("B2")){
                            _data.tryEmit(it.value.value)
                        }

                    }

                    is CharacteristicWrite -> {
                        writeGattCallBack?.invoke(it)
                    }

                    else -> {}
                }
            }
            .launchIn(CoroutineScope(Dispatchers.IO+ SupervisorJob()))
    }

    @SuppressLint("MissingPermission")
    fun connect(bluetoothManager: BluetoothManager, context: Context, address: String): Flow<Boolean> = callbackFlow {
        // close after trySend makes each collection yield exactly one value: true on the first
        // connected event, false on a disconnected one.
        connectResultCallback = {
            trySend(it)
            close()
        }
        bluetoothManager.adapter.getRemoteDevice(address)
            .connectGatt(context, false, ClientBleGattCallback.gattCallback, BluetoothDevice.TRANSPORT_LE)
        awaitClose {
            connectResultCallback = null
        }
    }

    @SuppressLint("MissingPermission")
    fun discoverServices(): Flow<List<BluetoothGattService>?> = callbackFlow {
        discoverServiceCallback = {
            trySend(it)
            close()
        }
        // Without a connected gatt nothing is requested, and the flow stays open until its
        // collector cancels it. A failed discovery emits null rather than throwing.
        gatt?.discoverServices()
        awaitClose {
            discoverServiceCallback = null
        }
    }

    @SuppressLint("MissingPermission")
    fun enableNotify(serviceUUID: UUID, characteristicUUID: UUID): Flow<Boolean> = callbackFlow {
        descriptorWriteCallback = {
            trySend(it)
            close()
        }
        val characteristic = gatt?.getService(serviceUUID)?.getCharacteristic(characteristicUUID)
        // This only routes notifications to the callback on this side; the device starts sending
        // them after the descriptor write below.
        gatt?.setCharacteristicNotification(characteristic, true)

        //客户端特征配置描述符
        val uuid = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
        // If the descriptor is missing, nothing is written, no DescriptorWrite event arrives and
        // the flow stays open.
        val descriptor = characteristic?.getDescriptor(uuid)
        // From API 33 the value is passed with the write; older versions set it on the descriptor
        // object first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //如果是33以上的版本
            descriptor?.let {
                gatt?.writeDescriptor(it, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            }
        } else {
            descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt?.writeDescriptor(descriptor)
        }
        awaitClose {
            descriptorWriteCallback = null
        }
    }

    @SuppressLint("MissingPermission")
    fun writeData(serviceUUID: UUID, uuid: UUID, call: DataCall): Flow<ByteArray> = callbackFlow {
        // Without needResult, a successful write ends the flow with an empty array, and a failed
        // write emits nothing and leaves the flow open. With needResult, write events are ignored
        // and the answer comes from notifications.
        writeGattCallBack = {
            if (it.status == BleGattOperationStatus.GATT_SUCCESS && !call.needResult()) {
                trySend(byteArrayOf())
                close()
            }
        }
        if (call.needResult()) {
            // Only the first notification that call.finished accepts is emitted and ends the flow;
            // frames it rejects are dropped here.
            writeResultCallBack = {
                if (call.finished(it.value.value)) {
                    trySend(it.value.value)
                    close()
                }
            }
        }
        val service = gatt?.getService(serviceUUID)
        val characteristic = service?.getCharacteristic(uuid)
        // Only the command code is logged: the password commands carry the passwords after it.
        logD("send data : ${call.sendData()?.take(4)}")
        val sendData = ByteUtil.hexStringToByte(call.sendData())
        // From API 33 the write is sent without response; below that, the characteristic keeps its
        // own write type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //如果是33以上的版本
            characteristic?.let {
                gatt?.writeCharacteristic(it, sendData, BleWriteType.NO_RESPONSE.value)
            }
        } else {
            characteristic?.value = sendData
            gatt?.writeCharacteristic(characteristic)
        }
        // Clearing both slots on completion or cancellation stops later events reaching a finished
        // flow.
        awaitClose {
            writeGattCallBack = null
            writeResultCallBack = null
        }
    }

    @SuppressLint("MissingPermission")
    fun disconnect() {
        // runCatching swallows any exception from disconnect or close, and the field is still
        // cleared when both succeed.
        runCatching {
            // Read once: the disconnect event may clear the field on another thread.
            gatt?.apply {
                disconnect()
                close()
            }
            gatt = null
        }
    }

    @SuppressLint("MissingPermission")
    private fun callBackConnectResult(connectionState: ConnectionStateChanged) {
        logD("state: ${connectionState.status} ; newState : ${connectionState.newState}")
        if (connectionState.newState == GattConnectionState.STATE_CONNECTED) {
            gatt = connectionState.gatt
            connectResultCallback?.invoke(true)
        }
        // A disconnected event completes a pending connect with false, but it does not close
        // pending discover, notify or write flows.
        if (connectionState.newState == GattConnectionState.STATE_DISCONNECTED) {
            // The event's BluetoothGatt is closed whatever the status, so no client stays open.
            connectionState.gatt?.close()
            gatt = null
            connectResultCallback?.invoke(false)
        }
    }
}
