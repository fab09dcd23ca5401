package talvatra;

import java.util.Arrays;

/**
 * Holds four settings groups, each created lazily on first get and replaced wholesale by load.
 */
public final class SettingsHolder2 implements Handler2 {
  private final Host host;
  private final AppSettings context;
  private EncodingSettings textFileSettings;
  private ViewSettings2 transactionSettings;
  private SettingsHolder actionSettings;
  private FieldPanel uiSettings;

  public SettingsHolder2(Host host, AppSettings context) {
    this.host = host;
    this.context = (AppSettings) Guard.requireNonNull(context);
  }

  public SettingsHolder getActionSettings() {
    // Created on first request so a holder that is never asked for action settings never builds
    // one.
    if (actionSettings == null) {
      actionSettings = new SettingsHolder(context);
    }
    return actionSettings;
  }

  public ViewSettings2 getTransactionSettings() {
    if (transactionSettings == null) {
      transactionSettings = new ViewSettings2();
    }
    return transactionSettings;
  }

  public EncodingSettings getTextFileSettings() {
    if (textFileSettings == null)
      textFileSettings = new EncodingSettings();
    return textFileSettings;
  }

  public FieldPanel getUiSettings() {
    if (uiSettings == null)
      uiSettings = new FieldPanel();
    return uiSettings;
  }

  /**
   * Copies the working copy settings onto the target; options that need a valid license fall back
   * when it is not valid.
   */
  public void copyTo(SettingsTarget target) {
    WorkingCopySettings settings = getActionSettings().getWorkingCopySettings();

    target.setLeftOption(settings.isLeftOption());
    target.setRightOption(settings.isRightOption());
    // The extra option is passed on only while the current license is valid, whatever the stored
    // flag says.
    target.setExtraOption(License.getCurrent().isValid() && settings.isExtraOption());

    ScopeKind scope = settings.getScope();
    boolean allScope;
    Rule rule;
    // Only SINGLE scope carries a rule; ALL and every other kind pass a null rule.
    if (scope == ScopeKind.ALL) {
      allScope = true;
      rule = null;
    } else if (scope == ScopeKind.SINGLE) {
      allScope = false;
      rule = settings.getRule();
    } else {
      allScope = false;
      rule = null;
    }

    target.setScope(allScope, rule);
    target.setFilter(settings.hasFilter() ? settings.getFilterRange() : null);
    // Null means no revision range; otherwise the range is handed over as a list.
    target.setRevisions(settings.hasRange() ? Arrays.asList(settings.getRevisionRange().toArray()) : null);
    target.setSearch(settings.getSearchOptions().getText());
    // Without a valid license the stored line ending is ignored and the platform separator is
    // used.
    target.setLineEnding(License.getCurrent().isValid() ? settings.getLineEnding().getLineSeparator() : LineEnding2.platform.getLineSeparator());
    target.setLabel(settings.getLabel());
    target.setEncoding(settings.getEncodingSettings().getEncoding());

    KeywordSubstitution keywords = settings.getKeywordSubstitution();
    // Null when there are no keywords or none is set, so the target sees "none" rather than an
    // empty format.
    target.setKeyword(keywords != null && keywords.hasAnyKeyword() ? PropertyParser.format(keywords) : null);
  }

  /**
   * Writes the fields as they stand, including ones still null because their getter was never
   * called.
   */
  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    writer.write("textFileSettings", textFileSettings, KeymapType.PERSISTENT);
    writer.write("actionSettings", actionSettings, KeymapType.PERSISTENT);
    writer.write("transactionSettings", transactionSettings, KeymapType.PERSISTENT);
    writer.write("uiSettings", uiSettings, KeymapType.PERSISTENT);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    // The layout entry is read only to hand to the host; it is applied just when it has a
    // repository root and a host exists.
    Entry layout = (Entry) store.read("repositoryLayout", (Handler2) null, KeymapType.PERSISTENT);
    if (layout != null && layout.getRepositoryRoot() != null && host != null)
      host.apply(layout);

    // The current field value is passed as the fallback, so a missing key leaves the group
    // unchanged.
    textFileSettings = (EncodingSettings) store.read("textFileSettings", textFileSettings, KeymapType.PERSISTENT);
    actionSettings = (SettingsHolder) store.read("actionSettings", actionSettings, KeymapType.PERSISTENT);

    // The older "tmateSettings" key is read first and serves as fallback, so "transactionSettings"
    // wins when both exist.
    transactionSettings = (ViewSettings2) store.read("transactionSettings",
      store.read("tmateSettings", transactionSettings, KeymapType.PERSISTENT), KeymapType.PERSISTENT);

    uiSettings = (FieldPanel) store.read("uiSettings", uiSettings, KeymapType.PERSISTENT);
  }
}
