import com.dalrario.data.weatherbug.ResponseUtils;
import com.dalrario.data.weatherbug.WeatherBugFeed;

import org.jdom.output.XMLOutputter;

/**
 * Lists the stations for a zip code and prints the first one's live observation in the unit given.
 * Arguments: the partner id, the zip code, then FAHRENHEIT or CELSIUS.
 */
public class WeatherBugExample
{
    public static void main(String[] args)
    {
        WeatherBugFeed feed = new WeatherBugFeed(args[0]);
        String[] stationIds = ResponseUtils.getStationIds(feed.getClosest25Stations(args[1], null, null));
        System.out.println("Stations: " + String.join(", ", stationIds));
        WeatherBugFeed.UnitType unitType = WeatherBugFeed.UnitType.valueOf(args[2]);
        System.out.println(new XMLOutputter().outputString(ResponseUtils.getLocalObservationElement(feed.getLiveObservations(stationIds[0], unitType))));
    }
}
