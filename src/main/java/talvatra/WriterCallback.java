package talvatra;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes its part of a document, for example the trailing line separator, to the writer.
 */
public interface WriterCallback {
  void write(Writer w) throws IOException;
}
