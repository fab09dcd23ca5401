/*
 * Lets the user choose where a copy goes (trunk, branch, tag or an arbitrary URL) through four
 * radio buttons sharing one ButtonGroup. Two alternative sub-panels, the branch/tag name editor
 * with its label and the PathInputPanel URL chooser, are both registered in one ComponentRegistry,
 * and updateEnabledState unregisters one of them depending on whether other URL is selected.
 * setValue receives the source PegRevision, offers trunk/branch/tag only when a PathMapping
 * resolves it and preselects the matching button. getTargetLocation turns the selection back into
 * a PegRevision. Listener classes reach the private update methods through the static entry points
 * at the end.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * A panel used to specify a target location as trunk, branch, tag or other URL.
 */
final class CopyTargetPanel extends ChangeReportView {
  private final RadioButtonOption trunkButton;
  private final RadioButtonOption branchButton;
  private final RadioButtonOption tagButton;
  private final RadioButtonOption otherUrlButton;
  private final BasePanel pathField;
  private final Label nameField;
  private final PathInputPanel urlChooser;
  private final JComponent branchTagPanel;
  private final JComponent urlPanel;
  private final ComponentRegistry layoutPanel;
  private final TagBrowserDialog pathModel;
  private final ActionSource svnContext;
  private final boolean convertNames;

  /**
   * Produces the Entry whose PathMapping setValue uses to decide whether trunk, branch and tag are
   * offered.
   */
  private final ItemFactory2 revisionResolver;
  /**
   * Source path from the last setValue that resolved a mapping; getTargetLocation maps from it,
   * and setValue compares against it to skip preselection for an unchanged path.
   */
  private Handler3 lastPath;
  private final String title;
  /**
   * Null after a setValue that found no mapping; in that state only the other-URL choice is
   * offered.
   */
  private PathMapping pathResolver;
  private NullableLongEditor listener;
  private final FlatItemList layoutOptions;

  CopyTargetPanel(String title, String description, EventSink2 eventSink, ServiceContext browserFactory, RepositoryContext2 repositoryContext, ActionSource svnContext, FlatItemList layoutOptions, boolean convertNames) {
    super();

    ButtonGroup group;

    this.title = title;
    this.convertNames = convertNames;
    this.revisionResolver = repositoryContext.getPath();
    this.layoutOptions = layoutOptions;

    this.pathModel = new TagBrowserDialog(eventSink, repositoryContext, svnContext);
    this.svnContext = svnContext;

    this.urlChooser = new PathInputPanel(null, eventSink, svnContext, browserFactory, layoutOptions, convertNames);


    group = new ButtonGroup();
    trunkButton = new RadioButtonOption("Trunk", group);
    branchButton = new RadioButtonOption("Branch", group);
    tagButton = new RadioButtonOption("Tag", group);
    otherUrlButton = new RadioButtonOption("Other URL", group);
    layoutPanel = new ComponentRegistry();

    pathField = new PathFieldPanel(this, new TextFieldEditor(title), true);
    ((TextFieldEditor) pathField.getEditor()).setColumnCount(20);
    ((TextFieldEditor) pathField.getEditor()).addDocumentListener2();

    nameField = Label.create(description);
    nameField.setColumns(30);

    branchTagPanel = createBranchTagPanel();
    urlPanel = urlChooser.getComponent();
    // Both sub-panels start registered; updateEnabledState then unregisters one of them according
    // to the selection.
    layoutPanel.register(branchTagPanel, branchTagPanel);
    layoutPanel.register(urlPanel, urlPanel);

    SelectionChangeHandler changeListener;

    changeListener  = new SelectionChangeHandler(this);
    trunkButton.addChangeListener(changeListener);
    tagButton.addChangeListener(changeListener);
    branchButton.addChangeListener(changeListener);
    otherUrlButton.addChangeListener(changeListener);

    ((TextFieldEditor) pathField.getEditor()).addListener(new PathFieldHandler(this));

    // The change listener is attached before this call, so the initial button state already passes
    // through SelectionChangeHandler; updateEnabledState then aligns field activity and the
    // registered sub-panel with it.
    otherUrlButton.refresh2();
    updateEnabledState();
  }

  public PegRevision getTargetLocation() throws ItemException {
    PegRevision result;

    // With other URL selected, the chooser's own value is returned and the name field,
    // pathResolver and lastPath are not consulted.
    if (otherUrlButton.isSelected2()) {
      return urlChooser.getChangeList();
    }

    Long rev;

    // The peg revision is parsed from the same text as the name, and only when convertNames is
    // set; otherwise the result carries a null revision.
    rev = convertNames ? PegRevisionField.parsePegRevision(((TextFieldEditor) pathField.getComponent()).getTextOrNull(), null) : null; 
    // createBranchTagName returns null for trunk, so mapPath(null, lastPath) gives the trunk
    // location, while for branch or tag it gives the named location; this relies on setValue
    // having set pathResolver and lastPath.
    result = PegRevision.of(pathResolver.mapPath(createBranchTagName(pathResolver, lastPath), lastPath), rev);

    Guard.requireNonNull(result);

    return result;
  }

