/*
 * Holds two process-wide directories in static fields. The base directory is set once through
 * setBaseDirectory, and resolveFile builds paths under it. The per-process temp directory is
 * created lazily on the first getTempDirectory call, together with a lock file whose open stream
 * and directory go to a shutdown hook. Temp files and directories created here are named from
 * simpleFilename, prefix and extension joined by underscores, with a unique part before the
 * extension.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class provides access to the temporary TalvaTra directories.
 */
public final class TempDirectory
{
  public static File getBaseDirectory()
  {
    return baseDir;
  }

  public static void setBaseDirectory(File baseDir)
  {
    Guard.requireNonNull(baseDir);
    // A second call fails this check, so the base directory cannot be changed once set.
    Guard.checkCondition(TempDirectory.baseDir == null);

    TempDirectory.baseDir = baseDir;

    baseDir.mkdirs();
  }

  public static File resolveFile(String filename)
  {
    // Before setBaseDirectory, baseDir is null, and Java then resolves the filename against the
    // working directory.
    return new File(baseDir, filename);
  }

  public static File createTempFile(String simpleFilename, String prefix, String extension)
    throws IOException
  {
    return createTempFileIn(simpleFilename, prefix, extension, getTempDirectory());
  }

  public static File createTempFileIn(String simpleFilename, String prefix, String extension, File directory)
    throws IOException
  {
    // For example, ("log", "rev", "txt") gives a name like log_rev_<unique>_txt in the given
    // directory.
    return File.createTempFile(simpleFilename + "_" + prefix + "_", "_" + extension, directory);
  }

  public static File createTempDirectory(String simpleFilename, String prefix, String extension)
    throws IOException
  {
    File result = createTempFileIn(simpleFilename, prefix, extension, getTempDirectory());

    // Reserves a unique name by creating a file, then replaces it with a directory of the same
    // name; if either step fails, an IOException is thrown.
    if (!result.delete())
    {
      throw new IOException("Could not remove '" + result + "'.");
    }
    if (!result.mkdir())
    {
      throw new IOException("Could not convert '" + result + "' to directory.");
    }

    return result;
  }

  /**
   * Returns the temp directory which is specific to the current TalvaTra process. It is
   * automatically cleaned up when TalvaTra is terminated.
   *
   * @return the temp directory
   */
  public static File getTempDirectory()
  {
    // The directory, lock file and shutdown hook are created only on the first call; later calls
    // return the cached directory.
    if (tempDir == null)
    {
      FileOutputStream fos;

      try
      {
        tempDir = FileUtils.createTempDir("talvatra", "tmp");

        File cleaner = File.createTempFile("talvatra", "lock", tempDir);

        // The lock file's stream stays open and passes to TempFileDeleter, which receives it
        // together with the directory at shutdown.
        fos = new FileOutputStream(cleaner);
      }
      catch (IOException e)
      {
        LoggerFactory2.getLogger("talvatra.system").error("Could not create temp directory");

        System.exit(-1);

        // Reached only if exit returns; ending the catch by throwing keeps fos definitely assigned
        // for the hook below.
        throw new RuntimeException();
      }

      Runtime.getRuntime().addShutdownHook(new TempFileDeleter("TempDirectoryWiper", fos, tempDir));
    }

    return tempDir;
  }

  private TempDirectory()
  {
  }

  // Returns the process temp directory without creating it.
  static File currentTempDirectory()
  {
    // Returns null until getTempDirectory has run once.
    return tempDir;
  }

  private static File tempDir;
  private static File baseDir;
}
