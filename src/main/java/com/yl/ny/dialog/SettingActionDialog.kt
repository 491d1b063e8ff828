/*
 * Bubble popup anchored to a view that inflates dialog_setting_action and offers two actions,
 * privacy policy and factory recovery. Each tap runs the matching callback from the constructor
 * and then closes the popup.
 */
package com.yl.ny.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.yl.ny.R
import com.yl.ny.ext.doubleClick

class SettingActionDialog(
    context: Context,
    private val onShowPrivacyPolicy: () -> Unit,// 展示隐私条例
    private val onRecoveryClick: () -> Unit,// 恢复出厂设置
) : BubbleAttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_setting_action
    }

    override fun onCreate() {
        super.onCreate()
        // Clicks go through doubleClick, so a repeat tap within 100 ms is ignored and the callback
        // cannot run twice.
        findViewById<View>(R.id.privacy_policy_tv).doubleClick {
            onShowPrivacyPolicy()
            dismiss()
        }

        findViewById<View>(R.id.recovery_factory_tv).doubleClick {
            onRecoveryClick()
            dismiss()
        }
    }

}
