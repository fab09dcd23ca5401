package talvatra;

class FocusRequester implements Runnable
{
  public void run()
  {
    // Meant to run later as a Runnable, so the focus request happens after the current event has
    // been handled.
    FocusOwner.getFocusComponent(owner).requestFocusInWindow();
  }

  final FocusOwner owner;

  FocusRequester(FocusOwner owner)
  {
    this.owner = owner;
  }
}
