/*
 * Stand-in for the platform's Logger: hands each message to java.util.logging under the caller's
 * class name.
 */
package com.enterprisehorizons.util;

import java.util.logging.Level;

public final class Logger
{
    public static void error(String message, Class<?> caller)
    {
        error(message, caller, null);
    }

    public static void error(String message, Class<?> caller, Throwable throwable)
    {
        java.util.logging.Logger.getLogger(caller.getName()).log(Level.SEVERE, message, throwable);
    }

    public static void debug(String message, Class<?> caller)
    {
        java.util.logging.Logger.getLogger(caller.getName()).fine(message);
    }

    public static boolean isDebugEnabled(Class<?> caller)
    {
        return java.util.logging.Logger.getLogger(caller.getName()).isLoggable(Level.FINE);
    }
}
