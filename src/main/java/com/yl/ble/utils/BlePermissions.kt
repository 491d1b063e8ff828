/*
 * Gates Bluetooth use in an activity by checking the permissions for the running Android version,
 * requesting any that are missing, and then confirming the adapter is on before calling the task
 * with true. The permission callbacks are wrapped as suspend calls, so these steps run in order
 * inside lifecycleScope. While the adapter is off, a lifecycle-bound state receiver is held in a
 * file-level field, and a dialog offers to turn Bluetooth on.
 */
package com.yl.ble.utils

import android.Manifest
import android.os.Build

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.yl.ble.manager.NYBleManager
import com.yl.ny.dialog.showOpenBleDialog
import com.yl.ny.permissions.OnPermissionCallback
import com.yl.ny.permissions.PermissionCheck
import com.yl.ny.permissions.PermissionRequest

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.beldaria.slog.logD

/**
 * The value is chosen once, when this top-level property is initialized. On Android 12 (S) and
 * later it adds the runtime BLUETOOTH_CONNECT and BLUETOOTH_SCAN permissions; earlier versions use
 * BLUETOOTH_ADMIN.
 */
val blePermissionArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN,
    )
} else {
    arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.BLUETOOTH_ADMIN,
    )
}

// 检查是否有蓝牙权限 并获取蓝牙权限
fun AppCompatActivity.checkBlePermissionAndAvailable(task: (Boolean) -> Unit) {
    lifecycleScope.launch {
        // 检查权限
        if (this@checkBlePermissionAndAvailable.checkBlePermission()) {
            this@checkBlePermissionAndAvailable.checkBleIsOpen(task)
        } else { // 请求权限
            if (this@checkBlePermissionAndAvailable.requestBlePermission()) {
                this@checkBlePermissionAndAvailable.checkBleIsOpen(task)
            } else {
                // On denial the activity closes and the task is never called.
                finish()
            }
        }
    }
}

/**
 *  检查当前 蓝牙是否打开
 */
fun AppCompatActivity.checkBleIsOpen(task: (Boolean) -> Unit) {
    // The task only ever receives true; an off state leads to the dialog instead of task(false).
    if (NYBleManager.bleManager.isBleOpen()) {
        task(true)
    } else {
        // 注册检查 广播
        if (registerReceiverObserver == null) {
            // This field is shared by every activity in the process. If a receiver already exists,
            // a second call only shows the dialog again, and its task is not attached to any
            // receiver.
            registerReceiverObserver = object :
                BleStateReceiverExt(WeakReference(this)) {
                override fun onStateChange(open: Boolean) {
                    logD("onStateChange  open = $open")
                    if (open) {
                        task(true)
                    } else {
                        showOpenBleDialog {
                            NYBleManager.bleManager.openBle()
                        }
                    }
                }

                // The next screen registers its own receiver.
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // super.onDestroy unregisters the receiver first; clearing the field then lets
                    // the next activity register its own.
                    registerReceiverObserver = null
                }
            }
            lifecycle.addObserver(registerReceiverObserver!!)
        }

        showOpenBleDialog {
            NYBleManager.bleManager.openBle()
        }
    }
}


private var registerReceiverObserver: BleStateReceiverExt? = null

/**
 * 检查权限
 */
private suspend fun AppCompatActivity.checkBlePermission(): Boolean =
    suspendCoroutine { continuation ->
        PermissionCheck.hasPermissions(this, blePermissionArray,
            object : OnPermissionCallback {
                override fun onRequest(success: Boolean, permissions: Array<out String>) {
                    // The continuation may be resumed only once, so a second callback from the
                    // permission library would throw IllegalStateException.
                    continuation.resume(success)
                }
            }
        )
    }

/**
 * 请求权限
 */
private suspend fun AppCompatActivity.requestBlePermission(): Boolean =
    suspendCoroutine { continuation ->
        PermissionRequest.Builder(this)
            .addPermissions(*blePermissionArray)
            .setCallback(object : OnPermissionCallback {
                override fun onRequest(success: Boolean, permissions: Array<out String>) {
                    continuation.resume(success)
                }
            }).build().requestPermissions()
    }
