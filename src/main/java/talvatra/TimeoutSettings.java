/*
 * Holds connect and read timeouts. fromSettings reads them as seconds from integer properties and
 * multiplies by 1000, while the "of" factory stores its arguments unconverted.
 */
package talvatra;

public final class TimeoutSettings {
  private final int connectTimeout;
  private final int readTimeout;

  public static TimeoutSettings fromSettings() {
    // When the property is missing, the connect timeout defaults to 60 s, giving 60000.
    int connectTimeout =
        IntegerProperty.getIntegerProperty("talvatra.tcp.connect-timeout", new Integer(60)).intValue() * 1000;
    // Read timeout falls back to talvatra.http.timeout, then to 3600 s, which is 3600000 ms.
    int readTimeout =
        IntegerProperty.getIntegerProperty(
            "talvatra.tcp.read-timeout",
            IntegerProperty.getIntegerProperty("talvatra.http.timeout", new Integer(3600))).intValue() * 1000;

    return new TimeoutSettings(connectTimeout, readTimeout);
  }

  public static TimeoutSettings of(int connectTimeout, int readTimeout) {
    return new TimeoutSettings(connectTimeout, readTimeout);
  }

  private TimeoutSettings(int connectTimeout, int readTimeout) {
    this.connectTimeout = connectTimeout;
    this.readTimeout = readTimeout;
  }

  public int getConnectTimeout() {
    return connectTimeout;
  }

  public int getReadTimeout() {
    return readTimeout;
  }
}
