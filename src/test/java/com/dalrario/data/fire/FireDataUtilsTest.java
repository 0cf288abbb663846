package com.dalrario.data.fire;

import static org.junit.Assert.assertEquals;

import com.dalrario.data.TestSites;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;

public class FireDataUtilsTest
{
    /**
     * Serves the folder for this one call only, and the finally stops the server even when the
     * call throws. No server is left running between calls, and each serve takes a new free port
     * and points the proxy at it.
     */
    private static int levelOn(String folder) throws Exception
    {
        HttpServer server = TestSites.serve(new File(folder));
        try
        {
            return FireDataUtils.getNationalPrepraedness();
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void readsTheLevelFromTheFirstSpansLink() throws Exception
    {
        assertEquals(3, levelOn("src/test/resources/site"));
    }

    @Test
    public void givesMinusOneForALinkWithoutALevelOrAPageThatCantBeRead() throws Exception
    {
        assertEquals(-1, levelOn("src/test/resources/nolevel"));
        assertEquals(-1, levelOn("src/test/resources/nowhere"));
    }
}
