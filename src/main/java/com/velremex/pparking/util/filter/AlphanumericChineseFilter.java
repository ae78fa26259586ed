/*
 * Rejects any inserted text that is not wholly ASCII letters, digits or CJK ideographs in U+4E00
 * to U+9FA5 by returning an empty replacement. Returning null keeps the text as typed.
 */
package com.velremex.pparking.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 可输入汉字以及数字和字母的输入过滤器
 */
public class AlphanumericChineseFilter implements InputFilter {

    // 匹配包含数字或字母或汉字
    public String pattern = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        String inputStr = source.toString();
        // The whole source must match, so pasting "ab!" drops all three characters rather than
        // only the "!".
        if (inputStr != null && inputStr.matches(pattern)) {
            return null;
        } else {
            return "";
        }
    }
}
