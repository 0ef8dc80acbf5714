/*
 * Checks for an empty collection, treating null the same as empty.
 */
package com.lorrelin.printlibrary.util;

import java.util.Collection;

public class CheckUtil {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
