/*
 * Finds where settings live by reading a properties file that may redirect to another directory
 * through the key homeProperty + ".home". The redirects are followed until a file is missing,
 * already visited or has no override. Every property read along the way is copied into the system
 * properties. createIfMissing writes a comments-only template when the file does not exist.
 * resolve returns the installation paths with the found directory as the config directory.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class SettingsHomeLocator {
  private final File homeFile;
  private final String productName;
  private final String homeProperty;

  public SettingsHomeLocator(File file, String productName, String homeProperty) {
    this.homeFile = file;
    this.productName = productName;
    this.homeProperty = homeProperty;
  }

  /**
   * Finds the actual home directory by 'loading' the given file.
   *
   * @param paths A struct containing information about all installation-related paths.
   * @return A copy of this information where config and preferences directories were adapted.
   */
  public InstallationPaths resolve(final InstallationPaths paths) {
    // Tracks the files already read, so a chain of overrides that loops back ends instead of
    // recursing forever.
    final Set visited = new HashSet();

    final File foundConfig = this.findHomeDirectory(homeFile, visited);
    final File foundPreferences;
    // If the found directory equals the given config directory, preferences stay as given.
    // Otherwise the original config directory becomes the preferences directory: with config A and
    // found B, the result has config B and preferences A.
    if (foundConfig.equals(paths.getConfigDir())) {
      foundPreferences = paths.getPreferencesDir();
    }
    else {
      foundPreferences = paths.getConfigDir();
    }

    return InstallationPaths.of(paths.getAppRoot(), paths.getDefaultDir(), foundConfig,
        foundPreferences);
  }

  /**
   * If the file used for storing the location of all settings does not exist, it is created.
   */
  public void createIfMissing() {
    if (homeFile.exists()) {
      return;
    }

    writeDefaultFile(homeFile, productName, homeProperty);
  }

  private File findHomeDirectory(final File homeFile, Set visited) {

    // A missing file, a directory or a file already visited ends the search, and its parent
    // directory is returned.
    if (homeFile.isFile() && !visited.contains(homeFile)) {
      visited.add(homeFile);

      Properties props = new Properties();

      try {
        InputStream loaderStream = new FileInputStream(homeFile);
        try {
          props.load(loaderStream);
        }
        finally {
          loaderStream.close();
        }

        // For example, a homeProperty of "app" reads the key "app.home".
        String homeOverride = (String) props.get(homeProperty + ".home");

        for (Iterator iterator = props.keySet().iterator(); iterator.hasNext();) {
          String propName = (String) iterator.next();
          String propValue = props.getProperty(propName);
          // Every property, the override included, is set as a system property before any redirect
          // is followed, so values from later files in the chain overwrite earlier ones.
          System.setProperty(propName, propValue);
        }

        if (homeOverride != null) {
          File homeDir = new File(homeOverride);
          // Continues with a file of the same name inside the override directory; a relative
          // override is resolved against the working directory by java.io.File.
          return findHomeDirectory(new File(homeDir, homeFile.getName()), visited);
        }

        return homeFile.getParentFile();
      }
      catch (IOException e) {
        // The IOException propagates as-is, unwrapped, although it is not declared.
        throw rethrow(e);
      }
    }
    else {
      return homeFile.getParentFile();
    }
  }

  private static void writeDefaultFile(File homeFile, String productName, String homeProperty) {
    try {
      PrintWriter writer = new PrintWriter(new FileWriter(homeFile));
      try {
        // The template holds only comments, including a commented-out example of the override
        // line, so a fresh file redirects nothing.
        writer.println("# " + homeProperty + ".home specifies the location where all " + productName + " settings are stored.");

        if (Platform.isWindows()) {
          writer.println("# Use either double black-slashes (\\\\) or forward slashes as path separators.");
        }

        writer.println("# Note: You should change this property here only if you don't have write access to");
        writer.println("#       " + productName + "'s installation directory. Otherwise, the corresponding startup script");
        writer.println("#       there is the recommended place to specify the settings location.");
        writer.println("#");
        writer.println("# " + homeProperty + ".home=some/other/directory");
      }
      finally {
        writer.close();
      }
    }
    catch (IOException e) {
      throw rethrow(e);
    }
  }

  // Rethrows the given exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original exception is thrown unchanged. The
    // RuntimeException return type only lets callers write "throw rethrow(e)"; no value is ever
    // returned.
    throw (T) thrown;
  }
}
