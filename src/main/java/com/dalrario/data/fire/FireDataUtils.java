/*
 * Fetches one web page, reads the text of a child of its first span element, and returns the
 * integer after the last space in that text, with -1 for any failure; main prints that value.
 */
package com.dalrario.data.fire;

import com.enterprisehorizons.conversion.html.HtmlParser;
import com.enterprisehorizons.util.Logger;
import com.enterprisehorizons.util.StringUtils;

import org.htmlparser.Node;
import org.htmlparser.tags.Span;

public final class FireDataUtils
{
    private static final String NATIONAL_PREPAREDNESS_URL = "http://www.nifc.gov/fire_info/nfn.htm";

    public static int getNationalPrepraedness()
    {
        try
        {

            HtmlParser htmlParser = new HtmlParser(NATIONAL_PREPAREDNESS_URL, "span");
            htmlParser.initialize();
            String value = null;
            // Only the first element of the parsed span data is examined, and only child index 1
            // of that span is passed to getLink, so the wanted text must sit in exactly that place
            // on the page.
            Node node = htmlParser.getData().elementAt(0);
            if (node instanceof Span)
            {
                Span span = (Span) node;
                node = span.getChild(1);
                value = htmlParser.getLink(node, false);
            }

            if (value == null)
            {
                return -1;
            }
            value = value.trim();
            // The number is the last space-separated token: for trimmed text ending in " 3",
            // substring keeps " 3" and getInt parses it, while text with no space at all returns
            // -1.
            int startIndex = value.lastIndexOf(" ");
            if (startIndex < 0)
            {
                return -1;
            }
            value = value.substring(startIndex);
            return StringUtils.getInt(value);
        }
        catch (Exception exception)
        {
            // Any exception raised above is logged here and the method falls through to -1.
            Logger.error("Error [" + exception.getLocalizedMessage() + "]occurred while getting national preparedness", FireDataUtils.class);
        }
        return -1;
    }

    public static void main(String[] args)
    {
        System.out.println(getNationalPrepraedness());
    }
}
