package talvatra;

import java.util.Map;

/**
 * Renders the value for a specific attribute name found in the <i>properties</i> map.
 *
 */
final class MapValueExtractor extends ReferenceRenderer {

  private final String key;

  public MapValueExtractor(String propertyName) {
    super(propertyName);
    key = propertyName;
  }

  protected String lookup(ResourceEntry data) {
    Map properties = data.getProperties();

    // Null when the map is missing or has no entry for the key; a non-String value fails the cast.
    return (properties == null) ? null : (String) properties.get(key);
  }

  @Override
  protected String renderText(Object dataObject) {
    // dataObject must be a ResourceEntry.
    ResourceEntry data = (ResourceEntry) dataObject;

    return lookup(data);
  }
}
