package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialog window whose content is built once, on first show, and whose close button cancels.
 */
public abstract class BaseDialog extends JDialog {
  private boolean built;

  protected BaseDialog() {
    init();
  }

  protected BaseDialog(JFrame owner) {
    super(owner);
    init();
  }

  protected BaseDialog(JDialog owner) {
    super(owner);
    init();
  }

  private void init() {
    setContentPane(new DialogPaneAdapter(this));
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        onCancel();
      }
    });
  }

  protected final void ensureBuilt() {
    if (!built) {
      built = true;
      buildUi();
    }
  }

  protected abstract void buildUi();

  protected abstract void onCancel();

  protected void onDispose() {
  }

  public void dispose() {
    super.dispose();
    onDispose();
  }
}
