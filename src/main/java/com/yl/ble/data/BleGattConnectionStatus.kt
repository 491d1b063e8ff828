package com.yl.ble.data

/**
 * The status code that onConnectionStateChange reports with a new state.
 */
data class BleGattConnectionStatus(val value: Int) {

    /**
     * The stack reports a lost link as a connection timeout (status 8).
     */
    fun isLinkLoss() = value == LINK_LOSS

    companion object {
        private const val LINK_LOSS = 8

        fun create(status: Int) = BleGattConnectionStatus(status)
    }
}
