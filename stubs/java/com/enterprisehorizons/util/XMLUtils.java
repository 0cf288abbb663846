/*
 * Stand-in for the platform's XMLUtils: parses with the JDK and reads with JDOM and its
 * Jaxen XPath.
 */
package com.enterprisehorizons.util;

import com.enterprisehorizons.exception.EHRuntimeException;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.xpath.XPath;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class XMLUtils
{
    public static Document getDocument(String xml, boolean namespaceAware) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    public static Element getRootNode(Document document)
    {
        return new DOMBuilder().build(document).getRootElement();
    }

    public static String getAttributeValue(Element element, String attributeName)
    {
        return element.getAttributeValue(attributeName);
    }

    public static List evaluate(Element element, String xPathExpression)
    {
        try
        {
            return XPath.selectNodes(element, xPathExpression);
        }
        catch (JDOMException exception)
        {
            throw new EHRuntimeException(exception.getMessage());
        }
    }

    public static Object evaluateSingleNode(Element element, String xPathExpression)
    {
        try
        {
            return XPath.selectSingleNode(element, xPathExpression);
        }
        catch (JDOMException exception)
        {
            throw new EHRuntimeException(exception.getMessage());
        }
    }
}
