/*
 * Runs a tool over a stored list of files as an operation task, using the model source for its
 * context and settings.
 */
package talvatra;

import java.io.IOException;
import java.util.List;

class FileOperationCallback implements OperationTask2 {
  final List files;
  final ModelSource context;
  final ToolActionHandler owner;

  FileOperationCallback(ToolActionHandler owner, List files, ModelSource context) {
    this.owner = owner;
    this.files = files;
    this.context = context;
  }

  /**
   * IO failures are reported, not propagated. The cancel token is not consulted here.
   */
  public void execute(DoubleValueListener monitor, CancelToken cancelToken) {
    try {
      // The tool source and its target are fetched from the owner each time execute runs, not
      // fixed when the callback is built.
      ToolActionHandler.getSource(owner).runTool(files, context.getContext(), context, ToolActionHandler.getTarget(owner), monitor);
    } catch (IOException e) {
      ErrorReporter2.reportIOError(e, context.getSettings(), ToolActionHandler.getLogger());
    }
  }
}
