package talvatra;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JPanel;

/**
 * Content pane of a window that shows a {@link DialogPanel}: once the panel has its result, the
 * window is closed.
 */
public final class DialogPaneAdapter extends JPanel {
  private final Window window;

  public DialogPaneAdapter(Window window) {
    super(new BorderLayout());
    this.window = window;
  }

  public void handleResult() {
    window.setVisible(false);
  }
}
