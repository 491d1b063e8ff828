package com.yl.ny.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionCheck {

    /**
     * Calls back once with whether all the permissions are granted already.
     */
    fun hasPermissions(context: Context, permissions: Array<out String>, callback: OnPermissionCallback) {
        val granted = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        callback.onRequest(granted, permissions)
    }
}
