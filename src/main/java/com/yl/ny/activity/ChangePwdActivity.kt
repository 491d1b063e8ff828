/*
 * Lets the user change the device password through three four-character fields: the current
 * password, the new password and its re-entry. Each field mirrors its text into a LiveData and
 * shows a right or wrong icon as the user types. Tapping the change button re-checks the fields
 * against the stored password and against each other, shows a loading dialog and runs changePwd in
 * lifecycleScope. The result is posted to changePwdLiveData, whose observer in onCreate dismisses
 * the dialog and, on success, stores the new password and closes the screen.
 */
package com.yl.ny.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.yl.ble.changePwd
import com.yl.ny.R
import com.yl.ny.cache.getDevicePassword
import com.yl.ny.cache.saveDevicePassword
import com.yl.ny.databinding.ActivityChangePwdBinding
import com.yl.ny.dialog.dismissLoading
import com.yl.ny.dialog.showLoadingDialog
import com.yl.ny.ext.darkStatusBarIcon
import com.yl.ny.ext.doubleClick
import com.yl.ny.ext.showToast
import kotlinx.coroutines.launch
import org.beldaria.slog.logD

class ChangePwdActivity : AppCompatActivity() {
    val oldPwd = MutableLiveData("")
    val newPwd = MutableLiveData("")
    private val reNewPwd = MutableLiveData("")
    /**
     * Starts as null so the observer can tell that no result has arrived yet from a real true or
     * false result.
     */
    val changePwdLiveData = MutableLiveData<Boolean?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        darkStatusBarIcon()
        val bd = ActivityChangePwdBinding.inflate(layoutInflater)
        setContentView(bd.root)
        initViewListeners(bd)
        changePwdLiveData.observe(this) { success ->
            logD("change pwd result = $success")
            // Skips the initial null, so registering the observer neither dismisses the dialog nor
            // shows a toast.
            success ?: return@observe
            dismissLoading()
            if (success) {
                // The new password is saved only after changePwd reports success, so a failed
                // change leaves the stored value as it was.
                val currentPwd = newPwd.value ?: ""
                saveDevicePassword(currentPwd)
                showToast(R.string.msg_change_pwd_success)
                finish()
            } else {
                showToast(R.string.msg_change_pwd_failed)
            }
        }
    }

    private fun initViewListeners(bd: ActivityChangePwdBinding) {
        bd.backImg.doubleClick { finish() }

        val pwdInSp = getDevicePassword()
        // With no stored password the current-password check can never pass, so the button starts
        // disabled.
        if (pwdInSp == null) {
            bd.changePwdBtn.isEnabled = false
        }

        // The icons stay hidden until the first edit of each field makes them visible.
        bd.oldPwdStateImg.visibility = View.INVISIBLE
        bd.newPwdStateImg.visibility = View.INVISIBLE
        bd.rePwdImgState.visibility = View.INVISIBLE

        setInputState(bd.oldPwdEdt, bd.oldPwdStateImg, oldPwd) {
            getDevicePassword()?.equals(it) ?: false
        }
        setInputState(bd.newPwdEdt, bd.newPwdStateImg, newPwd) {
            true
        }
        setInputState(bd.rePwdEdt, bd.rePwdImgState, reNewPwd) {
            newPwd.value.equals(it)
        }

        bd.changePwdBtn.doubleClick {
            // A null stored password never equals oldPwd, which holds a string here, so that case
            // is rejected as well.
            if (!getDevicePassword().equals(oldPwd.value)) {
                showToast(R.string.msg_old_pwd_error)
                return@doubleClick
            }
            if (!newPwd.value.equals(reNewPwd.value)) {
                showToast(R.string.msg_new_pwd_not_same)
                return@doubleClick
            }
            if (!checkTextLength(newPwd.value ?: "")) {
                showToast(R.string.text_new_pwd_info)
                return@doubleClick
            }

            showLoadingDialog(getString(R.string.loading))

            lifecycleScope.launch {
                val result = changePwd(oldPwd.value ?: "", newPwd.value ?: "")
                changePwdLiveData.postValue(result)
            }
        }
    }

    private fun setInputState(
        editText: EditText,
        stateImage: ImageView,
        textLiveData: MutableLiveData<String>,
        callback: (String) -> Boolean
    ) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // postValue applies the text on a later main-thread pass, so a value read in this
                // same pass (such as newPwd in the re-entry check) still holds the previous text.
                textLiveData.postValue(text)
                stateImage.visibility = View.VISIBLE

                // Length is checked before the callback: "123" shows the wrong icon even when it
                // would otherwise match, while "1234" shows the right icon only if the callback
                // accepts it.
                val isValue = checkTextLength(text)
                if (isValue) {
                    if (callback(text)) {
                        stateImage.setImageResource(R.mipmap.ic_pwd_right)
                    } else {
                        stateImage.setImageResource(R.mipmap.ic_pwd_wrong)
                    }
                } else {
                    stateImage.setImageResource(R.mipmap.ic_pwd_wrong)
                }
            }
        })
    }

    /**
     * Only exactly four characters pass: "1234" passes, while "12345" and "" fail.
     */
    fun checkTextLength(text: String): Boolean {
        return text.length == 4
    }
}
