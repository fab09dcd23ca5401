package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop handler of the first table of a pair: the dropped rows, which must all come from the other
 * list, are moved to the end of this table's list and selected there.
 */
final class SetPairMover implements ListDropHandler {
  private final SelectionController target;
  private final SelectionController source;

  SetPairMover(SelectionController target, SelectionController source) {
    this.target = Guard.requireNonNull(target);
    this.source = Guard.requireNonNull(source);
  }

  public boolean accepts(List selection) {
    return selection != null && !selection.isEmpty() && !selection.contains(null)
        && source.getSelection().containsAll(selection);
  }

  public void handle(List selection) {
    Guard.checkCondition(accepts(selection));
    List moved = new ArrayList(selection);
    source.getSelection().removeAll(moved);
    target.getSelection().addAll(moved);
    SelectionController.refreshNow(source);
    SelectionController.refreshNow(target);
    Selections.selectObjectsAndScroll(target.getSummary(), moved);
  }
}