  /**
   * Registers the four buttons and the name field, then lets the URL chooser register its own
   * components.
   */
  public void register(MnemonicAssigner form) {
    form.add(trunkButton);
    form.add(branchButton);
    form.add(tagButton);
    form.add(otherUrlButton);
    form.add(pathField);
    urlChooser.setResult(form);
  }

  public JComponent createComponent() {
    GridBuilder builder = new GridBuilder();

    builder.init(0, layoutOptions);
    builder.addFixed();
    builder.addGap();
    builder.addFixed();
    builder.addGap();
    builder.addFixed();
    builder.addGap();
    builder.addFixed();
    builder.addGap();
    builder.addFixedEnd();

    builder.nextRowIndex();

    builder.addGrowing();

    builder.nextRowIndex();
    builder.add(LabelWithSeparator.create(title), 0, 0);
    builder.add(trunkButton.getComponent(), 0, 2);
    builder.add(branchButton.getComponent(), 0, 4);
    builder.add(tagButton.getComponent(), 0, 6);
    builder.add(otherUrlButton.getComponent(), 0, 8);
    // The registry holding the two sub-panels spans ten tracks from index 0, so it lies alongside
    // the title and all four options.
    builder.add(layoutPanel.getComponent(), 2, 0, 1, 10);
    return builder.getContainer();
  }

  public void setValue(PegRevision value, boolean browsableTagOnly, boolean browsableBranchOnly) {
    Handler3 path;
    Entry revisionBase;
    Handler3 oldPath;

    // The URL chooser always receives the value, so the other-URL option stays filled even when no
    // mapping exists.
    this.urlChooser.showChanges(value, browsableTagOnly, browsableBranchOnly);

    path = value.getTarget();
    this.pathModel.setPath(path,  null);

    revisionBase = this.revisionResolver.create(path, true);

    // Without an Entry or path info no trunk, branch or tag target can be derived: those buttons
    // become unavailable, other URL is refreshed and the name cleared, while lastPath keeps its
    // earlier value.
    if (revisionBase == null || revisionBase.getPathMapping().resolveInfo(path) == null) {
      this.pathResolver = null;
      this.trunkButton.setAvailable(false);
      this.branchButton.setAvailable(false);
      this.tagButton.setAvailable(false);
      this.otherUrlButton.refresh2();
      ((TextFieldEditor) this.pathField.getEditor()).setText(null);
      return;
    }

    this.trunkButton.setAvailable(true);
    this.branchButton.setAvailable(true);
    this.tagButton.setAvailable(true);
    this.pathResolver = revisionBase.getPathMapping();

    oldPath = this.lastPath;
    this.lastPath = path;
    // A repeated call with an equal path (compared null-safe) stops here, keeping whatever button
    // and name the user has set since.
    if (CompareUtils.equalsNullSafe(path, oldPath)) {
      return;
    }

    // A path among the mapping's parent paths selects trunk with an empty name; otherwise a source
    // name selects branch and a target name selects tag, each filling the field. If none matches,
    // buttons and text keep their previous state.
    if (this.pathResolver.getParentPath().contains(path)) {
      this.trunkButton.refresh2();
      ((TextFieldEditor) pathField.getEditor()).setText(null);
    } else if (this.pathResolver.getSourceName(path) != null) {
      this.branchButton.refresh2();
      ((TextFieldEditor) pathField.getEditor()).setText(this.pathResolver.getSourceName(path));
    } else if (this.pathResolver.getTargetName(path) != null) {
      this.tagButton.refresh2();
      ((TextFieldEditor) pathField.getEditor()).setText(this.pathResolver.getTargetName(path));
    }
  }

  public void setListener(NullableLongEditor listener) {
    // Kept for updateFromSelection, which resets its value after a branch or tag pick, and also
    // forwarded to the URL chooser.
    this.listener = listener;
    this.urlChooser.setHandler(listener);
  }

  private void updateNameField() {
    PegRevision origin;
    try {
      // Any validation failure in getTargetLocation shows "<Unspecified>"; a null target leaves
      // the label as it was.
      origin = getTargetLocation();

      Handler3 path = origin != null ? origin.getTarget() : null;
      if (path != null) {
        this.nameField.setText(RevisionLabelFormatter.INSTANCE.labelOf(path));
      }
    } catch (ItemException ignored) {
      this.nameField.setText("<Unspecified>");
    }
  }

