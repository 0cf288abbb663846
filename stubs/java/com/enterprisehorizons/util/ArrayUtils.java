/*
 * Stand-in for the platform's ArrayUtils.
 */
package com.enterprisehorizons.util;

import java.util.Arrays;

public final class ArrayUtils
{
    /**
     * A new array with the element last; a null array gives one element.
     */
    public static String[] add(String[] array, String element)
    {
        String[] result = array == null ? new String[1] : Arrays.copyOf(array, array.length + 1);
        result[result.length - 1] = element;
        return result;
    }
}
