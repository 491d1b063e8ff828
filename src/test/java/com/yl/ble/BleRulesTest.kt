/*
 * Checks the BLE rules on the app AppTestBase starts: hex conversion, the login frame, how status
 * notifications set alarm and battery, how writes complete, and that a disconnect closes the gatt
 * for status 0 and 8 alike. Suspending calls run through await off the main thread while waitFor
 * drives the main looper; some cases feed events straight into the shared gatt callback.
 */
package com.yl.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import com.yl.ble.callbacks.ClientBleGattCallback
import com.yl.ble.data.DataCall
import com.yl.ble.manager.NYBleManager
import com.yl.ble.utils.ByteUtil
import com.yl.ny.AppTestBase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt

class BleRulesTest : AppTestBase() {
    private val live = BleLiveData.bleLiveData

    /**
     * Blocks the test thread for at most 20 seconds; get throws on timeout, so a hung call fails
     * the test.
     */
    private fun <T> await(call: suspend () -> T) = CoroutineScope(Dispatchers.IO).future { call() }.get(20, TimeUnit.SECONDS)

    private fun connect() {
        assertTrue(await { NYBleManager.bleManager.connectDeviceAndEnable(ADDRESS) })
        // AppTestBase resets alarmStateFlow to null, so false means the cover's first report has
        // come in.
        waitFor("the first status report") { live.alarmStateFlow.value == false }
    }

    private fun newGatt() = ShadowBluetoothGatt.newInstance(adapter.getRemoteDevice(ADDRESS))

    @Test
    fun byteUtilConvertsBytesToHexAndBack() {
        val bytes = byteArrayOf(0xB1.toByte(), 0x01, 0x7F, 0x0A)
        assertEquals("B1017F0A", ByteUtil.getHexString(bytes))
        assertEquals("0F", ByteUtil.byteToHex(0x0F))
        assertArrayEquals(bytes, ByteUtil.hexStringToByte("b1017F0a"))
        assertArrayEquals(byteArrayOf(), ByteUtil.hexStringToByte(null))
        // Read unsigned, 0xB2 is 178, not -78.
        assertEquals(0xB2, ByteUtil.cByte2Int(0xB2.toByte()))
    }

    @Test
    fun loginWritesTheUserNameAndPasswordHexEncoded() {
        connect()
        assertTrue(await { loginDevice(PASSWORD) })
        val gatt = shadowOf(adapter.getRemoteDevice(ADDRESS)).bluetoothGatts.last()
        // The last write on the newest gatt is the B101 prefix followed by the user name and then
        // PASSWORD, each as two hex digits a character.
        assertEquals("B101" + "3030303030303030" + "31323334", ByteUtil.getHexString(shadowOf(gatt).latestWrittenBytes))
    }

    @Test
    fun statusFramesSetTheAlarmFromTheThirdByteAndTheBatteryFromTheFourth() {
        val characteristic = BluetoothGattCharacteristic(NYBleManager.notifyUUID, 0, 0)
        fun notify(vararg frame: Int) = ClientBleGattCallback.gattCallback.onCharacteristicChanged(
            newGatt(), characteristic, ByteArray(frame.size) { frame[it].toByte() })

        notify(0xB2, 0x05)
        notify(0xB2, 0x00, 0x05)
        waitFor("the alarm") { live.alarmStateFlow.value == true }
        idle()
        // That frame has no fourth byte, so the battery keeps its reset value of 100.
        assertEquals(100, live.batteryLiveData.value)

        // 0xC8 read unsigned gives 200, and no cap to 100 is applied.
        notify(0xB2, 0x00, 0x06, 0xC8)
        waitFor("the battery") { live.batteryLiveData.value == 200 }
        waitFor("the alarm cleared") { live.alarmStateFlow.value == false }
    }

    @Test
    fun aDataCallTakesTheFirstReplyAndANoResponseCallTheWriteItself() {
        connect()
        // A no-response call returns an empty array, and the cover has the command.
        assertArrayEquals(byteArrayOf(), await { NYBleManager.bleManager.writeData(NoResponseCall("A103")) })
        assertEquals("A103", device.lastCommand)

        // The next write may start only after this one's flow has cleared the shared callbacks.
        waitForWriteDone()
        val reply = await {
            NYBleManager.bleManager.writeData(object : DataCall {
                override fun sendData() = "B101" + "3030303030303030" + "39393939"
            })
        }
        // DataCall's finished defaults to true, so the first reply completes the call.
        assertEquals("B105", ByteUtil.getHexString(reply))
    }

    @Test
    fun aDisconnectedGattIsClosedWhateverTheStatus() {
        val dropped = newGatt()
        val lost = newGatt()
        ClientBleGattCallback.gattCallback.onConnectionStateChange(dropped, 0, BluetoothProfile.STATE_DISCONNECTED)
        // A nonzero status closes the link just as status 0 does.
        ClientBleGattCallback.gattCallback.onConnectionStateChange(lost, 8, BluetoothProfile.STATE_DISCONNECTED)
        waitFor("the lost link closed") { shadowOf(lost).isClosed }
        waitFor("the dropped link closed") { shadowOf(dropped).isClosed }
    }
}
