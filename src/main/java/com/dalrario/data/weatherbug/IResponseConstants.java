/*
 * XPath expressions and the station id attribute name that ResponseUtils evaluates against
 * WeatherBug responses.
 */
package com.dalrario.data.weatherbug;

public interface IResponseConstants
{
    String EXPRESSION_STATION_NODE_LIST = "/weather/station";
    String EXPRESSION_OBSERVATION_NODE = "/weather/ob";
    String ATTR_ID = "id";
}
