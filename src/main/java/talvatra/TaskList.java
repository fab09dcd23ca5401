package talvatra;

/**
 * Callback for a selected task.
 */
public interface TaskList {

    public abstract void onItemSelected(OperationTask2 taskinfo);

    // The form first-commit callers use.
    default void submit(OperationTask2 task) {
        onItemSelected(task);
    }
}
