/*
 * A selection-driven command that is enabled while filter values exist. When performed, it builds
 * a FilePropertiesFetchTask and hands it to the controller's provider.
 */
package talvatra;

import java.util.List;

/**
 * Command that queues a {@link FilePropertiesFetchTask} for the selected
 * items.
 */
public final class ItemsCommand extends AbstractChangeHandler
{
  private final ConflictTreeController source;
  private final RevisionSelector2 items;

  /**
   * Returns null when the current license is invalid, so callers must handle a missing command.
   */
  public static ItemsCommand create(final Controller controller, final ConflictTreeController source, final RevisionSelector2 items)
  {
    if (License.getCurrent().isValid()) {
      return new ItemsCommand(controller, source, items);
    }
    else {
      return null;
    }
  }

  private ItemsCommand(final Controller controller, final ConflictTreeController source, final RevisionSelector2 items)
  {
    super(controller);
    this.source = source;
    this.items = items;
    controller.register(this);
  }

  protected boolean isEnabledFor(final Controller controller)
  {
    // The command is enabled only when at least one filter value is present.
    return items.getFilterValues().size() > 0;
  }

  protected void queueTask(final Controller controller)
  {
    // The task combines the selected files, the view state's repository pool, the owner, the
    // filter values and fresh settings.
    final RevisionItem selected = source.getFiles();

    final RepositoryPoolFactory repositoryFactory = controller.getRootNode().getViewState();
    final ActionSource owner = controller.getOwner();
    final List values = items.getFilterValues();
    final PropertiesModel settings = items.createSettings();
    final FilePropertiesFetchTask pl;
    pl = new FilePropertiesFetchTask(repositoryFactory, owner, selected, values, settings);

    controller.getProvider().onItemSelected(pl);
  }

  protected void perform(final ChangeBase change)
  {
    // This cast requires that the change is a Controller.
    queueTask((Controller) change);
  }

  protected boolean isEnabledFor(final ChangeBase change)
  {
    return isEnabledFor((Controller) change);
  }
}
