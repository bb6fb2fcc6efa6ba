/*
 * Stand-in for the game framework's TextUtils (the framework cannot be had).
 */
package com.jarbull.efw.manager;

import java.util.Vector;

public final class TextUtils {

    private TextUtils() {
    }

    /**
     * Splits the text at every occurrence of the separator; "a||b" split at "|" gives "a", "", "b".
     */
    public static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int index;
        while ((index = text.indexOf(separator, start)) != -1) {
            parts.addElement(text.substring(start, index));
            start = index + separator.length();
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
