/*
 * Shared writer callback that writes the platform line separator.
 */
package talvatra;

import java.io.IOException;
import java.io.Writer;

public class NewLineWriter implements WriterCallback {
  private static final NewLineWriter INSTANCE = new NewLineWriter();

  public static WriterCallback getInstance() {
    return INSTANCE;
  }

  private final String lineSeparator;

  /**
   * Read once, when the single instance is built; if the property is unset the newline character
   * is used.
   */
  private NewLineWriter() {
    // Line separator from system property
    this.lineSeparator = System.getProperty("line.separator", "\n");
  }

  public void write(Writer w) throws IOException {
    w.write(this.lineSeparator);
  }
}
