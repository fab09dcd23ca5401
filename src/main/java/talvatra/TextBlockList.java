package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;


/**
 * Ordered list of positioned elements that keeps each element's index and start offset up to date.
 */
final class TextBlockList {
  private final List items = new ArrayList();

  public int size() {
    return items.size();
  }

  /**
   * Null past the last element: a position below the text has no line (LineMapper.itemAt).
   */
  public PositionedElement get(final int index) {
    return index < items.size() ? (PositionedElement) items.get(index) : null;
  }

  public List asList() {
    return Collections.unmodifiableList(items);
  }

  /**
   * The elements from start to end, both included.
   */
  public List getRange(final int start, final int end) {
    return new ArrayList(items.subList(start, end + 1));
  }

  public void insert(final PositionedElement element, final int index) {
    Guard.checkCondition(!element.isAttached());
    items.add(index, element);
    update(index);
  }

  public PositionedElement remove(final PositionedElement element) {
    final int index = element.getIndex();
    Guard.checkCondition(items.get(index) == element);
    items.remove(index);
    element.detach();
    update(index);
    return element;
  }

  public void clear() {
    for (Iterator i = items.iterator(); i.hasNext();) {
      ((PositionedElement) i.next()).detach();
    }
    items.clear();
  }

  /**
   * The element whose range holds the offset, or null when the offset lies outside all of them.
   */
  public PositionedElement findContaining(final int offset) {
    int low = 0;
    int high = items.size() - 1;
    while (low <= high) {
      final int middle = (low + high) >>> 1;
      final PositionedElement element = get(middle);
      if (offset < element.getOffset()) {
        high = middle - 1;
      } else if (offset >= element.getOffset() + element.getLength()) {
        low = middle + 1;
      } else {
        return element;
      }
    }
    return null;
  }

  /**
   * The first line with the given style, or null.
   */
  public PositionedElement findAt(final Sortable style) {
    for (int i = 0; i < items.size(); i++) {
      if (((TextBlockLine) get(i)).getStyle() == style) {
        return get(i);
      }
    }
    return null;
  }

  /**
   * The last line with the given style, or null.
   */
  public PositionedElement findBefore(final Sortable style) {
    for (int i = items.size() - 1; i >= 0; i--) {
      if (((TextBlockLine) get(i)).getStyle() == style) {
        return get(i);
      }
    }
    return null;
  }

  private void update(final int from) {
    int offset = from > 0 ? get(from - 1).getOffset() + get(from - 1).getLength() : 0;
    for (int i = from; i < items.size(); i++) {
      final PositionedElement element = get(i);
      element.attach(i, offset);
      offset += element.getLength();
    }
  }
}
