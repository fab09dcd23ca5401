package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Abstract base class for handling the parsing of xml documents.
 */
public abstract class XmlReaderHandler implements ContentHandler, EntityResolver, ErrorHandler {
    
    private static final Logger2 logger = LoggerFactory2.getLogger("q.xml.reader");

    /**
     * The stack holds open elements with the innermost at index 0, so index 0 is always the
     * current parent.
     */
    private final List elementStack = new LinkedList();
    private final InputSource source;
    private final XMLReader reader;
    private ModelHolder2 result;
    private boolean offline = true;

    /**
     * Receives the open ancestors innermost first as a read-only view and must not return null.
     */
    protected abstract ConfigNode createElement(List parents, String name) throws ConfigException;

    protected XmlReaderHandler(InputStream source) throws ConfigException {
        this(new InputSource(source));
    }
    
    protected XmlReaderHandler(InputSource inputSource) throws ConfigException {
        Guard.requireNonNull(inputSource);
        
        source = inputSource;

        final SAXParserFactory parserFactory = SAXParserFactory.newInstance();

        try {
            reader = parserFactory.newSAXParser().getXMLReader();
        }
        catch (Exception e) {
            // Only the message is kept; the original cause is dropped.
            throw new ConfigException(e.getMessage());
        }

        reader.setContentHandler(this);
        reader.setEntityResolver(this);
        reader.setErrorHandler(this);
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void startDocument() {
        // Clears leftovers from an earlier parse that ended with an exception, since the reader is
        // reused.
        elementStack.clear();
    }

    public void endDocument() {
    }

    public void startPrefixMapping(String prefix, String uri) {
    }

    public void endPrefixMapping(String prefix) {
    }

    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
        // An empty stack means this element is the document root.
        final ConfigNode parent = elementStack.size() > 0 ? (ConfigNode)elementStack.get(0) : null;

        final ConfigNode newChild;
        try {
            newChild = createElement(Collections.unmodifiableList(elementStack), qName);
        }
        catch (ConfigException e) {
            // SAX callbacks may only throw SAXException, so the config error is wrapped here and
            // surfaces from parse as a ConfigException.
            throw new SAXException(e.getMessage());
        }
        Guard.requireNonNull(newChild);

        if (parent != null) {
            appendChild(parent, newChild);
        }
        else {
            // A new document is created for each root element, so a second root would replace the
            // first result.
            result = new ModelHolder2();
            result.setModel(newChild);
        }

        for (int i = 0; i < attrs.getLength(); ++i) {
            newChild.put(attrs.getQName(i), attrs.getValue(i));
        }
        
        // Pushed only after attributes are set, so createElement never sees the new node among its
        // own parents.
        elementStack.add(0, newChild); // prepend
    }

    /**
     * Appends the given node to its parent node. Default behaviour is adding the node to the parent.
     */
    protected void appendChild(ConfigNode parent, ConfigNode child) {
        parent.add(child);
    }

    public void endElement(String uri, String localName, String qName) {
        // Pops the current element; a name mismatch is only logged, parsing continues.
        final String elementName = ((ConfigNode)elementStack.remove(0)).getName(); // remove front
        if (!elementName.equals(qName)) {
            logger.error(new StringBuffer().append("expected '").append(elementName).append("', found '").append(localName).append("'").toString());
        }
    }

    public void ignorableWhitespace(char[] chars, int start, int length) {
    }

    public void processingInstruction(String target, String data) {
    }

    public void skippedEntity(String name) {
    }

    /**
     * Lets the parser resolve the entity itself if the offline flag is set,
     * otherwise resolves the entity to an empty input.
     */
    public InputSource resolveEntity(String publicId, String systemId) {
        // Returning null lets the parser fetch the entity itself; the empty reader keeps the
        // parser from loading any external entity.
        return offline ? null
                       : new InputSource(new StringReader(""));
    }

    public void warning(SAXParseException e) {
        logger.warn(new StringBuffer().append("Xml-Warning: ").append(e.getMessage()).toString());
    }

    public void error(SAXParseException e) throws SAXParseException {
        // Recoverable errors are treated as fatal and abort the parse.
        throw e;
    }

    public void fatalError(SAXParseException e) throws SAXParseException {
        throw e;
    }

    public void characters(char[] chars, int start, int length) {
        // Text is added to the innermost open element; the stack is never empty here because SAX
        // reports characters only inside elements.
        if (length == 0) { // don't append empty text
            return;
        }
        final String text = new String(chars, start, length);
        ((ConfigNode)elementStack.get(0)).appendText(text);
    }

    public ModelHolder2 parse() throws ConfigException {
        return parse(true);
    }
    
    public ModelHolder2 parse(boolean offlineFlag) throws ConfigException {
        // The flag is read by resolveEntity during the parse below, so it must be set first.
        offline = offlineFlag;
        // Reset so a failed parse cannot leave the previous document visible.
        result = null;
        try {
            reader.parse(source);
        }
        catch (IOException e) {
            throw new ConfigException(e);
        }
        catch (SAXException e) {
            throw new ConfigException(e);
        }
        // Null if the input contained no element.
        return result;
    }
}
