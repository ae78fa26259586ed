/*
 * Encodes each character in GB2312, joins the two bytes into one integer code and returns the
 * letter whose CODES range holds that code. ASCII characters, characters that do not encode to two
 * bytes, and codes outside the first-level block come back unchanged. One lazily made instance is
 * shared through getInstance.
 */
package com.velremex.pparking.util;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母。GB2312 的一级汉字按拼音排序，所以由其区位码所在的区间即可得出首字母；
 * 二级汉字（按部首排序）和非汉字原样保留。
 */
public class PinyinHelper {

    private static final Charset GB2312 = Charset.forName("GB2312");

    // 各字母第一个一级汉字的 GB2312 编码（高字节 * 256 + 低字节），末项为一级汉字区的结束
    private static final int[] CODES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * LETTERS[i] covers codes from CODES[i] up to CODES[i + 1], so the 23 letters pair with the
     * first 23 entries and the last entry only closes the range.
     */
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    private static PinyinHelper instance;

    private PinyinHelper() {
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * 每个一级汉字换成其拼音的小写首字母，例如 "北京" → "bj"；其他字符不变。
     */
    public String toPinyin(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            sb.append(firstLetter(str.charAt(i)));
        }
        return sb.toString();
    }

    private char firstLetter(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        if (code < CODES[0] || code >= CODES[CODES.length - 1]) {
            return c;
        }
        // Scans downward for the first range start that is not above code: 0xB1A0 is below
        // CODES[2] but not below CODES[1], so it yields 'b'.
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= CODES[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
