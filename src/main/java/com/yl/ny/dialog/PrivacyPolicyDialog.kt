/*
 * Centred consent popup whose info text carries a coloured clickable span that calls onShowInfo.
 * Agreeing stores consent, reports true and closes the popup. Declining reports false but leaves
 * the popup open, so the caller decides what happens next.
 */
package com.yl.ny.dialog

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.yl.ny.R
import com.yl.ny.cache.agreePrivate
import com.yl.ny.ext.doubleClick
import com.yl.ny.ext.textSpan
import android.view.View

class PrivacyPolicyDialog(context: Context,private val onShowInfo: () -> Unit, private val onAgree: (ok: Boolean) -> Unit) : CenterPopupView(context){
    init {
        bindLayoutId = R.layout.dialog_privacy_policy
        addInnerContent()
    }

    override fun getImplLayoutId(): Int = bindLayoutId

    override fun onCreate() {
        super.onCreate()
        val tvInfo = findViewById<TextView>(R.id.tv_info)
        tvInfo.textSpan(Color.parseColor("#0A84FF"), 1) {
            onShowInfo()
        }

        findViewById<View>(R.id.tv_agree).doubleClick {
            // Consent is written before onAgree runs, so isAgreePrivate already returns true
            // inside the callback.
            agreePrivate()
            onAgree(true)
            dismiss()
        }

        findViewById<View>(R.id.text_not).doubleClick {
            onAgree(false)
        }

    }
}
