/*
 * Runnable that shows a node in the view's controller, then makes the view's frame visible if
 * hidden.
 */
package talvatra;

import javax.swing.JFrame;

class ShowFrameTask implements Runnable {
  final ItemGroup node;
  final RevisionView owner;

  ShowFrameTask(RevisionView owner, ItemGroup node) {
    this.owner = owner;
    this.node = node;
  }

  public void run() {
    RevisionView.getController(this.owner).show(this.node);
    JFrame frame = RevisionView.getFrame(this.owner);
    if (!frame.isVisible()) {
      frame.setVisible(true);
    }
  }
}
