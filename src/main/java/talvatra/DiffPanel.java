/*
 * Dialog page that shows a wrapped SSL message above a client-certificate editor for a connection
 * source. The constructor loads the editor's values from pathSource, doWork stores them back, and
 * onHide disposes the editor. With a target revision label the message reports a failed
 * connection; without one it shows SSL details.
 */
package talvatra;

import javax.swing.JComponent;

public final class DiffPanel extends AbstractPanel2 {
  private final ClientCertificatePanel helper;
  private final JComponent component;
  private final SslConnector pathSource;

  public DiffPanel(final Handler3 context, final SslConnector pathSource, final String targetRevisionLabel, final ActionSource actionManager) {
    super(new ModelWrapper(actionManager));

    Guard.requireNonNull(context);
    this.pathSource = Guard.requireNonNull(pathSource);
    helper = new ClientCertificatePanel(actionManager);

    final String scmName = context.getName();

    // A non-null targetRevisionLabel selects the connect-failed text that names the label; null
    // selects the general SSL details text.
    component = ImageFactory.createWrappedText((targetRevisionLabel != null) ? SslMessages.connectFailedMessage(scmName, targetRevisionLabel) : SslMessages.sslDetailsMessage(scmName), IconSet.getSystemFont(), 400);
    setTitle(SslMessages.sslConnectionTitle());

    helper.load(pathSource);
    initialize();
  }

  protected void doWork() throws ItemException {
    helper.store(pathSource);
  }

  protected JComponent createPanel() {
    final MnemonicAssigner mgr = MnemonicAssigner.create();

    helper.assignMnemonics(mgr);
    mgr.finish();

    final FormLayoutBuilder b = new FormLayoutBuilder();

    // Single fill column: the message sits at row 0 and the certificate editor at row 2, with the
    // fill row letting the layout stretch vertically.
    b.addFillColumn();
    b.nextRowIndex();

    b.addFillRow();
    b.nextRowIndex();
    b.add(component, 0, 0);
    b.add(helper.createComponent((FlatItemList) null), 2, 0);

    return b.getContainer();
  }

  protected void onHide() {
    helper.dispose();
  }
}
