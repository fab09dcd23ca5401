/*
 * Fixed set of named line-separator constants, each adding itself to a registry that is exposed
 * read-only as values.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LineSeparator extends NamedConstant {

  /**
   * registry must be declared before the constants, since static fields initialize in order and
   * the constructors add to it. values wraps the same list and holds platform, lf, cr and crlf in
   * that order.
   */
  private static final List registry = new ArrayList();

  public static final List values = Collections.unmodifiableList(registry);

  public static final LineSeparator platform = new LineSeparator("platform", System.getProperty("line.separator"));

  public static final LineSeparator lf = new LineSeparator("lf", "\n");
  public static final LineSeparator cr = new LineSeparator("cr", "\r");
  public static final LineSeparator crlf = new LineSeparator("crlf", "\r\n");

  private final String lineSeparator;

  private LineSeparator(String id, String lineSeparator) {
    super(id);
    LineSeparator.registry.add(this);

    this.lineSeparator = lineSeparator;
  }

  public String getLineSeparator() {
    return this.lineSeparator;
  }

}
