/*
 * Scheduled job that downloads the files linked from a remote directory page into a local
 * directory. executeCustomTask reads its parameters and fills in defaults, then builds the page
 * URL through getDataUrl. It asks getDownloadUrls for the links parsed from that page's tables and
 * downloads each link whose last path segment contains a dot. Only the caactiveperimeters data
 * type is handled; any other value makes getDataUrl throw an EHRuntimeException before anything is
 * fetched.
 */
package com.dalrario.data.fire;

import com.enterprisehorizons.conversion.html.HtmlParser;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.magma.server.admin.AdminConfigUtils;
import com.enterprisehorizons.util.DateUtils;
import com.enterprisehorizons.util.FileUtils;
import com.enterprisehorizons.util.Logger;
import com.enterprisehorizons.util.StringUtils;
import com.dalrario.config.scheduler.Parameter;
import com.dalrario.config.scheduler.Parameters;
import com.dalrario.magma.job.CustomJobTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GeoMacURLExtractorJob implements CustomJobTask
{

    /**
     * Parameter names read by executeCustomTask, followed by the one accepted value of the
     * datatype parameter.
     */
    public static final String PARAM_ROOT_URL = "rooturl";
    public static final String PARAM_DESTINATION_DIRECTORY = "destinationdir";
    public static final String PARAM_OVERWRITE = "overwrite";
    public static final String PARAM_DATA_TYPE = "datatype";
    public static final String DATA_TYPE_CA_ACTIVE_PERIMETERS = "caactiveperimeters";
    private static final String DEFAULT_ROOT_URL = "http://rmgsc.cr.usgs.gov/outgoing/geomac/";
    private static final String URL_POSTFIX_CA_ACTIVE_PERIMETERS = "_fire_data/California/ActivePerim/";
    private static final SimpleDateFormat SDF_YEAR = new SimpleDateFormat("yyyy");
    /**
     * Evaluated once when the class loads, so later changes to the upload directory setting do not
     * reach this default.
     */
    private static final String DEFAULT_DESTINATION_DIRECTORY = AdminConfigUtils.getUploadDirectory() + "/geomac/";
    private static final String DEST_DIR_FIRE = "fire";


    /**
     * Parameter names are matched case-insensitively. When a name repeats, the later value
     * replaces the earlier one. Only datatype is required; rooturl and destinationdir fall back to
     * defaults. Returns false when any download failed; failed downloads are logged as errors and
     * never stop the loop.
     */
    public boolean executeCustomTask(Parameters parameters)
    {
        String rootURL = null;
        String dataType = null;
        boolean overwrite = false;
        String destinationDir = null;
        if (parameters != null)
        {
            Parameter[] parameterList = parameters.getParameter();
            int parameterCount = parameterList == null ? 0 : parameterList.length;
            for (int index = 0; index < parameterCount; index++)
            {
                if (PARAM_ROOT_URL.equalsIgnoreCase(parameterList[index].getName()))
                {
                    rootURL = parameterList[index].getValue();
                }
                else if (PARAM_DATA_TYPE.equalsIgnoreCase(parameterList[index].getName()))
                {
                    dataType = parameterList[index].getValue();
                }
                else if (PARAM_DESTINATION_DIRECTORY.equalsIgnoreCase(parameterList[index].getName()))
                {
                    destinationDir = parameterList[index].getValue();
                }
                else if (PARAM_OVERWRITE.equalsIgnoreCase(parameterList[index].getName()))
                {
                    overwrite = StringUtils.getBoolean(parameterList[index].getValue());
                }
            }
        }
        if (StringUtils.isNull(dataType))
        {
            throw new EHRuntimeException(PARAM_DATA_TYPE + " parameter does not exist");
        }

        // Trimmed so that a padded value such as " caactiveperimeters " still matches the data
        // type checks, which also ignore case.
        dataType = dataType.trim();
        if (StringUtils.isNull(rootURL))
        {
            rootURL = DEFAULT_ROOT_URL;
        }
        if (StringUtils.isNull(destinationDir))
        {
            // For an unsupported data type this is null, but getDataUrl in the next step throws
            // before the directory is ever used.
            destinationDir = getDefaultDestinationDirectory(dataType);
        }
        ArrayList<String[]> downloadURLs = getDownloadUrls(getDataUrl(rootURL, dataType), dataType);
        // A null list from getDownloadUrls counts as zero files, and the job then returns true.
        int count = downloadURLs == null ? 0 : downloadURLs.size();
        if (Logger.isDebugEnabled(GeoMacURLExtractorJob.class))
        {
            Logger.debug("No of files to download = [" + count + "]", GeoMacURLExtractorJob.class);
        }
        String[] link = null;
        String url = null;
        boolean success = true;
        for (int index = 0; index < count; index++)
        {
            link = downloadURLs.get(index);
            // Each link is a String array whose element 1 is the URL; an array with fewer elements
            // is treated as having no URL.
            url = link.length > 1 ? link[1] : null;
            // Skips URLs whose final path segment has no dot, such as directory links:
            // ".../ActivePerim/" has its last '/' after its last '.', so it is skipped, while
            // ".../perim.zip" is kept. A URL with neither character passes, because both indexes
            // are -1.
            if (url == null || url.lastIndexOf('.') < url.lastIndexOf('/'))
            {
                if (Logger.isDebugEnabled(GeoMacURLExtractorJob.class))
                {
                    Logger.debug("Not a valid url = [" + url + "]", GeoMacURLExtractorJob.class);
                }
                continue;

            }

            if (Logger.isDebugEnabled(GeoMacURLExtractorJob.class))
            {
                Logger.debug("Before downloading the file = [" + url + "]", GeoMacURLExtractorJob.class);
            }
            // Throwable is caught so that one failed file does not abort the rest. The failure is
            // logged as an error and makes the job report false.
            try
            {
                FileUtils.downloadFile(url, destinationDir, overwrite);
            }
            catch (Throwable exception)
            {
                Logger.error("Error [" + exception.getLocalizedMessage() + "] occurred while downloading the link = [" + url + "]", GeoMacURLExtractorJob.class, exception);
                success = false;
            }
            if (Logger.isDebugEnabled(GeoMacURLExtractorJob.class))
            {
                Logger.debug("After downloading the file = [" + url + "]", GeoMacURLExtractorJob.class);
            }

        }
        return success;
    }

    private String getDataUrl(String rootURL, String dataType)
    {
        StringBuilder sb = new StringBuilder(rootURL);
        if (DATA_TYPE_CA_ACTIVE_PERIMETERS.equalsIgnoreCase(dataType))
        {
            // The current year is inserted directly after rootURL, giving rootURL + four-digit
            // year + "_fire_data/California/ActivePerim/", so a custom rootURL needs its own
            // trailing '/'.
            sb.append(SDF_YEAR.format(DateUtils.getCurrentDate()));
            sb.append(URL_POSTFIX_CA_ACTIVE_PERIMETERS);
        }
        else
        {
            throw new EHRuntimeException("Data type = [" + dataType + "] is not supported");
        }
        return sb.toString();
    }

    private ArrayList<String[]> getDownloadUrls(String dataUrl, String dataType)
    {
        if (DATA_TYPE_CA_ACTIVE_PERIMETERS.equalsIgnoreCase(dataType))
        {
            // Links are read only from the page's table elements; the null return below is reached
            // only for types that getDataUrl has already rejected.
            HtmlParser htmlParser = new HtmlParser(dataUrl, "table");
            htmlParser.initialize();
            return htmlParser.getLinkData();
        }
        return null;
    }

    private String getDefaultDestinationDirectory(String dataType)
    {
        if (DATA_TYPE_CA_ACTIVE_PERIMETERS.equalsIgnoreCase(dataType))
        {
            return DEFAULT_DESTINATION_DIRECTORY + DEST_DIR_FIRE;
        }
        return null;
    }
}
