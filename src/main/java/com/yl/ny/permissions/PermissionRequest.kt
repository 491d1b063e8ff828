/*
 * Built through Builder, which collects permissions and a callback; requestPermissions registers a
 * one-off launcher with the activity's result registry, launches the system dialog and unregisters
 * as soon as the result arrives.
 */
package com.yl.ny.permissions

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks the user for permissions through the activity and calls back once with the outcome.
 */
class PermissionRequest private constructor(
    private val activity: ComponentActivity,
    private val permissions: Array<String>,
    private val callback: OnPermissionCallback?,
) {

    fun requestPermissions() {
        // lateinit lets the result lambda refer to the launcher it belongs to, so it can
        // unregister itself.
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "PermissionRequest#" + permissions.joinToString(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            // An empty result, as when the request is cancelled, counts as refused, since all on
            // an empty map would be true.
            callback?.onRequest(result.isNotEmpty() && result.values.all { it }, permissions)
        }
        launcher.launch(permissions)
    }

    class Builder(private val activity: ComponentActivity) {
        private val permissions = mutableListOf<String>()
        private var callback: OnPermissionCallback? = null

        fun addPermissions(vararg permission: String) = apply { permissions.addAll(permission) }

        fun setCallback(callback: OnPermissionCallback) = apply { this.callback = callback }

        fun build() = PermissionRequest(activity, permissions.toTypedArray(), callback)
    }
}
