/*
 * Connects to a BLE device by address, discovers its services and enables notifications. It then
 * sends commands to the device and passes its notification frames on to app state. Each step wraps
 * a ConnectDevice flow in a suspend call that resumes with the value the flow emits. Frames from
 * ConnectDevice's data flow are collected from construction onward on an IO scope and become alarm
 * and battery updates on BleLiveData. Writes go to NYBleManager's write characteristic and return
 * the device's reply bytes.
 */
package com.yl.ble.manager

import android.bluetooth.BluetoothManager
import com.yl.ble.BleLiveData
import com.yl.ble.data.DataCall
import com.yl.ble.utils.ByteUtil
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 蓝牙连接管理类
 */
class DeviceConnector : NYBleManager() {
    //连接设备
    private val connectDevice: ConnectDevice

    init {
        // The connector creates one ConnectDevice and uses it for every connect, discover, notify,
        // write and disconnect call, so it also collects that object's data flow.
        connectDevice = ConnectDevice()
        //设置状态回调
        connectDevice.data.onEach {
            handleNotifyInfo(it)
        }.launchIn(CoroutineScope(Dispatchers.IO+SupervisorJob()))
    }


    /**
     * Runs connect, discovery and notify enabling in that order and returns false at the first
     * step that fails; each later step waits 500 ms, so a full success takes at least 1 s plus
     * device time.
     */
    override suspend fun connectDeviceAndEnable(address: String): Boolean {
        var isSuccess = connectDevice(address)
        if(!isSuccess)
            return false
        delay(500)
        isSuccess = discoverService()
        if(!isSuccess)
            return false
        delay(500)
        isSuccess = enableNotify(NYBleManager.serviceUUID, NYBleManager.notifyUUID)
        if(!isSuccess)
            return false
        return isSuccess
    }

    /**
     * 处理状态返回
     * 第3字节为报警状态（0x05 表示报警），第4字节为电量
     * @param array ByteArray
     */
    private fun handleNotifyInfo(array: ByteArray) {
        // A frame shorter than 3 bytes causes no update, and a 3-byte frame updates only the alarm
        // state.
        if (array.size < 3) return
        // For example, a frame with 0x05 at index 2 emits true, and any other value there emits
        // false.
        if (ByteUtil.cByte2Int(array[2]) == 0x05) {
            CoroutineScope(Dispatchers.IO).launch {
                BleLiveData.bleLiveData.alarmStateFlow.emit(true)
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                BleLiveData.bleLiveData.alarmStateFlow.emit(false)
            }

        }
        if (array.size < 4) return
        val battery: Int = ByteUtil.cByte2Int(array[3])
        // postValue is used because this runs on an IO thread, not the main thread.
        BleLiveData.bleLiveData.batteryLiveData.postValue(battery)
    }

    /**
     * 下发写入的指令
     * @param call DataCall
     * @return ByteArray
     */
    override suspend fun writeData(call: DataCall): ByteArray {
        // Always targets the fixed service and write UUIDs from NYBleManager.
        return writeData(NYBleManager.serviceUUID, NYBleManager.writeUUID, call)
    }

    override fun disconnectDevice() {
        //断连蓝牙
        connectDevice.disconnect()
    }

    /**
     * 连接设备
     * @param address String?
     */
    private suspend fun connectDevice(address: String) : Boolean{
        // With no bluetoothManager, the connect is not attempted and false is returned.
        return bluetoothManager?.let {
            connectDevice(connectDevice,it,address)
        } ?: false
    }

    /**
     * 查询服务
     */
    private suspend fun discoverService() : Boolean {
        return suspendCoroutine { continuation ->
             connectDevice.discoverServices().onEach {
                 // A null result from discoverServices counts as failure, and any non-null result
                 // counts as success.
                 if (it==null){
                     continuation.resume(false)
                 }
                 if (it!=null) continuation.resume(true)
             }.launchIn(CoroutineScope(Dispatchers.IO))
        }
    }

    /**
     * 开启通知
     * @param serviceUUID UUID
     * @param notifyUUID UUID
     */
    private suspend fun enableNotify(serviceUUID: UUID, notifyUUID: UUID) : Boolean {
        return suspendCoroutine { continuation ->
            connectDevice.enableNotify(serviceUUID, notifyUUID).onEach {
                // Resumes with the Boolean the enableNotify flow emits.
                continuation.resume(it)
            }.launchIn(CoroutineScope(Dispatchers.IO))
        }
    }

    /**
     * 写入指令，返回设备返回的数据
     * @param serviceUUID UUID
     * @param uuid UUID
     * @param call DataCall
     * @return ByteArray
     */
    private suspend fun writeData(
        serviceUUID: UUID,
        uuid: UUID,
        call: DataCall
    ): ByteArray {
        return suspendCoroutine { continuation ->
            connectDevice.writeData(serviceUUID, uuid, call).onEach {
                // Resumes with the reply bytes the write flow emits.
                continuation.resume(it)
            }.launchIn(CoroutineScope(Dispatchers.IO))
        }
    }

    /**
     * 连接设备
     * @param device ConnectDevice
     * @param manager BluetoothManager
     * @param address String
     * @return Boolean
     */
    private suspend fun connectDevice(
        device: ConnectDevice,
        manager: BluetoothManager,
        address: String
    ) : Boolean {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                // Resumes with the connection result emitted by the connect flow.
                device.connect(manager, mContext, address).collectLatest {
                    continuation.resume(it)
                }
            }
        }
    }
}
