package talvatra;

final class RunFlushAction extends ConfirmableAction
{
  private final MainWindow target;

  public RunFlushAction(MainWindow target)
  {
    this.target = Guard.requireNonNull(target);
  }

  /**
   * target is checked non-null at construction; run only delegates to editSettings.
   */
  public void run()
  {
    target.editSettings();
  }
}
