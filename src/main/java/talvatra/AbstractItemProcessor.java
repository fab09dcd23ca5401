/*
 * Runs one processing step per file path as a command operation. execute walks a private copy of
 * the item list through a ProgressIterator, which is given the progress listener and the filter
 * label. Each FilePath is handed to the subclass's processItem together with the same context and
 * client holder.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public abstract class AbstractItemProcessor implements CommandOperation {
  private final List items;
  private final String filter;

  protected abstract void processItem(FilePath filePath, Context context, ClientHolder clientHolder) throws SVNException;

  protected AbstractItemProcessor(List items, String filter) {
    // The list is copied, so later changes to the caller's list do not change what execute walks.
    this.items = new ArrayList(items);
    this.filter = Messages.withSpacedEllipsis(filter);
  }

  public void execute(Context context, ClientHolder clientHolder, DoubleValueListener progress, CancelToken token) throws SVNException {
    for (Iterator iterator = new ProgressIterator(items, progress, filter); iterator.hasNext();) {
      final FilePath filePath = (FilePath) iterator.next();
      processItem(filePath, context, clientHolder);
    }
  }
}
