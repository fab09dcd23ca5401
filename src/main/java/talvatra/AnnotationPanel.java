/*
 * Dialog panel for choosing what to annotate. A RevisionPicker over a TreeSelectionContext
 * supplies the revision range, and two check boxes supply flags. The secondary toggle is created
 * only when the current license is valid, so each use of it first checks for null. The constructor
 * applies default range settings, and restoreDefaults reloads the stored ones from session data.
 * getAnnotations builds the final spec from the session's start settings, and setUrl feeds the
 * selection model the picker works on.
 */
package talvatra;

import javax.swing.JComponent;

public final class AnnotationPanel extends AbstractPanel2 {

  private final SessionDataHolder session;
  private final TreeSelectionContext dataModel;
  private final RevisionPicker annotationPresenter;

  private final CheckBox secondaryToggle;
  private final CheckBox primaryToggle;

  public AnnotationPanel(
      SessionDataHolder session,
      ViewContext2 context,
      ModelListener listener,
      ActionSource source) {
    super(new ModelWrapper(source));

    this.session = session;

    this.dataModel = new TreeSelectionContext(context);
    this.annotationPresenter = new RevisionPicker(false, this.dataModel, context, listener, source);

    // With an invalid license this stays null: the options tab then shows only the primary toggle,
    // and updateTracking reports false.
    if (License.getCurrent().isValid()) {
      this.secondaryToggle = new CheckBox(Labels.getForceDescription());
    } else {
      this.secondaryToggle = null;
    }
    this.primaryToggle = new CheckBox(Labels.getTrackAllRevisionsDescription());

    setTitle(Labels.getActionName());

    // Starts from default range settings; restoreDefaults later loads the session's stored ones.
    this.annotationPresenter.applySettings(new LogRangeSettings(), null);

    initialize();
  }

  /**
   * The built spec is not kept; any ItemException from buildRevisionSpec passes to the caller.
   */
  protected void doWork() throws ItemException {
    this.annotationPresenter.buildRevisionSpec(null, -1L, new LogRangeSettings());
  }

  protected JComponent createPanel() {
    TabbedPanel tp = new TabbedPanel();
    tp.addTab(Labels.getConfigurationOption(), createMainPanel());
    tp.addTab(Labels.getAdvancedOption(), createOptionsPanel());
    tp.rebuild();

    return tp.getComponent();
  }

  protected void restoreDefaults() {
    super.restoreDefaults();

    SessionData data = this.session.getRepository();
    // Stored start settings replace the defaults applied in the constructor.
    this.annotationPresenter.applySettings(data.getStartSettings(), null);

    if (this.secondaryToggle != null) {
      this.secondaryToggle.setSelected2(data.isDisplayAllRevisions());
    }

    // The primary toggle always starts unchecked and is never restored from session data.
    this.primaryToggle.setSelected(false);
  }

  public void setUrl(Handler3 url) {
    this.dataModel.setSelection(url);
  }

  public Annotations getAnnotations() {
    try {
      SessionData data = this.session.getRepository();
      // An ItemException here is turned into an UnexpectedStateException, so callers see no
      // checked exception.
      return this.annotationPresenter.buildRevisionSpec(null, -1L, data.getStartSettings());
    } catch (ItemException e) {
      throw new UnexpectedStateException();
    }
  }

  public boolean updateTracking() {
    // Without the secondary toggle the result is false, and that false is still written to session
    // data.
    boolean ignoreMimeType = this.secondaryToggle != null && this.secondaryToggle.isSelected();
    this.session.getRepository().setDisplayAllRevisions(ignoreMimeType);
    return ignoreMimeType;
  }

  public boolean isPrimaryEnabled() {
    return this.primaryToggle.isSelected();
  }

  private JComponent createMainPanel() {
    MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();

    JComponent revisionPanel = this.annotationPresenter.buildComponent(mnemonicAssigner);

    // Mnemonics are finished only after buildComponent has registered the picker's buttons with
    // the assigner.
    mnemonicAssigner.finish();

    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextResizeColumnIndex();
    builder.nextRelatedRowIndex();

    builder.add(ImageFactory.createWrappedText(Labels.getLimitDescription(), IconSet.getSystemFont(), 300), 0, 0, 1, 3);
    builder.add(revisionPanel, 2, 0, 1, 3);

    return builder.getContainer();
  }

  private JComponent createOptionsPanel() {
    MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();

    // Mnemonics are assigned in order: the secondary toggle, when present, then the primary
    // toggle.
    if (this.secondaryToggle != null) {
      mnemonicAssigner.addButton(this.secondaryToggle);
    }

    mnemonicAssigner.addButton(this.primaryToggle);

    mnemonicAssigner.finish();

    // Without the secondary toggle, a single editor row holding only the primary toggle is
    // returned instead of the two-cell form.
    if (this.secondaryToggle == null) {
      return FormLayoutBuilder.editorRow(this.primaryToggle);
    } else {
      FormLayoutBuilder builder = new FormLayoutBuilder();
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.nextResizeColumnIndex();
      builder.nextRelatedRowIndex();

      builder.add(this.secondaryToggle.getComponent(), 0, 0);
      builder.add(this.primaryToggle.getComponent(), 2, 0);

      return builder.getContainer();
    }
  }
}
