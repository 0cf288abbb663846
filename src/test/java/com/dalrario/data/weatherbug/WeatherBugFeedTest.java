package com.dalrario.data.weatherbug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.dalrario.data.TestSites;
import com.dalrario.data.weatherbug.WeatherBugFeed.InputParameters;
import com.dalrario.data.weatherbug.WeatherBugFeed.RequestType;
import com.dalrario.data.weatherbug.WeatherBugFeed.UnitType;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.HashMap;

import org.jdom.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WeatherBugFeedTest
{
    private static HttpServer server;
    private final WeatherBugFeed feed = new WeatherBugFeed("partner");

    @BeforeClass
    public static void serveTheFeed() throws Exception
    {
        server = TestSites.serve(new File("src/test/resources/site"));
    }

    @AfterClass
    public static void stopServer()
    {
        server.stop(0);
    }

    @Test
    public void listsTheClosestAndAllStationsForAZipCode()
    {
        assertArrayEquals(new String[] {"SCRMT"}, ResponseUtils.getStationIds(feed.getClosestStation("95814", null, null)));
        // A blank second argument works the same as the null used above. The closest-station
        // request yields one station, and the all-stations request yields every station that
        // matches the zip code.
        assertArrayEquals(new String[] {"SCRMT", "SCRWS"}, ResponseUtils.getStationIds(feed.getAllStations("95814", " ", null)));
    }

    @Test
    public void givesTheLiveObservationInTheUnitAskedFor()
    {
        Element observation = ResponseUtils.getLocalObservationElement(feed.getLiveObservations("SCRMT", UnitType.CELSIUS));
        assertEquals("25.0", observation.getChildText("temp"));
        assertEquals("77", ResponseUtils.getLocalObservationElement(feed.getLiveObservations("SCRMT")).getChildText("temp"));
    }

    @Test
    public void rejectsABlankStationIdAndAMissingPartnerIdAndGivesNullForAFailedRequest()
    {
        // A station id of only whitespace counts as blank here.
        assertThrows(IllegalArgumentException.class, () -> feed.getLiveObservations(" ", UnitType.CELSIUS));
        // The same getClosestStation call that succeeds on the partner feed throws
        // EHRuntimeException on the feed from getInstance().
        assertThrows(EHRuntimeException.class, () -> WeatherBugFeed.getInstance().getClosestStation("95814", null, null));
        assertNull(feed.getResponseXML(RequestType.FORECAST, new HashMap<InputParameters, String>()));
    }
}
