/*
 * Restricts input to Chinese characters under a weighted length limit, where each Chinese
 * character counts as 2. For every edit the filter weighs the text kept in dest and the new
 * source. Source that fits is kept whole, source that overflows is cut to its longest prefix that
 * still fits, and source that is not entirely Chinese is rejected.
 */
package com.velremex.pparking.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 只能输入汉字的输入过滤器，支持设定输入长度
 */
public class ChineseLengthFilter implements InputFilter {

    int    maxLength;

    // 输入字符只能是汉字
    String chinesePattern = "[\\u4e00-\\u9fa5]+";

    
    public ChineseLengthFilter(int maxLength) {
        // The limit is stored doubled because each Chinese character weighs 2, so new
        // ChineseLengthFilter(5) allows five Chinese characters, a weight of 10.
        this.maxLength = maxLength * 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {

        // Weighted length is the char count plus the number of Chinese chars,
        // e.g. "中文" counts 2 + 2 = 4. The range being replaced in dest is not counted.
        String destStr = dest.subSequence(0, dstart).toString()
                + dest.subSequence(dend, dest.length()).toString();
        int destLength = destStr.length()
                + countChinese(destStr);
        int sourceLength = source.toString().length()
                + countChinese(source.toString());

        String inputStr = source.toString();
        // 符合汉字
        if ((inputStr != null) && inputStr.matches(chinesePattern)) {
            if (sourceLength + destLength > maxLength) {
                // 之前已经达到最大长度
                if (destLength >= maxLength) {
                    return "";
                } else {
                    int size = 0;
                    int s = 0;
                    // This grows the prefix one character at a time and steps back one if it
                    // overshoots. With a limit of 10, dest weight 6 and source "中文字": size 2 gives
                    // 4 + 6 = 10, so the loop stops and keeps "中文". With dest weight 7 and source
                    // "中文": size 2 gives 11, so size drops to 1 and only "中" is kept.
                    while (s + destLength < maxLength) {
                        size += 1;
                        String sub = source.subSequence(0, size).toString();
                        int length = sub.toString().length();
                        length = length + countChinese(sub.toString());
                        s = length;

                        if (s + destLength > maxLength) {
                            size -= 1;
                        }
                    }
                    return size == 0 ? "" : source.subSequence(0, size)
                            .toString();
                }
            } else {
                return source;
            }
        }

        // Mixed or non-Chinese source is dropped whole. An empty source from a deletion also lands
        // here, and returning "" still lets the deletion happen.
        return "";
    }

    /**
     * 统计字符串中汉字的个数
     * 
     * @param str 待统计字符串
     * @return 匹配的个数
     */
    private int countChinese(String str) {

        Pattern p = Pattern.compile(chinesePattern);
        Matcher m = p.matcher(str);

        int count = 0;
        while (m.find()) {
            count += m.end() - m.start();
        }

        return count;
    }
}
