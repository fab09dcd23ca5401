package talvatra;

import java.io.File;

/**
 * A FileAcceptor is a filter which checks if a file should be accepted or not.
 */
public interface FileAcceptor {

  /**
   * Checks whether a file is accepted by this filter.
   *
   * @param file the path to be checked
   * @return true if the path is accepted, false otherwise.
   */
  boolean accepts(File file);

}
