package com.yl.ble.utils

object ByteUtil {

    /**
     * Two upper-case hex digits a byte: [0xB1, 0x01] gives "B101".
     */
    fun getHexString(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        bytes.forEach { builder.append(byteToHex(it)) }
        return builder.toString()
    }

    fun byteToHex(byte: Byte): String = String.format("%02X", cByte2Int(byte))

    /**
     * The inverse of getHexString, in either case; null gives an empty array.
     */
    fun hexStringToByte(hex: String?): ByteArray {
        hex ?: return byteArrayOf()
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    /**
     * The byte read unsigned, 0..255.
     */
    fun cByte2Int(byte: Byte): Int = byte.toInt() and 0xFF
}
