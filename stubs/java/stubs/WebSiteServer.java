/*
 * Stand-in for the outside web sites that the feeds read (nifc.gov, the GeoMAC listing,
 * nws.noaa.gov and the WeatherBug data feed). The JVM reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT), so no URL in the code changes. Each request
 * is answered from <folder>/<host>/<path>, the query left out; a folder with an HTML table of its
 * links, the parent folder first; a .../GetXml.aspx request from the stations.xml beside it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public final class WebSiteServer
{
    private static final int[] LIST_TYPE_SIZES = {25, 1, Integer.MAX_VALUE};

    /**
     * Arguments: the port, then the folder to serve.
     */
    public static void main(String[] args) throws IOException
    {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " on port " + args[0]);
    }

    public static HttpServer start(int port, File folder) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> answer(exchange, folder));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File folder) throws IOException
    {
        URI uri = exchange.getRequestURI();
        File file = new File(new File(folder, String.valueOf(uri.getHost())), uri.getPath());
        String type = file.getName().matches(".*\\.(htm|html|php)") ? "text/html" : "application/octet-stream";
        byte[] body = null;
        int status = 400;
        try
        {
            if (file.getName().equals("GetXml.aspx"))
            {
                type = "text/xml";
                body = answerFeed(new File(file.getParentFile(), "stations.xml"), uri.getQuery());
            }
            else if (file.isDirectory())
            {
                type = "text/html";
                body = listFolder(file);
            }
            else if (file.isFile())
            {
                body = Files.readAllBytes(file.toPath());
            }
            else
            {
                status = 404;
            }
        }
        catch (Exception exception)
        {
            // A request that the feed can't answer gets 400.
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? status : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            if (body != null)
            {
                out.write(body);
            }
        }
    }

    private static byte[] listFolder(File folder)
    {
        StringBuilder html = new StringBuilder("<html><body><table>\n<tr><td><a href=\"../\">Parent Directory</a></td></tr>\n");
        String[] names = folder.list();
        Arrays.sort(names);
        for (String name : names)
        {
            String link = new File(folder, name).isDirectory() ? name + "/" : name;
            html.append("<tr><td><a href=\"").append(link).append("\">").append(link).append("</a></td></tr>\n");
        }
        return html.append("</table></body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * RequestType 1 lists the stations whose ZipCode, CityCode or PostalCode attribute matches,
     * 25, 1 or all of them for ListType 0, 1, 2; RequestType 3 gives the StationId station's ob,
     * its temp in Celsius for UnitType 1. Anything else gets null, which is answered with 400.
     */
    private static byte[] answerFeed(File stations, String query) throws Exception
    {
        Map<String, String> parameters = new HashMap<String, String>();
        for (String pair : String.valueOf(query).split("&"))
        {
            parameters.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Element weather = new Element("weather");
        List<?> all = new SAXBuilder().build(stations).getRootElement().getChildren("station");
        String requestType = parameters.get("RequestType");
        if ("1".equals(requestType))
        {
            int size = LIST_TYPE_SIZES[Integer.parseInt(parameters.get("ListType"))];
            for (Object node : all)
            {
                Element station = (Element) node;
                if (weather.getContentSize() < size && matchesLocation(station, parameters))
                {
                    Element copy = (Element) station.clone();
                    copy.removeChildren("ob");
                    weather.addContent(copy);
                }
            }
        }
        else if ("3".equals(requestType))
        {
            for (Object node : all)
            {
                Element station = (Element) node;
                if (station.getAttributeValue("id").equals(parameters.get("StationId")))
                {
                    Element observation = (Element) station.getChild("ob").clone();
                    Element temperature = observation.getChild("temp");
                    if ("1".equals(parameters.get("UnitType")))
                    {
                        double celsius = (Double.parseDouble(temperature.getTextTrim()) - 32) * 5 / 9;
                        temperature.setText(String.format(Locale.ROOT, "%.1f", celsius));
                        temperature.setAttribute("units", "C");
                    }
                    weather.addContent(observation);
                }
            }
        }
        else
        {
            return null;
        }
        return new XMLOutputter().outputString(weather).getBytes(StandardCharsets.UTF_8);
    }

    private static boolean matchesLocation(Element station, Map<String, String> parameters)
    {
        for (String location : new String[] {"ZipCode", "CityCode", "PostalCode"})
        {
            if (parameters.containsKey(location) && parameters.get(location).equals(station.getAttributeValue(location)))
            {
                return true;
            }
        }
        return false;
    }
}
