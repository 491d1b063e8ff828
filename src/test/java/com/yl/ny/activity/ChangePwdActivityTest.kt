/*
 * Drives ChangePwdActivity with a cover bound, connected and logged in: a right change updates
 * both the cover's and the stored password, local checks refuse bad input before any write, and
 * the cover's own refusal leaves the stored one as it was. Fields are typed one at a time with an
 * idle after each, so the activity reacts to each field before the next.
 */
package com.yl.ny.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.yl.ble.changePwd
import com.yl.ble.loginDevice
import com.yl.ble.manager.NYBleManager
import com.yl.ny.AppTestBase
import com.yl.ny.R
import com.yl.ny.cache.getDevicePassword
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ChangePwdActivityTest : AppTestBase() {

    private fun loggedIn(): ChangePwdActivity {
        bindEarlier()
        runBlocking { assertTrue(NYBleManager.bleManager.connectDeviceAndEnable(ADDRESS) && loginDevice(PASSWORD)) }
        // Login's write flow must close before the screen can write, since writes share one set of
        // callbacks.
        waitForWriteDone()
        return launch(ChangePwdActivity::class.java)
    }

    private fun ChangePwdActivity.type(field: Int, text: String) {
        findViewById<EditText>(field).setText(text)
        idle()
    }

    private fun ChangePwdActivity.change(old: String, new: String, again: String) {
        type(R.id.old_pwd_edt, old)
        type(R.id.new_pwd_edt, new)
        type(R.id.re_pwd_edt, again)
        Thread.sleep(150)
        findViewById<View>(R.id.change_pwd_btn).performClick()
    }

    private fun ChangePwdActivity.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    private fun assertToast(text: Int) = assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast())

    @Test
    fun rightOldPasswordChangesTheCoversAndTheStoredPassword() {
        val activity = loggedIn()
        activity.change(PASSWORD, "5678", "5678")
        // The screen finishes on success, so that marks the change as done.
        waitFor("the change") { activity.isFinishing }
        assertToast(R.string.msg_change_pwd_success)
        assertEquals("5678", device.password)
        assertEquals("5678", getDevicePassword())
    }

    @Test
    fun wrongOldPasswordAndBadNewOnesAreRefused() {
        val activity = loggedIn()
        activity.change("0000", "5678", "5678")
        // These toasts are checked with no wait, so the refusals happen on the click itself.
        assertToast(R.string.msg_old_pwd_error)
        activity.change(PASSWORD, "5678", "5679")
        assertToast(R.string.msg_new_pwd_not_same)
        activity.change(PASSWORD, "", "")
        assertToast(R.string.text_new_pwd_info)
        // None of the refused attempts reached the cover.
        assertEquals(PASSWORD, device.password)
    }

    @Test
    fun theCoversRefusalKeepsTheStoredPassword() {
        val activity = loggedIn()
        // The cover's password is changed behind the screen's back, so the stored PASSWORD still
        // passes the screen's old-password check but the cover refuses it.
        runBlocking { assertTrue(changePwd(PASSWORD, "4321")) }
        waitForWriteDone()
        activity.change(PASSWORD, "5678", "5678")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.msg_change_pwd_failed) }
        assertFalse(activity.isFinishing)
        assertEquals(PASSWORD, getDevicePassword())
    }

    @Test
    fun iconsShowWhetherTheOldPasswordAndTheRepeatMatch() {
        val activity = loggedIn()
        activity.type(R.id.old_pwd_edt, "4321")
        // The old-password icon compares against the stored PASSWORD.
        assertEquals(R.mipmap.ic_pwd_wrong, activity.icon(R.id.old_pwd_state_img))
        activity.type(R.id.old_pwd_edt, PASSWORD)
        assertEquals(R.mipmap.ic_pwd_right, activity.icon(R.id.old_pwd_state_img))
        activity.type(R.id.new_pwd_edt, "5678")
        activity.type(R.id.re_pwd_edt, "5679")
        assertEquals(R.mipmap.ic_pwd_wrong, activity.icon(R.id.re_pwd_img_state))
        activity.type(R.id.re_pwd_edt, "5678")
        assertEquals(R.mipmap.ic_pwd_right, activity.icon(R.id.re_pwd_img_state))
    }

    @Test
    fun withoutAStoredPasswordTheButtonIsOff() {
        // No bindEarlier, so nothing is stored.
        val activity = launch(ChangePwdActivity::class.java)
        assertFalse(activity.findViewById<View>(R.id.change_pwd_btn).isEnabled)
    }
}
