/*
 * Dialog panel that builds a request from a source node with a revision, a preference flag, a
 * target directory node, a name field and an options editor. A change of source fills the name
 * field from the source URL's name, and turning the preference on disables the name field. doWork
 * runs each field's checks, and buildRequest assembles source, target, revision, options text and
 * flag into a RevisionLabelProvider.
 */
package talvatra;

import javax.swing.JComponent;

final class ChangeSetPanel extends AbstractPanel2 implements ChangeSetListener {
  private final ProfileSelector entryPicker;

  private final RepositoryNode2 changeList;
  private final NullableLongEditor revisionField;
  private final BooleanPreference enabledPreference;
  private final RepositoryNode2 secondaryList;
  private final TextSetting textSetting;
  private final RepositoryProfiles profiles;
  private final FieldPanel options;

  public ChangeSetPanel(CommandQueueController changeListModel, ServiceContext config, ViewContext2 viewContext, ActionSource actionSource) {
    super(new ModelWrapper(actionSource));

    // One lister and one profile picker are shared by the source node and the directory node.
    SelectionDialogPanel lister = new SelectionDialogPanel(changeListModel, config, actionSource);

    profiles = config.getSettings();

    entryPicker = new ProfileSelector(CopyStrings.getRepositoryLabel());

    changeList = RepositoryNode2.create(CopyStrings.getCopyFromLabel(), lister, entryPicker, actionSource, true);
    revisionField = RevisionLogBrowser.createAndRegister(CopyStrings.getSourceRevisionLabel(), changeList, changeListModel, viewContext, actionSource);
    enabledPreference = BooleanPreference.create(CopyStrings.getCopyTitle(), CopyStrings.getToLabel(), CopyStrings.getContentsIntoLabel(),
                                                 false);
    secondaryList = RepositoryNode2.create(CopyStrings.getDirectoryLabel(), lister, entryPicker, actionSource, false);
    textSetting = SpinnerFactory.createLabel(CopyStrings.getWithNameTitle());
    options = OptionsPanel2.createDefaultEditor(false, config.getUserOptions(), actionSource);

    setTitle(CopyStrings.getCopyWithinRepositoryName());

    changeList.setColumns(30);
    // Only the source node and the preference notify this panel; the directory node is not
    // listened to.
    changeList.addListener(this);
    changeList.setOptions(true, true);

    enabledPreference.addListener(this);
    textSetting.getField().setColumns(15);
  }

  protected void doWork() throws ItemException {
    // The getters are called for the checks they make and their results are discarded. The name
    // text is required only while its field is enabled, that is while the preference is off.
    entryPicker.validateSelection();
    revisionField.getValue();
    changeList.getValidTarget();
    if (textSetting.getField().isEnabled()) {
      textSetting.getRequiredText();
    }
    secondaryList.getValidTarget();
  }

  // The form ChangeSetListener declares.
  public void onTargetChanged(ChangeEvent2 e) {
    onChanged(e);
  }

  public void onChanged(ChangeEvent2 e) {
    // Events are told apart by identity against the source node and the preference.
    if (e == changeList) {
      PegRevision en = changeList.tryGetTarget();
      // When the source does not resolve, the name field keeps its text.
      if (en != null) {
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

    // Component rows sit at even indices 0 to 12 with gap rows between them. Section spacing
    // follows the revision row and the name row, and the final fill row takes the spare height.
    FormLayoutBuilder b = new FormLayoutBuilder();
    b.addColumn();
    b.addColumnGap();
    b.addFillColumn();
    b.addRow(0, l);
    b.addRowGap();
    b.addRow(0, l);
    b.addRowGap();
    b.addRow();
    b.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
    b.addRow();
    b.addRowGap();
    b.addRow(0, l);
    b.addRowGap();
    b.addRow();
    b.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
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
    // The preference is reset to off on every call.
    enabledPreference.setValue(false);

    // A null source, or a URL with no matching profile, falls back to the most recent profile and
    // leaves the source node's URL unchanged.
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
    PegRevision entry = changeList.getTarget();
    Long revision = revisionField.getValueOrNull();
    boolean type = enabledPreference.isEnabled2();
    Handler3 targetNode = secondaryList.getTarget().getTarget();
    String message = textSetting.findText();
    // With the preference off, the target is the child of the chosen directory named by the name
    // text, so the name "lib" gives the child "lib". With it on, the directory itself is the
    // target.
    if (!type) {
      targetNode = targetNode.child(FilePath.parse(message));
    }
    String options1 = options.getText();

    return new RevisionLabelProvider(entry, targetNode, revision, options1, type);
  }
}
