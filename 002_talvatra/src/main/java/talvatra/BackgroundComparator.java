package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Filters the resources for the target and then starts loading on the event thread.
 */
public final class BackgroundComparator implements ResourceRefresher {

  private final ChangeEntry2 callback;

  private final boolean forceRefresh;

  private final ComparisonScope context;


  public static Map getDefaultMap() {
    return ComparatorDefaults.getDefaultMap();
  }


  public static DefaultKeymap getDefaultActionMap() {
    return ComparatorDefaults.getDefaultActionMap();
  }


  public static MenuDefinition getDefaultMenu() {
    return ComparatorDefaults.getDefaultMenu();
  }

  public BackgroundComparator(final ComparisonScope context,
                              final boolean forceRefresh,
                              final ChangeEntry2 callback) {
    this.callback = callback;
    this.forceRefresh = forceRefresh;
    this.context = context;
  }

  public void refreshAsync(final List resources, final RepositoryLocation target, final AnnotateService annotateService) {
    final List filtered = ResourceFilter.filter(resources, target);
    EdtCheck.runOnEdt(new LoaderTask(this, target, filtered, annotateService));
  }

  /**
   * Static accessors for the loader task.
   */
  static ComparisonScope getContext(final BackgroundComparator comparator) {
    return comparator.context;
  }

  static boolean isForceRefresh(final BackgroundComparator comparator) {
    return comparator.forceRefresh;
  }

  static ChangeEntry2 getCallback(final BackgroundComparator comparator) {
    return comparator.callback;
  }

}
