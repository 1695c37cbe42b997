/*
 * Builds SpannableStrings that color, resize, bolden or top-align ranges of a string. Most methods
 * wrap the text in a new SpannableString and set spans over [start, end). One overload adds its
 * span to a SpannableString passed in and returns that same object. Colors go through
 * Color.parseColor, so each must be a string it accepts, such as "#RRGGBB", or it throws
 * IllegalArgumentException.
 */
package com.dallevel.module_base.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.dallevel.module_base.vo.SpannableStrVo;

public class SpanStringUtils {

    /**
     * Sets [cutoffStart, cutoffEnd) to 60sp and styles the first two characters with TopSpan at
     * 12sp in grey. value needs at least two characters, because setSpan throws for a range past
     * the end.
     */
    public static SpannableString getStyle(Context context,String value,int cutoffStart,int cutoffEnd,String tagValue){
        SpannableString styleText = new SpannableString(value);
        //一行展示多个字体大小
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(ScreenUtils.sp2px(context,60),false);
        styleText.setSpan(span,cutoffStart,cutoffEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TopSpan topSpan = new TopSpan(ScreenUtils.sp2px(context, 12), Color.parseColor("#4D4D4D"));
        styleText.setSpan(topSpan,0,2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return styleText;
    }

    public static SpannableString setStyleForegroundColor(String str,int start,int end,String color) {
        SpannableString styledText = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        // INCLUSIVE_EXCLUSIVE: text later inserted at start takes the color, text inserted at end
        // does not.
        styledText.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * Modifies the SpannableString passed in and returns it, so the caller's object carries the
     * new span.
     */
    public static SpannableString setStyleForegroundColor(SpannableString spannableString,int start,int end,String color) {
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 设置富文本颜色
     */
    public static SpannableString setStyleForegroundColor(String value,SpannableStrVo ...vo) {
        // Unlike the two methods below, no entry is checked: an empty color or a bad range throws.
        SpannableString styledText = new SpannableString(value);
        for (SpannableStrVo s : vo) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(s.color));
            styledText.setSpan(span, s.start, s.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return styledText;
    }
    public static SpannableString setTextForegroundColorAndSize(String value, SpannableStrVo ...vo) {
        SpannableString styledText = new SpannableString(value);
        for (SpannableStrVo s : vo) {
            // An entry with an empty color, or with end not after start, is skipped rather than
            // throwing, so a partial SpannableStrVo only gets the styles it has.
            if (!TextUtils.isEmpty(s.color) && s.end > s.start) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(s.color));
                styledText.setSpan(span, s.start, s.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (s.txtSize > 0 && s.end > s.start) {
                // dip is false, so txtSize is in pixels. For example, 36 means 36px on every
                // screen density.
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(s.txtSize,false);
                styledText.setSpan(span, s.start, s.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return styledText;
    }

    public static SpannableString setTextForegroundColorAndBold(String value, SpannableStrVo ...vo) {
        SpannableString styledText = new SpannableString(value);
        for (SpannableStrVo s : vo) {
            if (!TextUtils.isEmpty(s.color) && s.end > s.start) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(s.color));
                styledText.setSpan(span, s.start, s.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // Only entries flagged isBold with a non-empty range get bold, whether or not they
            // also have a color.
            if (s.isBold && s.end > s.start) {
                StyleSpan span = new StyleSpan(android.graphics.Typeface.BOLD);
                styledText.setSpan(span, s.start, s.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return styledText;
    }
}
