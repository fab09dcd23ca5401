/*
 * Maps one string value to a raw List of results whose element type is not fixed.
 */
package talvatra;

import java.util.List;

public interface TextLookup {
  List lookup(String value);
}
