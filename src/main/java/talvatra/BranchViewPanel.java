/*
 * Builds a panel that asks the user to pick one of two mutually exclusive options and then a
 * location and an optional revision to compare against. The constructor wires a location view, a
 * log browser bound to that view, and a nullable revision editor attached to the view. createPanel
 * lays these out and doWork checks the input by reading it. The getters hand the chosen option,
 * revision and location back to the caller.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class BranchViewPanel extends AbstractPanel2
{
  /**
   * The same instance is handed to ChangeReportView.create and to builder.columnAt(0, ...), so the
   * location view and the form share one column list.
   */
  private final FlatItemList layout = new FlatItemList();

  private final RadioButtonOption branchesRadio;
  private final RadioButtonOption tagsRadio;
  private final ChangeReportView repositoryPanel;
  private final NullableLongEditor revisionSelector;

  public BranchViewPanel(final ModelSource statusProvider, final ServiceContext projectLocationPanel,
                         final ViewContext2 viewContext)
  {
    super(new ModelWrapper(statusProvider.getSettings()));

    this.repositoryPanel = ChangeReportView.create(CompareStrings.getWithLabel(), CompareStrings.getLocationLabel(),
                                         statusProvider.getRepository2(), projectLocationPanel, viewContext.createSession(),
                                         statusProvider.getSettings(), this.layout, true);

    // The log browser is bound through TargetBinding to the location view built just above, so
    // that view must exist first; the browser then backs the revision editor.
    final RevisionLogBrowser logBrowser = RevisionLogBrowser.create(new TargetBinding(this.repositoryPanel, statusProvider), viewContext,
                                                                    statusProvider.getRepository2(),
                                                                    statusProvider.getSettings(), null);

    // One group makes the two radio buttons exclusive, so isTagsSelected is false exactly when the
    // other option is chosen.
    final ButtonGroup group = new ButtonGroup();

    this.branchesRadio = new RadioButtonOption(CompareStrings.getWorkingCopyLabel(), group);
    this.tagsRadio = new RadioButtonOption(CompareStrings.getPristineCopyLabel(), group);
    // The editor's label depends on whether the current license is valid.
    this.revisionSelector = NullableLongEditor.create(CompareStrings.getAtOrWithLabel(License.getCurrent().isValid()),
                                                        logBrowser);
    // Attaching the editor lets the location view work with the revision the user enters.
    this.repositoryPanel.setRevisionEditor(this.revisionSelector);

    setTitle(CompareStrings.getCompareWithRevisionName());

    this.branchesRadio.refresh2();
  }

  protected void doWork() throws ItemException
  {
    // Both return values are discarded: the reads only let an ItemException from getSelectedUrl,
    // or any raised by getValue, stop the work when the input is not usable.
    this.revisionSelector.getValue();

    this.repositoryPanel.getSelectedUrl();
  }

  protected JComponent createPanel()
  {
    // Every mnemonic-bearing control is registered before finish, so all of them are assigned
    // letters in one pass before the form is built.
    final MnemonicAssigner assigner = MnemonicAssigner.create();
    assigner.addItem(this.branchesRadio);
    assigner.addItem(this.tagsRadio);
    this.revisionSelector.registerComponents(assigner);
    this.repositoryPanel.registerComponents(assigner);
    assigner.finish();

    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.columnAt(0, this.layout);
    builder.addLabelColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.nextRelatedRowIndex();
    builder.addRow();
    builder.nextRowIndex();
    builder.addRow();
    builder.nextRelatedRowIndex();
    builder.addRow();
    builder.addFillRow();
    builder.nextRelatedRowIndex();
    builder.addRow();
    builder.add(ImageFactory.createIconText(CompareStrings.getCompareQuestion(), Icons.getQuestionIcon(), 400), 0,
                    0, 1, 3);
    builder.add(FormLabel.createLabel(CompareStrings.getCompareActionName()), 2, 0);
    builder.add(this.branchesRadio.getButton(), 2, 2);
    builder.add(this.tagsRadio.getButton(), 4, 2);
    builder.add(this.repositoryPanel.getComponent(), 6, 0, 2, 3);
    builder.add(this.revisionSelector, 9, 0);

    return builder.getContainer();
  }

  public boolean isTagsSelected()
  {
    return this.tagsRadio.isSelected2();
  }

  public Long getRevision()
  {
    return this.revisionSelector.getValueOrNull();
  }

  public PegRevision getSelectedNode()
  {
    // An unusable location yields null instead of the ItemException, so callers must check for
    // null.
    try
    {
      return this.repositoryPanel.getSelectedUrl();
    }
    catch ( ItemException e )
    {
      return null;
    }
  }

  public void setSelectedNode(final PegRevision info)
  {
    this.repositoryPanel.setUrl(info, false, true);
  }
}
