/*
 * A single action with no arguments and no result, run through execute.
 */
package talvatra;

public interface ProgressTick {
    void execute();
}
