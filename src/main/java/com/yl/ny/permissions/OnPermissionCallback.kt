package com.yl.ny.permissions

interface OnPermissionCallback {
    /**
     * success is true when every permission asked about is granted.
     */
    fun onRequest(success: Boolean, permissions: Array<out String>)
}
