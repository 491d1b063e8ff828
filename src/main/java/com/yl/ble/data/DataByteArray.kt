package com.yl.ble.data

/**
 * A value that the device notified.
 */
class DataByteArray(val value: ByteArray)
