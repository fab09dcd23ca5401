package talvatra;

import java.io.InputStream;
import java.util.List;

public class ListingParser extends XmlReaderHandler {
  public ListingParser(InputStream stream) throws ConfigException {
    super(stream);
  }
  
  /**
   * The list argument is ignored. Every entry becomes a PropertyList named by the string.
   */
  public PropertyList newEntry(List list, String str) {
    return new PropertyList(str);
  }
  
  /**
   * Routes through newEntry, so a subclass overriding newEntry also changes what createElement
   * returns.
   */
  public ConfigNode createElement(List list, String str) {
    return newEntry(list, str);
  }
}
