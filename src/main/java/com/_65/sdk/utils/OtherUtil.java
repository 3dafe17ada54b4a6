/*
 * Regex test for any character in the range U+4E00 to U+9FA5; null gives false.
 */
package com._65.sdk.utils;

import java.util.regex.Pattern;

public class OtherUtil {
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * True when the text holds a Chinese character.
     */
    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }
}
