/*
 * Stand-in for the platform's ProxySettings: the HTTP proxy that a request goes through.
 */
package com.enterprisehorizons.util;

public class ProxySettings
{
    private final String host;
    private final int port;

    public ProxySettings(String host, int port)
    {
        this.host = host;
        this.port = port;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }
}
