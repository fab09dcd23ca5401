/*
 * Receives a set of changes and runs a DetectMovesTask for them through EdtCheck.runOnEdt. It
 * passes itself to the task, so the task can read the moves dialog, view context and action source
 * through the static accessors.
 */
package talvatra;

import java.util.Set;

public final class ChangeListProcessor implements ChangesProcessor {
  private final DetectMovesDialog changeLists;
  private final ViewContext viewContext;
  private final ActionSource actionSource;

  public ChangeListProcessor(DetectMovesDialog changeLists, ViewContext viewContext, ActionSource actionSource) {
    this.changeLists = changeLists;
    this.viewContext = viewContext;
    this.actionSource = actionSource;
  }

  public void process(Set changes) {
    EdtCheck.runOnEdt(new DetectMovesTask(this, changes));
  }

  /**
   * Static accessors over the private fields; getChangeLists and getMovesDialog return the same
   * field, as do getViewContext and getContext.
   */
  static ActionSource getActionSource(ChangeListProcessor processor) {
    return processor.actionSource;
  }

  static DetectMovesDialog getChangeLists(ChangeListProcessor processor) {
    return processor.changeLists;
  }

  static ViewContext getViewContext(ChangeListProcessor processor) {
    return processor.viewContext;
  }

  // The forms DetectMovesTask calls: the moves dialog and the view context.
  static DetectMovesDialog getMovesDialog(ChangeListProcessor processor) {
    return processor.changeLists;
  }

  static ViewContext getContext(ChangeListProcessor processor) {
    return processor.viewContext;
  }
}
