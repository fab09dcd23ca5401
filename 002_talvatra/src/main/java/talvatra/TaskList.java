package talvatra;

/**
 * Callback for a selected task.
 */
public interface TaskList {

    public abstract void onItemSelected(OperationTask2 taskinfo);
}
