/*
 * Settings for automatic update checks: an enabled flag, four dates, a check interval and HTTP
 * proxy details. visitFile writes every field under a fixed key. visitDirectory reads each key
 * back, using the current field value as the default, so a missing key leaves that field as it
 * was. getDescriptor registers the class under the name "UpdateAutoCheckSettings" with its
 * factory.
 */
package talvatra;

import java.util.Date;

public final class UpdateCheckSettings implements Handler2 {

  /**
   * Each call builds and returns a new registry.
   */
  public static ClassRegistry getDescriptor() {
    ClassRegistry entry = new ClassRegistry();
    entry.register("UpdateAutoCheckSettings", UpdateCheckSettings.class, new UpdateCheckSettingsFactory());
    return entry;
  }

  /**
   * Checks are enabled and run weekly until settings say otherwise.
   */
  private boolean enabled = true;
  private Date knownLatestVersion;
  private Date knownLatestVersionNextRemindTime;
  private Date knownLatestInfo;
  private RefreshInterval checkInterval = RefreshInterval.WEEKLY;
  private Date lastCheckTime;

  private String proxyHost;
  /**
   * 3128 stays the port unless a setter or a stored value replaces it.
   */
  private int proxyPort = 3128;
  private String proxyUser;
  private String proxyPassword;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public Date getKnownLatestVersion() {
    return knownLatestVersion;
  }

  public void setKnownLatestVersion(Date knownLatestVersion) {
    this.knownLatestVersion = knownLatestVersion;
  }

  public Date getKnownLatestVersionNextRemindTime() {
    return knownLatestVersionNextRemindTime;
  }

  public void setKnownLatestVersionNextRemindTime(Date knownLatestVersionNextRemindTime) {
    this.knownLatestVersionNextRemindTime = knownLatestVersionNextRemindTime;
  }

  public Date getKnownLatestInfo() {
    return knownLatestInfo;
  }

  public void setKnownLatestInfo(Date knownLatestInfo) {
    this.knownLatestInfo = knownLatestInfo;
  }

  public Date getLastCheckTime() {
    return lastCheckTime;
  }

  public void setLastCheckTime(Date lastCheckTime) {
    this.lastCheckTime = lastCheckTime;
  }

  public RefreshInterval getCheckInterval() {
    // A null interval, for example after loading, is replaced with WEEKLY on first read, and the
    // setter rejects null.
    if (checkInterval == null) {
      checkInterval = RefreshInterval.WEEKLY;
    }
    return checkInterval;
  }

  public void setCheckInterval(RefreshInterval checkInterval) {
    this.checkInterval = Guard.requireNonNull(checkInterval);
  }

  public String getProxyHost() {
    return proxyHost;
  }

  public void setProxyHost(String proxyHost) {
    this.proxyHost = proxyHost;
  }

  public int getProxyPort() {
    return proxyPort;
  }

  public void setProxyPort(int proxyPort) {
    this.proxyPort = proxyPort;
  }

  public String getProxyUser() {
    return proxyUser;
  }

  public void setProxyUser(String proxyUser) {
    this.proxyUser = proxyUser;
  }

  public String getProxyPassword() {
    return proxyPassword;
  }

  public void setProxyPassword(String proxyPassword) {
    this.proxyPassword = proxyPassword;
  }

  /**
   * The keys here must match those in visitDirectory. Renaming one side means the stored value is
   * not found on the next load.
   */
  public void visitFile(KeymapWriter writer) {
    writer.setBoolean("enabled", enabled);
    PropertyIO.putDate(writer, "knownLatestVersion", knownLatestVersion);
    PropertyIO.putDate(writer, "knownLatestVersionNextRemindTime", knownLatestVersionNextRemindTime);
    PropertyIO.putDate(writer, "knownLatestInfo", knownLatestInfo);
    PropertyIO.putDate(writer, "lastCheckTime", lastCheckTime);
    PropertyIO.putReference(writer, "checkInterval", checkInterval);
    writer.setString("proxyHost", proxyHost);
    writer.setInt("proxyPort", proxyPort);
    writer.setString("proxyUser", proxyUser);
    writer.setString("proxyPassword", proxyPassword);
  }

  public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
    // Each read falls back to the value the field already holds, so a fresh object loading a
    // partial store keeps its defaults.
    enabled = reader.getBoolean("enabled", enabled);
    knownLatestVersion = PropertyIO.getDate(reader, "knownLatestVersion", knownLatestVersion);
    knownLatestVersionNextRemindTime = PropertyIO.getDate(reader, "knownLatestVersionNextRemindTime", knownLatestVersionNextRemindTime);
    knownLatestInfo = PropertyIO.getDate(reader, "knownLatestInfo", knownLatestInfo);
    lastCheckTime = PropertyIO.getDate(reader, "lastCheckTime", lastCheckTime);
    // The stored reference is looked up among RefreshInterval.values().
    checkInterval = (RefreshInterval) PropertyIO.findReference(reader, "checkInterval", checkInterval, RefreshInterval.values());
    proxyHost = reader.getString("proxyHost", proxyHost);
    proxyPort = reader.getInt("proxyPort", proxyPort);
    proxyUser = reader.getString("proxyUser", proxyUser);
    proxyPassword = reader.getString("proxyPassword", proxyPassword);
  }
}
