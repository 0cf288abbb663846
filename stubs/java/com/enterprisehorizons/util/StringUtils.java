/*
 * Stand-in for the platform's StringUtils: the checks, conversions and splits that the feeds call.
 */
package com.enterprisehorizons.util;

import java.util.Collections;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public final class StringUtils
{
    /**
     * True for null or blank text.
     */
    public static boolean isNull(String value)
    {
        return value == null || value.trim().length() == 0;
    }

    /**
     * The trimmed text as a whole number; anything else throws.
     */
    public static int getInt(String value)
    {
        return Integer.parseInt(value.trim());
    }

    public static boolean getBoolean(String value)
    {
        return value != null && Boolean.parseBoolean(value.trim());
    }

    /**
     * Splits at each whole occurrence of the delimiter, keeping empty pieces.
     */
    public static String[] splitAtString(String value, String delimiter)
    {
        return value.split(Pattern.quote(delimiter), -1);
    }

    /**
     * The tokens between any of the delimiter characters.
     */
    public static String[] split(String value, String delimiters)
    {
        return Collections.list(new StringTokenizer(value, delimiters)).toArray(new String[0]);
    }
}
