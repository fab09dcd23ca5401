package talvatra;

import java.io.InputStream;
import java.io.Reader;

/**
 * Factory for creating readers.
 */
public interface ReaderFactory {
  /**
   * Create a new reader to read from a given input stream.
   *
   * @param input the input stream
   * @return the reader
   */
  Reader createReader(InputStream input);
}
