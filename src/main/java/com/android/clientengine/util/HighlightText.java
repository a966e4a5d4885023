/*
 * Colors the first occurrence of a keyword inside a text using a color resource, building a
 * SpannableStringBuilder. A caller constructs it, calls highlight(), then reads getSpannable().
 * highlight returns null when the text or keyword is empty or the keyword is absent. getSpannable
 * stays null until a highlight succeeds.
 */
package com.android.clientengine.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * HighlightText
 * <br/>关键字高亮文本
 */
public class HighlightText {

    // 高亮颜色
    private int color;
    private int highlightStart = 0;
    private int highlightEnd = 0;

    private String text;
    private String keyword;
    private SpannableStringBuilder spannable;
    private Context context;

    public HighlightText(Context context, String text, String keyword, int color) {
        this.context = context;
        this.text = text;
        this.keyword = keyword;
        this.color = color;
    }

    // 拼接 SpannableStringBuilder
    public HighlightText highlight() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        if (text.contains(keyword)) {
            // Only the first match is colored. For example, text "abcabc" with keyword "bc" gets a
            // span from 1 to 3.
            highlightStart = text.indexOf(keyword);
            highlightEnd = highlightStart + keyword.length();
            spannable = new SpannableStringBuilder(text);
            // color holds a resource id until this line replaces it with the resolved color value.
            color = context.getResources().getColor(color);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            // EXCLUSIVE_EXCLUSIVE keeps the span from widening when text is inserted at either of
            // its ends.
            spannable.setSpan(foregroundColorSpan, highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            return null;
        }
        return this;
    }

    // 获取 SpannableStringBuilder
    public SpannableStringBuilder getSpannable() {
        return spannable != null ? spannable : null;
    }


}
