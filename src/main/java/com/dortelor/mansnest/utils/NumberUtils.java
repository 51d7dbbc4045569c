/*
 * Number formatting helpers: a fixed two-decimal string via String.format, and DecimalFormat
 * pattern formatting whose text can be parsed back to int or double; null input yields an empty
 * string or zero.
 */
package com.dortelor.mansnest.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 关于数字的所有的工具类
 */
public class NumberUtils {
    public static String formatNumber(double value) {
        return String.format("%.2f", value);
    }

    /**
     * 格式化数字
     */
    public static String formatNumber(Object object, String pattern) {
        String result = "";
        if (object != null) {
            // Uses DecimalFormat's default HALF_EVEN rounding, so 2.5 with pattern 0 gives 2.
            DecimalFormat format = new DecimalFormat(pattern);
            result = format.format(object);
        }
        return result;
    }

    /**
     * 格式化数字返回Integer类型
     */
    public static int formatNumberReturnInteger(Object object,
                                                String pattern) {
        int result = 0;
        if (object != null) {
            // The formatted text must parse as an integer, so a pattern producing decimals or
            // grouping, such as 1,234, throws NumberFormatException.
            result = Integer.valueOf(formatNumber(object, pattern));
        }
        return result;
    }

    /**
     * 格式化数字返回Double类型
     */
    public static double formatNumberReturnDouble(Object object,
                                                  String pattern) {
        double result = 0;
        if (object != null) {
            DecimalFormat format = new DecimalFormat(pattern);
            // HALF_UP replaces the default rounding, so 2.5 with pattern 0 gives 3 here rather
            // than 2.
            format.setRoundingMode(RoundingMode.HALF_UP);
            result = Double.valueOf(format.format(object));
        }
        return result;
    }


}
