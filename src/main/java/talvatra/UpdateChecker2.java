/*
 * Runs an update check as an OperationTask2. It loads an XML feed from a URL tagged with the check
 * kind, finds the product element whose id equals the current version's message, and parses that
 * product's version elements into ReleaseInfo objects. If any parse, the list goes to an
 * UpdateCheckTask on the event dispatch thread. Fetch failures are logged, and a warning dialog
 * reports them only for manual checks with a parent. Package-level static helpers expose the
 * checker's fields and the release filters.
 */
package talvatra;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class UpdateChecker2 implements OperationTask2 {
  static final Logger2 LOG = LoggerFactory2.getLogger("sc.application.autoupdate");
  /**
   * Feed dates must be in year-month-day form with a four-digit year.
   */
  private static final DateFormat DATE_FORMAT = DateFormats.wrapFormat(new SimpleDateFormat("yyyy-MM-dd"));

  private final URL url;
  private final RevisionInfo currentVersion;
  private final Date lastChecked;
  private final boolean manual;
  private final ActionSource parent;
  private final UpdateCheckSettings settings;

  public UpdateChecker2(URL url, RevisionInfo currentVersion, Date lastChecked, boolean manual,
      ActionSource parent, UpdateCheckSettings settings) {
    // The stored URL already carries the check kind; see buildCheckUrl.
    this.url = buildCheckUrl(url, settings, manual);
    this.currentVersion = currentVersion;
    this.lastChecked = lastChecked;
    this.manual = manual;
    this.parent = parent;
    this.settings = settings;
  }

  public void execute(DoubleValueListener monitor, CancelToken token) {
    final ModelHolder2 feed;
    try {
      feed = fetchFeed(url, settings);
    } catch (IOException e) {
      LOG.warn(e.getMessage());
      if (manual && parent != null)
        MessageDialogs.showWarningDialog(UpdateCheckTexts.checkForNewVersionName(), "Checking for new versions has failed.", new StringBuffer().append("Details: ").append(e.getMessage()).toString(), parent);
      return;
    }
    // Products are matched by the current version's message text; an empty result ends the check
    // without any dialog.
    List list = findVersions(feed, currentVersion.getMessage());
    if (list.isEmpty())
      return;

    EdtCheck.runOnEdt(new UpdateCheckTask(this, list));
  }

  private void showUpdateDialog(ReleaseInfo release, boolean withOption) {
    // The option checkbox appears only for automatic checks that asked for it, and only then is
    // its state written through settings.setEnabled.
    UpdateNotificationDialog dialog = new UpdateNotificationDialog(currentVersion, !manual && withOption, release, lastChecked, parent);
    MessageDialogs.showDialog(dialog, parent);
    if (!manual && withOption)
      settings.setEnabled(dialog.isChecked());
  }


  static boolean isReminderDue(ReleaseInfo release, UpdateCheckSettings settings) {
    // Without both a known latest version date and a next-remind time, nothing is skipped. A
    // release dated after the known latest version is not skipped; any other release is skipped
    // until the current time passes the remind time, and at exactly the remind time it is still
    // skipped.
    if (settings.getKnownLatestVersion() == null || settings.getKnownLatestVersionNextRemindTime() == null)
      return false;
    if (release.getReleaseDate().after(settings.getKnownLatestVersion()))
      return false;
    return !new Date().after(settings.getKnownLatestVersionNextRemindTime());
  }

  static boolean isNewer(RevisionInfo version, ReleaseInfo release) {
    // True when the release name equals the version's path (compared null-safely), or when the
    // release is dated no later than the version; false only for a differently named, later
    // release.
    if (CompareUtils.equalsNullSafe(release.getName(), version.getPath()))
      return true;
    return !release.getReleaseDate().after(version.getDate());
  }

  static ReleaseInfo findLatestVersion(List list, RevisionInfo version) {
    ReleaseInfo latest = null;
    for (ReleaseInfo candidate : (List<ReleaseInfo>)list) {
      // Skips enabled releases and any dated no later than the current version. Among the rest the
      // latest date wins, and on a tie the one earliest in the list is kept. Returns null when
      // none qualify.
      if (candidate.isEnabled() || !candidate.getReleaseDate().after(version.getDate()))
        continue;
      if (latest != null && !candidate.getReleaseDate().after(latest.getReleaseDate()))
        continue;
      latest = candidate;
    }

    return latest;
  }

  static List findNewerInfos(List list, Date date, RevisionInfo version) {
    List result = new ArrayList();

    for (ReleaseInfo release : (List<ReleaseInfo>)list) {
      // Keeps only enabled releases dated after a point four days (345,600,000 ms) before the
      // current version's date, so a release less than four days older than the version still
      // counts. When date is non-null, the release must also be after it.
      if (!release.isEnabled() || !release.getReleaseDate().after(new Date(version.getDate().getTime() - 4 * 24 * 60 * 60 * 1000L)))
        continue;

      if (date != null && !release.getReleaseDate().after(date))
        continue;
      result.add(release);
    }
    return result;
  }

  private static ModelHolder2 fetchFeed(URL url, UpdateCheckSettings settings) throws IOException {
    LOG.info(new StringBuffer().append("Connecting to ").append(url).toString());
    ValueHolder result = new ValueHolder(null);
    ValueHolder error = new ValueHolder(null);
    // The loader thread reports through the two holders: a value in error means failure, and a
    // null result after the wait means the ten seconds ran out.
    Thread thread = new UrlLoaderThread("UrlOpeningThread", url, settings, result, error);
    thread.start();
    try {
      // Waits at most 10,000 ms; join returns sooner if the loader finishes first.
      thread.join(10 * 1000L);
    } catch (InterruptedException e) {
      throw new UnexpectedStateException(new StringBuffer().append("Someone interrupted thread ").append(thread).append(" unexpectedly.").toString());
    }
    // The error is checked before the result, so a failure counts even if a result was also set.
    // Only the protocol and host appear in the message.
    if ((Exception)error.getValue() != null)
      throw new IOException(new StringBuffer().append("Problem while reading from ").append(url.getProtocol()).append("://").append(url.getHost()).toString());
    ModelHolder2 feed = (ModelHolder2)result.getValue();
    if (feed == null)
      throw new IOException(new StringBuffer().append("Timeout reading from ").append(url.getProtocol()).append("://").append(url.getHost()).toString());

    return feed;
  }

  private static ConfigNode findProduct(ConfigNode root, String s) {
    // Product elements whose id cannot be read are skipped; the first matching id wins, and null
    // means no product matched.
    for (ConfigNode product : (List<ConfigNode>)XmlUtil.findElements(root, "product")) {
      String id;
      try {
        id = XmlUtil.getAttributeValue(product, "id");
      } catch (ConfigException ex) {
        continue;
      }
      if (CompareUtils.equalsNullSafe(s, id))
        return product;
    }

    return null;
  }

  private static List findVersions(ModelHolder2 feed, String s) {
    ConfigNode product = findProduct(feed.getModel(), s);
    if (product == null) {
      LOG.debug(new StringBuffer().append("No product information for '").append(s).append("' found.").toString());
      return Collections.EMPTY_LIST;
    }
    List list = new ArrayList();
    for (ConfigNode versionNode : (List<ConfigNode>)XmlUtil.findElements(product, "version")) {
      ReleaseInfo release = parseVersion(versionNode);
      if (release == null)
        continue;

      list.add(release);
    }
    return list;
  }

  private static ReleaseInfo parseVersion(ConfigNode versionNode) {
    // Callers must pass a version element.
    Guard.assertTrue(versionNode.getName().equals("version"));
    try {
      String name = XmlUtil.findSingleElement(versionNode, "name").getValue();
      ConfigNode typeNode = versionNode.getChild("type");
      // True only for a type element whose text is "info" in any letter case; a missing type
      // element gives false.
      boolean info = typeNode != null && "info".equalsIgnoreCase(typeNode.getValue());
      Date date = DATE_FORMAT.parse(XmlUtil.findSingleElement(versionNode, "date").getValue());
      URL url = new URL(XmlUtil.findSingleElement(versionNode, "location").getValue());
      ConfigNode messageNode = versionNode.getChild("message");
      String message = messageNode != null ? messageNode.getValue() : null;
      ConfigNode noteNode = versionNode.getChild("note");
      String note = noteNode != null ? noteNode.getValue() : null;
      ConfigNode majorNode = versionNode.getChild("major");
      String major = majorNode != null ? majorNode.getValue() : null;
      ConfigNode majorDateNode = versionNode.getChild("major-date");
      // Without a major-date element, the release date is used.
      Date majorDate = majorDateNode != null ? DATE_FORMAT.parse(majorDateNode.getValue()) : date;
      return new ReleaseInfo(name, major, info, date, majorDate, url, message, note);
    } catch (ConfigException ex) {
      LOG.error(ex.getMessage(), ex);
      return null;
    } catch (ParseException e) {
      LOG.error(e.getMessage(), e);
      return null;
    } catch (MalformedURLException e) {
      LOG.error(e.getMessage(), e);
      return null;
    }
  }

  /**
   * Package-level accessors for the checker's fields and its dialog.
   */
  static UpdateCheckSettings getSettings(UpdateChecker2 checker) {
    return checker.settings;
  }

  static RevisionInfo getCurrentVersion(UpdateChecker2 checker) {
    return checker.currentVersion;
  }

  static boolean isManual(UpdateChecker2 checker) {
    return checker.manual;
  }

  static ActionSource getParent(UpdateChecker2 checker) {
    return checker.parent;
  }

  static void showUpdate(UpdateChecker2 checker, ReleaseInfo release, boolean withOption) {
    checker.showUpdateDialog(release, withOption);
  }

  static URLConnection openConnection(URL url, UpdateCheckSettings settings) {
    try {
      URLConnection connection;
      // When a proxy host is set, the connection goes through an HTTP proxy. A proxy user also
      // writes http.proxyUser and http.proxyPassword into the system properties, which apply to
      // the whole JVM.
      if (settings.getProxyHost() != null) {
        if (settings.getProxyUser() != null) {
          System.getProperties().put("http.proxyUser", settings.getProxyUser());
          System.getProperties().put("http.proxyPassword", settings.getProxyPassword());
        }
        connection = url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(settings.getProxyHost(), settings.getProxyPort())));
      } else {
        connection = url.openConnection();
      }
      return connection;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static URL buildCheckUrl(URL url, UpdateCheckSettings settings, boolean manual) {
    String s = !manual ? settings.getCheckInterval().getName() : "manual";
    // The check kind is the interval name or "manual". The parameter is appended with "&", so the
    // base URL must already have a query. The whole URL is then lower-cased and its spaces become
    // hyphens: an interval named "Every Day" yields "&check=every-day".
    String s1 = new StringBuffer().append(url.toString()).append("&check=").append(s).toString().toLowerCase().replace(' ', '-');
    try {
      return new URL(s1);
    } catch (MalformedURLException e) {
      // A malformed result is turned into an unchecked UnexpectedStateException.
      throw new UnexpectedStateException(e);
    }
  }

  /**
   * The cast to the type parameter is erased, so the throwable is thrown as is while the compiler
   * sees no checked exception at the call site. The RuntimeException return type only lets callers
   * write throw in front of the call.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static boolean isSkipped(ReleaseInfo release, UpdateCheckSettings settings) {
    // Gives the same result as isReminderDue.
    return isReminderDue(release, settings);
  }
}
