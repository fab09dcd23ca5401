/*
 * A task list that also exposes its selection listener and a reload operation.
 */
package talvatra;

public interface SelectionView extends TaskList {
    ModelListener getSelection();

    void reload();
}
