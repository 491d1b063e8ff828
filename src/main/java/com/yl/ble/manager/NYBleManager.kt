/*
 * Provides one process-wide Bluetooth manager, a DeviceConnector created lazily on first access,
 * plus the shared scan, write and notify UUIDs. Until initManager runs, bluetoothManager is null,
 * so isBleOpen returns false and openBle does nothing. Subclasses implement connect, write and
 * disconnect.
 */
package com.yl.ble.manager

import android.bluetooth.BluetoothManager
import android.content.Context

import com.yl.ble.data.DataCall

import java.util.UUID

abstract class NYBleManager {
    // 懒加载 单例
    companion object {
        val bleManager: NYBleManager by lazy {
            DeviceConnector()
        }

        val serviceUUID: UUID =
            UUID.fromString("0000181a-0000-1000-8000-00805f9b34fb")  // 扫描条件

        val writeUUID: UUID = UUID.fromString("0000aaa4-d102-11e1-9b23-00025b00a5a5") // 写入uuid

        val notifyUUID: UUID = UUID.fromString("00002aa1-0000-1000-8000-00805f9b34fb") // 通知uuid
    }

    protected var bluetoothManager: BluetoothManager? = null
    /**
     * Being lateinit, reading mContext before initManager throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context

    fun initManager(context: Context) {
        mContext = context
        // Only the first call looks up the system service; later calls replace mContext but keep
        // the existing manager.
        if (bluetoothManager == null) {
            //获得蓝牙管理类
            bluetoothManager = context.applicationContext.getSystemService(
                Context.BLUETOOTH_SERVICE
            ) as BluetoothManager
        }
    }

    /**
     *  判断当前蓝牙是否打开
     */
    fun isBleOpen(): Boolean {
        return bluetoothManager?.adapter?.isEnabled ?: false
    }

    /**
     *  打开蓝牙
     */
    fun openBle() {
        bluetoothManager?.adapter?.enable()
    }

    /**
     *  连接设备并使用设备
     */
    abstract suspend fun connectDeviceAndEnable(address: String): Boolean

    /**
     *  写入操作
     */
    abstract suspend fun writeData(call: DataCall): ByteArray

    abstract fun disconnectDevice()

}
