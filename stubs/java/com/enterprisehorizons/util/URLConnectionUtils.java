/*
 * Stand-in for the platform's URLConnectionUtils: reads a URL's body as text.
 */
package com.enterprisehorizons.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class URLConnectionUtils
{
    /**
     * Sends Basic credentials when a user id is set, and goes through the proxy when one is given.
     * The domain and the authentication type are not used here.
     */
    public static String readString(String url, String userId, String password, String domain, String authenticationType,
            ProxySettings proxySettings) throws IOException
    {
        URL source = new URL(url);
        URLConnection connection = proxySettings == null ? source.openConnection()
                : source.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxySettings.getHost(), proxySettings.getPort())));
        if (!StringUtils.isNull(userId))
        {
            String credentials = userId + ":" + (password == null ? "" : password);
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        try (InputStream in = connection.getInputStream())
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
