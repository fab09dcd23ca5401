/*
 * A form panel for reintegrate merges built from a ChangeReportView, which shows the source
 * changes, and a whitespace options panel. update feeds a revision and path into the view.
 * createPanel assigns mnemonics across both parts and shows them in tabs. createDiff combines the
 * view's change list with the diff options into a ReintegrateMerge.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

public final class DiffViewPanel extends AbstractFileActionPanel {
  private final WhitespaceOptionsPanel options;
  private final ChangeReportView diffRunner;

  public DiffViewPanel(final ModelSource context, final ServiceContext contentSource,
                       final ViewContext2 viewContext, final ActionSource listener) {
    super(context, listener);

    diffRunner = ChangeReportView.create(MergeStrings.getMergeFromLabel(), MergeStrings.getLocationLabel(),
        context.getRepository2(), contentSource, viewContext.createSession(), listener, new FlatItemList(),
        true);

    options = new WhitespaceOptionsPanel();
    setTitle(MergeStrings.getReintegrateLabel());
  }

  protected void loadContent() throws ItemException {
    diffRunner.getChangeList();
  }

  protected void setIgnoreAncestry(final boolean ignoreAncestry) {
    options.setIgnoreAncestry(ignoreAncestry);
  }

  protected JComponent createPanel() {
    // One assigner is shared by the view and the options before finish, so mnemonics are handed
    // out across the whole form.
    final MnemonicAssigner assigner = MnemonicAssigner.create();
    diffRunner.setResult(assigner);
    options.assignMnemonics(assigner);
    assigner.finish();

    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    // The view fills the single resizable cell.
    builder.add(diffRunner.getComponent(), 0, 0);

    return ComparePanel.tabbed(builder.getContainer(), options.build(new FlatItemList()));
  }

  public void update(final Handler3 provider, final long rootPeg, final ChangeEntry2 path) {
    // The last flag is true only for a non-null path that is not a directory.
    diffRunner.showChanges(PegRevision.of(provider, rootPeg), false, path != null && !path.isDirectory());
  }

  public ReintegrateMerge createDiff(final Node mergeView) throws ItemException {
    // An ItemException from reading the change list propagates out of createDiff.
    final PegRevision input = diffRunner.getChangeList();
    final SVNDiffOptions diffOptions = options.getDiffOptions();

    return new ReintegrateMerge(mergeView.getKind(), input, diffOptions);
  }

  // The forms MergeRevisionsAction calls and the hooks AbstractFileActionPanel runs.
  public boolean getMergeOptions() { return isChanged(); }
  /**
   * Validation only reads the change list, so an ItemException from it rejects the form.
   */
  protected void validateState() throws ItemException { loadContent(); }
  /**
   * The form's changed state is passed on as the ignore-ancestry option.
   */
  protected void updateState(final boolean changedInForm) { setIgnoreAncestry(changedInForm); }
}
