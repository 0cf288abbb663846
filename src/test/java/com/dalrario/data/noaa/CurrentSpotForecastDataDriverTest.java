package com.dalrario.data.noaa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalrario.data.TestSites;
import com.enterprisehorizons.data.DataField;
import com.enterprisehorizons.magma.datamashup.IGeoDataSource;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CurrentSpotForecastDataDriverTest
{
    @Test
    public void turnsEachMarkedForecastOfASingleDivPageIntoARow() throws Exception
    {
        final List<String> coordinates = new ArrayList<String>();
        IGeoDataSource source = new IGeoDataSource()
        {
            public void setLatitudeDataElement(String name)
            {
                coordinates.add("latitude " + name);
            }

            public void setLongitudeDataElement(String name)
            {
                coordinates.add("longitude " + name);
            }
        };
        // The server is stopped as soon as the constructor returns, yet getData still answers
        // afterwards, so the driver must fetch and parse the pages while it is being built.
        HttpServer server = TestSites.serve(new File("src/test/resources/site"));
        CurrentSpotForecastDataDriver driver;
        try
        {
            driver = new CurrentSpotForecastDataDriver(source);
        }
        finally
        {
            server.stop(0);
        }
        // spot1.htm: the block without PRIORITY: and WEATHER CONDITIONS is dropped; spot2.htm has
        // two divs and is skipped.
        List rows = driver.getData();
        assertEquals(2, rows.size());
        // Each row is the forecast's inner HTML with its <br> tags kept, followed by the values
        // parsed from it as strings. For example, "PRIORITY: 1" gives "1", "DLAT: 38.5" gives
        // "38.5" and "DLON: -121.4" gives "-121.4".
        assertArrayEquals(new String[] {"<pre>SPOT FORECAST FOR OAK FIRE<br>PRIORITY: 1<br>DLAT: 38.5<br>DLON: -121.4<br>WEATHER CONDITIONS<br>SUNNY</pre>",
                "1", "38.5", "-121.4"}, (Object[]) rows.get(0));
        // Only columns 1 to 3 of the second row are compared, so its HTML column goes unchecked.
        assertEquals(Arrays.asList("2", "39.1", "-120.8"), Arrays.asList((Object[]) rows.get(1)).subList(1, 4));
        List<String> names = new ArrayList<String>();
        for (DataField field : driver.getDataMetaData())
        {
            names.add(field.getName());
        }
        // DATA names the HTML column, which matches the row layout above.
        assertEquals(Arrays.asList("DATA", "PRIORITY", "DLAT", "DLON"), names);
        // The driver names DLAT and DLON as the coordinate columns, latitude first.
        assertEquals(Arrays.asList("latitude DLAT", "longitude DLON"), coordinates);
    }
}
