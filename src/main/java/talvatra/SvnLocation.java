/*
 * Authenticated settings for an svn-scheme location, built from the user info, server, port and
 * path. It also carries optional svnserve startup settings, created on first access. Those are
 * persisted under "svnserveSettings" alongside the inherited properties.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class SvnLocation extends AuthenticatedSettings {

  SvnLocation(Config config) {
    super(config);
  }

  public SvnLocation(Config config, String user, String s, Integer i, String t) {
    super(config, user, s, i, t);
  }

  protected Handler3 createLocation() throws SVNException {
    return Handler3.create("svn", getUserInfo(), getServer(), getPort(), getPath());
  }

  private SvnserveStartupSettings startupSettings;

  public SvnserveStartupSettings getStartupSettings() {
    // Created lazily. visitFile writes it only once it exists, so an untouched location stores no
    // svnserveSettings.
    if (startupSettings == null) {
      startupSettings = new SvnserveStartupSettings();
    }
    return startupSettings;
  }

  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    super.visitFile(writer);
    if (startupSettings != null) {
      writer.setProperty("svnserveSettings", startupSettings, KeymapType.OBJECT_TYPE);
    }
  }

  public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
    super.visitDirectory(reader);
    // The field becomes whatever the reader returns for that key, with the current value passed
    // along.
    startupSettings = (SvnserveStartupSettings)reader.getObject("svnserveSettings", startupSettings, KeymapType.OBJECT_TYPE);
  }

}
