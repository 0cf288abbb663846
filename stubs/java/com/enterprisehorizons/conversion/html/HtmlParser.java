/*
 * Stand-in for the platform's HtmlParser: reads a page with org.htmlparser and keeps the nodes
 * that have one tag name.
 */
package com.enterprisehorizons.conversion.html;

import com.enterprisehorizons.util.Logger;

import java.util.ArrayList;
import java.util.Objects;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class HtmlParser
{
    private String url;
    private String tagName;
    private NodeList data;

    public HtmlParser(String url, String tagName)
    {
        this.url = url;
        this.tagName = tagName;
    }

    public void initialize(String url, String tagName)
    {
        this.url = url;
        this.tagName = tagName;
        initialize();
    }

    /**
     * Reads the page. A page that can't be read is logged and leaves no data.
     */
    public void initialize()
    {
        data = null;
        try
        {
            data = new Parser(url).extractAllNodesThatMatch(new TagNameFilter(tagName));
        }
        catch (ParserException exception)
        {
            Logger.error("Error [" + exception.getLocalizedMessage() + "] occurred while reading [" + url + "]", HtmlParser.class, exception);
        }
    }

    public NodeList getData()
    {
        return data;
    }

    /**
     * Returns a link node's text, or its absolute URL, and null for any other node.
     */
    public String getLink(Node node, boolean url)
    {
        if (!(node instanceof LinkTag))
        {
            return null;
        }
        return url ? ((LinkTag) node).getLink() : ((LinkTag) node).getLinkText();
    }

    /**
     * Returns {text, absolute url} for each link inside the kept nodes, in page order.
     */
    public ArrayList<String[]> getLinkData()
    {
        if (data == null)
        {
            return null;
        }
        ArrayList<String[]> links = new ArrayList<String[]>();
        NodeList linkNodes = data.extractAllNodesThatMatch(new NodeClassFilter(LinkTag.class), true);
        for (int index = 0; index < linkNodes.size(); index++)
        {
            links.add(new String[] {getLink(linkNodes.elementAt(index), false), getLink(linkNodes.elementAt(index), true)});
        }
        return links;
    }

    /**
     * Returns one {content} for each kept node whose attribute has the value (any node when the
     * attribute name is null): its inner HTML when html is true, else its text.
     */
    public ArrayList<String[]> getDivElementData(String attributeName, String attributeValue, boolean html)
    {
        if (data == null)
        {
            return null;
        }
        ArrayList<String[]> elements = new ArrayList<String[]>();
        for (int index = 0; index < data.size(); index++)
        {
            Node node = data.elementAt(index);
            if (attributeName != null && !Objects.equals(attributeValue, ((Tag) node).getAttribute(attributeName)))
            {
                continue;
            }
            NodeList children = node.getChildren();
            elements.add(new String[] {!html ? node.toPlainTextString() : children == null ? "" : children.toHtml()});
        }
        return elements;
    }
}
