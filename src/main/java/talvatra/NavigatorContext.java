/*
 * Adapts an optional ModeSelector to CommandRunner: reads and writes of the selected entry and of
 * the item list go to the selector. Without a selector, reads give null or an empty list and
 * writes do nothing. The constructor registers a caret listener on the dialog and, when a selector
 * exists, a forwarding listener on it, and both listeners hold this object.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

final class NavigatorContext extends CommandRunner
{
  private final ModeSelector source;

  public NavigatorContext(PropertyEditorDialog view, ModeSelector source)
  {
    this.source = source;

    view.addCaretListener3(new CaretChangeListener(this));

    if (source != null)
      source.addListener(new ForwardingCallback(this));
  }

  public LogEntry2 getSelected()
  {
    return source != null ? (LogEntry2) source.getSelectedItem() : null;
  }

  public List getItems()
  {
    return source != null ? source.getItems() : Collections.EMPTY_LIST;
  }

  public LogEntry2 getEntry()
  {
    return getSelected();
  }

  public List getEntries()
  {
    return getItems();
  }

  public void setSelected(LogEntry2 revision)
  {
    if (source != null)
      source.setSelectedItem3(revision);
  }

  public void select(LogEntry2 revision)
  {
    setSelected(revision);
  }
}
