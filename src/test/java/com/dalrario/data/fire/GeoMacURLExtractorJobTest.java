package com.dalrario.data.fire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dalrario.data.TestSites;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Year;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.JobScheduler;

public class GeoMacURLExtractorJobTest
{
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();
    private File listing;
    private File destination;
    private HttpServer server;

    @Before
    public void serveThisYearsListing() throws Exception
    {
        File site = temporaryFolder.newFolder("site");
        // The first folder is the host, since WebSiteServer maps host/path to files. The listing
        // sits under the current year's folder name, so the job must look there for this test to
        // pass.
        listing = new File(site, "rmgsc.cr.usgs.gov/outgoing/geomac/" + Year.now() + "_fire_data/California/ActivePerim");
        // The archive subfolder also appears as a link in the served listing, and the check that
        // only the two files arrive shows that the job does not copy it.
        new File(listing, "archive").mkdirs();
        Files.writeString(new File(listing, "oak.zip").toPath(), "oak 1");
        Files.writeString(new File(listing, "pine.kml").toPath(), "pine");
        destination = new File(temporaryFolder.getRoot(), "destination");
        server = TestSites.serve(site);
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    /**
     * Puts the job's class name ahead of the parameters, which is the argument order
     * JobScheduler.main expects. The job runs in this JVM, so any exception it throws reaches the
     * caller.
     */
    private void runJob(String... parameters) throws Exception
    {
        String[] arguments = new String[parameters.length + 1];
        arguments[0] = GeoMacURLExtractorJob.class.getName();
        System.arraycopy(parameters, 0, arguments, 1, parameters.length);
        JobScheduler.main(arguments);
    }

    @Test
    public void downloadsTheListedFilesAndReplacesOnlyWithOverwrite() throws Exception
    {
        runJob("datatype=caactiveperimeters", "destinationdir=" + destination);
        String[] names = destination.list();
        Arrays.sort(names);
        assertArrayEquals(new String[] {"oak.zip", "pine.kml"}, names);

        // The served file changes, but a second run without overwrite leaves the old content, and
        // only overwrite=true replaces it. That run also spells the name DataType; a missing data
        // type throws, so the run succeeding shows the name is matched regardless of case.
        Files.writeString(new File(listing, "oak.zip").toPath(), "oak 2");
        runJob("DataType=caactiveperimeters", "destinationdir=" + destination);
        assertEquals("oak 1", Files.readString(new File(destination, "oak.zip").toPath()));
        runJob("datatype=caactiveperimeters", "destinationdir=" + destination, "overwrite=true");
        assertEquals("oak 2", Files.readString(new File(destination, "oak.zip").toPath()));
    }

    @Test
    public void throwsForAMissingOrUnsupportedDataType() throws Exception
    {
        // The job throws both when the datatype parameter is absent and when its value is one the
        // job does not support, rather than returning false.
        assertThrows(EHRuntimeException.class, () -> runJob("destinationdir=" + destination));
        assertThrows(EHRuntimeException.class, () -> runJob("datatype=perimeters", "destinationdir=" + destination));
    }
}
