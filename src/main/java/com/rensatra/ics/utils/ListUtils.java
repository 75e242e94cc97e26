/*
 * Appends every array element to the given list with an unchecked cast and returns that list.
 */
package com.rensatra.ics.utils;

import java.util.List;

public class ListUtils {
    public static <T> List<T> addAllTo(List<T> list, Object[] array, Class<T> tClass) {
        for (Object obj : array)
            list.add((T) obj);
        return list;
    }
}
