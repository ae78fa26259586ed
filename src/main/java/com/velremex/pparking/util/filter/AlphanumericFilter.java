/*
 * Keeps an edit only when every inserted character is an ASCII letter or digit, by returning null.
 * Otherwise it returns an empty string, so pasting "ab-1" inserts nothing.
 */
package com.velremex.pparking.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 只能输入数字和字母的输入过滤器
 */
public class AlphanumericFilter implements InputFilter {

    // 只可数字和字母
    public String pattern = "^[a-zA-Z0-9]+$";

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
