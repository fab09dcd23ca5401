package talvatra;

class ActionAdapter2 extends ConfirmableAction
{
  final PersistentFrame owner;

  ActionAdapter2(PersistentFrame frame)
  {
    this.owner = frame;
  }

  /**
   * Passes the close request on to the owning frame.
   */
  public void run() {
    this.owner.requestClose();
  }
}
