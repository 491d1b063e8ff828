/*
 * Stand-in for the "bt cover" BLE device, which is not here: it lives inside Robolectric's
 * Bluetooth shadows, for the start and the tests. It advertises its name, accepts a GATT
 * connection, offers the cover's service, answers the login, bind and password commands, takes the
 * cover commands and reports its alarm and battery as B2 frames.
 */
package com.yl.ble.standin

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.SystemClock
import java.util.UUID
import org.robolectric.Shadows.shadowOf

class CoverDevice(val address: String, password: String) {

    /** The device's password; B103 changes it. */
    var password = password
        private set

    /** The last cover command (A101 to A104) that the device took. */
    var lastCommand: String? = null
        private set

    private var alarm = false
    private var battery = 100
    private var gatt: BluetoothGatt? = null
    private var appCallback: BluetoothGattCallback? = null
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    private var notifying = false

    /** Puts the device in range of the phone's adapter: scans find it, connectGatt reaches it. */
    fun putInRange(context: Context) {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(NAME)
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
        val name = NAME.toByteArray()
        val record = byteArrayOf(2, 1, 6, (name.size + 1).toByte(), 9) + name
        val result = ScanResult(device, ScanRecord.parseFromBytes(record), -50, SystemClock.elapsedRealtimeNanos())
        shadowOf(adapter.bluetoothLeScanner).addScanResult(result)
    }

    /** Sends a status report (a B2 frame) with the given alarm and battery level. */
    fun report(alarm: Boolean = this.alarm, battery: Int = this.battery) {
        this.alarm = alarm
        this.battery = battery
        notify(byteArrayOf(0xB2.toByte(), 0, if (alarm) 5 else 0, battery.toByte()))
    }

    private fun accept(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val app = shadow.gattCallback
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(
            WRITE,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        val notify = BluetoothGattCharacteristic(
            NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ
        )
        notify.addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(write)
        service.addCharacteristic(notify)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        this.gatt = gatt
        appCallback = app
        notifyCharacteristic = notify
        notifying = false
        // The shadow calls back on writes; the device reads what was written there and answers.
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) =
                app.onConnectionStateChange(gatt, status, newState)

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
                app.onServicesDiscovered(gatt, status)

            override fun onCharacteristicWrite(gatt: BluetoothGatt?, c: BluetoothGattCharacteristic, status: Int) {
                // The device takes the command before the phone hears that the write is done.
                received(hex(c.value))
                app.onCharacteristicWrite(gatt, c, status)
            }

            override fun onDescriptorWrite(gatt: BluetoothGatt?, d: BluetoothGattDescriptor, status: Int) {
                app.onDescriptorWrite(gatt, d, status)
                notifying = d.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                if (notifying) report()
            }
        })
        shadow.notifyConnection(address)
    }

    private fun received(command: String) {
        // After the code come the user name (16 hex digits), then the passwords (8 each).
        val given = text(command, 20)
        when (val code = command.take(4)) {
            "B101", "B102" -> notify(answer(code, given == password))
            "B103" -> {
                val right = given == password
                if (right) password = text(command, 28)
                notify(answer(code, right))
            }
            "A101", "A102", "A103", "A104" -> lastCommand = code
        }
    }

    private fun answer(code: String, right: Boolean) = unhex(if (right) code else "B105")

    private fun notify(value: ByteArray) {
        val characteristic = notifyCharacteristic ?: return
        if (notifying) appCallback?.onCharacteristicChanged(gatt!!, characteristic, value)
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { String.format("%02X", it) }

    private fun unhex(hex: String) = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    private fun text(hex: String, start: Int) = String(unhex(hex.drop(start).take(8)), Charsets.ISO_8859_1)

    companion object {
        const val NAME = "bt cover"
        val SERVICE: UUID = UUID.fromString("0000181a-0000-1000-8000-00805f9b34fb")
        val WRITE: UUID = UUID.fromString("0000aaa4-d102-11e1-9b23-00025b00a5a5")
        val NOTIFY: UUID = UUID.fromString("00002aa1-0000-1000-8000-00805f9b34fb")
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
