package talvatra;

public interface Task {
    /**
     * Runs the task; failures surface as CancelException.
     */
    public abstract void execute() throws CancelException;
}