  private void updateFromSelection() {
    NamedFlag value;

    // Only branch and tag open the browser dialog, each in its matching mode; trunk and other URL
    // return at once.
    if (branchButton.isSelected2()) {
      pathModel.setMode(BranchTagMode.BRANCHES_ONLY);
    } else if (tagButton.isSelected2()) {
      pathModel.setMode(BranchTagMode.TAGS_ONLY);
    } else {
      return;
    }

    // A cancelled dialog leaves the selection and the name untouched.
    if (!MessageDialogs.showDialog(this.pathModel, svnContext)) {
      return;
    }

    // Each confirmed branch or tag pick resets the listener's value to null.
    if (listener != null) {
      listener.setValue((Long) null);
    }

    value = this.pathModel.getModel();
    // No chosen item falls back to trunk; otherwise the button follows the item's kind and its
    // name fills the field.
    if (value == null) {
      this.trunkButton.refresh2();
      return;
    }
    if (value.isBranch()) {
      this.branchButton.refresh2();
    } else {
      this.tagButton.refresh2();
    }

    ((TextFieldEditor) this.pathField.getEditor()).setText(value.getName());
  }

  private void updateEnabledState() {
    // The name field is active only when trunk is offered and not selected, so it stays inactive
    // after setValue made the buttons unavailable.
    this.pathField.setActive(this.trunkButton.isAvailable() && !this.trunkButton.isSelected2());
    nameField.setActive(!otherUrlButton.isSelected2());
    // With other URL selected urlPanel is unregistered; any other choice refreshes the label and
    // unregisters branchTagPanel.
    if (otherUrlButton.isSelected2()) {
      layoutPanel.unregister(urlPanel);
    } else {
      updateNameField();
      layoutPanel.unregister(branchTagPanel);
    }
  }

  private SourceSpec createBranchTagName(PathMapping pathResolver, Handler3 sourcePath) throws ItemException {
    String name;
    SourceSpec result;
    boolean noTarget;

    // Trunk needs no name: mapping with a null spec only checks that a trunk location exists, and
    // the null return makes getTargetLocation map to trunk.
    if (trunkButton.isSelected2()) {
      // no trunk name necessary

      if (pathResolver.mapPath(null, sourcePath) == null) {
        throw new ItemException(pathField, "Trunk path is not valid.");
      }

      return null;
    } else {
      // Empty text yields the branch or the tag message depending on the selected button.
      name = ((TextFieldEditor) pathField.getEditor()).getTextOrNull();
      if (name == null) {
        if (branchButton.isSelected2()) {
          String errorMessage = "Please enter a branch name.";
          throw new ItemException(pathField, errorMessage);
        } else {
          String errorMessage = "Please enter a tag name.";
          throw new ItemException(pathField, errorMessage);
        }
      }

      // With convertNames the peg part is stripped so the SourceSpec holds only the name;
      // getTargetLocation parses the revision from the same text on its own.
      if (convertNames && PegRevisionField.hasPegRevision(name)) {
        name = PegRevisionField.stripPegRevision(name);
      }

      result = new SourceSpec(name, branchButton.isSelected2());
      // A name the mapping cannot place is reported with the same message as a missing name.
      noTarget = pathResolver.mapPath(result, sourcePath) == null;
      if (noTarget) {
        if (branchButton.isSelected2()) {
          String errorMessage = "Please enter a branch name.";
          throw new ItemException(pathField, errorMessage);
        } else {
          String errorMessage = "Please enter a tag name.";
          throw new ItemException(pathField, errorMessage);
        }
      }

      return result;
    }
  }

  private JComponent createBranchTagPanel() {
    GridBuilder builder = new GridBuilder();

    builder.init(0, layoutOptions);
    builder.addFixed();
    builder.addFixedEnd();

    builder.nextRowIndex();

    builder.addGrowing();

    builder.nextRowIndex();
    builder.add(pathField.getFieldComponent(), 0, 2);
    builder.add(nameField, 2, 0);
    return builder.getContainer();
  }

  // The forms ChangeReportView calls: getChangeList is getTargetLocation, showChanges is setValue,
  // setResult is register, getComponent is createComponent, setHandler is setListener.
  public PegRevision getChangeList() throws ItemException {
    return getTargetLocation();
  }

  public void showChanges(PegRevision pegRevision, boolean includeLogHistory, boolean showAddedFiles) {
    setValue(pegRevision, includeLogHistory, showAddedFiles);
  }

  public void setResult(MnemonicAssigner item) {
    register(item);
  }

  public JComponent getComponent() {
    return createComponent();
  }

  public void setHandler(NullableLongEditor listener) {
    setListener(listener);
  }

  // entry points for the listener classes
  static void showSelectionDialog(CopyTargetPanel panel) {
    panel.updateFromSelection();
  }

  static void refreshEnabledState(CopyTargetPanel panel) {
    panel.updateEnabledState();
  }

  static void updateNameField(CopyTargetPanel panel) {
    panel.updateNameField();
  }
}
