package com.cydelix.tangnetwork.utils;

public class Util {

    /**
     * Turns literal \\uXXXX escapes in a server text into the characters they name; other text,
     * and escapes that are not four hex digits, stay as they are. Null gives null.
     */
    public static String decodeUnicode(String str) {
        if (str == null || str.indexOf("\\u") < 0) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            if (str.startsWith("\\u", i) && i + 6 <= str.length()) {
                try {
                    sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: copied as it is
                }
            }
            sb.append(str.charAt(i));
            i++;
        }
        return sb.toString();
    }
}
