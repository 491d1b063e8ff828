package com.yl.ny

import android.widget.EditText
import android.widget.ImageView
import com.yl.ble.BleLiveData
import com.yl.ny.activity.ChangePwdActivity
import com.yl.ny.activity.MainActivity
import com.yl.ny.ext.ClickableSpanUtil
import java.util.regex.Pattern
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class RulesTest : AppTestBase() {

    private fun image(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun batteryImagesChangeAtTheEdgesOfTheirRanges() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val image = activity.findViewById<ImageView>(R.id.battery_state_image)
        mapOf(
            101 to R.mipmap.ic_battery_1, 100 to R.mipmap.ic_battery_5, 81 to R.mipmap.ic_battery_5,
            80 to R.mipmap.ic_battery_4, 61 to R.mipmap.ic_battery_4, 60 to R.mipmap.ic_battery_3,
            41 to R.mipmap.ic_battery_3, 40 to R.mipmap.ic_battery_2, 31 to R.mipmap.ic_battery_2,
            30 to R.mipmap.ic_battery_1,
        ).forEach { (battery, expected) ->
            BleLiveData.bleLiveData.batteryLiveData.value = battery
            assertEquals("battery $battery", expected, image(image))
        }
    }

    @Test
    fun aPasswordFieldAcceptsExactlyFourCharacters() {
        val activity = Robolectric.buildActivity(ChangePwdActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.new_pwd_edt)
        val state = activity.findViewById<ImageView>(R.id.new_pwd_state_img)
        mapOf("123" to R.mipmap.ic_pwd_wrong, "1234" to R.mipmap.ic_pwd_right, "12345" to R.mipmap.ic_pwd_wrong)
            .forEach { (text, expected) ->
                field.setText(text)
                assertEquals(text, expected, image(state))
            }
    }

    @Test
    fun textIndexGivesTheFirstOccurrenceOfEachMatch() {
        val positions = ClickableSpanUtil.getTextIndex("《a》和《b》和《a》", Pattern.compile("(《(.*?)》)"))
        assertEquals(listOf(0 to 3, 4 to 7, 0 to 3), positions.map { it.startIndex to it.endPosition })
    }
}
