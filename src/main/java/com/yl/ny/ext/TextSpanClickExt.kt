/*
 * Finds every 《…》 segment in the TextView's current text and turns up to maxSize of them into
 * coloured clickable spans. Each span logs its click and forwards it to click, and
 * ClickableSpanUtil then installs the spans on the view.
 */
package com.yl.ny.ext

import android.widget.TextView
import org.beldaria.slog.logD
import java.util.regex.Pattern

/**
 * The lazy .*? makes "《A》 and 《B》" give two matches rather than one match running from the first 《
 * to the last 》.
 */
private val patternChina = Pattern.compile("(《(.*?)》)")

fun TextView.textSpan(
    color: Int,
    maxSize: Int,
    click: (index: Int) -> Unit
) {
    val text = text.toString()
    val textPositionList: List<ClickableSpanUtil.TextPosition> =
        ClickableSpanUtil.getTextIndex(text, patternChina)
    // Only the first maxSize matches get a clickable span, so there are no more slots than that.
    val list: Array<ClickableSpanUtil.SpanStyle?> = arrayOfNulls(minOf(maxSize, textPositionList.size))
    // Spans are built in match order, so slot index in list lines up with the index of the match
    // it styles.
    for ((index, position) in textPositionList.withIndex()) {
        if (index < maxSize) {
            // 文章链接
            val articleSpan = ClickableSpanUtil.SpanStyle(
                color,
                false,
                position.startIndex,
                position.endPosition
            )
            articleSpan.setOnSpanClickListener {
                logD("textPosition = span click  index $it")
                click(it)
            }

            list[index] = articleSpan
        }
    }

    // The array is spread as varargs, so its length is the number of styled segments.
    ClickableSpanUtil.setClickable(this, ClickableSpanUtil.createSpan(text, *list))
}
