/*
 * Registers itself on the weakly held context for the adapter's state broadcasts and reports
 * STATE_ON and STATE_OFF to onStateChange, which subclasses override. Once the context is
 * collected, registering and unregistering do nothing; other states and a null intent are ignored.
 */
package com.yl.ble.utils

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.lang.ref.WeakReference

/**
 * Listens for the Bluetooth adapter turning on or off.
 */
open class BleStateReceiver(private val context: WeakReference<Context>) : BroadcastReceiver() {

    fun registerBleReceive() {
        context.get()?.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    fun unRegisterBleReceive() {
        context.get()?.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_ON -> onStateChange(true)
            BluetoothAdapter.STATE_OFF -> onStateChange(false)
        }
    }

    open fun onStateChange(open: Boolean) {
    }
}
