package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Line-separator constants; each registers itself in values in declaration order.
 */
public final class LineEnding extends NamedConstant {

  /**
   * The registry must be declared before the constants, or it would still be null when their
   * constructors add to it.
   */
  private static final List registry = new ArrayList();

  public static final List values = Collections.unmodifiableList(registry);

  /**
   * Uses the separator of the running JVM.
   */
  public static final LineEnding platform = new LineEnding("platform", System.getProperty("line.separator"));

  public static final LineEnding lf = new LineEnding("lf", "\n");
  public static final LineEnding cr = new LineEnding("cr", "\r");
  public static final LineEnding crlf = new LineEnding("crlf", "\r\n");

  private final String lineSeparator;

  private LineEnding(String id, String lineSeparator) {
    super(id);
    LineEnding.registry.add(this);

    this.lineSeparator = lineSeparator;
  }

  public String getLineSeparator() {
    return this.lineSeparator;
  }

}
