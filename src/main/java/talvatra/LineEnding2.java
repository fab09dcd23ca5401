package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Line-separator constants; each registers itself in values in declaration order.
 */
public final class LineEnding2 extends NamedConstant {

  /**
   * The registry must be declared before the constants, or it would still be null when their
   * constructors add to it.
   */
  private static final List registry = new ArrayList();

  public static final List values = Collections.unmodifiableList(registry);

  /**
   * Uses the separator of the running JVM.
   */
  public static final LineEnding2 platform = new LineEnding2("platform", System.getProperty("line.separator"));

  public static final LineEnding2 lf = new LineEnding2("lf", "\n");
  public static final LineEnding2 cr = new LineEnding2("cr", "\r");
  public static final LineEnding2 crlf = new LineEnding2("crlf", "\r\n");

  private final String lineSeparator;

  private LineEnding2(String id, String lineSeparator) {
    super(id);
    LineEnding2.registry.add(this);

    this.lineSeparator = lineSeparator;
  }

  public String getLineSeparator() {
    return this.lineSeparator;
  }

}
