/*
 * Two Activity helpers: one applies StatusBarCompat's light status bar mode, the other shows a
 * short toast of a string resource.
 */
package com.yl.ny.ext

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes
import qiu.niorgai.StatusBarCompat

fun Activity.darkStatusBarIcon(){
    StatusBarCompat.changeToLightStatusBar(this)
}

fun Activity.showToast(@StringRes stringRes: Int) {
    Toast.makeText(this, getString(stringRes), Toast.LENGTH_SHORT).show()
}
