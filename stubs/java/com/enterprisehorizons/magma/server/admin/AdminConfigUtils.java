/*
 * Stand-in for the platform's AdminConfigUtils: the upload folder comes from the system property
 * upload.directory, "upload" when it is not set.
 */
package com.enterprisehorizons.magma.server.admin;

public final class AdminConfigUtils
{
    public static String getUploadDirectory()
    {
        return System.getProperty("upload.directory", "upload");
    }
}
