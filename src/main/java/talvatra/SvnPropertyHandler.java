/*
 * Action that, for an event's fetcher or the workspace's property info fetcher, creates a revision
 * tree panel on first use and then starts a repository lookup. The lookup's CopyUrlListener
 * receives this handler, the fetcher, the action source and the workspace. The panel is kept for
 * later runs, and the static accessors expose it to other classes.
 */
package talvatra;

public final class SvnPropertyHandler extends ConditionalAction {
  private final ServiceContext manager;
  private final ViewContext2 options;
  private RevisionTreePanel worker;


  public SvnPropertyHandler(ViewContext context, ServiceContext manager, ViewContext2 options) {
    super(context);

    this.manager = manager;
    this.options = options;

    context.register(this);
  }


  protected boolean matches(SelectionState2 selection, Event event) {
    return true;
  }


  protected void processWithProperty(ViewContext context, Event event) {
    startPropertyFetch(context.getWorkspace(), event.getFetcher());
  }


  protected void processWithChange(ViewContext context, SelectionState2 selection) {
    ModelSource workspace = context.getWorkspace();

    startPropertyFetch(workspace, workspace.getPropertyInfo().getFetcher());
  }


  private void startPropertyFetch(ModelSource workspace, Fetcher fetcher) {
    ActionSource source = workspace.getActionSource();

    // Created once from the first workspace seen; later calls reuse it even when they come from
    // another workspace.
    if (worker == null) {
      worker = new RevisionTreePanel(workspace, manager, options, source);
    }

    RepositoryLookupTask.run(new CopyUrlListener(this, fetcher, source, workspace), fetcher.getKind(), workspace);
  }


  static RevisionTreePanel getWorker(SvnPropertyHandler handler) {
    return handler.worker;
  }

  /**
   * A fetched result is applied only while the handler has its panel.
   */
  static boolean isActive(SvnPropertyHandler handler) {
    return handler.worker != null;
  }
}
