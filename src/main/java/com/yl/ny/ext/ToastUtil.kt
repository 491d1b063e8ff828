/*
 * A lazily created singleton that keeps a Context from initToast and uses it to show short
 * string-resource toasts.
 */
package com.yl.ny.ext

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

class ToastUtil private constructor() {
    companion object {
        val toastUtil by lazy { ToastUtil() }
    }

    private var mContext: Context? = null

    fun initToast(context: Context) {
        mContext = context
    }

    /**
     * Does nothing until initToast has stored a context.
     */
    fun showToast(@StringRes id: Int) {
        mContext?.let {
            Toast.makeText(it, it.getString(id), Toast.LENGTH_SHORT).show()
        }
    }
}
