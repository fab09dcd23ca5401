package talvatra;

/**
 * Utility class to install a {@link talvatra.TableSorter} and a {@link
 * talvatra.RowSelectionInstaller} for specific {@link
 * talvatra.SelectionController} instances.
 */
public final class ListenerInstaller
{
  /**
   * Installs the given SelectionController by adding a {@link talvatra.TableSorter}
   * and a {@link talvatra.RowSelectionInstaller} listener.
   *
   * @param selector The SelectionController to install the listeners for.
   */
  public static void install(SelectionController selector)
  {
    Guard.requireNonNull(selector);
    // The null check runs before the version test, so a null selector fails on every runtime. When
    // JavaVersion.isJava15() is false, nothing is installed.
    if (!JavaVersion.isJava15()) {
      return;
    }

    ResizableTable summary = selector.getSummary();
    TableDragSupport.install(summary, 2, new AcceptAllDragPolicy());
    RowSelectionInstaller.install(summary, new ListSelectionOrder(selector));
  }
}
