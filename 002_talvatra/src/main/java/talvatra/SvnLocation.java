package talvatra;

public final class SvnLocation extends AuthenticatedSettings {

  SvnLocation(Config config) {
    super(config);
  }

  public SvnLocation(Config config, String user, String s, Integer i, String t) {
    super(config, user, s, i, t);
  }

  protected LabelSource createLocation() {
    // Builds an svn location from the stored user info, host, port and path.
    return LabelSource.create("svn", getUserInfo(), getHost(), getPort(), getPath());
  }

  private SvnserveStartupSettings startupSettings;

  public SvnserveStartupSettings getStartupSettings() {
    // Created lazily. save writes it only once it exists, so an untouched location stores no
    // svnserveSettings.
    if (startupSettings == null) {
      startupSettings = new SvnserveStartupSettings();
    }
    return startupSettings;
  }

  public void save(KeymapWriter writer) throws KeywordSubstitutionException {
    super.save(writer);
    if (startupSettings != null) {
      writer.setProperty("svnserveSettings", startupSettings, KeymapType.OBJECT_TYPE);
    }
  }

  public void load(KeymapStore reader) throws KeywordSubstitutionException {
    super.load(reader);
    startupSettings = (SvnserveStartupSettings)reader.getObject("svnserveSettings", startupSettings, KeymapType.OBJECT_TYPE);
  }

}
