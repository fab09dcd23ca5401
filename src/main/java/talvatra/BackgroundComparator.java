/*
 * Handles a list action by turning the resources and target into a tree with
 * ChangeTreeBuilder.buildTree and passing that tree, the target, the annotate service and this
 * object to a LoaderTask run through EdtCheck.runOnEdt. The task reads the context, refresh flag
 * and callback back through the static accessors. The three static getters only forward to
 * LogWindowSupport.
 */
package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Filters the resources for the target and then starts loading on the event thread.
 */
public final class BackgroundComparator implements ListActionHandler {

  private final ChangeEntry2 callback;

  private final boolean forceRefresh;

  private final WorkingCopyOptions context;


  public static Map getDefaultMap() {
    return LogWindowSupport.getActionMap();
  }


  public static DefaultKeymap getDefaultActionMap() {
    return LogWindowSupport.getActionManager();
  }


  public static MenuContainer getDefaultMenu() {
    return LogWindowSupport.getMenuTemplate();
  }

  public BackgroundComparator(final WorkingCopyOptions context,
                              final boolean forceRefresh,
                              final ChangeEntry2 callback) {
    this.callback = callback;
    this.forceRefresh = forceRefresh;
    this.context = context;
  }

  public void handle(final List resources, final RepositoryLocation target, final AnnotateService annotateService) {
    // The loader task receives this built tree, not the raw resource list.
    final List filtered = ChangeTreeBuilder.buildTree(resources, target);
    EdtCheck.runOnEdt(new LoaderTask(this, target, filtered, annotateService));
  }

  /**
   * Static accessors for the loader task.
   */
  static WorkingCopyOptions getContext(final BackgroundComparator comparator) {
    return comparator.context;
  }

  static boolean isForceRefresh(final BackgroundComparator comparator) {
    return comparator.forceRefresh;
  }

  static ChangeEntry2 getCallback(final BackgroundComparator comparator) {
    return comparator.callback;
  }

}
