package com.melvenix.android.util;

public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Blank, or the text "null" that a null value leaves after String.valueOf.
     */
    public static boolean isStickBlank(String text) {
        return isBlank(text) || "null".equalsIgnoreCase(text.trim());
    }
}
