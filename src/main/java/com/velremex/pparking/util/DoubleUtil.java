/*
 * Turns amounts given in fen into yuan strings, and formats other numbers with a DecimalFormat
 * pattern.
 */
package com.velremex.pparking.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额与数字的显示格式。金额以分为单位传入，以元显示。
 */
public class DoubleUtil {

    /**
     * 分 → 元，两位小数，不带货币符号，如 1250 → "12.50"
     */
    public static String formatPriceNo$(long fen) {
        // BigDecimal keeps the amount exact, and moving the point already gives two decimals, so
        // setScale needs no rounding, e.g. 7 gives 0.07 and -5 gives -0.05.
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /**
     * 分 → 带人民币符号的元，如 1250 → "¥12.50"
     */
    public static String formatPrice(long fen) {
        return "¥" + formatPriceNo$(fen);
    }

    /**
     * 按 DecimalFormat 的 pattern 显示，如 ("##0.#", 4.56) → "4.6"
     */
    public static String formatNumber(double value, String pattern) {
        // DecimalFormat rounds half-even and uses the default locale's symbols, so ("0.#", 0.25)
        // gives 0.2.
        return new DecimalFormat(pattern).format(value);
    }
}
