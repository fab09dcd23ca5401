/*
 * Finds blocks of lines and reports them: setItems scans the lines with a three-state machine
 * driven by the matcher, flags every line of each complete block and hands its first and last
 * lines to the sink as a LinePair. notifyChanged defers a refresh to the event thread.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EntryGrouper implements ItemsListener {
  private final StringMatcher matcher;
  private final RevisionFilterSource sink;

  public static String trimTrailing(String s) {
    // Only space, tab, LF and CR count: "ab \t\n" gives "ab", all-whitespace gives "", and null
    // stays null.
    if (s == null) return null;
    int i = s.length();
    while (i-- > 0) {
      if (!isWhitespace(s.charAt(i))) {
        return s.substring(0, i + 1);
      }
    }
    return "";
  }

  private static boolean isWhitespace(char c) {
    return c == ' ' || c == '\t' || c == '\n' || c == '\r';
  }

  public EntryGrouper(StringMatcher matcher, RevisionFilterSource sink) {
    this.matcher = matcher;
    this.sink = sink;
  }

  public void setItems(List items) {
    // Earlier entries are cleared first, so the sink reflects only this list.
    sink.clearEntries();
    SelectionClearer deselectAll = new SelectionClearer();
    deselectAll.setItems(items);
    List lineBlock = new ArrayList();
    int i = 0;
    for (Iterator it = items.iterator(); it.hasNext();) {
      FlaggedDocumentNode item = (FlaggedDocumentNode) it.next();
      String text = item.getText();
      text = trimTrailing(text);
      // An ignored line always starts a new block, discarding any unfinished one; state 0 means
      // outside a block.
      if (matcher.isIgnored(text)) {
        lineBlock.clear();
        lineBlock.add(item);
        i = 1; // 1 = in ignored block
      } else if (matcher.isVersioned(text)) {
        if (i == 1 || i == 2) {
          lineBlock.add(item); // add to range
          i = 2; // 2 = in versioned block
        }
      } else if (matcher.isLocked(text)) {
        // The block completes only after a versioned line; e.g. ignored, versioned, other, locked
        // flags all four and reports the first and last. Any locked line resets the state to 0.
        if (i == 2) {
          lineBlock.add(item);
          // endOfBlock
          for (Iterator it1 = lineBlock.iterator(); it1.hasNext();) {
            FlaggedDocumentNode node = (FlaggedDocumentNode) it1.next();
            node.setFlagged(true);
          }
          if (lineBlock.size() >= 1) {
            TextBlockLine textBlockLine1 = (TextBlockLine) lineBlock.get(0);
            TextBlockLine textBlockLine2 = (TextBlockLine) lineBlock.get(lineBlock.size() - 1);
            sink.addEntry(new LinePair(textBlockLine1, textBlockLine2));
          }
        }
        i = 0;
      } else {
        if (i != 0) {
          lineBlock.add(item);
        }
      }
    }
  }

  public void notifyChanged() {
    EdtCheck.runLaterOnEdt(new DeferredRefresh(this));
  }

  static RevisionFilterSource getSink(EntryGrouper grouper) {
    return grouper.sink;
  }
}
