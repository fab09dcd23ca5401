/*
 * Eagerly created singleton with fixed version data: author, a message built from the EAP flag,
 * version path and revision strings, and release and expiry dates set in the constructor.
 * getFullVersion appends build revisions read from property files at the classpath root.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;

public final class VersionInfo implements RevisionInfo {
  private static final VersionInfo instance = new VersionInfo();
  private final Date releaseDate;
  private final Date expiryBase;
  static Class resourceClass;

  public static VersionInfo getInstance() {
    return instance;
  }

  private VersionInfo() {
    releaseDate = DateFormats.createDate(2008, 7, 26);
    expiryBase = DateFormats.createDate(2008, 11, 4);
  }

  public String getAuthor() {
    return "TalvaTra";
  }

  public String getMessage() {
    // isEap always returns false here, so the message ends in release.
    return new StringBuffer().append("examplesoft.talvatra.").append(isEap() ? "eap" : "release").toString();
  }

  public Date getDate() {
    // Returns the stored expiry base Date object itself, while getReleaseDate returns a copy.
    return expiryBase;
  }

  public String getPath() {
    return "4.0.9";
  }

  public String getRevision() {
    return "4";
  }

  public String getFullVersion() {
    // Example: if the two property files give 123 and 456, this yields 4.0.9-r123-svnkit-456. A
    // missing resource or read error gives ?, and a missing key gives an empty string.
    return new StringBuffer().append(getPath()).append("-r").append(VersionInfo.readProperty("talvatra.revisions", "talvatra")).append("-svnkit-").append(VersionInfo.readProperty("svnkit.revisions", "svnkit")).toString();
  }

  public boolean isEap() {
    return false;
  }

  public boolean isExpired() {
    if (!isEap()) {
      return false;
    } else {
      // The end is 90 days after the base: 3600 × 24 × 90 × 1000 = 7,776,000,000 ms. This exceeds
      // the int range, so the arithmetic is done in long. Non-EAP builds never expire.
      Date date = new Date(expiryBase.getTime() + 3600L * 24L * 90L * 1000L);
      return new Date().after(date);
    }
  }

  public Date getReleaseDate() {
    return new Date(releaseDate.getTime());
  }

  public String formatExpiry(DateFormat format) {
    return format.format(expiryBase);
  }

  /**
   * The array component type is VersionInfo's class, cached in resourceClass. The leading slash
   * makes getResource look at the classpath root, and the stream is closed in finally even if
   * loading fails.
   */
  private static String readProperty(String resourceName, String key) {
    try {
      Class clazz = resourceClass;
      if (clazz == null) {
        clazz = new VersionInfo[0].getClass().getComponentType();
        resourceClass = clazz;
      }

      URL resource = clazz.getResource(new StringBuffer().append("/").append(resourceName).toString());
      if (resource == null) {
        return "?";
      }

      Properties properties = new Properties();
      InputStream stream = resource.openStream();

      try {
        properties.load(stream);
      } finally {
        stream.close();
      }
      
      String property = properties.getProperty(key);
      return property != null ? property : "";
    } catch (IOException ex) {
      return "?";
    }
  }

}
