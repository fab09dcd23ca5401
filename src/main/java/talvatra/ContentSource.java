package talvatra;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Provides access to some content as a stream.
 */
public interface ContentSource {
  /**
   * Content may be opened more than once; a missing source throws FileNotFoundException.
   */
  InputStream openStream() throws FileNotFoundException;

  String toString();
}
