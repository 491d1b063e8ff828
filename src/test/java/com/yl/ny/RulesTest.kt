/*
 * Checks input and text rules: the four-character password field and how titles in 《》 become
 * positions and links.
 */
package com.yl.ny

import android.graphics.Color
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.yl.ny.activity.ChangePwdActivity
import com.yl.ny.ext.ClickableSpanUtil
import com.yl.ny.ext.textSpan
import java.util.regex.Pattern
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RulesTest : AppTestBase() {

    /**
     * The resource id the state icon was loaded from.
     */
    private fun image(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun aPasswordFieldAcceptsExactlyFourCharacters() {
        val activity = launch(ChangePwdActivity::class.java)
        val field = activity.findViewById<EditText>(R.id.new_pwd_edt)
        val state = activity.findViewById<ImageView>(R.id.new_pwd_state_img)
        // Three and five characters show the wrong icon, exactly four the right one.
        mapOf("123" to R.mipmap.ic_pwd_wrong, "1234" to R.mipmap.ic_pwd_right, "12345" to R.mipmap.ic_pwd_wrong)
            .forEach { (text, expected) ->
                field.setText(text)
                assertEquals(text, expected, image(state))
            }
    }

    @Test
    fun textIndexGivesTheFirstOccurrenceOfEachMatch() {
        val positions = ClickableSpanUtil.getTextIndex("《a》和《b》和《a》", Pattern.compile("(《(.*?)》)"))
        // The third match, a second 《a》 at 8..11, reports the first one's 0..3, with the end
        // exclusive.
        assertEquals(listOf(0 to 3, 4 to 7, 0 to 3), positions.map { it.startIndex to it.endPosition })
    }

    @Test
    fun onlyTheFirstMaxSizeTitlesBecomeLinks() {
        val view = TextView(app).apply { text = "《a》和《b》" }
        // With a max size of 1, only the first of the two titles gets a ClickableSpan.
        view.textSpan(Color.BLUE, 1) {}
        assertEquals(1, (view.text as Spanned).getSpans(0, view.length(), ClickableSpan::class.java).size)
    }
}
