package com.dalrario.data.weatherbug;

import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.util.Logger;
import com.enterprisehorizons.util.ProxySettings;
import com.enterprisehorizons.util.StringUtils;
import com.enterprisehorizons.util.URLConnectionUtils;
import com.enterprisehorizons.util.XMLUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * This class allows to use the weather data from WeatherBug
 * 
 * The data can be accessed with or without authentication information (user id, password and authentication type).
 * 
 * The partner id should be provided to access the data.
 * 
 */
public final class WeatherBugFeed
{
    /**
     * This will represent the type of the request which would be passed to the request. This will supports almost all the request types
     * which will be supported by WeatherBug.
     * 
     */
    public enum RequestType {
        /**
         * Weather Bug returns the list of stations
         */
        STATION_LIST(1),
        /**
         * Returns station information
         */
        STATION_INFO(2),
        /**
         * Returns live weather information
         */
        LIVE_OBSERVATIONS(3),
        /**
         * Returns the weather forecast
         */
        FORECAST(4),
        /**
         * Returns the satellite images of radar and maps
         */
        RADAR_AND_MAPS(5),
        /**
         * Returns the information about 'Weather Alerts'
         */
        ALERTS(6),
        /**
         * Returns the urls of the "Live Camera" images
         */
        LIVE_CAMERAS(7),
        /**
         * Returns information about 'Your Photos' program
         */
        YOUR_PHOTOS(8),
        /**
         * Returns the local news information
         */
        NEWS(9),
        /**
         * Returns the list of observations for Air quality index(the nearest air quality monitering station), current temperature,
         * precipitation, other weather conditions for the location
         */
        AIR_QUALITY(10),
        /**
         * Returns the uv index, protection level, and safe exposure time
         */
        ULTRAVIOLET(11),
        /**
         * Returns the weather trivia information
         */
        TRIVIA(12),
        /**
         * Returns the weather trivia calendar information
         */
        TRIVIA_CALENDAR(13),
        /**
         * Returns the weather fact information
         */
        WEATHER_FACTS(14),
        /**
         * Returns the glossary of weather terms information
         */
        GLOSSARY(15),
        /**
         * Returns the information about wild weather
         */
        WILD_WEATHER(16),
        /**
         * Returns image of the day
         */
        IMAGE_OF_THE_DAY(17),
        /**
         * Return calendar for the current month. If a date is provided in the request, this service will return calendar for the
         * requested month
         */
        IMAGE_OF_THE_DAY_CALENDAR(18),
        /**
         * Provides live stations close to the latitude and longitude that passed in to the request
         */
        STATION_LIST_BY_LATITUDE_LONGITUDE(19),
        /**
         * Returns live weather data and basic station information about a weather station based on the latitude and longitude
         */
        LIVE_OBSERVATION_BY_LATITUDE_LONGITUDE(20),
        /**
         * Gives the weather forecast for the latitude and longitude passed in
         */
        CLOSEST_FORECAST_BY_LATITUDE_LONGITUDE(21),
        /**
         * Produces live weather data and basic station information of the closest personal Weather Station and weather forecast of the
         * closest NWS forecaster based on latitude and longitude
         */
        CLOSEST_LIVE_OBSERVATION_FORECAST_BY_LATITUDE_AND_LONGITUDE(22),
        /**
         * Used to retrieve the link to the actual XML file
         */
        GET_LINK_REQUEST(23),
        /**
         * Contains the weather forecast information for each weather station in the US
         */
        NATIONAL_DIGITAL_FORECAST_DATABASE(600),
        /**
         * Returns sunrise and sunset times for the specified time zone(s) and date(s)
         */
        SUNRISE_AND_SUNSET(601);

        /**
         * Numeric code sent as the RequestType query value. The codes are not contiguous: they run
         * 1 to 23, then 600 and 601.
         */
        private final int requestType;

        RequestType(final int requestType) {
            this.requestType = requestType;
        }

        public int getRequestType()
        {
            return this.requestType;
        }
    }

