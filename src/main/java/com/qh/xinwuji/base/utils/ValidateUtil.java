/*
 * Emptiness checks for null, text and collections.
 */
package com.qh.xinwuji.base.utils;

import java.util.Collection;

public class ValidateUtil {

    /**
     * null、空字符串、空集合都算空
     */
    public static boolean isEmpty(Object object) {
        if (object == null) return true;
        if (object instanceof CharSequence) return ((CharSequence) object).length() == 0;
        if (object instanceof Collection) return ((Collection<?>) object).isEmpty();
        // Any other type counts as non-empty, so an empty map, an empty array or the number 0
        // returns false; a string of one space is not empty either.
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }
}
