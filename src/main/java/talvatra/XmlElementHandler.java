/*
 * XML reader handler that maps the four element names obj, prop, ref and collection to their
 * config node classes. It throws ConfigException for any other name. Character data is passed on
 * only when includeText was set, and read returns the result of the parse.
 */
package talvatra;

import java.io.InputStream;
import java.util.List;

class XmlElementHandler extends XmlReaderHandler
{

    public XmlElementHandler(InputStream in, boolean includeText)
        throws ConfigException
    {
        super(in);
        this.includeText = includeText;
    }

    public ConfigNode createElement(List namespace, String element)
        throws ConfigException
    {
        // Names are compared exactly and case-sensitively, and the namespace list is not
        // consulted.
        if(element.equals("obj"))
            return new IdentifiedObjectNode();
        if(element.equals("prop"))
            return new PropertyElement();
        if(element.equals("ref"))
            return new RefElement();
        if(element.equals("collection"))
            return new CollectionAttributes();
        else
            throw new ConfigException(new StringBuffer().append("Don't know element type '").append(element).append("'.").toString());
    }

    public void characters(char ch[], int start, int length)
    {
        // With includeText false, all text content is discarded.
        if(!includeText)
            return;
        else
            super.characters(ch, start, length);
    }

    private final boolean includeText;

    public ModelHolder2 read() throws ConfigException {
        return parse();
    }
}
