/*
 * Keeps an insertion only if every character is an ASCII letter, digit or hyphen. The leading "-"
 * in the character class is a literal. Any other text is replaced by an empty string.
 */
package com.velremex.pparking.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 可输入数字和字母以及连字符的输入过滤器
 */
public class DashAlphanumericFilter implements InputFilter {

    // 只可数字、字母以及连字符(-)
    public String pattern = "^[-0-9a-zA-Z]+$";

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        String inputStr = source.toString();
        if (inputStr != null && inputStr.matches(pattern)) {
            return null;
        } else {
            return "";
        }
    }
}
