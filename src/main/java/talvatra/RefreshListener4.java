package talvatra;

class RefreshListener4 implements Completable
{
  final MainFrame owner;

  RefreshListener4(MainFrame frame)
  {
    this.owner = frame;
  }

  /**
   * Updates the frame's action context when called.
   */
  public void complete() {
    MainFrame.projectContextOf(this.owner).refresh();
  }
}