    /**
     * This will represent the types of parameters in the input
     * 
     */
    public enum InputParameters {
        /**
         * The constant names are written into the query string as the parameter names, e.g.
         * "ZipCode=...". Renaming a constant changes the request.
         */
        RequestType, PartnerId, StationId, UnitType, ShowIcon, ZipCode, CityCode, PostalCode, ListType, IncludePWS
    }

    /**
     * This will provide the type of the list which can be specified in the request
     * 
     */
    public enum ListType {
        /**
         * The numeric index, not ordinal(), is what gets sent; CLOSEST25 sends ListType=0.
         */
        CLOSEST25(0), CLOSEST(1), ALL(2);

        private final int index;

        ListType(final int index) {
            this.index = index;
        }

        public int getIndex()
        {
            return this.index;
        }
    }

    /**
     * This will provide the type of the unit which can be specified in the request
     * 
     */
    public enum UnitType {
        /**
         * The index is the numeric code for the unit, starting at 0 for FAHRENHEIT.
         */
        FAHRENHEIT(0), CELSIUS(1);

        private final int index;

        UnitType(final int index) {
            this.index = index;
        }

        public int getIndex()
        {
            return this.index;
        }
    }

    private static final String DEFAULT_REQUEST_URL = "http://datafeed.weatherbug.com/GetXml.aspx";
    private String requestURL;
    private String userId;
    private String password;
    private String authenticationType;
    private ProxySettings proxySetings;
    private String partnerId;
    /**
     * Lazily created shared instance with the default URL and no partner id. getResponse on it
     * throws until setPartnerId is called.
     */
    private static volatile WeatherBugFeed instance = null;

    /**
     * No instances outside
     */
    private WeatherBugFeed()
    {
        // Leaves partnerId null.
        setRequestURL(DEFAULT_REQUEST_URL);
    }

    /**
     * Use this The partner id which would be need to assess the data from Weather Bug
     * 
     * @param partnerId
     */
    public WeatherBugFeed(final String partnerId) {
        setRequestURL(DEFAULT_REQUEST_URL);
        setPartnerId(partnerId);
    }

    /**
     * Use this if you have a different endpoint to access the data rather than the default. If you have obtained the custom end point
     * from WeatherBug, you need to specify that along with the partner.
     * 
     * @param requestURL
     * @param partnerId
     */
    public WeatherBugFeed(final String requestURL, final String partnerId) {
        setRequestURL(requestURL);
        setPartnerId(partnerId);
    }

    /**
     * @return the requestURL
     */
    public String getRequestURL()
    {
        return requestURL;
    }

    /**
     * @param requestURL the requestURL to set
     */
    public void setRequestURL(final String requestURL)
    {
        this.requestURL = requestURL;
    }

    /**
     * @return the userId
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(final String userId)
    {
        this.userId = userId;
    }

    /**
     * @return the password
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(final String password)
    {
        this.password = password;
    }

    /**
     * @return the authenticationType
     */
    public String getAuthenticationType()
    {
        return authenticationType;
    }

    /**
     * @param authenticationType the authenticationType to set
     */
    public void setAuthenticationType(final String authenticationType)
    {
        this.authenticationType = authenticationType;
    }

    /**
     * @return the proxySetings
     */
    public ProxySettings getProxySetings()
    {
        return proxySetings;
    }

    /**
     * @param proxySetings the proxySetings to set
     */
    public void setProxySetings(final ProxySettings proxySetings)
    {
        this.proxySetings = proxySetings;
    }

    /**
     * @return the partnerId
     */
    public String getPartnerId()
    {
        return partnerId;
    }

    /**
     * @param partnerId the partnerId to set
     */
    public void setPartnerId(final String partnerId)
    {
        this.partnerId = partnerId;
    }

    /**
     * This will get the instance of this class
     * 
     * @return
     */
    public static WeatherBugFeed getInstance()
    {
        // The unlocked null check skips locking once the instance exists. initialize repeats the
        // check under the class lock.
        if (instance == null)
        {
            initialize();
        }
        return instance;
    }

    /**
     * The second null check under the lock makes sure threads that both passed the first check
     * still create only one instance.
     */
    private synchronized static void initialize()
    {
        if (instance == null)
        {
            instance = new WeatherBugFeed();
        }
    }

