package talvatra;

import java.io.File;

/**
 * Checks a target file before it is written; false means the write is not to happen.
 */
public interface FileTargetValidator {
  boolean prepare(File targetFile);
}
