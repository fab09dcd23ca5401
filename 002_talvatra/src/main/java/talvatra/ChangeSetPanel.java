package talvatra;

import javax.swing.JComponent;

/**
 * Dialog panel that gathers source URL, revision, target and name into a change-set request.
 */
final class ChangeSetPanel extends AbstractPanel2 implements ChangeSetListener {
  private final ProfileSelector entryPicker;

  private final UrlSelector changeList;
  private final RevisionField revisionField;
  private final BooleanPreference enabledPreference;
  private final UrlSelector secondaryList;
  private final TextSetting textSetting;
  private final RepositoryProfiles profiles;
  private final FieldPanel options;

  public ChangeSetPanel(ChangeListModel changeListModel, ProfileConfig config, ViewContext2 viewContext, ActionSource actionSource) {
    super(new ModelWrapper(actionSource));

    RepositoryLister lister = new RepositoryLister(changeListModel, config, actionSource);

    profiles = config.getRepositoryProfiles();

    entryPicker = new ProfileSelector(ChangeSetTexts.getProfileLabel());

    changeList = UrlSelector.create(ChangeSetTexts.getSourceLabel(), lister, entryPicker, actionSource, true);
    revisionField = RevisionLogBrowser.create(ChangeSetTexts.getRevisionLabel(), changeList, changeListModel, viewContext, actionSource);
    // Mode starts off; while it is off the name field stays editable and is appended to the target
    // URL.
    enabledPreference = BooleanPreference.create(ChangeSetTexts.getModeLabel(), ChangeSetTexts.getModeOnLabel(), ChangeSetTexts.getModeOffLabel(),
                                                 false);
    secondaryList = UrlSelector.create(ChangeSetTexts.getTargetLabel(), lister, entryPicker, actionSource, false);
    textSetting = SpinnerFactory.createLabel(ChangeSetTexts.getNameLabel());
    options = OptionsPanel2.create(false, config.getOptionsSetting(), actionSource);

    setTitle(ChangeSetTexts.getTitle());

    changeList.setColumns(30);
    changeList.addListener(this);
    changeList.configure(true, true);

    enabledPreference.addListener(this);
    textSetting.getField().setColumns(15);
  }

  /**
   * Each call throws ItemException on invalid input, so the first bad field stops validation; the
   * revision value is read only for that check.
   */
  protected void doWork() throws ItemException {
    entryPicker.validateInput();
    revisionField.getValue();
    changeList.validateInput();
    // The name is required only while its field is enabled, that is, while the mode is off.
    if (textSetting.getField().isEnabled()) {
      textSetting.getRequiredText();
    }
    changeList.validateInput();
  }

  public void onChanged(ChangeEvent2 e) {
    if (e == changeList) {
      UrlEntry en = changeList.getSelectedEntry();
      if (en != null) {
        // Selecting a source proposes its last path segment as the name.
        textSetting.setText(en.getUrl().getName());
      }
    }
    else if (e == enabledPreference) {
      textSetting.getField().setEnabled(!enabledPreference.isEnabled2());
    }
  }

  protected JComponent createPanel() {
    MnemonicAssigner r = MnemonicAssigner.create();
    r.add(entryPicker);
    r.add(changeList);
    revisionField.registerComponents(r);
    r.add(secondaryList);
    r.add(enabledPreference);
    r.add(textSetting.getField());
    r.add(options);
    r.finish();

    FlatItemList l = new FlatItemList();

    FormLayoutBuilder b = new FormLayoutBuilder();
    b.addColumn();
    b.addColumnGap();
    b.addFillColumn();
    // Rows share the FlatItemList l so their heights stay aligned; content rows sit at even
    // indexes 0 to 12.
    b.addRow(0, l);
    b.addRowGap();
    b.addRow(0, l);
    b.addRowGap();
    b.addRow();
    b.addLargeRowGap();
    b.addRow();
    b.addRowGap();
    b.addRow(0, l);
    b.addRowGap();
    b.addRow();
    b.addLargeRowGap();
    b.addRow(0, l);
    b.addFillRow();

    b.add(entryPicker, 0, 0);
    b.add(changeList, 2, 0);
    b.add(FormLayoutBuilder.wrap(revisionField), 4, 2);

    b.add(enabledPreference, 6, 0);
    b.add(secondaryList, 8, 0);
    b.add(FormLayoutBuilder.wrap(textSetting.getField()), 10, 2);

    b.add(options, 12, 0, 2, 1);

    return b.getContainer();
  }

  public void setSource(Handler3 source) {
    entryPicker.setProfiles(profiles.getProfiles());
    enabledPreference.setValue(false);

    // An unknown or null source falls back to the most recently used profile and leaves the URL
    // unset.
    RepositoryConfig entry = source != null ? profiles.findProfileByUrl(source) : null;
    if (entry != null) {
      entryPicker.setSelectedProfile(entry);
      changeList.setUrl(source);
    }
    else {
      entryPicker.setSelectedProfile(profiles.getRecentProfile());
    }
  }

  public LabelBuilder buildRequest() {
    UrlEntry entry = changeList.getSelectedEntry();
    Long revision = revisionField.getValueOrNull();
    boolean type = enabledPreference.isEnabled2();
    Handler3 targetNode = secondaryList.getSelectedEntry().getUrl();
    String message = textSetting.findText();
    // With the mode off the entered name is parsed as a path and appended to the target URL.
    if (!type) {
      targetNode = targetNode.append(FilePath.parse(message));
    }
    String options1 = options.getText();

    return new ChangeSetRequest(entry, targetNode, revision, options1, type);
  }
}
