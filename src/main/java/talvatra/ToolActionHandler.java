/*
 * Menu action that runs a tool over the current selection. Its name and description come from the
 * tool source, and matches asks that source whether it applies. Both trigger paths queue a
 * FileOperationCallback on the workspace's repository.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class ToolActionHandler extends ConditionalAction {
  private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.actions.tool");

  private final ToolSelectionWriter source;
  private final RepositoryProfiles target;

  public ToolActionHandler(ViewContext context, ToolSelectionWriter source,
                           ActionId actionId, RepositoryProfiles target) {
    super(context);
    this.source = source;
    this.target = target;
    setName(source.getName());
    // A trailing period is added only when missing: Compare becomes Compare., while Compare. stays
    // as it is.
    setShortDescription(source.getName().endsWith(".") ? source.getName() : source.getName() + ".");
    setMenuItemBuilder(actionId);
    context.register(this);
  }

  protected boolean matches(SelectionState2 selection, Event event) {
    // Passes the selection size and whether the event carries a single selection.
    return source.isApplicable(selection.size(), event.getSingleSelection() != null);
  }

  protected void processWithChange(ViewContext context, SelectionState2 selection) {
    dispatchCommand(selection.getItems(), null, context.getWorkspace());
  }

  protected void processWithProperty(ViewContext context, Event event) {
    dispatchCommand(null, event.getSingleSelection(), context.getWorkspace());
  }

  private void dispatchCommand(List items, Fetcher entry, ModelSource model) {
    // The single entry goes first, then the items; with neither, an empty list is still queued.
    List targets = new ArrayList();
    if (entry != null) {
      targets.add(entry);
    }
    if (items != null) {
      targets.addAll(items);
    }

    model.getRepository2().addSimpleCommand(new FileOperationCallback(this, targets, model));
  }


  /**
   * Static accessors let package code reach the private fields and the logger.
   */
  static RepositoryProfiles getTarget(ToolActionHandler d) {
    return d.target;
  }


  static ToolSelectionWriter getSource(ToolActionHandler d) {
    return d.source;
  }


  static Logger2 getLogger() {
    return LOG;
  }
}
