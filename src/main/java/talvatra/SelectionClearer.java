/*
 * Items listener that clears the flag on every item it receives; each item must be a
 * FlaggedDocumentNode or the cast fails. Change notifications are ignored.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public final class SelectionClearer
  implements ItemsListener
{
  public void setItems(List items)
  {
    for (Iterator it = items.iterator(); it.hasNext();)
    {
      final FlaggedDocumentNode node = (FlaggedDocumentNode)it.next();
      node.setFlagged(false);
    }
  }

  public void notifyChanged()
  {
  }
}
