/*
 * Unit of work whose execute may stop early by throwing CancelException.
 */
package talvatra;

public interface Task {
    public abstract void execute() throws CancelException;
}
