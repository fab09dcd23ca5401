/*
 * Action whose run asks the given persistent frame to close through requestClose.
 */
package talvatra;

class FrameCloseAction extends ConfirmableAction
{
  final PersistentFrame owner;

  FrameCloseAction(PersistentFrame frame)
  {
    this.owner = frame;
  }

  public void run() {
    this.owner.requestClose();
  }
}
