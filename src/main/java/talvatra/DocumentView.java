/*
 * Abstract base for a view of log entries: subclasses build the component and hold the items and
 * the selection. getRevision reads the URL of the current selection, and create and createFor are
 * passed on to the RevisionedItem taken from the settings at construction.
 */
package talvatra;

import java.util.List;

import javax.swing.JComponent;

public abstract class DocumentView implements RevisionedItem {
  private final RevisionedItem delegate;

  // abstract area - something we must implement:
  public abstract JComponent createComponent();

  public abstract void setItems(List logEntries);

  public abstract void refresh();

  public abstract void setSelection(ChangeSetGroup items);

  // queries:
  public abstract LogBrowserPanel getModel();

  public abstract void reload();

  protected abstract ChangeSetGroup getCurrentSelection();

  protected DocumentView(ViewContext2 settings) {
    this.delegate = settings.getSettings();
  }

  public final Handler3 getRevision() {
    // No selection yields a null revision.
    ChangeSetGroup rc = getCurrentSelection();
    return rc != null? rc.getUrl(): null;
  }

  public final Entry create(Handler3 path,
                                   boolean directory) {
    return delegate.create(path, directory);
  }

  public final Entry createFor(Handler3 path,
                                      Handler3 relativeTo, boolean directory, ActionSource callback) {
    return delegate.createFor(path, relativeTo, directory, callback);
  }
}
