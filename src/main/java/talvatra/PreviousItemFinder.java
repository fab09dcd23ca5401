/*
 * Finds the list entry that comes just before an anchor entry.
 */
package talvatra;

import java.util.List;

final class PreviousItemFinder extends AbstractRevisionNavigator {
  public PreviousItemFinder(NavigatorContext context) {
    super(context);
  }

  /**
   * Returns null both when anchor is the first entry and when it is not in the list. Matching uses
   * equals through indexOf.
   */
  protected LogEntry2 findPrevious(List entries, LogEntry2 anchor) {
    int index = entries.indexOf(anchor);
    if (index != -1) {
      return index > 0 ? (LogEntry2) entries.get(index - 1) : null;
    }
    return null;
  }
}
