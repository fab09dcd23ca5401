package talvatra;

import java.util.List;

/**
 * Action that moves the selected revision of the context to the one the subclass finds from the
 * current selection; it is enabled only while there is such a revision.
 */
abstract class AbstractRevisionNavigator extends AbstractChangeHandler {
  private final NavigatorContext context;

  protected abstract LogEntry2 findPrevious(List entries, LogEntry2 selected);

  protected AbstractRevisionNavigator(NavigatorContext context) {
    super(context);
    this.context = context;
    context.runCommand(this);
  }

  protected boolean isEnabledFor(ChangeBase change) {
    return findPrevious(context.getItems(), context.getSelected()) != null;
  }

  protected void perform(ChangeBase change) {
    LogEntry2 target = findPrevious(context.getItems(), context.getSelected());
    if (target != null) {
      context.setSelected(target);
    }
  }
}
