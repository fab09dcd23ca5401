/*
 * Reads an XML stream into a TocItem tree while the reader is constructed. The root element must
 * be named 'toc' and every nested element 'tocitem'. Each element needs a text attribute, may have
 * a target, and has its children attached in document order by recursion.
 */
package talvatra;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Parses a table-of-contents XML stream into a tree of TocItem items.
 */
public class TocReader {

  private final TocItem toc;

  public TocReader(InputStream stream) throws WrappedException {
    toc = parseToc(stream);
    Guard.requireNonNull(toc);
  }

  public TocItem getToc() {
    return toc;
  }

  private TocItem parseToc(InputStream stream) throws WrappedException {
    try {
      ListingParser parser = new ListingParser(stream);
      ModelHolder2 xmlFile = parser.parse();
      ConfigNode rootNode = xmlFile.getModel();

      return parseTocItem(rootNode, "toc");
    } catch (ConfigException ex) {
      // Parser ConfigExceptions are rethrown wrapped, so callers only ever see WrappedException.
      throw new WrappedException(ex);
    }
  }

  private TocItem parseTocItem(ConfigNode element, String tagName) throws WrappedException {

    // The required name depends on depth, so a 'tocitem' at the root or a 'toc' below it is
    // rejected.
    if (!element.getName().equals(tagName)) {
      throw new WrappedException("Element '" + element + "' must be a 'tocitem'!");
    }

    String text = element.getProperty("text");
    if (text == null) {
      throw new WrappedException("Element '" + element + "' must contain an attribute 'text'!");
    }

    String target = element.getProperty("target");
    TocItem item = new TocItem(text, target);

    for (Iterator i = element.iterator(); i.hasNext();) {
      ConfigNode child = (ConfigNode) i.next();
      item.applyTo(parseTocItem(child, "tocitem"));
    }

    return item;
  }
}
