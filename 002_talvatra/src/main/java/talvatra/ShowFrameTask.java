package talvatra;

import javax.swing.JFrame;

/**
 * Event-thread task that shows the node in the owner's frame and raises the frame.
 */
class ShowFrameTask implements Runnable {
  final ItemGroup node;
  final FrameOwner owner;

  ShowFrameTask(FrameOwner owner, ItemGroup node) {
    this.owner = owner;
    this.node = node;
  }

  public void run() {
    FrameOwner.getController(this.owner).show(this.node);
    JFrame frame = FrameOwner.getFrame(this.owner);
    // setVisible is skipped when the frame is already shown, so it is not brought forward again.
    if (!frame.isVisible()) {
      frame.setVisible(true);
    }
  }
}
