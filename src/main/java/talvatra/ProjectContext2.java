package talvatra;

/**
 * View container wrapping a project context; it is active from construction and refresh notifies
 * its listeners.
 */
public final class ProjectContext2 extends CommandRunner implements Completable
{
  private final ProjectContext context;

  public ProjectContext2(final ProjectContext context)
  {
    this.context = context;

    setActive(true);
  }

  public void complete()
  {
    refresh();
  }

  public ProjectContext getContext()
  {
    return this.context;
  }

  public Monitor getSettings()
  {
    return this.context.getProject();
  }

  public FlagChange getWorkingCopy()
  {
    return this.context.getHistory();
  }

  public ModelSource getWorkspace()
  {
    return this.context.getStatus();
  }

  public ActionSource getOptions()
  {
    return this.context.getSettings();
  }

  // The forms the change-set actions call: addRefreshable is addListener, isActive is isOn.
  public void addRefreshable(final Refreshable listener)
  {
    addListener(listener);
  }

  public boolean isActive()
  {
    return isOn();
  }
}
