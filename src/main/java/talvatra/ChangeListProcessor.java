package talvatra;

import java.util.Set;

/**
 * Hands change sets to a move-detection task run on the Swing event thread.
 */
public final class ChangeListProcessor implements ChangesProcessor {
  private final SelectionPanel3 changeLists;
  private final ViewContext viewContext;
  private final ActionSource actionSource;

  public ChangeListProcessor(SelectionPanel3 changeLists, ViewContext viewContext, ActionSource actionSource) {
    this.changeLists = changeLists;
    this.viewContext = viewContext;
    this.actionSource = actionSource;
  }

  public void process(Set changes) {
    EdtCheck.runOnEdt(new DetectMovesTask(this, changes));
  }

  /**
   * Static accessors give the task access to the private fields.
   */
  static ActionSource getActionSource(ChangeListProcessor processor) {
    return processor.actionSource;
  }

  static SelectionPanel3 getChangeLists(ChangeListProcessor processor) {
    return processor.changeLists;
  }

  static ViewContext getViewContext(ChangeListProcessor processor) {
    return processor.viewContext;
  }

  // The forms DetectMovesTask calls: the moves dialog and the view context.
  static SelectionPanel3 getMovesDialog(ChangeListProcessor processor) {
    return processor.changeLists;
  }

  static ViewContext getContext(ChangeListProcessor processor) {
    return processor.viewContext;
  }
}
