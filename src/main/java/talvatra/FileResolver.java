/*
 * Resolves a File to a File, with an ActionSource passed alongside.
 */
package talvatra;

import java.io.File;

public interface FileResolver {
    public File resolveFile(ActionSource parent, File file);
}
