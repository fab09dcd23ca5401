/*
 * Holds a set of items together with a message, a one-line summary of that message, and dirty and
 * locked flags that callers set. The item set changes only through package-private add, remove and
 * retain operations, and getItems exposes it as a read-only view.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

public final class Filter2 {
  private final Set items = new HashSet();
  private String message;
  private String summary;
  private boolean dirty;
  private boolean locked;

  Filter2() {
  }

  /**
   * Returns null until setMessage has been called at least once.
   */
  public String toString() {
    return summary;
  }

  public String getMessage() {
    return message;
  }

  public String getSummary() {
    return summary;
  }

  public String getDisplayName() {
    return getSummary();
  }

  public Set getItems() {
    return Collections.unmodifiableSet(items);
  }

  public int size() {
    return items.size();
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  public boolean isLocked() {
    return locked;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  void setMessage(String message) {
    this.message = message;
    // A null message gives the summary "<no message>". Any other message is flattened to one line
    // and cut at 50 chars.
    summary = message != null ? truncate(message, 50) : "<no message>";
  }

  public boolean contains(Object item) {
    Guard.requireNonNull(item);
    return items.contains(item);
  }

  void removeItems(Set items) {
    Guard.requireNonNull(items);
    this.items.removeAll(items);
  }

  /**
   * Keeps only the items that are also in the argument, and removes each kept item from the
   * argument as it goes. The argument must therefore be mutable, and afterwards it holds only what
   * this set lacked. Example: this {a,b} with argument {b,c} leaves this {b} and the argument {c}.
   */
  void retainItems(Set items) {
    for (Iterator it = this.items.iterator(); it.hasNext();) {
      Object item = it.next();
      if (items.contains(item)) {
        items.remove(item);
        continue;
      }
      it.remove();
    }
  }

  void addItems(Set items) {
    this.items.addAll(items);
  }

  private String truncate(String text, int length) {
    StringBuffer buffer = new StringBuffer();
    // Splits on CR and LF, dropping the empty pieces between them, and joins the remaining lines
    // with single spaces, so "a\r\n\r\nb" becomes "a b".
    for (StringTokenizer tokenizer = new StringTokenizer(text, "\n\r", false); tokenizer.hasMoreTokens(); ) {
      String token = tokenizer.nextToken();
      if (buffer.length() > 0) {
        buffer.append(' ');
      }
      buffer.append(token);
    }

    String joined = buffer.toString();
    // Longer text keeps its first length chars followed by "...": a 60-char message becomes 50
    // chars plus the ellipsis.
    if (joined.length() <= length) {
      return joined;
    }

    return new StringBuffer().append(joined.substring(0, length)).append("...").toString();
  }
}
