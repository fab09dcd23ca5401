/*
 * Runs a diff between URLs in four steps. On each perform call it lazily builds one
 * RevisionPickerPanel and seeds it from the workspace's current selection. It then shows the panel
 * in a confirmation dialog and, if confirmed, schedules a DiffWriter task for the chosen range and
 * target file. The handler registers itself with the context in its constructor.
 */
package talvatra;

public final class DiffUrlsHandler extends AbstractChangeHandler {

  private final PatchUrlHistoryProvider settings;
  private final ServiceContext repository;
  private final ViewContext2 cache;
  private final PanelProvider filter;

  /**
   * Created on the first performDiff and reused afterwards, so the same panel instance is shown on
   * every later call.
   */
  private RevisionPickerPanel diff;


  public DiffUrlsHandler(ProjectContext2 context, PatchUrlHistoryProvider settings, ServiceContext repository, ViewContext2 cache, PanelProvider filter) {
    super(context);

    this.settings = settings;
    this.repository = repository;
    this.cache = cache;
    this.filter = filter;

    context.register(this);
  }

  protected boolean accepts(ProjectContext2 context) {
    return true;
  }

  protected void performDiff(ProjectContext2 context) {
    ModelSource model = context.getWorkspace();
    ActionSource owner = context.getOptions();

    if (diff == null) {
      diff = new RevisionPickerPanel(model, settings, filter, repository, cache, owner);
    }

    // Seed precedence: with a target set, a single selected item wins; with no single item, the
    // provider's node is used; with no target at all, the filter gets a null node.
    if (model.getTarget() != null) {
      ChangeItem change = model.getSettings4().getSelection().getSingleItem();

      if (change != null) {
        diff.applyFilter(change);
      } else {
        diff.applyFilter(model.getSettings4().getProvider().getNode());
      }
    } else {
      diff.applyFilter((Node) null);
    }

    // A declined dialog returns here, so no DiffWriter is built and nothing is scheduled.
    if (!MessageDialogs.confirm(diff, owner)) return;

    DiffWriter operation = new DiffWriter(diff.getSelectedRange(), diff.getTargetFile());

    OperationTask.schedule(context.getContext(), operation, CommandSpec.named("Create Diff between URLs"));
  }

  protected void perform(ChangeBase state) {
    performDiff((ProjectContext2) state);
  }

  protected boolean isEnabledFor(ChangeBase state) {
    return accepts((ProjectContext2) state);
  }
}
