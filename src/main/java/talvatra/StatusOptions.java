package talvatra;

/**
 * What a status scan has to read beyond the Subversion status: the properties shown in the
 * property columns, and the file time, attributes and size of the files.
 */
public final class StatusOptions {
  private final boolean checkProperties;
  private final boolean checkFiles;

  public StatusOptions(boolean checkProperties, boolean checkFiles) {
    this.checkProperties = checkProperties;
    this.checkFiles = checkFiles;
  }

  public boolean shouldCheckProperties() {
    return checkProperties;
  }

  public boolean shouldCheckFiles() {
    return checkFiles;
  }
}
