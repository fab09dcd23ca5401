package talvatra;

import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * Supplies an output stream when asked. A failure to open it is reported as FileNotFoundException.
 */
public interface OutputStreamProvider {
  public OutputStream openStream() throws FileNotFoundException;
}
