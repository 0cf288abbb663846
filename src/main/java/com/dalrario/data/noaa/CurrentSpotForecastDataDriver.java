/*
 * Builds an in-memory table of spot forecasts during construction. It reads the li links of a list
 * page, loads the div text of each linked page, cuts that text into pre blocks, and keeps the
 * blocks that mention DLAT and DLON. Each kept row holds the block as HTML in column DATA,
 * followed by the name/value pairs found between PRIORITY: and WEATHER CONDITIONS. getData and
 * getDataMetaData expose the table, and the data source reads latitude and longitude from the DLAT
 * and DLON columns.
 */
package com.dalrario.data.noaa;

import com.enterprisehorizons.conversion.html.HtmlParser;
import com.enterprisehorizons.data.DataField;
import com.enterprisehorizons.magma.datamashup.BaseGeoDataDriver;
import com.enterprisehorizons.magma.datamashup.IGeoDataSource;
import com.enterprisehorizons.util.ArrayUtils;
import com.enterprisehorizons.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrentSpotForecastDataDriver extends BaseGeoDataDriver
{
    private static final String ATTRIBUTE_DATA = "DATA";
    private DataField[] metaData = null;
    private ArrayList<Object[]> dataList = new ArrayList<Object[]>();
    private static final String ROOT_URL = "http://www.nws.noaa.gov/view/validProds.php?prod=STQ";
    private static final String TAG_START_PRE = "<pre>";
    private static final String TAG_START_BR = "<br>";
    private static final String TAG_END_PRE = "</pre>";
    private static final String ATTRIBUTE_DLAT = "DLAT";
    private static final String ATTRIBUTE_DLON = "DLON";
    private static final String STR_PRIORITY = "PRIORITY:";
    private static final String STR_WEATHER_CONDITIONS = "WEATHER CONDITIONS";

    public CurrentSpotForecastDataDriver(IGeoDataSource geoDataSource)
    {
        super(geoDataSource);
        // All network reading happens here, inside the constructor, before the data source is told
        // which columns hold coordinates; a null source still loads the data, which main relies
        // on.
        initialize();
        if (geoDataSource != null)
        {
            geoDataSource.setLatitudeDataElement(ATTRIBUTE_DLAT);
            geoDataSource.setLongitudeDataElement(ATTRIBUTE_DLON);
        }
    }

    private void initialize()
    {
        HtmlParser htmlParser = new HtmlParser(ROOT_URL, "li");
        htmlParser.initialize();
        ArrayList linkList = htmlParser.getLinkData();
        int listCount = linkList == null ? 0 : linkList.size();
        String[] dataRow = null;
        String[] link = null;
        String[] fieldLines = null;
        int fieldLineCount = 0;
        String content = null;
        ArrayList newData = null;
        String[] fields = null;
        int forecastCount = 0;
        int lastIndex = 0;
        int weatherConditionsIndex = 0;
        // Column names start with DATA and are extended only from the first forecast that reaches
        // field parsing; that forecast alone defines metaData.
        String[] columnNames = new String[] {ATTRIBUTE_DATA};
        for (int linkIndex = 0; linkIndex < listCount; linkIndex++)
        {
            link = (String[]) linkList.get(linkIndex);
            String url = link[1];
            // The same parser is re-initialized for each linked page, this time collecting div
            // elements.
            htmlParser.initialize(url, "div");
            newData = htmlParser.getDivElementData(null, null, true);
            // Pages whose div data is not exactly one entry are skipped; the first column of that
            // single entry is the text that gets split at each <pre>.
            if (newData == null || newData.size() != 1)
            {
                continue;
            }
            String[] forecasts = StringUtils.splitAtString(((String[]) newData.get(0))[0], TAG_START_PRE);
            forecastCount = forecasts == null ? 0 : forecasts.length;

            fields = null;
            for (int index = 0; index < forecastCount; index++)
            {
                content = null;
                // A block is kept only when a </pre> appears after its first character, and the
                // text before that tag is the forecast body.
                lastIndex = forecasts[index].indexOf(TAG_END_PRE);
                if (lastIndex > 0)
                {
                    content = forecasts[index].substring(0, lastIndex);
                }
                if (content == null)
                {
                    continue;
                }
                if (content.indexOf(ATTRIBUTE_DLAT) > 0 && content.indexOf(ATTRIBUTE_DLON) > 0)
                {
                    // Newlines become <br> so that the stored HTML keeps its line layout inside
                    // the pre wrapper.
                    dataRow = new String[] {TAG_START_PRE + content.trim().replaceAll("\n", TAG_START_BR) + TAG_END_PRE};
                    fields = ArrayUtils.add(fields, content);
                    lastIndex = content.indexOf(STR_PRIORITY);
                    weatherConditionsIndex = content.indexOf(STR_WEATHER_CONDITIONS);
                    // When either marker is missing or sits at position 0, the row is dropped
                    // rather than stored with only its DATA column.
                    if (lastIndex <= 0 || weatherConditionsIndex <= 0)
                    {
                        continue;
                    }
                    fieldLines = StringUtils.split(content.substring(lastIndex, weatherConditionsIndex).trim(), "\n");
                    fieldLineCount = fieldLines == null ? 0 : fieldLines.length;

                    for (int lineIndex = 0; lineIndex < fieldLineCount; lineIndex++)
                    {
                        // Only the text between the first and second colon becomes the value:
                        // "DLAT: 38.5" gives column DLAT with value "38.5", while "TIME: 10:30"
                        // keeps just "10".
                        fields = fieldLines[lineIndex].split(":");
                        if (fields == null)
                        {
                            continue;
                        }
                        if (metaData == null)
                        {
                            columnNames = ArrayUtils.add(columnNames, fields[0].trim());
                        }
                        // A line with no colon, or with nothing after it, gets an empty value so
                        // that values stay aligned with their column names.
                        if (fields.length == 1)
                        {
                            dataRow = ArrayUtils.add(dataRow, "");
                        }
                        else
                        {
                            dataRow = ArrayUtils.add(dataRow, fields[1].trim());
                        }
                    }
                    if (metaData == null && columnNames != null)
                    {
                        // Column order comes from the first stored row; later rows are not checked
                        // against it for field order or count.
                        metaData = getDataMetaData(columnNames, null);
                    }
                    dataList.add(dataRow);
                }
            }
        }
    }

    public List getData()
    {
        // Returns the driver's own list, not a copy.
        return dataList;
    }

    public DataField[] getDataMetaData()
    {
        // Stays null when no forecast reaches the field parsing step.
        return this.metaData;
    }

    public static void main(String[] args)
    {
        CurrentSpotForecastDataDriver driver = new CurrentSpotForecastDataDriver(null);
        List list = driver.getData();
        System.out.println(list.size());

    }
}
