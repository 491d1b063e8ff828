/*
 * Builds text with clickable, optionally coloured and underlined ranges, and finds candidate
 * ranges by regex. getTextIndex or getTextIndexOne turn pattern matches into TextPosition ranges,
 * and the caller wraps those in SpanStyle objects with listeners. createSpan attaches one
 * CustomClickSpan per style. setClickable puts the result in a TextView, so a click reaches the
 * listener with the style's position in the list.
 */
package com.yl.ny.ext;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 这是一个通造 可点击 字符串的工具
 */
public class ClickableSpanUtil {

    public static class TextPosition {
        /**
         * endPosition is exclusive: it equals startIndex plus the text length, so the pair can be
         * passed directly as a span range.
         */
        public int startIndex, endPosition;
        public String text;

        public TextPosition(int startIndex, int endPosition) {
            this.startIndex = startIndex;
            this.endPosition = endPosition;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndPosition() {
            return endPosition;
        }

        @Override
        public String toString() {
            return "TextPosition{" +
                "startIndex=" + startIndex +
                ", endPosition=" + endPosition +
                '}';
        }
    }


    /**
     * Each span keeps i, its style's position in styles, and reports it on click, so one listener
     * can tell ranges apart. With no styles the plain text comes back unchanged. Ranges must lie
     * within content, or setSpan throws.
     */
    public static CharSequence createSpan(String content, SpanStyle... styles) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        for (int i = 0; i < styles.length; i++) {
            SpanStyle style = styles[i];
            // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the end of a range joins it,
            // while text inserted at its start does not.
            builder.setSpan(
                new CustomClickSpan(style.getColor(), style.isUseUnderLine(), i,
                    style.getOnSpanClickListener()), style.getStartIndex(), style.getEndIndex(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    public static void setClickable(TextView textView, CharSequence content) {
        textView.setText(content);
        // Without LinkMovementMethod, the TextView does not route touches to
        // ClickableSpan.onClick, so the spans would draw but never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT); // 设置点击高亮为透明
    }


    /**
     * Uses capturing group 1 of each match, so the pattern must define that group. The returned
     * positions leave text unset.
     */
    public static List<TextPosition> getTextIndex(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);
        List<String> matcherStr = new ArrayList<>();
        while (matcher.find()) {
            matcherStr.add(matcher.group(1));
        }

        List<TextPosition> textPositionList = new ArrayList<>();
        for (String s : matcherStr) {
            // The position is the first occurrence of the captured text anywhere in content, not
            // where the match was found. With content "ab [ab]" and pattern \[(ab)\], group 1 is
            // "ab" and the range is 0 to 2. Repeated captures yield repeated ranges.
            int startIndex = content.indexOf(s);
            int endIndex = startIndex + s.length();
            textPositionList.add(new TextPosition(startIndex, endIndex));
        }

        return textPositionList;
    }


    /**
     * Works like getTextIndex but takes the whole match and also stores it in text. For example,
     * content "call 42" with pattern \d+ gives text 42 at 5 to 7.
     */
    public static List<TextPosition> getTextIndexOne(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);
        List<String> matcherStr = new ArrayList<>();
        while (matcher.find()) {
            matcherStr.add(matcher.group());
        }

        List<TextPosition> textPositionList = new ArrayList<>();
        for (String s : matcherStr) {
            int startIndex = content.indexOf(s);
            int endIndex = startIndex + s.length();
            TextPosition textPosition = new TextPosition(startIndex, endIndex);
            textPosition.setText(s);
            textPositionList.add(textPosition);
        }

        return textPositionList;
    }

    /**
     * Describes one clickable range. startIndex and endIndex become the span's start and exclusive
     * end, and a color of 0 keeps the default link colour.
     */
    public static class SpanStyle {
        private int color;
        private boolean useUnderLine;
        private int startIndex;
        private int endIndex;
        private OnSpanClickListener onSpanClickListener;

        public SpanStyle(int color, boolean useUnderLine, int startIndex, int endIndex) {
            this.color = color;
            this.useUnderLine = useUnderLine;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        public int getColor() {
            return color;
        }

        public boolean isUseUnderLine() {
            return useUnderLine;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }


        public OnSpanClickListener getOnSpanClickListener() {
            return onSpanClickListener;
        }

        public void setOnSpanClickListener(OnSpanClickListener onSpanClickListener) {
            this.onSpanClickListener = onSpanClickListener;
        }
    }

    public interface OnSpanClickListener {
        void onSpanClick(int index);
    }


    private static class CustomClickSpan extends ClickableSpan {
        private int textColor;
        private boolean useUnderLine;
        private int index;
        private OnSpanClickListener onSpanClickListener;

        public CustomClickSpan(int textColor, boolean useUnderLine, int index,
            OnSpanClickListener onSpanClickListener) {
            this.textColor = textColor;
            this.useUnderLine = useUnderLine;
            this.index = index;
            this.onSpanClickListener = onSpanClickListener;
        }

        /**
         * super applies the paint's link colour and an underline first. A nonzero textColor then
         * overrides the colour, and the underline is always reset to useUnderLine.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            // 设置文字的颜色
            if (textColor != 0) {
                ds.setColor(textColor);
            }
            // 设置是否显示下划线
            ds.setUnderlineText(useUnderLine);
        }

        @Override
        public void onClick(View widget) {
            // 回调点击事件
            if (onSpanClickListener != null) {
                onSpanClickListener.onSpanClick(index);
            }
        }
    }


}
