/*
 * Action labelled as opening a new project window; running it calls onCleared on the task passed
 * through Guard.requireNonNull.
 */
package talvatra;

final class TaskAction extends ConfirmableAction {
  private final FileSelectionListener task;

  public static ConfirmableAction create(FileSelectionListener task) {
    ConfirmableAction action = new TaskAction(task);

    action.setName(MenuLabels.newProjectWindow());
    action.setShortDescription(MenuLabels.newProjectWindowDescription());

    return action;
  }

  public TaskAction(FileSelectionListener task) {
    this.task = Guard.requireNonNull(task);
  }

  public void run() {
    task.onCleared();
  }
}
