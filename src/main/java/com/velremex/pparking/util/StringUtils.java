/*
 * Checks strings against regular expressions, formats phone numbers, plates, distances and lengths
 * for display, and builds EditText input filters that drop unwanted characters. Every check goes
 * through matches; the three public patterns are mutable fields read on each call, so a
 * replacement takes effect for later checks.
 */
package com.velremex.pparking.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 字符串校验与格式化。The three patterns start with local defaults and are replaced by the
 * server's rules once the splash screen has loaded them.
 */
public class StringUtils {

    // 手机号
    public static String PHONE_PATTERN = "^1[3-9]\\d{9}$";
    // 车牌号，省份简称可省略
    public static String PLATE_NUMBER_PATTERN = "^([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Za-z])?[A-Za-z0-9]{5,6}$";
    // 邮箱
    public static String EMAIL_PATTERN = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    // 6-16位字母、数字或下划线
    private static final String PASSWORD_PATTERN = "^[A-Za-z0-9_]{6,16}$";
    private static final String CHINESE_PATTERN = "^[\\u4e00-\\u9fa5]+$";
    private static final String ALPHANUMERIC_PATTERN = "^[A-Za-z0-9]+$";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * String.matches tests the whole string and compiles the pattern on each call; a null input is
     * a failed match rather than an exception.
     */
    private static boolean matches(String str, String pattern) {
        return str != null && str.matches(pattern);
    }

    public static boolean isPhoneNumber(String str) {
        return matches(str, PHONE_PATTERN);
    }

    public static boolean isPlateNumber(String str) {
        return matches(str, PLATE_NUMBER_PATTERN);
    }

    public static boolean isEmail(String str) {
        return matches(str, EMAIL_PATTERN);
    }

    public static boolean isEmailValid(String str) {
        return isEmail(str);
    }

    public static boolean isPassword(String str) {
        return matches(str, PASSWORD_PATTERN);
    }

    public static boolean isChineseChar(String str) {
        return matches(str, CHINESE_PATTERN);
    }

    public static boolean isAlphanumeric(String str) {
        return matches(str, ALPHANUMERIC_PATTERN);
    }

    public static boolean isDigitsOnly(String str) {
        return matches(str, "^\\d+$");
    }

    /**
     * 15位全数字，或18位且第18位校验码正确
     */
    public static boolean isIdCard(String str) {
        // A 15-digit number passes with no checksum; an 18-character one must be 17 digits
        // followed by a digit or X.
        if (matches(str, "^\\d{15}$")) {
            return true;
        }
        if (!matches(str, "^\\d{17}[0-9Xx]$")) {
            return false;
        }
        // The check character is checks[sum % 11]. For 17 ones the weights add to 100, and 100 %
        // 11 = 1, so the 18th character must be '0'. A lowercase x is upper-cased before
        // comparing.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (str.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(str.charAt(17)) == checks.charAt(sum % 11);
    }

    /**
     * 隐藏手机号中间四位，如 138****5678
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7, so "13812345678" becomes
        // "138****5678"; a longer input keeps its extra tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 车牌号统一为大写、去掉空格
     */
    public static String formatPlateNumber(String plate) {
        if (plate == null) {
            return null;
        }
        return plate.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    /**
     * 不足两位补0，如 5 → "05"
     */
    public static String formatTwoDigits(int value) {
        return String.format(Locale.ROOT, "%02d", value);
    }

    /**
     * 距离（米）：1000米以内显示米，否则显示公里，保留一位小数
     */
    public static String formatDistance(double meters) {
        if (meters < 1000) {
            // The cast truncates toward zero, so 999.9 shows as "999m"; from 1000 on, the value is
            // divided and rounded to one decimal, so 1234 gives "1.2km".
            return ((int) meters) + "m";
        }
        return String.format(Locale.ROOT, "%.1fkm", meters / 1000);
    }

    /**
     * 字符数超过 width
     */
    public static boolean exceedsWidth(String str, int width) {
        return str != null && str.length() > width;
    }

    /**
     * 截到 width 个字符，超出时末尾换成 ellipsis（null 表示直接截断）
     */
    public static String ellipsize(String str, int width, String ellipsis) {
        if (str == null || str.length() <= width) {
            return str;
        }
        // When the ellipsis would fill the whole width, the text is simply cut; otherwise room is
        // made for it, so "abcdefgh" at width 5 with "..." becomes "ab...".
        if (ellipsis == null || ellipsis.length() >= width) {
            return str.substring(0, width);
        }
        return str.substring(0, width - ellipsis.length()) + ellipsis;
    }

    /**
     * 用作缓存文件名的短哈希
     */
    public static String toBase36Hash(String str) {
        if (str == null) {
            return "0";
        }
        // Masking with 0xffffffffL reads the hash as unsigned, so no minus sign appears and the
        // result is at most 7 base-36 digits. "a" hashes to 97 and gives "2p"; the empty string,
        // like null, gives "0".
        return Long.toString(str.hashCode() & 0xffffffffL, 36);
    }

    public static InputFilter lengthFilter(int max) {
        return new InputFilter.LengthFilter(max);
    }

    public static InputFilter noSpaceFilter() {
        return new RemoveFilter("\\s");
    }

    public static InputFilter noSpaceOrChineseFilter() {
        return new RemoveFilter("[\\s\\u4e00-\\u9fa5]");
    }

    public static InputFilter chineseOnlyFilter() {
        return new RemoveFilter("[^\\u4e00-\\u9fa5]");
    }

    /**
     * 删除输入中匹配 regex 的字符
     */
    private static class RemoveFilter implements InputFilter {
        private final String regex;

        RemoveFilter(String regex) {
            this.regex = regex;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Only the inserted range start..end is examined and dest is not consulted, so text
            // already in the field is left alone; typing "a b" through noSpaceFilter inserts "ab",
            // as a plain String without the input's spans.
            String input = source.subSequence(start, end).toString();
            String kept = input.replaceAll(regex, "");
            // null keeps the input as typed
            return kept.equals(input) ? null : kept;
        }
    }
}