    /**
     * This will return the list of the stations close to the location specified. You should use one of the below parameters to specify
     * the location
     * 
     * @param zipCode - The zipCode of the location
     * @param cityCode - The cityCode of the location
     * @param postalCode - The postalCode of the location
     * @return
     */
    public Document getClosest25Stations(final String zipCode, final String cityCode, final String postalCode)
    {
        return getStations(zipCode, cityCode, postalCode, ListType.CLOSEST25);
    }

    /**
     * This will return the list of the stations close to the location specified. This will return just one station in the nearest
     * location. You should use one of the below parameters to specify the location
     * 
     * @param zipCode - The zipCode of the location
     * @param cityCode - The cityCode of the location
     * @param postalCode - The postalCode of the location
     * @return
     */
    public Document getClosestStation(final String zipCode, final String cityCode, final String postalCode)
    {
        return getStations(zipCode, cityCode, postalCode, ListType.CLOSEST);
    }

    /**
     * This will return the list of the stations close to the location specified. This will return all the nearest stations to the
     * location. You should use one of the below parameters to specify the location
     * 
     * @param zipCode - The zipCode of the location
     * @param cityCode - The cityCode of the location
     * @param postalCode - The postalCode of the location
     * @return
     */
    public Document getAllStations(final String zipCode, final String cityCode, final String postalCode)
    {
        return getStations(zipCode, cityCode, postalCode, ListType.ALL);
    }

    /**
     * This will return the list of the stations close to the location specified. You should use one of the below parameters to specify
     * the location
     * 
     * @param zipCode -The zipCode of the location
     * 
     * @param cityCode The cityCode of the location
     * @param postalCode The postalCode of the location
     * @return
     */
    public Document getStations(final String zipCode, final String cityCode, final String postalCode, ListType listType)
    {
        // A null list type means CLOSEST, a single station.
        if (listType == null)
        {
            listType = ListType.CLOSEST;
        }
        // Blank location values are left out of the request. Nothing here requires that at least
        // one of them is set.
        Map<InputParameters, String> inputParams = new HashMap<InputParameters, String>();
        if (!StringUtils.isNull(zipCode))
        {
            inputParams.put(InputParameters.ZipCode, zipCode);
        }
        if (!StringUtils.isNull(cityCode))
        {
            inputParams.put(InputParameters.CityCode, cityCode);
        }
        if (!StringUtils.isNull(postalCode))
        {
            inputParams.put(InputParameters.PostalCode, postalCode);
        }
        // e.g. ListType.ALL adds ListType=2.
        inputParams.put(InputParameters.ListType, String.valueOf(listType.getIndex()));
        return getResponseXML(RequestType.STATION_LIST, inputParams);
    }

    /**
     * This will get the live observations for the station id provided. This will return the fahrenheit unit type.
     * 
     * @param stationId -The station id which represents the specific weather bug station across the globe
     * @return
     */
    public Document getLiveObservations(final String stationId)
    {
        return getLiveObservations(stationId, UnitType.FAHRENHEIT);
    }

    /**
     * This will get the live observations for the station id provided
     * 
     * @param stationId - The station id which represents the specific weather bug station across the globe
     * @param unitType - The type of unit
     * @return
     */
    public Document getLiveObservations(final String stationId, UnitType unitType)
    {
        // Rejected before any map is built or request sent.
        if (StringUtils.isNull(stationId))
        {
            throw new IllegalArgumentException("stationId can not be null");
        }
        Map<InputParameters, String> inputParams = new HashMap<InputParameters, String>();
        if (!StringUtils.isNull(stationId))
        {
            inputParams.put(InputParameters.StationId, stationId);
        }
        if (unitType != null)
        {
            inputParams.put(InputParameters.UnitType, String.valueOf(unitType.getIndex()));
        }
        return getResponseXML(RequestType.LIVE_OBSERVATIONS, inputParams);
    }

