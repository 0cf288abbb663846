/*
 * Stand-in for the platform's FileUtils: downloads a URL into a folder.
 */
package com.enterprisehorizons.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils
{
    /**
     * Saves the URL to directory/<last path segment>, making the directory. An existing file stays
     * unless overwrite is true.
     */
    public static void downloadFile(String url, String directory, boolean overwrite) throws IOException
    {
        URL source = new URL(url);
        File target = new File(directory, source.getPath().substring(source.getPath().lastIndexOf('/') + 1));
        if (target.exists() && !overwrite)
        {
            return;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = source.openStream())
        {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
