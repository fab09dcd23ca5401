/*
 * On either kind of change it handles, turns off change inclusion on the log selection and
 * refreshes the root of the workspace's query group, and matches accepts every event. create
 * returns null when the current license is not valid, so callers must handle null. The private
 * constructor registers the new object with the view through runCommand.
 */
package talvatra;

public final class ReloadOnChangeListener extends ConditionalAction
{
  private final LogSelection owner;

  public static ReloadOnChangeListener create(ViewContext view, LogSelection history)
  {
    if (!License.getCurrent().isValid())
      return null;

    return new ReloadOnChangeListener(view, history);
  }

  private ReloadOnChangeListener(ViewContext view, LogSelection history)
  {
    super(view);

    this.owner = Guard.requireNonNull(history);
    view.runCommand(this);
  }

  protected boolean matches(SelectionState2 nodeSource, Event event)
  {
    return true;
  }

  protected void processWithChange(ViewContext view, SelectionState2 nodeSource)
  {
    final ModelSource bus = view.getWorkspace();

    owner.setIncludeChanges(false);
    StatusUpdater.refreshRoot(bus.getQueryGroup());
  }

  protected void processWithProperty(ViewContext view, Event event)
  {
    final ModelSource bus = view.getWorkspace();

    owner.setIncludeChanges(false);
    StatusUpdater.refreshRoot(bus.getQueryGroup());
  }
}
