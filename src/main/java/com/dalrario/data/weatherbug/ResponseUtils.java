/*
 * Static helpers that run XPath expressions over WeatherBug XML responses through XMLUtils. The
 * Document overloads first resolve the root element and then do the same work as the Element
 * versions. The station helpers select the /weather/station nodes, and getStationIds collects
 * their id attributes in node order.
 */
package com.dalrario.data.weatherbug;

import com.enterprisehorizons.util.XMLUtils;

import java.util.List;

import org.jdom.Element;
import org.w3c.dom.Document;

public final class ResponseUtils implements IResponseConstants
{
    public static Element getLocalObservationElement(Document responseDocument)
    {
        return getSingleNode(responseDocument, EXPRESSION_OBSERVATION_NODE);
    }

    public static List getStationNodes(Element element)
    {
        return getNodes(element, EXPRESSION_STATION_NODE_LIST);
    }

    public static String[] getStationIds(Document responseDocument)
    {
        return getStationIds(XMLUtils.getRootNode(responseDocument));
    }

    /**
     * Returns null, not an empty array, when no station nodes match; each slot holds whatever
     * getAttributeValue returns for the node at the same index.
     */
    public static String[] getStationIds(Element element)
    {
        
        List nodes = getNodes(element, EXPRESSION_STATION_NODE_LIST);
        int nodeCount = nodes == null ? 0 : nodes.size();
        String[] ids = null;
        if (nodeCount > 0)
        {
            ids = new String[nodeCount];
            for (int index = 0; index < nodeCount; index++)
            {
                ids[index] = XMLUtils.getAttributeValue((Element) nodes.get(index), ATTR_ID);
            }
        }
        return ids;
    }

    public static List getStationNodes(Document responseDocument, String xPathExpression)
    {

        // A null document gives null without reaching XMLUtils.
        return responseDocument != null ? getNodes(XMLUtils.getRootNode(responseDocument), xPathExpression) : null;
    }

    public static List getNodes(Element element, String xPathExpression)
    {
        return XMLUtils.evaluate(element, xPathExpression);
    }

    public static Element getSingleNode(Document responseDocument, String xPathExpression)
    {
        Element element = XMLUtils.getRootNode(responseDocument);
        return (Element) XMLUtils.evaluateSingleNode(element, xPathExpression);
    }

    public static Element getSingleNode(Element element, String xPathExpression)
    {

        return (Element) XMLUtils.evaluateSingleNode(element, xPathExpression);
    }
}
