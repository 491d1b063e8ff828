/*
 * Sends a fixed command string as data that expects no reply.
 */
package com.yl.ble

import com.yl.ble.data.DataCall

class NoResponseCall(
    private val command: String,
) : DataCall {
    override fun sendData() = command

    override fun needResult() = false
}