    /**
     * This will get the response as XML document instead of string. The output response object will the XML document
     * 
     * @param requestType
     * @param inputParams
     * @return
     */
    public Document getResponseXML(final RequestType requestType, final Map<InputParameters, String> inputParams)
    {
        // Returns null when the request failed, returned nothing, or could not be parsed. A parse
        // error is logged together with the full response text.
        String responseStr = getResponse(requestType, inputParams);
        Document responseDocument = null;
        if (responseStr != null)
        {
            try
            {
                responseDocument = XMLUtils.getDocument(responseStr, true);
            }
            catch (Exception exception)
            {
                Logger.error("Error [" + exception.getLocalizedMessage() + "] occurred while getting the response in xml format for [" + responseStr + "]",
                        WeatherBugFeed.class, exception);
            }
        }
        return responseDocument;
    }

    /**
     * This will get the response from the Middle ware The request type will represent one of the service supported by the middleware of
     * Weather Bug. The service would take the input parameters and would generate the output response
     * 
     * @param requestType The type of the request to the Weather Bug. This has the list of all supported services
     * @param inputParams The input parameters to the specified service
     * @return
     */
    public String getResponse(final RequestType requestType, final Map<InputParameters, String> inputParams)
    {
        // A null parameter map returns null without a request. A missing request URL or partner id
        // throws.
        if (inputParams == null)
        {
            return null;
        }
        else if (StringUtils.isNull(this.requestURL))
        {
            throw new EHRuntimeException("requestURL can not be null, please set the requestURL");
        }
        else if (StringUtils.isNull(partnerId))
        {
            throw new EHRuntimeException("partnerId can not be null, please set the partner id");
        }
        // The caller's map is modified in place. A RequestType or PartnerId already in it wins
        // over the requestType argument and the feed's partner id.
        if (!inputParams.containsKey(InputParameters.RequestType))
        {
            inputParams.put(InputParameters.RequestType, String.valueOf(requestType.getRequestType()));
        }
        if (!inputParams.containsKey(InputParameters.PartnerId))
        {
            inputParams.put(InputParameters.PartnerId, partnerId);
        }

        String responseStr = null;
        String requestURLStr = getRequestURL(inputParams);
        if (Logger.isDebugEnabled(WeatherBugFeed.class))
        {
            Logger.debug("Request URL = [" + requestURLStr + "]", WeatherBugFeed.class);
        }
        try
        {
            // Connection errors are logged and turned into a null result rather than thrown.
            responseStr = URLConnectionUtils.readString(requestURLStr, getUserId(), getPassword(), null, getAuthenticationType(),
                    getProxySetings());
        }
        catch (Exception exception)
        {
            Logger.error("Error [" + exception.getLocalizedMessage() + "] occurred while getting the response for the request [" + requestURLStr + "]",
                    WeatherBugFeed.class, exception);
        }

        return responseStr;
    }

    /**
     * This will construct the request URL
     * 
     * @param inputParams
     * @return
     */
    private String getRequestURL(final Map<InputParameters, String> inputParams)
    {
        // Values are appended as given, without URL encoding, so they must already be valid in a
        // query string.
        StringBuilder requestURLBuilder = new StringBuilder(this.requestURL);
        requestURLBuilder.append('?');
        // HashMap iteration order is unspecified, so parameter order in the URL may differ between
        // calls.
        Iterator<Map.Entry<InputParameters, String>> entryIterator = inputParams.entrySet().iterator();
        Map.Entry<InputParameters, String> entry = null;
        int parameterIndex = 0;
        while (entryIterator.hasNext())
        {
            // The "&" goes before every entry except the first. parameterIndex only moves from 0
            // to 1, e.g. "?StationId=A&RequestType=3&PartnerId=P".
            if (parameterIndex > 0)
            {
                requestURLBuilder.append('&');
            }
            else
            {
                parameterIndex++;
            }
            entry = entryIterator.next();
            // The enum's toString, i.e. its constant name, becomes the parameter name.
            requestURLBuilder.append(entry.getKey());
            requestURLBuilder.append('=');
            requestURLBuilder.append(entry.getValue());
        }
        return requestURLBuilder.toString();
    }
}
