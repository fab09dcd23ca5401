/*
 * Holds the encoding, action, transaction view and main frame settings, each created on first
 * access, and persists them through keymap writer and store visits. copyTo projects the working
 * copy part of the action settings onto merge settings, with some options gated by the license.
 * visitDirectory also hands a stored repository layout to the tag and branch layouts host.
 */
package talvatra;

import java.util.Arrays;

public final class SettingsHolder2 implements Handler2 {
  /**
   * May be null, in which case visitDirectory skips adding the layout.
   */
  private final TagBranchLayouts host;
  private final AppSettings context;
  private EncodingSettings textFileSettings;
  private TransactionViewSettings transactionSettings;
  private SettingsHolder actionSettings;
  private MainFrameSettings uiSettings;

  public SettingsHolder2(TagBranchLayouts host, AppSettings context) {
    this.host = host;
    this.context = Guard.requireNonNull(context);
  }

  /**
   * Built from the app settings on first access and reused after that; visitDirectory may replace
   * it.
   */
  public SettingsHolder getActionSettings() {
    if (actionSettings == null) {
      actionSettings = new SettingsHolder(context);
    }
    return actionSettings;
  }

  public TransactionViewSettings getTransactionSettings() {
    if (transactionSettings == null) {
      transactionSettings = new TransactionViewSettings();
    }
    return transactionSettings;
  }

  // The form first-commit callers use.
  public TransactionViewSettings getViewSettings() {
    return getTransactionSettings();
  }

  public EncodingSettings getTextFileSettings() {
    if (textFileSettings == null)
      textFileSettings = new EncodingSettings();
    return textFileSettings;
  }

  public MainFrameSettings getUiSettings() {
    if (uiSettings == null)
      uiSettings = new MainFrameSettings();
    return uiSettings;
  }

  public void copyTo(MergeSettings2 target) {
    WorkingCopySettings settings = getActionSettings().getWorkingCopySettings();

    target.setUseCommitTimes(settings.getUseCommitTimes());
    target.setUseAutoProperties(settings.getUseAutoPropsFromConfigFile());
    target.setUseCustomMerger(License.getCurrent().isValid() && settings.getKeepMergeInputFiles());

    // COMMAND_LINE sets the all-scope flag with no pattern list, CUSTOM passes the user's global
    // ignore patterns, and any other option passes neither.
    LaunchMode scope = settings.getGlobalIgnoreOption();
    boolean allScope;
    PatternList rule;
    if (scope == LaunchMode.COMMAND_LINE) {
      allScope = true;
      rule = null;
    } else if (scope == LaunchMode.CUSTOM) {
      allScope = false;
      rule = settings.getGlobalIgnorePatterns();
    } else {
      allScope = false;
      rule = null;
    }

    target.setIgnorePatterns(allScope, rule);
    target.setMimeTypeMatcher(settings.getUseBinaryPatterns() ? settings.getBinaryPatterns() : null);
    // The extensions are copied into a fixed-size list; a disabled option passes null rather than
    // an empty list.
    target.setPreservedExtensions(settings.getUseConflictExtensions() ? Arrays.asList(settings.getConflictExtensions().toArray()) : null);
    target.setEolStyle(settings.getEolStyle().getValue());
    // Without a valid license, the platform line separator replaces the configured native EOL
    // style.
    target.setNativeEol(License.getCurrent().isValid() ? settings.getNativeEolStyle().getLineSeparator() : LineSeparator.platform.getLineSeparator());
    target.setNeedsLockMode(settings.getNeedsLock());
    target.setAddAction(settings.getEolInconsistentAction().getAction());

    KeywordSubstitution keywords = settings.getKeywordSubstitution();
    // Keywords are passed as a property string only when at least one keyword is set, otherwise
    // null.
    target.setKeywords(keywords != null && keywords.hasAnyKeyword() ? PropertyParser.toKeywordString(keywords) : null);
  }

  /**
   * Fields are written as they stand, so settings never created or loaded are passed to the writer
   * as null.
   */
  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    writer.write("textFileSettings", textFileSettings, KeymapType.PERSISTENT);
    writer.write("actionSettings", actionSettings, KeymapType.PERSISTENT);
    writer.write("transactionSettings", transactionSettings, KeymapType.PERSISTENT);
    writer.write("uiSettings", uiSettings, KeymapType.PERSISTENT);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    // Read with a null default; the layout reaches the host only when it exists, has a root and a
    // host was given.
    Entry layout = (Entry) store.read("repositoryLayout", (Handler2) null, KeymapType.PERSISTENT);
    if (layout != null && layout.getRoot() != null && host != null)
      host.addLayout(layout);

    textFileSettings = (EncodingSettings) store.read("textFileSettings", textFileSettings, KeymapType.PERSISTENT);
    actionSettings = (SettingsHolder) store.read("actionSettings", actionSettings, KeymapType.PERSISTENT);

    // The tmateSettings value is read first and passed as the default for the transactionSettings
    // read.
    transactionSettings = (TransactionViewSettings) store.read("transactionSettings",
      store.read("tmateSettings", transactionSettings, KeymapType.PERSISTENT), KeymapType.PERSISTENT);

    // uiSettings is read through getObject with OBJECT_TYPE, unlike the PERSISTENT reads above.
    uiSettings = (MainFrameSettings) store.getObject("uiSettings", uiSettings, KeymapType.OBJECT_TYPE);
  }
}
