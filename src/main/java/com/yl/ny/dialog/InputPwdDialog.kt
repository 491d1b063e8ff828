/*
 * Centred popup that collects a password and keeps its confirm button enabled only while the input
 * holds exactly four characters. A TextWatcher tracks the entered text, which is passed to
 * onConfirm. The popup closes only when onConfirm returns true. The cancel image calls onCancel
 * and then closes the popup.
 */
package com.yl.ny.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.yl.ny.R
import com.yl.ny.ext.doubleClick
import com.yl.ny.ext.setEnable

class InputPwdDialog(context: Context,
                     private val onConfirm: (pwd: String) -> Boolean,
                     private val onCancel: () -> Unit = {}
) : CenterPopupView(context){
    // Holds the last text the watcher saw; it stays empty until the user types.
    private var inputString :String

    init {
        bindLayoutId = R.layout.dialog_input_password
        addInnerContent()
        inputString = ""
    }

    override fun getImplLayoutId(): Int = bindLayoutId

    override fun onCreate() {
        super.onCreate()
        val tvConfirm = findViewById<View>(R.id.tv_confirm)
        // Confirm starts disabled because the field begins empty.
        tvConfirm.setEnable(false)
        val etInput = findViewById<TextView>(R.id.et_input)
        etInput.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as empty. For example, "12" leaves confirm disabled,
                // while "1234" enables it.
                inputString = s?.toString()?:""
                tvConfirm.setEnable(inputString.length == 4)
            }

        })

        tvConfirm.doubleClick {
            if (onConfirm(inputString)) dismiss()
        }

        findViewById<View>(R.id.cancel_image).doubleClick {
            onCancel()
            dismiss()
        }

    }


}
