/*
 * Centred popup with a single confirm button that closes the popup and then runs onConfirm. When
 * shown through showOpenBleDialog, it has no other way to close, because back press and outside
 * touch are blocked.
 */
package com.yl.ny.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.yl.ny.R
import com.yl.ny.ext.doubleClick

class OpenBleDialog(context: Context, private val onConfirm: () -> Unit) : CenterPopupView(context){
    init {
        bindLayoutId = R.layout.dialog_open_ble
        addInnerContent()
    }
    override fun getImplLayoutId(): Int  = bindLayoutId

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_confirm).doubleClick {
            dismiss()
            onConfirm()
        }
    }
}
