package com.yl.ble.data

/**
 * What a write sends, as a hex string, and when the device's reply completes it. By default a
 * reply is awaited and the first one completes the write.
 */
interface DataCall {
    fun sendData(): String?

    fun finished(result: ByteArray): Boolean = true

    fun needResult(): Boolean = true
}
