// Stand-in for XPopup's builder (com.lxj.xpopup): keeps the options that change what the user
// sees (dim background, tap outside to close, anchor view) and hands them to the popup it builds.
// Every popup shows in the activity's own window, as in view mode.
package com.lxj.xpopup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

class XPopup {
    class Builder(private val context: Context) {
        private var shadowBg = true
        private var touchOutside = true
        private var anchor: View? = null

        fun hasShadowBg(value: Boolean) = apply { shadowBg = value }
        fun dismissOnTouchOutside(value: Boolean) = apply { touchOutside = value }
        fun atView(view: View) = apply { anchor = view }

        // Accepted without effect: nothing here changes with them.
        fun hasStatusBarShadow(value: Boolean) = this
        fun dismissOnBackPressed(value: Boolean) = this
        fun isDarkTheme(value: Boolean) = this
        fun isLightStatusBar(value: Boolean) = this
        fun isLightNavigationBar(value: Boolean) = this
        fun isViewMode(value: Boolean) = this
        fun isDestroyOnDismiss(value: Boolean) = this
        fun autoOpenSoftInput(value: Boolean) = this

        fun <T : BasePopupView> asCustom(popup: T): T = popup.apply {
            hasShadowBg = shadowBg
            dismissOnTouchOutside = touchOutside
            atView = anchor
        }

        fun asConfirm(
            title: CharSequence?, content: CharSequence?, cancelText: CharSequence?,
            confirmText: CharSequence?, confirmListener: OnConfirmListener,
            cancelListener: OnCancelListener?, isHideCancel: Boolean
        ) = asCustom(ConfirmPopupView(context, title, content, cancelText, confirmText,
            confirmListener, cancelListener, isHideCancel))

        fun asLoading(message: CharSequence?) = asCustom(LoadingPopupView(context, message))
    }
}
