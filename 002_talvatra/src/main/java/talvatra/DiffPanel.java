package talvatra;

import javax.swing.JComponent;

public final class DiffPanel extends AbstractPanel2 {
  private final FileSetting2 helper;
  private final JComponent component;
  private final PathTarget pathSource;

  public DiffPanel(final Handler3 context, final PathTarget pathSource, final String targetRevisionLabel, final ActionSource actionManager) {
    super(new ModelWrapper(actionManager));

    Guard.requireNonNull(context);
    this.pathSource = (PathTarget) Guard.requireNonNull(pathSource);
    helper = new FileSetting2(actionManager);

    final String scmName = context.getName();

    // The description mentions the target revision only when a label was given. The 400 is passed
    // to createLabel as is.
    component = ImageFactory.createLabel((targetRevisionLabel != null) ? DiffTexts.describeWithTarget(scmName, targetRevisionLabel) : DiffTexts.describe(scmName), IconSet.getMessageIcon(), 400);
    setTitle(DiffTexts.getTitle());

    // The path must be loaded before init() builds the component.
    helper.load(pathSource);
    init();
  }

  protected void applyPath() throws ItemException {
    helper.store(pathSource);
  }

  protected JComponent createPanel() {
    final MnemonicAssigner mgr = MnemonicAssigner.create();

    helper.assignMnemonics(mgr);
    mgr.finish();

    final FormLayoutBuilder b = new FormLayoutBuilder();

    b.addFillColumn();
    b.addGap();

    // A 2x2 grid; the message goes at column 0, the selector at column 2, with a gap between them.
    b.addFillRow();
    b.addGap();
    b.add(component, 0, 0);
    b.add(helper.createComponent((FlatItemList) null), 2, 0);

    return b.getContainer();
  }

  protected void disposeHelper() {
    helper.dispose();
  }
}
