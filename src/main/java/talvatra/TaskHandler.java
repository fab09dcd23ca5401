/*
 * Callback that handles one file change event.
 */
package talvatra;

public interface TaskHandler {
  void handle(FileChangeEvent task);
}
