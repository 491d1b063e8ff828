/*
 * Context extensions that show XPopup dialogs built from one shared setup: a shadowed background,
 * no dismissal by back press or outside touch, and destruction on dismiss. The Bluetooth prompt,
 * password entry, privacy consent and settings bubble are custom views that receive the caller's
 * callbacks. The reset confirmation and the loading popup use XPopup's built-in views. One loading
 * popup is tracked at top level, so a new one replaces the last and dismissLoading can close it
 * from anywhere.
 */
package com.yl.ny.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.yl.ny.R

private var loadingPopup: LoadingPopupView? = null
fun Context.showOpenBleDialog(onConfirm: () -> Unit){
    val dialog = OpenBleDialog(this, onConfirm)
    createDefaultXPopup(this)
        .asCustom(dialog)
        .show()
}

fun Context.showResetFactoryDialog(onConfirm: () -> Unit){
    createDefaultXPopup(this)
        .asConfirm(getString(R.string.text_recovery),getString(R.string.dialog_content_reset_factory),
            getString(R.string.text_cancel),
            getString(R.string.btn_confirm),
            { onConfirm() },
            null,
            false
        ).show()
}

fun Context.showInputPasswordDialog(onConfirm: (String) -> Unit){
    // The wrapper always returns true, so InputPwdDialog closes after every confirm and the caller
    // cannot reject the entry.
    val dialog = InputPwdDialog(this, { onConfirm(it);true })
    createDefaultXPopup(this)
        .autoOpenSoftInput(false)
        .asCustom(dialog)
        .show()
}

fun Context.showActionDialog(attachView: View, onShowPrivacyPolicy: () -> Unit, onRecovery: () -> Unit){
    val view: BubbleAttachPopupView = SettingActionDialog(this, onShowPrivacyPolicy, onRecovery).setBubbleBgColor(Color.WHITE)
    // Only this bubble overrides the shared setup and closes on an outside touch.
    createDefaultXPopup(this)
        .atView(attachView)
        .dismissOnTouchOutside(true)
        .asCustom(view)
        .show()
}

fun Context.showLoadingDialog(message: String, delayDismiss:Long = 0){
    dismissLoading()
    loadingPopup = createDefaultXPopup(this).asLoading(message)
    loadingPopup?.show()
    // Auto-dismiss applies only above 100 ms. With the default of 0, the popup stays open until
    // dismissLoading is called.
    if (delayDismiss > 100) loadingPopup?.delayDismiss(delayDismiss)
}

fun dismissLoading(){
    loadingPopup?.dismiss()
    loadingPopup = null
}

fun Context.showAgreeDialog(onShowInfo: () -> Unit, onAgree: (agree:Boolean) -> Unit){
    val dialog = PrivacyPolicyDialog(this, onShowInfo, onAgree)
    createDefaultXPopup(this)
        .asCustom(dialog)
        .show()
}


private fun createDefaultXPopup(context: Context): XPopup.Builder{
    return XPopup.Builder(context)
        .hasStatusBarShadow(false)
        .hasShadowBg(true)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .isDarkTheme(false)
        .isLightStatusBar(false)
        .isLightNavigationBar(false)
        .isViewMode(true)
        .isDestroyOnDismiss(true)
}
