/*
 * Binds a Bluetooth state receiver to a lifecycle. It registers as soon as it is constructed, even
 * before being added as an observer, and unregisters when the owner is destroyed.
 */
package com.yl.ble.utils

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import java.lang.ref.WeakReference

/**
 *  拓展广播 使用 定义的生命周期
 * WeakReference 传入弱引用的 传入的 上下文
 */
open class BleStateReceiverExt(context: WeakReference<Context>) :
    BleStateReceiver(context), DefaultLifecycleObserver {

    // 在初始化的时候注册广播
    init {
        this.registerBleReceive()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        this.unRegisterBleReceive()
    }
}
