package com.dalrario.data;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;

import stubs.WebSiteServer;

public final class TestSites
{
    /**
     * Starts the stand-in web server on a free port over the folder, and makes it the JVM's HTTP
     * proxy, so that the feeds' own URLs reach it.
     */
    public static HttpServer serve(File folder) throws IOException
    {
        HttpServer server = WebSiteServer.start(0, folder);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
