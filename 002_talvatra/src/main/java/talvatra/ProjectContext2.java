package talvatra;

/**
 * View container wrapping a project context; it is active from construction and refresh triggers
 * update.
 */
public final class ProjectContext2 extends ViewContainer implements Refreshable
{
  private final ProjectContext context;

  public ProjectContext2(final ProjectContext context)
  {
    this.context = context;

    setActive(true);
  }

  public void refresh()
  {
    update();
  }

  public ProjectContext getContext()
  {
    return this.context;
  }

  public Monitor getSettings()
  {
    return this.context.getMonitor();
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
}
