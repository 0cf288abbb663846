/*
 * Stand-in for the platform's DateUtils.
 */
package com.enterprisehorizons.util;

import java.util.Date;

public final class DateUtils
{
    public static Date getCurrentDate()
    {
        return new Date();
    }
}
