/*
 * Stand-in for the platform's unchecked exception.
 */
package com.enterprisehorizons.exception;

public class EHRuntimeException extends RuntimeException
{
    public EHRuntimeException(String message)
    {
        super(message);
    }
}
