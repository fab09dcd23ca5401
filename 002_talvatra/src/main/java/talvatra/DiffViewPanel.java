package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

/**
 * Diff panel that shows a DiffRunner together with diff options. Its content is loaded through the
 * runner.
 */
public final class DiffViewPanel extends AbstractDiffPanel {
  private final DiffOptionsPanel options;
  private final DiffRunner diffRunner;

  public DiffViewPanel(final ModelSource context, final ContentSource contentSource,
                       final ViewContext2 viewContext, final ActionSource listener) {
    super(context, listener);

    // The runner must exist before createPanel, which assigns its mnemonics.
    diffRunner = DiffRunner.create(MergeStrings.getMergeFromLabel(), MergeStrings.getLocationLabel(),
        context.getSourceProvider(), contentSource, viewContext.createSession(), listener, new FlatItemList(),
        true);

    options = new DiffOptionsPanel();
    setTitle(MergeStrings.getReintegrateLabel());
  }

  protected void loadContent() throws ItemException {
    diffRunner.load();
  }

  protected void setIgnoreAncestry(final boolean ignoreAncestry) {
    options.setIgnoreAncestry(ignoreAncestry);
  }

  protected JComponent createPanel() {
    // Mnemonics are assigned across the runner and the options before finish, so the two parts
    // share one assigner and their keys do not collide.
    final MnemonicAssigner assigner = MnemonicAssigner.create();
    diffRunner.assignMnemonics(assigner);
    options.assignMnemonics(assigner);
    assigner.finish();

    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.startRow();
    builder.nextRowIndex();
    builder.add(diffRunner.getComponent(), 0, 0);

    return ComparePanel.tabbed(builder.getContainer(), options.build(new FlatItemList()));
  }

  public void update(final Handler3 provider, final long rootPeg, final ChangeEntry2 path) {
    // Treats input as relative only when a path is given and it is not absolute.
    diffRunner.setInput(DiffInput.of(provider, rootPeg), false, path != null && !path.isDirectory());
  }

  /**
   * Loads the runner's input again on each call and pairs it with the current option settings.
   */
  public DiffTask createDiff(final Node mergeView) throws ItemException {
    final DiffInput input = diffRunner.load();
    final SVNDiffOptions diffOptions = options.getDiffOptions();

    return new DiffTask(mergeView.getItem(), input, diffOptions);
  }
}
